/*
 * Immutable pair of a drawable icon id and a text label, both fixed at construction and only read
 * through getters.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.bottomsheet;

/**
 * Row of ItemAdapter: an icon and a label.
 */
public class Item {

    private final int iconId;
    private final String label;

    public Item(int iconId, String label) {
        this.iconId = iconId;
        this.label = label;
    }

    public int getIconId() {
        return iconId;
    }

    public String getLabel() {
        return label;
    }
}
