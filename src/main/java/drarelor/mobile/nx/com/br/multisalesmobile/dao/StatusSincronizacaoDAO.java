/*
 * Keeps one StatusSincronizacao row per EMotivoTabulacaoTipo, creating the row on first request so
 * that callers always receive a persisted status for the type.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class StatusSincronizacaoDAO extends BaseDAO<StatusSincronizacao> {

    public StatusSincronizacaoDAO(Context context) {
        super(context);
    }

    /**
     * Get-or-create: returns the first row whose motivo_tabulacao_tipo matches the enum's
     * toString, with no ordering, so if duplicates exist an arbitrary one wins. When none exists,
     * a new status with emSincronizacao FALSE is saved and the instance returned by salvar is
     * handed back.
     */
    public StatusSincronizacao obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo motivoTabulacaoTipo) throws DataBaseException {
        List<StatusSincronizacao> lista = getEntityManager().getByWhere(StatusSincronizacao.class, "motivo_tabulacao_tipo = '"+ motivoTabulacaoTipo.toString() + "'", null);
        if(lista.size() > 0) {
            return lista.get(0);
        } else {
            StatusSincronizacao status = new StatusSincronizacao();
            status.setEmSincronizacao(EBoolean.FALSE);
            status.setMotivoTabulacaoTipo(motivoTabulacaoTipo);

            status = salvar(status);
            return status;
        }
    }

}
