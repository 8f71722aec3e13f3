package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Date/time patterns (SimpleDateFormat) used to show, parse and store dates as text.
 */
public enum EFormatoData {

    BRASILEIRO_DATA("dd/MM/yyyy"),
    BRASILEIRO_DATA_HORA("dd/MM/yyyy HH:mm"),
    BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO("dd/MM/yyyy HH:mm:ss"),
    BRASILEIRO_HORA_MINUTO("HH:mm"),
    /**
     * Fallback used by EntityManager when stored text is not in "yyyy-MM-dd HH:mm:ss.SSS".
     */
    DATE_QUERY("yyyy-MM-dd HH:mm:ss");

    private final String padrao;

    EFormatoData(String padrao) {
        this.padrao = padrao;
    }

    public String getPadrao() {
        return padrao;
    }
}
