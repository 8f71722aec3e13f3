/*
 * Holds one row of "bandeira_sistema_book_tipo_produto" whose whole identity is a
 * BandeiraSistemaBookTipoProdutoPK. equals and hashCode both delegate to that key, so two rows
 * match exactly when their three key parts match.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBookTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "bandeira_sistema_book_tipo_produto")
public class BandeiraSistemaBookTipoProduto {

 	@SerializedName("id")
	@EmbeddedId
	private BandeiraSistemaBookTipoProdutoPK id;

	public BandeiraSistemaBookTipoProduto() {

	}

	/**
	 * Copies only the ids of the two entities, plus the book type, into a new key. A null
	 * bandeiraSistema or produto throws NullPointerException at getId.
	 */
	public BandeiraSistemaBookTipoProduto(BandeiraSistema bandeiraSistema, EBookTipo bookTipo, Produto produto) {
	    this.id = new BandeiraSistemaBookTipoProdutoPK(bandeiraSistema.getId(), bookTipo, produto.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BandeiraSistemaBookTipoProduto that = (BandeiraSistemaBookTipoProduto) o;

        // Keys are compared with their own equals, and two rows with null keys count as equal.
        return id != null ? id.equals(that.id) : that.id == null;

    }

	public BandeiraSistemaBookTipoProdutoPK getId() {
		return id;
	}
	
	public void setId(BandeiraSistemaBookTipoProdutoPK id) {
		this.id = id;
	}

	/**
	 * Returns 0 for a null key, which matches equals treating two null keys as equal.
	 */
	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}
}
