/*
 * Finds the stored MotivoTabulacaoTipo rows whose descricao equals the text an
 * EMotivoTabulacaoTipo constant carries.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class MotivoTabulacaoTipoDAO extends BaseDAO<MotivoTabulacaoTipo> {

    public MotivoTabulacaoTipoDAO(Context context) {
        super(context);
    }

    public List<MotivoTabulacaoTipo> obterPorDescricao(EMotivoTabulacaoTipo eMotivoTabulacaoTipo) {
        try {
            String where = "descricao = '" + eMotivoTabulacaoTipo.getDescricao() + "'";

            // A DataBaseException is logged and gives null instead of a list, a value the
            // MotivoTabulacaoDAO callers pass straight to UtilActivity.isNotEmpty.
            return super.getEntityManager().getByWhere(MotivoTabulacaoTipo.class, where, null);
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return null;
    }
}
