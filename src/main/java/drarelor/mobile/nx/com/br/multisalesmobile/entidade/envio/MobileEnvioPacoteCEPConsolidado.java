/*
 * Request tagged PACOTE_CEP_CONSOLIDADO that adds a consolidated-CEP type and a page number to the
 * base identity fields.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoCepConsolidado;

public class MobileEnvioPacoteCEPConsolidado extends MobileEnvio {

    /**
     * Null until setTipoCepConsolidado is called, since the constructor does not set it.
     */
    @SerializedName("tipo_cep_consolidado")
    private ETipoCepConsolidado tipoCepConsolidado;

    public ETipoCepConsolidado getTipoCepConsolidado() {
        return tipoCepConsolidado;
    }

    public void setTipoCepConsolidado(ETipoCepConsolidado tipoCepConsolidado) {
        this.tipoCepConsolidado = tipoCepConsolidado;
    }

    /**
     * Starts at 1, so a new request asks for page 1; callers send other pages by calling setPagina
     * before serializing, for example 2 for the next one.
     */
    @SerializedName("pagina")
    private Integer pagina = 1;

    public MobileEnvioPacoteCEPConsolidado(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.PACOTE_CEP_CONSOLIDADO);
    }

    public Integer getPagina() {
        return pagina;
    }

    public void setPagina(Integer pagina) {
        this.pagina = pagina;
    }
}
