/*
 * Interaction kinds, each with a descricao and an enviarEmail flag that isEnviarEmail exposes.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETipoInteracao {

    ABERTO("ABERTO", true),
    BAIXADO_MOBILE("BAIXADO MOBILE", false),
    VISUALIZADO("VISUALIZADO", false),
    DEVOLUCAO("DEVOLUCAO", true),
    BAIXA("BAIXA", false),
    CONFIRMACAO("CONFIRMACAO", false),
    SOLUCIONADO("SOLUCIONADO", false),
    ;

    private String descricao;
    /**
     * This is true only for ABERTO and DEVOLUCAO; the other five constants are false.
     */
    private boolean enviarEmail;

    ETipoInteracao(String descricao, boolean enviarEmail) {
        this.descricao = descricao;
        this.enviarEmail = enviarEmail;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isEnviarEmail() { return enviarEmail; }

}
