/*
 * Reads and replaces the TabulacaoContador rows, which are filtered by periodo or by the absence
 * of an agente autorizado.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContador;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class TabulacaoContadorDAO extends BaseDAO<TabulacaoContador> {

    public TabulacaoContadorDAO(Context context) {
        super(context);
    }
    
    /**
     * Returns the rows for one periodo, ordered by periodo; a null periodo is concatenated as the
     * text null.
     */
    public List<TabulacaoContador> obterPorPeriodo(String periodo) throws DataBaseException{
        // aspas simples duplicadas para não quebrar o literal SQL
        String periodoEscapado = periodo == null ? null : periodo.replace("'", "''");
        return obterPorFiltro("periodo = '" + periodoEscapado + "'", "periodo");
    }

    /**
     * Replaces the whole table: all rows are deleted first, then each given counter is saved, so
     * an empty list leaves the table empty. If a save throws, rows already deleted are not put
     * back by this method.
     */
    public void atualizarContadores(List<TabulacaoContador> contadores) throws DataBaseException {
        getEntityManager().executeNativeQuery("DELETE FROM tabulacao_contador");
        for(TabulacaoContador tabulacaoContador : contadores) {
            salvarSemRetorno(tabulacaoContador);
        }
    }

    /**
     * Returns the rows whose _agente_autorizado column is NULL.
     */
    public List<TabulacaoContador> obterTodosSemAgenteAutorizado() throws DataBaseException {
        return getEntityManager().getByWhere(TabulacaoContador.class, "_agente_autorizado IS NULL", null);
    }
}
