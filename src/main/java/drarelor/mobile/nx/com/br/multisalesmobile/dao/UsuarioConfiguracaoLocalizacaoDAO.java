/*
 * Binds BaseDAO to the UsuarioConfiguracaoLocalizacao entity and adds no queries, so all of its
 * operations are inherited.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.UsuarioConfiguracaoLocalizacao;

public class UsuarioConfiguracaoLocalizacaoDAO extends BaseDAO<UsuarioConfiguracaoLocalizacao>
{

    public UsuarioConfiguracaoLocalizacaoDAO(Context context) {
        super(context);
    }

}
