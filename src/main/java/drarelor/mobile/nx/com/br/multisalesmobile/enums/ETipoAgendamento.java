/*
 * Two scheduling types, each with an uppercase display label. PÚBLICO has an accent that its
 * constant name lacks.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum ETipoAgendamento {
    PUBLICO("PÚBLICO"),
    PESSOAL("PESSOAL");

    private final String label;

    ETipoAgendamento(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
