/*
 * Lists every mobile permission row, ordered by its sequencia column.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MobilePermissao;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class MobilePermissaoDAO extends BaseDAO<MobilePermissao> {

    public MobilePermissaoDAO(Context context) {
        super(context);
    }

    public List<MobilePermissao> obterTodosOrdenadoPorSequencia() {
        try {
            // A raw SELECT over the whole table; a DataBaseException is logged and yields null
            // rather than an empty list.
            return super.getEntityManager().select(MobilePermissao.class, "SELECT * FROM mobile_permissao ORDER BY sequencia ASC");
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }
}
