/*
 * Links one additional product to an internet sale through a composite key of their two ids, kept
 * in a VendaInternetProdutoAdicionalPk. The constructors and setters take the full Produto and
 * VendaInternet objects and copy only their ids into that key. Equality, hashing and text all
 * delegate to the key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "venda_internet_produto_adicional")
public class VendaInternetProdutoAdicional {

    @SerializedName("id")
    @EmbeddedId
    VendaInternetProdutoAdicionalPk id;

    public VendaInternetProdutoAdicionalPk getId() {
        return id;
    }

    public void setId(VendaInternetProdutoAdicionalPk id) {
        this.id = id;
    }

    public VendaInternetProdutoAdicional(){}

    public VendaInternetProdutoAdicional(Produto produto, VendaInternet venda){
        this.id = new VendaInternetProdutoAdicionalPk(produto, venda);
    }

    /**
     * Needs id to be built already, by the two-argument constructor or setId. A null product or a
     * product without an id leaves the key unchanged.
     */
    public void setProduto(Produto produto){
        if(produto != null && produto.getId() != null) {
            this.id.setProduto(produto.getId());
        }
    }

    public void setVendaInternet(VendaInternet venda){
        if(venda != null && venda.getId() != null){
            this.id.setVendaInternet(venda.getId());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VendaInternetProdutoAdicional that = (VendaInternetProdutoAdicional) o;

        // True when both keys are null or the two keys are equal.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "VendaInternetProdutoAdicional [id=" + id + " ]";
    }
}
