/*
 * Persistence access for MotivoNaoVenda; every operation comes from BaseDAO, which receives the
 * context.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoNaoVenda;

public class MotivoNaoVendaDAO extends BaseDAO<MotivoNaoVenda> {

    public MotivoNaoVendaDAO(Context context) {
        super(context);
    }
}
