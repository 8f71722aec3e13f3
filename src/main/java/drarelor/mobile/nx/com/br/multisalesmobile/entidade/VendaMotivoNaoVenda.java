package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Link between a sale and a reason for not selling, keyed by the composite
 * VendaMotivoNaoVendaPk (_venda, _motivo_nao_venda).
 */
@Table(name = "venda_motivo_nao_venda")
public class VendaMotivoNaoVenda {

    @EmbeddedId
    @SerializedName("id")
    private VendaMotivoNaoVendaPk id;

    public VendaMotivoNaoVendaPk getId() {
        return id;
    }
}
