/*
 * Composite key made of a BandeiraSistema id, a Produto id and an EBookTipo, stored in columns
 * "_bandeira_sistema", "_produto" and "book_tipo". The JSON keys are camelCase, unlike the
 * snake_case keys used by the other entities. equals compares all three parts with null matching
 * null, and hashCode combines the same three parts.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBookTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;

public class BandeiraSistemaBookTipoProdutoPK {

	@SerializedName("bandeiraSistema")
    @Column(name = "_bandeira_sistema")
	private Integer bandeiraSistema;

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

	public EBookTipo getBookTipo() {
		return bookTipo;
	}

	public void setBookTipo(EBookTipo bookTipo) {
		this.bookTipo = bookTipo;
	}

	/**
	 * Declared after the accessors; Java does not care about the order of declarations.
	 */
	@SerializedName("produto")
    @Column(name = "_produto")
	private Integer produto;

	@SerializedName("bookTipo")
    @Column(name = "book_tipo")
	private EBookTipo bookTipo;

	public BandeiraSistemaBookTipoProdutoPK() {
	}

	public BandeiraSistemaBookTipoProdutoPK(Integer bandeiraSistema, EBookTipo bookTipo, Integer produto) {
		this.bandeiraSistema = bandeiraSistema;
		this.bookTipo = bookTipo;
		this.produto = produto;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BandeiraSistemaBookTipoProdutoPK that = (BandeiraSistemaBookTipoProdutoPK) o;

		if (bandeiraSistema != null ? !bandeiraSistema.equals(that.bandeiraSistema) : that.bandeiraSistema != null)
			return false;
		// Enum constants are single instances, so comparing with != is exact and also handles
		// null.
		if (bookTipo != that.bookTipo) return false;
		return produto != null ? produto.equals(that.produto) : that.produto == null;

	}

	@Override
	public int hashCode() {
		// For example, bandeiraSistema 2, bookTipo null and produto 7 give 2, then 31 * 2 + 0 =
		// 62, then 31 * 62 + 7 = 1929. An enum's hashCode is identity-based, so once bookTipo is
		// set the result can change between runs and should not be stored.
		int result = bandeiraSistema != null ? bandeiraSistema.hashCode() : 0;
		result = 31 * result + (bookTipo != null ? bookTipo.hashCode() : 0);
		result = 31 * result + (produto != null ? produto.hashCode() : 0);
		return result;
	}
}
