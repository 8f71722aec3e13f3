/*
 * Gives RascunhoEnderecoCobranca records the BaseDAO persistence operations for a Context, adding
 * no queries of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoCobranca;

public class RascunhoEnderecoCobrancaDAO extends BaseDAO<RascunhoEnderecoCobranca> {

    public RascunhoEnderecoCobrancaDAO(Context context) {
        super(context);
    }

}
