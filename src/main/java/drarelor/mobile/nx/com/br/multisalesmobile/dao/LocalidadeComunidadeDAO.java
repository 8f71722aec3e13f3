/*
 * Persistence access for LocalidadeComunidade entities; it adds nothing to BaseDAO and only passes
 * the context on.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LocalidadeComunidade;

public class LocalidadeComunidadeDAO extends BaseDAO<LocalidadeComunidade> {

    public LocalidadeComunidadeDAO(Context context) {
        super(context);
    }
}
