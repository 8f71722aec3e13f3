/*
 * Links a contract type to a product-type combination through a composite key, and the entity's
 * identity comes only from that key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.EmbeddedId;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

@Table(name = "tipo_contrato_combinacao_produto_tipo")
public class TipoContratoCombinacaoProdutoTipo {

    public TipoContratoCombinacaoProdutoTipo() {
    }

    /**
     * Copies just the two ids into a new key; both arguments must be non-null, since getId() is
     * called on each.
     */
    public TipoContratoCombinacaoProdutoTipo(TipoContrato tipoContrato, CombinacaoProdutoTipo combinacaoProdutoTipo) {
        this.id = new TipoContratoCombinacaoProdutoTipoPK(tipoContrato.getId(), combinacaoProdutoTipo.getId());
    }

    @EmbeddedId
    @SerializedName("id")
    private TipoContratoCombinacaoProdutoTipoPK id;

    public TipoContratoCombinacaoProdutoTipoPK getId() {
        return id;
    }

    /**
     * Starts at 1 and adds the key's hash, so a key (2, 5) hashing to 1118 gives 31*1+1118 = 1149;
     * a null key gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
        TipoContratoCombinacaoProdutoTipo other = (TipoContratoCombinacaoProdutoTipo) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
