/*
 * Request tagged ATUALIZAR_FLAG_DE_ACORDO that adds a push notification id to the base identity
 * fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioAtualizarFlagDeAcordo extends MobileEnvio {
    /**
     * Sent under key idNotificacaoPush and null until setIdNotificacaoPush is called; default Gson
     * settings omit null fields.
     */
    @SerializedName("idNotificacaoPush")
    private Integer idNotificacaoPush;

    public void setIdNotificacaoPush(Integer idNotificacaoPush) {
        this.idNotificacaoPush = idNotificacaoPush;
    }

    public MobileEnvioAtualizarFlagDeAcordo(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.ATUALIZAR_FLAG_DE_ACORDO);
    }
}
