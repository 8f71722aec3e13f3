/*
 * Gives RascunhoLocalidadeComunidade records the BaseDAO persistence operations for a Context,
 * adding no queries of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoLocalidadeComunidade;

public class RascunhoLocalidadeComunidadeDAO extends BaseDAO<RascunhoLocalidadeComunidade> {

    public RascunhoLocalidadeComunidadeDAO(Context context) {
        super(context);
    }

}
