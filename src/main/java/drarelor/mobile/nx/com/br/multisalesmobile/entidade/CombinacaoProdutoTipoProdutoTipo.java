/*
 * Pairs one combination with one product type. The class has no accessors, so its values are
 * reached only through the columns _combinacao_produto_tipo and _produto_tipo.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.entidade;

import com.google.gson.annotations.SerializedName;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Id;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.JoinColumn;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations.Table;

/**
 * Link between a CombinacaoProdutoTipo and one of its ProdutoTipo, read only through SQL joins.
 */
@Table(name = "combinacao_produto_tipo_produto_tipo")
public class CombinacaoProdutoTipoProdutoTipo {

    @Id
    private Integer id;

    /**
     * Gson reads the JSON object combinacao_produto_tipo as a whole CombinacaoProdutoTipo, which
     * is stored through this join column.
     */
    @SerializedName("combinacao_produto_tipo")
    @JoinColumn(name = "_combinacao_produto_tipo")
    private CombinacaoProdutoTipo combinacaoProdutoTipo;

    @SerializedName("produto_tipo")
    @JoinColumn(name = "_produto_tipo")
    private ProdutoTipo produtoTipo;
}
