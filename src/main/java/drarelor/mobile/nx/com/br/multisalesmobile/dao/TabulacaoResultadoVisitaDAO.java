/*
 * Reads rows of tabulacao_resultado_visita through the entity manager inherited from BaseDAO. One
 * query lists every row sorted by descricao, and another finds the row whose descricao matches a
 * given text exactly.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoResultadoVisita;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class TabulacaoResultadoVisitaDAO extends BaseDAO<TabulacaoResultadoVisita>
{
    public TabulacaoResultadoVisitaDAO(Context context) {
        super(context);
    }

    /**
     * Overrides the base listing so rows come back ordered alphabetically by descricao, with
     * DISTINCT dropping fully identical rows.
     */
    @Override
    public List<TabulacaoResultadoVisita> obterTodos() throws DataBaseException
    {

        String sql = "SELECT DISTINCT trv.* ";
        sql += "FROM tabulacao_resultado_visita trv ";
        sql += "ORDER BY trv.descricao";

        return getEntityManager().select(TabulacaoResultadoVisita.class, sql);

    }

    public TabulacaoResultadoVisita obterPorDescricao(String descricao) throws DataBaseException
    {
        // Escapa aspas simples para não quebrar o literal SQL
        String descricaoSegura = descricao == null ? null : descricao.replace("'", "''");

        String sql = "SELECT DISTINCT trv.* ";
        sql += "FROM tabulacao_resultado_visita trv ";
        sql += "WHERE trv.descricao = '"+descricaoSegura+"' ";

        List<TabulacaoResultadoVisita> tabulacaoResultadoVisitas = getEntityManager().select(TabulacaoResultadoVisita.class, sql);

        // When nothing matches, the method returns null rather than an empty list. When several
        // rows share the description, only the first one returned is used, and the query sets no
        // order.
        if (CollectionUtils.isEmpty(tabulacaoResultadoVisitas))
        {
            return null;
        }

        return tabulacaoResultadoVisitas.get(0);


    }

}
