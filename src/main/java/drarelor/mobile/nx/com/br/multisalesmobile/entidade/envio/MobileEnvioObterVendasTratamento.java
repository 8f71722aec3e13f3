/*
 * Request tagged OBTER_VENDAS_TRATAMENTO that sends a list of sale ids under key ids_venda.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioObterVendasTratamento extends MobileEnvio {

    /**
     * Null until setIdsVenda is called; the list is stored by reference, not copied.
     */
    @SerializedName("ids_venda")
    private List<Long> idsVenda;

    public List<Long> getIdsVenda() {
        return idsVenda;
    }

    public void setIdsVenda(List<Long> idsVenda) {
        this.idsVenda = idsVenda;
    }

    public MobileEnvioObterVendasTratamento(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.OBTER_VENDAS_TRATAMENTO);
    }

}
