/*
 * Request tagged SALVAR_INDICACAO that carries one IndicacaoAmigo, serialized under key
 * indicacao_amigo.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioIndicacaoAmigo extends MobileEnvio {

    /**
     * Set only through the constructor; there is no setter, so the value cannot change after
     * construction.
     */
    @SerializedName("indicacao_amigo")
    private IndicacaoAmigo indicacaoAmigo;

    public MobileEnvioIndicacaoAmigo(MobSales mobSales, IndicacaoAmigo indicacaoAmigo) {
        super(mobSales, EMobileRecursoCodigo.SALVAR_INDICACAO);
        this.indicacaoAmigo = indicacaoAmigo;
    }

}
