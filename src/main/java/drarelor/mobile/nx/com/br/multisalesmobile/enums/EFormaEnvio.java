/*
 * Delivery methods, each with a display descricao and a receberEmail flag kept as text rather than
 * boolean: CORREIOS holds "NAO" and FATURA_DIGITAL holds "SIM".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EFormaEnvio {
    CORREIOS("CORREIOS", "NAO"), FATURA_DIGITAL("FATURA DIGITAL", "SIM");

    private final String descricao;
    private final String receberEmail;

    EFormaEnvio(String descricao, String receberEmail) {
        this.descricao = descricao;
        this.receberEmail = receberEmail;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getReceberEmail() {
        return receberEmail;
    }
}
