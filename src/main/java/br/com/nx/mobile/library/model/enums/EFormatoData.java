package br.com.nx.mobile.library.model.enums;

/**
 * Date/time patterns (SimpleDateFormat); same pattern as the app's EFormatoData of the same name.
 */
public enum EFormatoData {

    BRASILEIRO_DATA_HORA("dd/MM/yyyy HH:mm");

    private final String padrao;

    EFormatoData(String padrao) {
        this.padrao = padrao;
    }

    public String getPadrao() {
        return padrao;
    }
}
