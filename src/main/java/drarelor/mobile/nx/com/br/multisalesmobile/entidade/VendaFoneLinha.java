/*
 * Maps one line of a phone sale to venda_fone_linha, tying a Produto to its parent VendaFone
 * through the _venda_fone join column.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * One phone line of a VendaFone. The vendaFone back reference has no JSON name.
 */
@Table(name = "venda_fone_linha")
public class VendaFoneLinha {

    @Id
    @SerializedName("id")
    private Integer id;

    @JoinColumn(name = "_venda_fone")
    private VendaFone vendaFone;

    @SerializedName("produto")
    @JoinColumn(name = "_produto")
    private Produto produto;

    /**
     * The back reference has no JSON name, so the parent is attached on the device once it is
     * known.
     */
    public void setVendaFone(VendaFone vendaFone) {
        this.vendaFone = vendaFone;
    }

    public Produto getProduto() {
        return produto;
    }

    /**
     * Drops the key and leaves the product and parent untouched.
     */
    public void setNullId() {
        id = null;
    }
}
