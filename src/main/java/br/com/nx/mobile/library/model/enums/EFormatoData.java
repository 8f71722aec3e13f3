package br.com.nx.mobile.library.model.enums;

/**
 * Date/time patterns (SimpleDateFormat). AppPreferences keeps dates in BRASILEIRO_DATA_HORA; it
 * keeps the seconds, so the logoff time LoginActivity stores (23:59:59) ends the session at
 * 23:59:59.
 */
public enum EFormatoData {

    BRASILEIRO_DATA_HORA("dd/MM/yyyy HH:mm:ss");

    private final String padrao;

    EFormatoData(String padrao) {
        this.padrao = padrao;
    }

    public String getPadrao() {
        return padrao;
    }
}
