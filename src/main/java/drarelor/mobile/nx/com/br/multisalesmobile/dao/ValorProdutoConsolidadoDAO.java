/*
 * Queries valor_produto_consolidado to find which payment forms and value rows apply to a
 * satellite product type. Rows are chosen either by city or by a CEP that must fall inside a book
 * group's CEP range. Every filtered query joins through book_grupo to book_grupo_cep_range, where
 * the city and the CEP bounds are stored. Methods that return full rows then call initialize on
 * the related satellite type, and in one case on the product as well, before handing the list
 * back.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ValorProdutoConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class ValorProdutoConsolidadoDAO extends BaseDAO<ValorProdutoConsolidado>
{

    public ValorProdutoConsolidadoDAO(Context context) {
        super(context);
    }

    /**
     * Lists the distinct payment forms offered for the satellite type where the CEP lies between a
     * range's menor_cep and maior_cep. Only the forma_pagamento column is selected, and results
     * come in descending order.
     */
    public List<ValorProdutoConsolidado> obterPorProdutoTipoSateliteCidade(ProdutoTipoSatelite pts, String cep ) throws DataBaseException
    {
        // O CEP entra sem aspas na consulta, então mantém apenas dígitos
        String cepSeguro = cep == null ? null : cep.replaceAll("[^0-9]", "");
        String where = "WHERE vpc._produto_tipo_satelite =  " + pts.getId();
        // For a cep of "01310-100", the cleanup keeps 01310100, and the condition reads 01310100
        // BETWEEN bgcr.menor_cep AND bgcr.maior_cep, compared unquoted.
        String sql = "SELECT DISTINCT vpc.forma_pagamento FROM valor_produto_consolidado vpc "+
                "  JOIN book_grupo bg ON vpc._book_grupo = bg.id "+
                " JOIN book_grupo_cep_range bgcr ON bgcr._book_grupo = bg.id "+
                where +
                " AND "+cepSeguro+" BETWEEN bgcr.menor_cep AND bgcr.maior_cep"+
                " ORDER BY vpc.forma_pagamento DESC";

        return getEntityManager().select(ValorProdutoConsolidado.class, sql);

    }

    /**
     * Returns every distinct payment form in the table, with no product, satellite or location
     * filter, in descending order. Only forma_pagamento is read.
     */
    public List<ValorProdutoConsolidado> obterFormasPagamento() throws DataBaseException
    {
        String sql = "SELECT DISTINCT vpc.forma_pagamento FROM valor_produto_consolidado vpc " +
                " ORDER BY vpc.forma_pagamento DESC";

        return getEntityManager().select(ValorProdutoConsolidado.class, sql);
    }

    /**
     * Performs the same kind of lookup, filtered by product, satellite type and the city on the
     * CEP range instead of a CEP. The result is converted into enum values in ascending order.
     */
    public List<EFormaPagamento> obterFormaPagamento(Produto produto, ProdutoTipoSatelite satelite, Cidade cidade) throws DataBaseException
    {

        String where = "WHERE vpc._produto = " + produto.getId();
        where += " AND vpc._produto_tipo_satelite =  " + satelite.getId();
        where += " AND bgcr._cidade =  " + cidade.getId() +" ";

        String sql = "SELECT DISTINCT vpc.forma_pagamento FROM valor_produto_consolidado vpc " +
                "  JOIN book_grupo bg ON vpc._book_grupo = bg.id " +
                " JOIN book_grupo_cep_range bgcr ON bgcr._book_grupo = bg.id " +
                where +
                "ORDER BY vpc.forma_pagamento";

        List<ValorProdutoConsolidado> formas = getEntityManager().select(ValorProdutoConsolidado.class, sql);
        List<EFormaPagamento> retorno = new ArrayList<EFormaPagamento>();

        // When the query finds nothing, the method returns the empty list it created, not null.
        if (UtilActivity.isNotEmpty(formas))
        {
            for(ValorProdutoConsolidado f : formas)
            {
                retorno.add(f.getFormaPagamento());
            }
        }

        return retorno;
    }

    /**
     * Returns the full value rows for one product, satellite type, payment form and city, ordered
     * by payment form. The enum is embedded through its toString, so the stored column must hold
     * that exact text.
     */
    public List<ValorProdutoConsolidado> consultarValorProdutoConsolidadeo(Produto produto, ProdutoTipoSatelite satelite, EFormaPagamento formaPagamento, Cidade cidade) throws DataBaseException
    {
        String where = "WHERE vpc._produto = " + produto.getId();
        where += " AND vpc._produto_tipo_satelite =  " + satelite.getId();
        where += " AND vpc.forma_pagamento =  '" + formaPagamento +"' ";
        where += " AND bgcr._cidade =  " + cidade.getId() +" ";

        String sql = "SELECT DISTINCT vpc.* FROM valor_produto_consolidado vpc "+
                "  JOIN book_grupo bg ON vpc._book_grupo = bg.id "+
                " JOIN book_grupo_cep_range bgcr ON bgcr._book_grupo = bg.id "+
                where +
                "ORDER BY vpc.forma_pagamento";
        List<ValorProdutoConsolidado> consolidadoList = getEntityManager().select(ValorProdutoConsolidado.class, sql);

        if (UtilActivity.isNotEmpty(consolidadoList))
        {
            for(ValorProdutoConsolidado c : consolidadoList)
            {
                // Each row's satellite type is loaded through initialize before the list is
                // returned, so its fields are readable from the returned rows.
                getEntityManager().initialize(c.getProdutoTipoSatelite());
            }
        }
        return consolidadoList;
    }

    /**
     * Lists value rows for the satellite type, payment form and CEP, keeping only products whose
     * tratamento column holds the text 'FALSE'. GROUP BY vpc._produto leaves one row per product.
     * For example, a product matched through two CEP ranges comes back once. The rows are sorted
     * by product description.
     */
    public List<ValorProdutoConsolidado> consultarValorProdutoConsolidadeo(ProdutoTipoSatelite satelite, EFormaPagamento formaPagamento, String cep ) throws DataBaseException
    {
        // O CEP entra sem aspas na consulta, então mantém apenas dígitos
        String cepSeguro = cep == null ? null : cep.replaceAll("[^0-9]", "");
        String where = "WHERE vpc._produto_tipo_satelite =  " + satelite.getId();
        String whereFormaPagamento = " AND vpc.forma_pagamento =  '" + formaPagamento +"' ";

        String sql = "SELECT DISTINCT vpc.* FROM valor_produto_consolidado vpc "+
                "  JOIN produto p ON vpc._produto = p.id " +
                " JOIN book_grupo bg ON vpc._book_grupo = bg.id " +
                " JOIN book_grupo_cep_range bgcr ON bgcr._book_grupo = bg.id "+
                where +
                " AND p.tratamento = 'FALSE' " +
                whereFormaPagamento +
                " AND "+cepSeguro+" BETWEEN bgcr.menor_cep AND bgcr.maior_cep"+
                " GROUP BY vpc._produto "+
                "ORDER BY p.descricao";
        List<ValorProdutoConsolidado> consolidadoList = getEntityManager().select(ValorProdutoConsolidado.class, sql);

        if (UtilActivity.isNotEmpty(consolidadoList))
        {
            for(ValorProdutoConsolidado c : consolidadoList)
            {
                // Unlike the city overload, this one also initializes each row's product, which
                // the query joined on.
                getEntityManager().initialize(c.getProdutoTipoSatelite());
                getEntityManager().initialize(c.getProduto());
            }
        }
        return consolidadoList;
    }


}
