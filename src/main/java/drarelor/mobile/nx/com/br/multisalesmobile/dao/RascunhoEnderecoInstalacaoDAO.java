/*
 * Gives RascunhoEnderecoInstalacao records the BaseDAO persistence operations for a Context,
 * adding no queries of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoInstalacao;

public class RascunhoEnderecoInstalacaoDAO extends BaseDAO<RascunhoEnderecoInstalacao> {

    public RascunhoEnderecoInstalacaoDAO(Context context) {
        super(context);
    }

}
