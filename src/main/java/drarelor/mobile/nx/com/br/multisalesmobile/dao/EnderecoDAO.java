/*
 * Data access for Endereco, adding nothing beyond a constructor that passes the context to
 * BaseDAO.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;

public class EnderecoDAO extends BaseDAO<Endereco> {

    public EnderecoDAO(Context context) {
        super(context);
    }
}
