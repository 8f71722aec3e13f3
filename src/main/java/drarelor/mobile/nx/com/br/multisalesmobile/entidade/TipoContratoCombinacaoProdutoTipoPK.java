/*
 * Holds the two integer ids that together identify a contract-type and product-type-combination
 * link. Its equals and hashCode cover both parts, so it works as a map or set key.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Column;

public class TipoContratoCombinacaoProdutoTipoPK {

    /**
     * The JSON keys are camelCase names, while the stored columns are _tipo_contrato and
     * _combinacao_produto_tipo.
     */
    @SerializedName("tipoContrato")
    @Column(name = "_tipo_contrato")
    private Integer tipoContrato;

    @SerializedName("combinacaoProdutoTipo")
    @Column(name = "_combinacao_produto_tipo")
    private Integer combinacaoProdutoTipo;

    public Integer getTipoContrato() {
        return tipoContrato;
    }

    public Integer getCombinacaoProdutoTipo() {
        return combinacaoProdutoTipo;
    }

    public TipoContratoCombinacaoProdutoTipoPK() {
    }

    /**
     * Stores both ids as given; a null part is accepted and handled by equals and hashCode.
     */
    public TipoContratoCombinacaoProdutoTipoPK(Integer tipoContrato, Integer combinacaoProdutoTipo) {
        this.tipoContrato = tipoContrato;
        this.combinacaoProdutoTipo = combinacaoProdutoTipo;
    }

    /**
     * A null part counts as 0 when hashing, as equals accepts nulls. Example: with tipoContrato 2
     * and combinacaoProdutoTipo 5, the steps are
     * 31*1+5 = 36, then 31*36+2 = 1118.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (combinacaoProdutoTipo == null ? 0 : combinacaoProdutoTipo);
        result = prime * result + (tipoContrato == null ? 0 : tipoContrato);
        return result;
    }

    /**
     * Matches only the exact same class, then compares combinacaoProdutoTipo and tipoContrato,
     * where null equals only null; so (2, 5) and (5, 2) are different keys.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TipoContratoCombinacaoProdutoTipoPK other = (TipoContratoCombinacaoProdutoTipoPK) obj;
        if (combinacaoProdutoTipo == null ? other.combinacaoProdutoTipo != null : !combinacaoProdutoTipo.equals(other.combinacaoProdutoTipo))
            return false;
        if (tipoContrato == null ? other.tipoContrato != null : !tipoContrato.equals(other.tipoContrato))
            return false;
        return true;
    }
}
