/*
 * Lists the consolidated product values offered for one satellite product type in one city.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class ProdutoDAO extends BaseDAO<Produto> {

    public ProdutoDAO(Context context) {
        super(context);
    }

    public List<ValorProdutoConsolidado> obterPorProdutoTipoSateliteCidade(ProdutoTipoSatelite produtoTipoSatelite, Cidade cidade) throws DataBaseException {
        String prodTipoSatelite = "    AND vpc._produto_tipo_satelite = " + produtoTipoSatelite.getId() + " ";
        String cidadeCriteria = "    AND bgcr._cidade =  " + cidade.getId() + " ";
        // The joins reach book_grupo_cep_range, so a product counts when one of its book groups
        // has a CEP range in the city. GROUP BY p.id keeps one row per product even when several
        // ranges or value rows match. Only active products with tratamento FALSE remain, sorted by
        // description.
        return super.getEntityManager().select(ValorProdutoConsolidado.class, "SELECT DISTINCT vpc.* FROM produto p " +
                "    JOIN valor_produto_consolidado vpc ON vpc._produto = p.id " +
                "    JOIN book_grupo bg ON vpc._book_grupo = bg.id " +
                "    JOIN book_grupo_cep_range bgcr ON bgcr._book_grupo = bg.id " +
                "WHERE p.situacao = 'ATIVO' " + prodTipoSatelite + "    AND p.tratamento = 'FALSE' " + cidadeCriteria + "GROUP BY p.id ORDER BY p.descricao ");
    }
}
