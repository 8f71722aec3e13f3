/*
 * Request tagged SOLICITAR_CANCELAMENTO_VENDA that sends a list of sale ids under key ids_venda.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioSolicitarCancelamentoVenda extends MobileEnvio {

    /**
     * Null until setIdsVenda is called; the caller's list is kept by reference.
     */
    @SerializedName("ids_venda")
    private List<Long> idsVenda;

    public List<Long> getIdsVenda() {
        return idsVenda;
    }

    public void setIdsVenda(List<Long> idsVenda) {
        this.idsVenda = idsVenda;
    }

    public MobileEnvioSolicitarCancelamentoVenda(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.SOLICITAR_CANCELAMENTO_VENDA);
    }

}
