/*
 * Holds one row of "bandeira_sistema_produto", identified only by a BandeiraSistemaProdutoPK of
 * two Integer ids. equals and hashCode both use that key alone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "bandeira_sistema_produto")
public class BandeiraSistemaProduto {

	@SerializedName("id")
	@EmbeddedId
	private BandeiraSistemaProdutoPK id;

	public BandeiraSistemaProduto(){

    }

    /**
     * Keeps just the two ids, not the entities themselves. A null argument throws
     * NullPointerException at getId.
     */
    public BandeiraSistemaProduto(BandeiraSistema bandeiraSistema, Produto produto) {
        this.id = new BandeiraSistemaProdutoPK(bandeiraSistema.getId(), produto.getId());
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, a key whose hash is 1030 gives 31 + 1030 = 1061, and a null key gives 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		BandeiraSistemaProduto other = (BandeiraSistemaProduto) obj;
		// Two rows whose keys are both null count as equal, and so do two keys that match through
		// their own equals.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
