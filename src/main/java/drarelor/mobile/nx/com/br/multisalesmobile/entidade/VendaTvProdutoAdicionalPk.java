/*
 * Composite key that pairs a product id with a TV sale id, each mapped to its own column of the
 * owning row. Two keys are equal when both ids match, and the hash mixes the two ids in order.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;

public class VendaTvProdutoAdicionalPk {

    @SerializedName("produto")
    @Column(name = "_produto")
    private Integer produto;

    @SerializedName("vendaTv")
    @Column(name = "_venda_tv")
    private Integer vendaTv;

    public Integer getProduto() {
        return this.produto;
    }

    public void setProduto(final Integer produto) {
        this.produto = produto;
    }

    public Integer getVendaTv() {
        return this.vendaTv;
    }

    public void setVendaTv(final Integer vendaTv) {
        this.vendaTv = vendaTv;
    }

    public VendaTvProdutoAdicionalPk() {
    }

    public VendaTvProdutoAdicionalPk(final Integer produto, final Integer vendaTv) {
        this.produto = produto;
        this.vendaTv = vendaTv;
    }

    /**
     * Both fields must be non-null here and in hashCode, because each method dereferences them
     * without a null check.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final VendaTvProdutoAdicionalPk that = (VendaTvProdutoAdicionalPk) o;
        if (!produto.equals(that.produto))
            return false;
        if (!vendaTv.equals(that.vendaTv))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With produto 2 and vendaTv 5 the result is 31 * 2 + 5 = 67, since an Integer hashes to
        // its own value. Swapping the ids gives 31 * 5 + 2 = 157, so the field order matters.
        int result = produto.hashCode();
        result = 31 * result + vendaTv.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VendaTvProdutoAdicionalPk{" +
                "produto=" + produto +
                ", vendaTv=" + vendaTv +
                '}';
    }
}
