/*
 * Steps of the viability-query flow, each bound to a display title. DEBITO, BOLETO and CARTAO
 * carry the same text as the matching EFormaPagamento constants.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EConsultarViabilidadeFluxo {
    RESULTADO("RESULTADO"),
    DEBITO("DÉBITO EM C/C"),
    BOLETO("BOLETO"),
    CARTAO("CARTÃO DE CRÉDITO");

    private String titulo;

    EConsultarViabilidadeFluxo(String titulo) {
        this.titulo = titulo;
    }

    public String getTitulo() {
        return titulo;
    }
}
