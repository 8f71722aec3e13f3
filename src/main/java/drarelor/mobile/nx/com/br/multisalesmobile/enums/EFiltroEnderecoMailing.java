/*
 * Address filter levels for mailing lists, each carrying the uppercase title that getTitulo
 * returns, which matches the constant name.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EFiltroEnderecoMailing {
    MAILING("MAILING"),
    CIDADE("CIDADE"),
    BAIRRO("BAIRRO"),
    LOGRADOURO("LOGRADOURO"),
    SELECIONADOS("SELECIONADOS");

    private String titulo;

    EFiltroEnderecoMailing(String titulo) {
        this.titulo = titulo;
    }

    public String getTitulo() {
        return titulo;
    }
}
