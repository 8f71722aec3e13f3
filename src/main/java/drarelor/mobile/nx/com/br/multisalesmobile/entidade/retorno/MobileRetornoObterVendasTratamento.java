/*
 * A reply that bundles three independent lists, Venda records, MensagemNotificacao messages and
 * VendaImagemAnexo files, each under its own key and exposed only through getters.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;

public class MobileRetornoObterVendasTratamento extends MobileRetorno {

	@SerializedName("vendas")
    private List<Venda> vendas;

    @SerializedName("mensagens_notificacao")
    private List<MensagemNotificacao> mensagensNotificacao;
    
    /**
     * Attachments arrive as a separate list rather than inside each Venda, so any matching of a
     * file to its sale happens outside this class.
     */
    @SerializedName("arquivos")
    private List<VendaImagemAnexo> arquivos;

    public List<Venda> getVendas() {
        return vendas;
    }

    public List<MensagemNotificacao> getMensagensNotificacao() {
        return mensagensNotificacao;
    }

    public List<VendaImagemAnexo> getArquivos() {
        return arquivos;
    }
}
