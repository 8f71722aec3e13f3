/*
 * Request tagged CONSULTAR_NOTIFICACOES that adds two EBoolean filter flags to the base identity
 * fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioConsultaNotificacaoPushObrigatoria extends MobileEnvio {

    /**
     * Because both flags are preset, a new request already sends visualizacaoObrigatoria TRUE and
     * deAcordo FALSE without any setter call.
     */
    @SerializedName("visualizacaoObrigatoria")
    private EBoolean visualizacaoObrigatoria = EBoolean.TRUE;

    /**
     * setDeAcordo must be called before serialization for a value other than FALSE to be sent.
     */
    @SerializedName("deAcordo")
    private EBoolean deAcordo = EBoolean.FALSE;

    public void setDeAcordo(EBoolean deAcordo) {
        this.deAcordo = deAcordo;
    }

    public void setVisualizacaoObrigatoria(EBoolean visualizacaoObrigatoria) {
        this.visualizacaoObrigatoria = visualizacaoObrigatoria;
    }

    public MobileEnvioConsultaNotificacaoPushObrigatoria(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.CONSULTAR_NOTIFICACOES);
    }
}
