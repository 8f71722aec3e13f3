package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

/**
 * Archive-sale request. The sale goes as set by the caller, whose id must already be the server
 * one.
 */
public class MobileEnvioArquivarVenda extends MobileEnvio {

    @SerializedName("venda")
    private Venda venda;

    public MobileEnvioArquivarVenda(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.ARQUIVAR_VENDA);
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

}
