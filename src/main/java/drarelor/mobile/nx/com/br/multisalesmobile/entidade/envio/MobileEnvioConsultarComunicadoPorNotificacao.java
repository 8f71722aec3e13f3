/*
 * Request tagged CONSULTAR_COMUNICADO_POR_NOTIFICACAO that adds a push notification id to the base
 * identity fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioConsultarComunicadoPorNotificacao extends MobileEnvio {
    /**
     * Null until setIdNotificacaoPush is called, so callers must set it before the request is
     * serialized.
     */
    @SerializedName("idNotificacaoPush")
    private Integer idNotificacaoPush;

    public void setIdNotificacaoPush(Integer idNotificacaoPush) {
        this.idNotificacaoPush = idNotificacaoPush;
    }

    public MobileEnvioConsultarComunicadoPorNotificacao(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.CONSULTAR_COMUNICADO_POR_NOTIFICACAO);
    }
}
