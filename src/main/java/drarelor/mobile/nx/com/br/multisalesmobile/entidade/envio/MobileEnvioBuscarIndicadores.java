/*
 * Asks the server for indicators between two dates. The constructor binds BUSCAR_INDICADORES
 * (buscar_indicadores, 30000 ms), and the two Calendars go out under data_inicial and data_final.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

/**
 * Sales-by-occurrence indicators of a period. The dates travel as epoch milliseconds, like every Calendar sent.
 */
public class MobileEnvioBuscarIndicadores extends MobileEnvio {

    @SerializedName("data_inicial")
    private Calendar dataInicial;

    @SerializedName("data_final")
    private Calendar dataFinal;

    public MobileEnvioBuscarIndicadores(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.BUSCAR_INDICADORES);
    }

    /**
     * The Calendar is kept by reference, so changes the caller makes to it before serialization
     * change what is sent.
     */
    public void setDataInicial(Calendar dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataFinal(Calendar dataFinal) {
        this.dataFinal = dataFinal;
    }

}
