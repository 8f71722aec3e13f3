/*
 * Request tagged ATUALIZAR_FLAG_VISUALIZADO that adds a push notification id to the base identity
 * fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioAtualizarFlagVisualizado extends MobileEnvio {
    /**
     * Same Java field name as in the agreement-flag request, but it is serialized under key id, so
     * the JSON differs between the two.
     */
    @SerializedName("id")
    private Integer idNotificacaoPush;

    public void setIdNotificacaoPush(Integer idNotificacaoPush) {
        this.idNotificacaoPush = idNotificacaoPush;
    }

    public MobileEnvioAtualizarFlagVisualizado(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.ATUALIZAR_FLAG_VISUALIZADO);
    }
}
