/*
 * Represents an additional product attached to a TV sale. It is identified only by an embedded
 * composite key of product id and sale id, and equality, hashing and the string form all come from
 * that key alone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "venda_tv_produto_adicional")
public class VendaTvProdutoAdicional {
    @SerializedName("id")
    @EmbeddedId
    private VendaTvProdutoAdicionalPk id;

    public VendaTvProdutoAdicionalPk getId() {
        return this.id;
    }

    public void setId(final VendaTvProdutoAdicionalPk id) {
        this.id = id;
    }

    public VendaTvProdutoAdicional() {
    }

    /**
     * The arguments go to the key in the same order, product first and sale second.
     */
    public VendaTvProdutoAdicional(final Integer produto, final Integer vendaTv) {
        this.id = new VendaTvProdutoAdicionalPk(produto, vendaTv);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final VendaTvProdutoAdicional that = (VendaTvProdutoAdicional) o;
        // Two instances with null keys count as equal, and hashCode gives 0 for a null key, so the
        // two methods stay consistent.
        if (id != null ? !id.equals(that.id) : that.id != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "VendaTvProdutoAdicional{" +
                "id=" + id +
                '}';
    }
}
