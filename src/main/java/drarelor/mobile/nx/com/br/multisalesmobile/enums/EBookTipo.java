/*
 * Book type enum in which each constant carries a rotulo label, here identical to its own name,
 * returned by getRotulo.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EBookTipo {
    RESIDENCIAL("RESIDENCIAL"),
    EMPRESARIAL("EMPRESARIAL");

    private final String rotulo;

    EBookTipo(String rotulo) {
        this.rotulo = rotulo;
    }

    public String getRotulo() {
        return rotulo;
    }
}
