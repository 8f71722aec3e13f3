/*
 * Queries and updates TabulacaoAgendamento records, filtering mostly on the trabalhado and
 * alertado flags stored as the text of EBoolean values. Several finders initialize the related
 * Tabulacao and parts of its graph before returning, so callers can read those relations directly.
 * Agendamentos with no server id count as not yet synchronized, and trabalharAgendamentosHp closes
 * every agendamento of an Hp in one native update.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class TabulacaoAgendamentoDAO extends BaseDAO<TabulacaoAgendamento> {

    public TabulacaoAgendamentoDAO(Context context) {
        super(context);
    }

    /**
     * Matches _tabulacao against the Tabulacao's local id and returns the first match, or null
     * when there is none.
     */
    public TabulacaoAgendamento obterPorTabulacao(Tabulacao tabulacao) throws DataBaseException {
        List<TabulacaoAgendamento> agendamentos = getEntityManager().getByWhere(TabulacaoAgendamento.class, "_tabulacao = " + String.valueOf(tabulacao.getIdLocal()), null);
        if(!agendamentos.isEmpty()) {
            return agendamentos.get(0);
        }

        return null;
    }

    /**
     * Loads every agendamento and keeps those whose server id is still null, filtering in memory
     * rather than in SQL.
     */
    public List<TabulacaoAgendamento> obterTabulacoesAgendamentoNaoSincronizadas() throws DataBaseException{
        List<TabulacaoAgendamento> listaNaoSincronizada = new ArrayList<>();
        List<TabulacaoAgendamento> lista = getEntityManager().getAll(TabulacaoAgendamento.class);
        for(TabulacaoAgendamento tab : lista) {
            if(tab.getId() == null) {
                listaNaoSincronizada.add(tab);
            }
        }

        return listaNaoSincronizada;
    }
    /**
     * Same flag filter as obterTabulacoesNaoTrabalhadas, but initializes no relations.
     */
    public List<TabulacaoAgendamento> obterTabulacoesProximas() throws DataBaseException {
        List<TabulacaoAgendamento> listaTabulacaoAgendamento = getEntityManager().getByWhere(TabulacaoAgendamento.class, "trabalhado = '"+EBoolean.FALSE.toString()+"'", null);
        return listaTabulacaoAgendamento;
    }

    /**
     * Returns agendamentos not yet worked, initializing each one's Tabulacao, its Hp, its
     * MotivoTabulacao and that motive's tipo, in that order, since each later call reads through
     * the earlier relation.
     */
    public List<TabulacaoAgendamento> obterTabulacoesNaoTrabalhadas() throws DataBaseException {
        List<TabulacaoAgendamento> listaTabulacaoAgendamento = getEntityManager().getByWhere(TabulacaoAgendamento.class, " trabalhado = '"+ String.valueOf(EBoolean.FALSE)+"'", null);
        if(UtilActivity.isNotEmpty(listaTabulacaoAgendamento)) {
            for(TabulacaoAgendamento ta : listaTabulacaoAgendamento) {
                getEntityManager().initialize(ta.getTabulacao());
                getEntityManager().initialize(ta.getTabulacao().getHp());
                getEntityManager().initialize(ta.getTabulacao().getMotivoTabulacao());
                getEntityManager().initialize(ta.getTabulacao().getMotivoTabulacao().getMotivoTabulacaoTipo());
            }
        }
        return listaTabulacaoAgendamento;
    }

    /**
     * Of the agendamentos not yet worked, keeps those for which the current Calendar is after
     * dataRetorno, initializing Tabulacao, Hp and MotivoTabulacao only for the ones kept.
     */
    public List<TabulacaoAgendamento> obterTabulacoesVencidasNaoTrabalhadas() throws DataBaseException {
        List<TabulacaoAgendamento> listaTabulacaoAgendamento = new ArrayList<>();

        List<TabulacaoAgendamento> lista = obterPorFiltro("trabalhado = '"+EBoolean.FALSE.toString() + "'", null);
        // Captured once, so every agendamento in the loop is compared against the same instant.
        Calendar agora = Calendar.getInstance();


        for(TabulacaoAgendamento ta : lista) {
            if(agora.after(ta.getDataRetorno())) {
                getEntityManager().initialize(ta.getTabulacao());
                getEntityManager().initialize(ta.getTabulacao().getHp());
                getEntityManager().initialize(ta.getTabulacao().getMotivoTabulacao());
                listaTabulacaoAgendamento.add(ta);
            }
        }

        return listaTabulacaoAgendamento;
    }

    /**
     * Loads by local id and initializes the Tabulacao, its Hp and motive, and the Hp's city, the
     * city's state and its street-type record, for a caller that needs the whole chain.
     */
    public TabulacaoAgendamento obterPorIdCompleto(Integer idTabulacaoAgendamento) throws DataBaseException {
        TabulacaoAgendamento tabulacaoAgendamento = obterPorId(idTabulacaoAgendamento);
        getEntityManager().initialize(tabulacaoAgendamento.getTabulacao());
        getEntityManager().initialize(tabulacaoAgendamento.getTabulacao().getHp());
        getEntityManager().initialize(tabulacaoAgendamento.getTabulacao().getMotivoTabulacao());
        getEntityManager().initialize(tabulacaoAgendamento.getTabulacao().getHp().getCidade());
        getEntityManager().initialize(tabulacaoAgendamento.getTabulacao().getHp().getCidade().getEstado());
        getEntityManager().initialize(tabulacaoAgendamento.getTabulacao().getHp().getTipoLogradouroCadastro());

        return tabulacaoAgendamento;
    }

    /**
     * Removes every agendamento row linked to the given Tabulacao local id in one statement.
     */
    public void deletarPorTabulacao(Integer idTabulacao) throws DataBaseException {
        getEntityManager().executeNativeQuery("DELETE FROM tabulacao_agendamento WHERE _tabulacao = " + idTabulacao);
    }

    /**
     * Among agendamentos neither worked nor alerted, keeps those whose computed difference in
     * seconds between now and dataRetorno is below segundosParaFiltro. For example, with a filter
     * of 600, a difference of 300 is kept and 900 is skipped. The Tabulacao and Hp are initialized
     * only for the kept ones.
     */
    public List<TabulacaoAgendamento> obterParaAlerta(long segundosParaFiltro) throws DataBaseException {
        List<TabulacaoAgendamento> lista = new ArrayList<>();
        List<TabulacaoAgendamento> agendamentos = getEntityManager().getByWhere(TabulacaoAgendamento.class, "trabalhado = '"+EBoolean.FALSE.toString() + "' AND alertado = '"+EBoolean.FALSE.toString()+"'", null);

        for(TabulacaoAgendamento ta : agendamentos) {
            // Calendar.getInstance() is read once per agendamento, so the reference time moves
            // slightly during the loop.
            long segundos = UtilActivity.calcularDiferencaHorariosEmSegundos(Calendar.getInstance(), ta.getDataRetorno());
            if(segundos < segundosParaFiltro) {
                getEntityManager().initialize(ta.getTabulacao());
                getEntityManager().initialize(ta.getTabulacao().getHp());
                lista.add(ta);
            }
        }

        return lista;
    }

    /**
     * Marks every agendamento whose Tabulacao points at this Hp as both worked and alerted. The
     * subquery joins tabulacao to find them by the Hp's local id. Nothing runs when hp is null or
     * its local id is null or not positive, and any exception is logged and swallowed rather than
     * thrown.
     */
    public void trabalharAgendamentosHp(Hp hp) {
        try {
            if(hp != null && hp.getIdLocal() != null && hp.getIdLocal() > 0) {
                String where = "    WHERE t._hp = " + hp.getIdLocal() + " ";
                getEntityManager().executeNativeQuery("UPDATE tabulacao_agendamento SET trabalhado = 'TRUE', alertado = 'TRUE' WHERE id_local IN (" +
                        "     SELECT ta.id_local FROM tabulacao_agendamento ta " +
                        "         INNER JOIN tabulacao t ON t.id_local = ta._tabulacao " + where + ")");
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * Looks up by the server id column, not the local id, and returns the first match or null.
     */
    public TabulacaoAgendamento obterPorIdServidor(Integer id) throws DataBaseException {
        List<TabulacaoAgendamento> lista = getEntityManager().select(TabulacaoAgendamento.class, "SELECT * FROM tabulacao_agendamento WHERE id = " + String.valueOf(id));

        if(UtilActivity.isNotEmpty(lista)) {
            return lista.get(0);
        }

        return null;
    }
}
