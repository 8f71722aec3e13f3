/*
 * Loads every tipo_logradouro row through the inherited entity manager, sorted by descricao in
 * ascending order.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class TipoLogradouroDAO extends BaseDAO<TipoLogradouro>
{

    public TipoLogradouroDAO(Context context) {
        super(context);
    }

    /**
     * Replaces the base listing so callers get the rows in alphabetical order of description.
     */
    @Override
    public List<TipoLogradouro> obterTodos() throws DataBaseException
    {
        String sql = "SELECT * FROM tipo_logradouro ORDER BY descricao ASC";

        return getEntityManager().select(TipoLogradouro.class, sql);

    }
}
