/*
 * Gives Alerta entities BaseDAO's generic persistence operations, with nothing added.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Alerta;

public class AlertaDAO extends BaseDAO<Alerta> {
    public AlertaDAO(Context context) {
        super(context);
    }
}
