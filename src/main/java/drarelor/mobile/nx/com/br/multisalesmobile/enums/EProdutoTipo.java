/*
 * Lists the four product types; each descrição is the same text as its constant's name and is read
 * through getDescricao.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Product types; the descrição must equal produto_tipo.descricao.
 */
public enum EProdutoTipo {

    TV("TV"),
    FONE("FONE"),
    MULTI("MULTI"),
    INTERNET("INTERNET");

    private final String descricao;

    EProdutoTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
