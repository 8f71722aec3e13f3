/*
 * Two viability outcomes for a failed sale, each with a sentence-style description that
 * obterPorDescricao turns back into a constant.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETabulacaoNaoVendaViabilidade {

    VIAVEL("Local viável e venda mal-sucedida"),
    INVIAVEL("Local inviável");

    private final String descricao;

    public String getDescricao() {
        return descricao;
    }

    ETabulacaoNaoVendaViabilidade(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Compares the whole sentence exactly, accents and case included. Any other text, or null,
     * returns null.
     */
    public static ETabulacaoNaoVendaViabilidade obterPorDescricao(String descricao) {
        if(VIAVEL.getDescricao().equals(descricao)) return VIAVEL;
        if(INVIAVEL.getDescricao().equals(descricao)) return INVIAVEL;
        return null;
    }

}
