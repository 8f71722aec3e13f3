/*
 * Exposes BaseDAO's generic persistence operations for Banco entities only.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Banco;

public class BancoDAO extends BaseDAO<Banco> {

    public BancoDAO(Context context) {
        super(context);
    }
}
