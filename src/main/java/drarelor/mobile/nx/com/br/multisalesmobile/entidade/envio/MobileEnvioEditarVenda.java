/*
 * Request tagged EDITAR_VENDA that carries a tabulation and its attached image files on top of the
 * base identity fields. Its fields and keys match the SALVAR_TABULACAO form of
 * MobileEnvioTabulacao, and only the resource code differs.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;

public class MobileEnvioEditarVenda extends MobileEnvio {
    @SerializedName("tabulacao")
    private Tabulacao tabulacao;
    /**
     * Serialized under key arquivos; null is accepted and stored as given.
     */
    @SerializedName("arquivos")
    private List<VendaImagemAnexo> arquivos;

    public Tabulacao getTabulacao() {
        return tabulacao;
    }

    public void setTabulacao(Tabulacao tabulacao) {
        this.tabulacao = tabulacao;
    }

    public List<VendaImagemAnexo> getArquivos() {
        return arquivos;
    }

    public void setArquivos(List<VendaImagemAnexo> arquivos) {
        this.arquivos = arquivos;
    }

    /**
     * The tabulation and list are stored by reference, not copied, so changes the caller makes to
     * them before serialization appear in the payload.
     */
    public MobileEnvioEditarVenda(MobSales mobSales, Tabulacao tabulacao, List<VendaImagemAnexo> arquivos) {
        super(mobSales, EMobileRecursoCodigo.EDITAR_VENDA);
        this.tabulacao = tabulacao;
        this.arquivos = arquivos;
    }
}
