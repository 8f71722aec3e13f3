/*
 * Lists the satellite product types available to one person type.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class ProdutoTipoSateliteDAO extends BaseDAO<ProdutoTipoSatelite> {

    public ProdutoTipoSateliteDAO(Context context) {
        super(context);
    }

    public List<ProdutoTipoSatelite> obterPorEtipoPessoa(ETipoPessoa eTipoPessoa) throws DataBaseException {

        List<ProdutoTipoSatelite> produtoTipoSatelites;

        String tipoPessoa = "WHERE pts.tipo_pessoa = '" + eTipoPessoa.toString() + "' ";

        // The join keeps only types with at least one valor_produto_consolidado row, and DISTINCT
        // collapses the repeats it creates. The enum's toString text is matched against
        // tipo_pessoa, and results sort by descricao.
        produtoTipoSatelites = super.getEntityManager().select(ProdutoTipoSatelite.class, "SELECT DISTINCT pts.* FROM produto_tipo_satelite pts " +
                "    JOIN valor_produto_consolidado vpc ON vpc._produto_tipo_satelite = pts.id " + tipoPessoa + "ORDER BY pts.descricao ");

        return produtoTipoSatelites;
    }
}
