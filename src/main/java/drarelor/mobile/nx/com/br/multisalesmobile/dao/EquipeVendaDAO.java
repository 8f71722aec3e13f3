/*
 * Data access for EquipeVenda, with one extra operation that empties the equipe_venda table.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.EquipeVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class EquipeVendaDAO extends BaseDAO<EquipeVenda> {

    public EquipeVendaDAO(Context context) {
        super(context);
    }

    /**
     * Deletes all rows with no filter. Database errors propagate as DataBaseException.
     */
    public void deletarTodos() throws DataBaseException {
        this.getEntityManager().executeNativeQuery("DELETE FROM equipe_venda");
    }
}
