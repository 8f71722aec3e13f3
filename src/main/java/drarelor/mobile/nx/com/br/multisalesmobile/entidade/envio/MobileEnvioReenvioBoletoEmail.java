/*
 * Request tagged REENVIAR_BOLETO_EMAIL that adds one sale id to the base identity fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioReenvioBoletoEmail extends MobileEnvio {
    /**
     * Sent under key id_venda; null until setIdVenda is called.
     */
    @SerializedName("id_venda")
    private Integer idVenda;

    public void setIdVenda(Integer idVenda) {
        this.idVenda = idVenda;
    }

    public MobileEnvioReenvioBoletoEmail(final MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.REENVIAR_BOLETO_EMAIL);
    }
}
