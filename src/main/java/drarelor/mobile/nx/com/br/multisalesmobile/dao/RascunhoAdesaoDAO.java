/*
 * Persistence access for RascunhoAdesao entities, using only the operations inherited from
 * BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoAdesao;

public class RascunhoAdesaoDAO extends BaseDAO<RascunhoAdesao> {

    public RascunhoAdesaoDAO(Context context) {
        super(context);
    }


}
