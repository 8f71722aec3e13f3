/*
 * Fixed set of address complements, each holding the display text it stands for, e.g. CASA_1 as
 * "CASA 1".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EComplemento {
    FUNDOS("FUNDOS"), FRENTE("FRENTE"), CASA_1("CASA 1"), CASA_2("CASA 2"), CASA_3("CASA 3"), CASA_4("CASA 4"), CASA_5("CASA 5");

    private String descricao;

    EComplemento(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Linear search over every constant that compares descricao exactly and case-sensitively. It
     * returns null when nothing matches, including for null input. Being an instance method, it
     * needs some constant to be called on.
     */
    public EComplemento obterPorDescricao(String descricao) {
        for (EComplemento complemento : EComplemento.values()) {
            if (complemento.getDescricao().equals(descricao)) {
                return complemento;
            }
        }
        return null;
    }
}
