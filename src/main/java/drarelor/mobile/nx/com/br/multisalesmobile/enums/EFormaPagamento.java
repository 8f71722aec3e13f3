/*
 * Payment methods, each carrying the Portuguese description that getDescricao returns, e.g. CARTAO
 * gives "CARTÃO DE CRÉDITO".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EFormaPagamento {
    DEBITO("DÉBITO EM C/C"),
    BOLETO("BOLETO"),
    CARTAO("CARTÃO DE CRÉDITO"),
    INSTALACAO("PAGAMENTO NA INSTALAÇÃO");

    private final String descricao;

    EFormaPagamento(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
