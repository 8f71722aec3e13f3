/*
 * Composite key of a BandeiraSistema id and a Produto id, mapped to columns "_bandeira_sistema"
 * and "_produto". equals compares both ids with null matching null. hashCode treats null as 0, so
 * equal keys always hash alike.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;

public class BandeiraSistemaProdutoPK {

	@SerializedName("bandeiraSistema")
    @Column(name = "_bandeira_sistema")
	private Integer bandeiraSistema;

	@SerializedName("produto")
    @Column(name = "_produto")
	private Integer produto;

	public Integer getBandeiraSistema() {
        return bandeiraSistema;
    }

    public void setBandeiraSistema(Integer bandeiraSistema) {
        this.bandeiraSistema = bandeiraSistema;
    }

    public Integer getProduto() {
		return produto;
	}

	public void setProduto(Integer produto) {
		this.produto = produto;
	}

	public BandeiraSistemaProdutoPK() {

	}

	/**
	 * Stores the two ids as given; nulls are allowed, and equals and hashCode both handle them.
	 */
	public BandeiraSistemaProdutoPK(Integer bandeiraSistema, Integer produto){
		this.bandeiraSistema = bandeiraSistema;
		this.produto = produto;
	}

	/**
	 * A null field counts as 0 when the key is hashed, for example before it goes into a HashSet.
	 * Example: bandeiraSistema 2 and produto 7 give 31 * 1 + 2 = 33, then 31 * 33 + 7 = 1030.
	 */
	@Override
	public int hashCode() {

		final int prime = 31;

		int result = 1;

		// Unboxing adds the Integer's value directly, which is the same number Integer.hashCode
		// would give.
		result = prime * result + (bandeiraSistema == null ? 0 : bandeiraSistema);
		result = prime * result + (produto == null ? 0 : produto);

		return result;

	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Requires exactly the same class, so an instance of a subclass never equals this key.
		if (getClass() != obj.getClass())
			return false;

		BandeiraSistemaProdutoPK other = (BandeiraSistemaProdutoPK) obj;

		// Null matches only null; otherwise the two values are compared with Integer.equals, never
		// with ==.
		if (bandeiraSistema == null ? other.bandeiraSistema != null : !bandeiraSistema.equals(other.bandeiraSistema))
			return false;

		if (produto == null ? other.produto != null : !produto.equals(other.produto))
			return false;

		return true;
	}
}
