/*
 * Gson response body that adds to MobileRetorno the list read from the "vendas_cancelamento" JSON
 * key. The getter and setter pass that list reference through unchanged, and it stays null when
 * the key is absent.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCancelamentoPermitidoDTO;

public class MobileRetornoVendaCancelamentoPermitido extends MobileRetorno {
    @SerializedName("vendas_cancelamento")
    private List<VendaCancelamentoPermitidoDTO> vendasCancelamento;

    public List<VendaCancelamentoPermitidoDTO> getVendasCancelamento() {
        return vendasCancelamento;
    }

    public void setVendasCancelamento(List<VendaCancelamentoPermitidoDTO> vendasCancelamento) {
        this.vendasCancelamento = vendasCancelamento;
    }
}
