/*
 * Reads, creates, totals and prunes daily activity logs kept per login.
 * obterLogDiarioAtualPorUsuario builds on obterLogDiarioPorData to return today's log, saving a
 * new one when none exists. obterLogDiarioPorMes adds up the counters of every stored log for a
 * login. apagarLogsMesAnterior deletes logs outside the current month and year, so once it has run
 * that total covers the current month only.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.dao;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LogDiario;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;

public class LogDiarioDAO extends BaseDAO<LogDiario> {

    public LogDiarioDAO(Context context) {
        super(context);
    }

    public LogDiario obterLogDiarioPorData(Calendar dataAtual, String login) throws DataBaseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        // Escapa aspas duplas para não quebrar a consulta
        String loginSeguro = login == null ? null : login.replace("\"", "\"\"");

        // Matches the text from the dd-MM-yyyy pattern, e.g. day 5 of month 3 gives 05-03 then the
        // four-digit year, so stored data_log values must use that same layout. With no ordering,
        // the first of several matches depends on the store.
        List<LogDiario> logs = super.getEntityManager().getByWhere(LogDiario.class, "data_log = " + '"' + sdf.format(dataAtual.getTime()) + '"' + " AND " + "login" + " = " + '"' + loginSeguro + '"',null);

        if (logs.size() > 0) {
            return logs.get(0);
        }

        return null;
    }

    public LogDiario obterLogDiarioPorMes(Calendar dataAtual, String login) throws DataBaseException {
        List<LogDiario> lstLogDiario;
        LogDiario logDiario = new LogDiario();
        logDiario.setAgendamentos(0);
        logDiario.setNaoVendas(0);
        logDiario.setVendas(0);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Calendar mesInicio = Calendar.getInstance();
        mesInicio.set(Calendar.DAY_OF_MONTH, 1);

        Calendar mesFim = Calendar.getInstance();
        mesFim.set(Calendar.DAY_OF_MONTH,mesFim.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Escapa aspas simples para não quebrar a consulta
        String loginSeguro = login == null ? null : login.replace("'", "''");

        // Only login filters the rows, with single quotes doubled as in SQL literals.
        lstLogDiario = super.getEntityManager().getByWhere(LogDiario.class, " login = '" + loginSeguro + "'", null);

        // Null counters count as zero, e.g. vendas of 2, null and 3 add up to 5. With no rows all
        // three counters stay 0, and the object built here is never saved.
        if (lstLogDiario != null && lstLogDiario.size() > 0){
            for (LogDiario log : lstLogDiario){
                logDiario.setAgendamentos(logDiario.getAgendamentos() + (log.getAgendamentos() != null ? log.getAgendamentos() : 0));
                logDiario.setNaoVendas(logDiario.getNaoVendas() + (log.getNaoVendas() !=  null ? log.getNaoVendas() : 0) );
                logDiario.setVendas(logDiario.getVendas() + (log.getVendas() != null ? log.getVendas() : 0));
            }
        }

        return logDiario;

    }

    public LogDiario obterLogDiarioAtualPorUsuario(String login) throws DataBaseException {
        LogDiario logHoje = this.obterLogDiarioPorData(Calendar.getInstance(), login);
        if (logHoje == null){
            LogDiario log = new LogDiario();
            log.setLogin(login);
            log.setDataLog(Calendar.getInstance());
            // Whatever salvar returns is what the caller gets for a day that had no log yet.
            log = this.salvar(log);
            return log;
        }

        return logHoje;
    }

    //Deleta todos os logs que não são do mês atual.
    public void apagarLogsMesAnterior() throws Exception {
        Calendar data = Calendar.getInstance();
        List<LogDiario> logs = super.getEntityManager().getAll(LogDiario.class);
        int mesAtual = data.get(Calendar.MONTH);
        int anoAtual = data.get(Calendar.YEAR);

        if (logs != null && logs.size() > 0){
            for (LogDiario log : logs){
                // Calendar.MONTH is zero-based on both sides, and the year is checked too, so a
                // log from the same month of last year is deleted as well.
                if (log.getDataLog().get(Calendar.MONTH) != mesAtual || log.getDataLog().get(Calendar.YEAR) != anoAtual){
                    super.getEntityManager().delete(log);
                }
            }
        }
    }
}
