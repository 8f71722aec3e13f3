/*
 * A reply with two lists, Venda records under "vendas" and VendaImagemAnexo files under
 * "arquivos". These are the same keys and types as in MobileRetornoObterVendasTratamento, without
 * the notification messages.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;

public class MobileRetornoRelatorioBoletosPendente extends MobileRetorno {

    @SerializedName("vendas")
    private List<Venda> vendas;

    @SerializedName("arquivos")
    private List<VendaImagemAnexo> arquivos;

    public List<Venda> getVendas() {
        return vendas;
    }

    public List<VendaImagemAnexo> getArquivos() {
        return arquivos;
    }

}
