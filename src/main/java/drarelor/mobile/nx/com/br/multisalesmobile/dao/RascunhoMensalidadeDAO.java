/*
 * Gives RascunhoMensalidade records the BaseDAO persistence operations for a Context, with no
 * queries of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoMensalidade;

public class RascunhoMensalidadeDAO extends BaseDAO<RascunhoMensalidade> {

    public RascunhoMensalidadeDAO(Context context) {
        super(context);
    }

}
