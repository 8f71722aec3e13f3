/*
 * Gives RascunhoTermos records the BaseDAO persistence operations for a Context, with no extra
 * queries.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoTermos;

public class RascunhoTermosDAO extends BaseDAO<RascunhoTermos> {

    public RascunhoTermosDAO(Context context) {
        super(context);
    }

}
