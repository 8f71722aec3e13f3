/*
 * Four tabulation flow categories, each with an uppercase title. Two of the titles carry accents
 * or a hyphen that the constant names lack.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETipoTabulacaoFluxo {
    NAO_TABULADOS("NÃO TABULADOS"),
    VENDAS("VENDAS"),
    AGENDAMENTOS("AGENDAMENTOS"),
    NAO_VENDAS("NÃO-VENDAS");

    private String titulo;

    public String getTitulo() {
        return titulo;
    }

    ETipoTabulacaoFluxo(String titulo) {
        this.titulo = titulo;
    }
}
