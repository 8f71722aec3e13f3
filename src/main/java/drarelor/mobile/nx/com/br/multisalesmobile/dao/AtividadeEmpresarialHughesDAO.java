/*
 * Binds BaseDAO's generic save, update, delete and query operations to AtividadeEmpresarialHughes,
 * adding no queries of its own.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.AtividadeEmpresarialHughes;

public class AtividadeEmpresarialHughesDAO extends BaseDAO<AtividadeEmpresarialHughes> {

    public AtividadeEmpresarialHughesDAO(Context context) {
        super(context);
    }
}
