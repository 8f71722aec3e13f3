package drarelor.mobile.nx.com.br.multisalesmobile.utils;

/**
 * Told the list position of an item whose selection was toggled.
 */
public interface OnItemSelectListener {

    void onItemSelect(int position);
}
