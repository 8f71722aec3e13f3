/*
 * Holds the two integer ids that together identify a sale's additional product, with column names
 * for local storage and JSON keys for Gson. Equality and hashing use both ids, each null-safe, so
 * the key works in hash-based collections as long as its ids do not change while stored there.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;

public class VendaInternetProdutoAdicionalPk {

    @Column(name = "_venda_internet")
    @SerializedName("vendaInternet")
    private Integer vendaInternet;

    @Column(name = "_produto")
    @SerializedName("produto")
    private Integer produto;

    public Integer getVendaInternet() {
        return vendaInternet;
    }

    public void setVendaInternet(Integer vendaInternet) {
        this.vendaInternet = vendaInternet;
    }

    public Integer getProduto() {
        return produto;
    }

    public void setProduto(Integer produto) {
        this.produto = produto;
    }

    public VendaInternetProdutoAdicionalPk(){

    }
    /**
     * Copies an id only when its object and that object's id are both present. Otherwise the part
     * stays null, which still hashes as 0 and equals another null part.
     */
    public VendaInternetProdutoAdicionalPk(Produto produto, VendaInternet venda){
        if(produto != null && produto.getId() != null) this.produto = produto.getId();
        if(venda != null && venda.getId() != null) this.vendaInternet = venda.getId();
    }

    /**
     * A null part counts as 0 when hashing. Example: produto 5 and
     * vendaInternet 7 give (31 + 5) * 31 + 7 = 1123.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (produto == null ? 0 : produto.hashCode());
        result = prime * result + (vendaInternet == null ? 0 : vendaInternet.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VendaInternetProdutoAdicionalPk other = (VendaInternetProdutoAdicionalPk) obj;
        // Compares produto first, then vendaInternet; either mismatch ends with false, and two
        // null parts count as equal.
        if (produto == null ? other.produto != null : !produto.equals(other.produto))
            return false;
        if (vendaInternet == null ? other.vendaInternet != null : !vendaInternet.equals(other.vendaInternet))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "VendaInternetProdutoAdicionalPK [produto=" + produto
                + ", vendaInternet=" + vendaInternet + "]";
    }
}
