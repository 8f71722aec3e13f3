/*
 * Persistence access for RascunhoComercianteComunidade entities; it declares no queries of its own
 * and relies on BaseDAO with the given context.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoComercianteComunidade;

public class RascunhoComercianteComunidadeDAO extends BaseDAO<RascunhoComercianteComunidade> {

    public RascunhoComercianteComunidadeDAO(Context context) {
        super(context);
    }


}
