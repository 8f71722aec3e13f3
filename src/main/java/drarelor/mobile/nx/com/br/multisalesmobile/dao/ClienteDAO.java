/*
 * Data access for Cliente, with nothing beyond what BaseDAO provides.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;

public class ClienteDAO extends BaseDAO<Cliente> {

    public ClienteDAO(Context context) {
        super(context);
    }

}
