/*
 * Tracks TabulacaoInteracao records, which are added once per interaction type and Tabulacao, read
 * back while still unsent, then marked as sent or deleted. The unsent list is reshaped for
 * sending, with each Tabulacao reduced to its server id and creation date.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class TabulacaoInteracaoDAO extends BaseDAO<TabulacaoInteracao> {

    public TabulacaoInteracaoDAO(Context context) {
        super(context);
    }

    /**
     * Returns interactions whose enviado flag is FALSE, oldest data_interacao first.
     */
    public List<TabulacaoInteracao> obterTabulacoesNaoEnviadas() throws DataBaseException {
        List<TabulacaoInteracao> lista = getEntityManager().getByWhere(TabulacaoInteracao.class, "enviado = 'FALSE'", "data_interacao");

        // Substitui a tabulação de cada interação por uma cópia só com id e data de cadastro
        for(TabulacaoInteracao tabulacaoInteracao : lista) {
            Tabulacao tabulacao = getEntityManager().getById(Tabulacao.class, tabulacaoInteracao.getTabulacao().getIdLocal());
            Tabulacao t = new Tabulacao();
            t.setId(tabulacao.getId());
            t.setDataCadastro(tabulacao.getDataCadastro());
            // The server id of the Tabulacao is also copied as a long, so the reduced copy and
            // this field carry the same id.
            tabulacaoInteracao.setIdTabulacao(tabulacao.getId().longValue());
            tabulacaoInteracao.setTabulacao(t);
        }

        return lista;
    }

    /**
     * Sets enviado to TRUE on the given object and writes the update.
     */
    public void enviarInteracao(TabulacaoInteracao tabulacaoInteracao) throws DataBaseException {
        tabulacaoInteracao.setEnviado(EBoolean.TRUE);
        getEntityManager().atualizar(tabulacaoInteracao);
    }

    /**
     * Saves the interaction only when none exists yet for the same type and Tabulacao local id; a
     * duplicate is skipped without error.
     */
    public void incluirInteracao(TabulacaoInteracao tabulacaoInteracao) throws DataBaseException {
        TabulacaoInteracao tabulacaoInteracaoBase = onterPorTipoInteracaoTabulacao(tabulacaoInteracao.getTipoInteracao(), tabulacaoInteracao.getTabulacao().getIdLocal());

        if(tabulacaoInteracaoBase == null) {
            salvar(tabulacaoInteracao);
        }
    }

    /**
     * Matches the type by getDescricao and the Tabulacao by local id, returning the earliest by
     * data_interacao. Any exception is swallowed and null returned, which incluirInteracao treats
     * as no existing row, so it then saves.
     */
    public TabulacaoInteracao onterPorTipoInteracaoTabulacao(ETipoInteracao tipoInteracao, Integer idTabulacao)  {
        try {
            String where = ("tipo_interacao = '"+tipoInteracao.getDescricao()+"' ");
            where += ("AND _tabulacao = " + idTabulacao);
            List<TabulacaoInteracao> lista = getEntityManager().getByWhere(TabulacaoInteracao.class, where, "data_interacao");
            if(lista != null && lista.size() > 0) {
                return lista.get(0);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Deletes the given interactions one at a time; the first exception stops the loop and is only
     * logged, so the rest of the list stays stored.
     */
    public void removerInteracoes(List<TabulacaoInteracao> listaRemover) {
        try {
            for (TabulacaoInteracao inte : listaRemover) {
                getEntityManager().delete(inte);
            }
        }catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }

    }
}
