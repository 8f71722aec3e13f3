/*
 * Persistence access for RascunhoCliente entities, using only the operations inherited from
 * BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;

public class RascunhoClienteDAO extends BaseDAO<RascunhoCliente> {

    public RascunhoClienteDAO(Context context) {
        super(context);
    }


}
