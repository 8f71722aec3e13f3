/*
 * Lists and deletes the vendedor_comunidade rows tied to a sale, using raw SQL through the
 * inherited entity manager.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class VendedorComunidadeDAO extends BaseDAO<VendedorComunidade> {

    public VendedorComunidadeDAO(Context context) {
        super(context);
    }

    /**
     * Rows come back ordered by id descending, so the highest id is first.
     */
    public List<VendedorComunidade> obterPorVenda(Integer idVenda) throws DataBaseException {
        EntityManager manager = getEntityManager();
        String        query   = "SELECT * FROM vendedor_comunidade WHERE _venda = " + String.valueOf(idVenda) + " ORDER BY id DESC";

        return manager.select(VendedorComunidade.class, query);
    }

    /**
     * Every row of the sale goes in one statement; when none match, nothing changes.
     */
    public void deletarPorVenda(Integer idVenda) throws DataBaseException {
        String nativeSql = "DELETE FROM vendedor_comunidade WHERE _venda = " + idVenda;
        getEntityManager().executeNativeQuery(nativeSql);
    }

}
