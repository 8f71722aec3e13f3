/*
 * Gives RascunhoPacote records the BaseDAO persistence operations for a Context, with no extra
 * queries.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoPacote;

public class RascunhoPacoteDAO extends BaseDAO<RascunhoPacote> {

    public RascunhoPacoteDAO(Context context) {
        super(context);
    }

}
