/*
 * Two-valued enum that pairs yes/no display labels with boolean conversion in both directions.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EBoolean {
    TRUE("SIM", "CONCORDO"), FALSE("NÃO", "NÃO CONCORDO");

    private final String label;
    private final String labelConcordar;

    EBoolean(String label, String labelConcordar) {
        this.label = label;
        this.labelConcordar = labelConcordar;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelConcordar() {
        return labelConcordar;
    }

    public boolean getBoolean() {
        return this == TRUE;
    }

    /**
     * Null-tolerant form of getBoolean: a null argument counts as false instead of throwing.
     */
    public static boolean getBoolean(EBoolean eb) {
        if (eb != null) {
            return eb.equals(EBoolean.TRUE);
        } else {
            return false;
        }
    }

    /**
     * Maps a boxed Boolean onto the enum. Both null and false give FALSE, so getEBoolean(null)
     * returns FALSE.
     */
    public static  EBoolean getEBoolean(Boolean b) {
        if (b != null && b) {
            return TRUE;
        } else {
            return FALSE;
        }
    }
}
