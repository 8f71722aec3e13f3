/*
 * Adds a bulk delete of stored positioning records to the inherited BaseDAO operations.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Posicionamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class PosicionamentoDAO extends BaseDAO<Posicionamento> {

    public PosicionamentoDAO(Context context) {
        super(context);
    }

    public void deletarTodos() throws DataBaseException {
        // No WHERE clause, so every row in posicionamento is removed in one statement.
        super.getEntityManager().executeNativeQuery("DELETE FROM posicionamento");
    }
}
