/*
 * Holds a single TabulacaoContadorGeral row, which is replaced on each update.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoContadorGeral;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class TabulacaoContadorGeralDAO extends BaseDAO<TabulacaoContadorGeral> {
    public TabulacaoContadorGeralDAO(Context context) {
        super(context);
    }

    /**
     * Deletes every existing row, stamps the new counter's update time, then saves it, leaving
     * only this one row.
     */
    public void atualizarContadores(TabulacaoContadorGeral tabulacaoContador) throws DataBaseException {
        getEntityManager().executeNativeQuery("DELETE FROM tabulacao_contador_geral");
        tabulacaoContador.setDataAtualizacao();

        salvarSemRetorno(tabulacaoContador);
    }
}
