/*
 * Binds BaseDAO to UsuarioSituacao without adding queries, and UsuarioDAO uses its save when
 * refreshing users.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.UsuarioSituacao;

public class UsuarioSituacaoDAO extends BaseDAO<UsuarioSituacao>
{
    public UsuarioSituacaoDAO(Context context) {
        super(context);
    }
}
