/*
 * Request tagged RECUPERAR_CONTADORES, despite the class name, that carries one
 * FiltroUsuarioPadraoNovo filter.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FiltroUsuarioPadraoNovo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioRelatorioTabulacao extends MobileEnvio {

    @SerializedName("filtro_usuario_padrao_novo")
    private FiltroUsuarioPadraoNovo filtroUsuarioPadraoNovo;

    /**
     * The filter is stored as passed; it has no setter, so it is fixed at construction.
     */
    public MobileEnvioRelatorioTabulacao(MobSales mobSales, FiltroUsuarioPadraoNovo filtroUsuarioPadraoNovo) {
        super(mobSales, EMobileRecursoCodigo.RECUPERAR_CONTADORES);
        this.filtroUsuarioPadraoNovo = filtroUsuarioPadraoNovo;
    }

}
