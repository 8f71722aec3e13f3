/*
 * Request payload for a tabulation whose resource code depends on the constructor used.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioTabulacao extends MobileEnvio {

    @SerializedName("tabulacao")
    private Tabulacao tabulacao;
    @SerializedName("arquivos")
    private List<VendaImagemAnexo> arquivos;

    /**
     * Tags the request SALVAR_TABULACAO and stores the tabulation and attachment list by
     * reference.
     */
    public MobileEnvioTabulacao(final MobSales mobSales, final Tabulacao tabulacao, final List<VendaImagemAnexo> arquivos) {
        super(mobSales, EMobileRecursoCodigo.SALVAR_TABULACAO);
        this.tabulacao = tabulacao;
        this.arquivos = arquivos;
    }

    /**
     * Tags the request INICIAR_CONTADOR and leaves tabulacao and arquivos null, since it has no
     * setters.
     */
    public MobileEnvioTabulacao(MobSales mobSales) {
        super(mobSales, EMobileRecursoCodigo.INICIAR_CONTADOR);
    }

}
