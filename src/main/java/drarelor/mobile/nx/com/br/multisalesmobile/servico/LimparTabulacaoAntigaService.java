/*
 * Foreground service that runs a Handler loop once an hour. Each tick compares the stored
 * ULTIMA_LIMPEZA_TABULACAO timestamp with the current time and, when cleanup is due, starts an
 * AsyncTask that calls limparVendas, limparNaoVenda, limparAgendamento and limparHps in sequence.
 * Only a fully successful pass writes a new timestamp. onDestroy restarts the service while the
 * session is valid.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import br.com.nx.mobile.library.util.UtilService;
import br.com.nx.mobile.library.util.UtilString;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETempoSegundos;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class LimparTabulacaoAntigaService extends Service {

    /**
     * Created on the first onStartCommand, so posted ticks run on the main looper. A non-null
     * value also means the hourly loop is already running.
     */
    private Handler mHandler;

    /**
     * Periodic tick. It always re-posts itself, so the loop keeps going when no date is stored or
     * when cleanup is skipped.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {

            String dataUltimaLimpeza = DAOFactory.getInstance(LimparTabulacaoAntigaService.this).getConfiguracaoSistemaDAO().obterDataUltimaAtualizacao(EConfiguracaoSistema.ULTIMA_LIMPEZA_TABULACAO);

            if (UtilString.isNotEmpty(dataUltimaLimpeza)) {
                Calendar dataUltimaAtualizacao = DataUtil.formatarDataToCalendar(dataUltimaLimpeza, EFormatoData.BRASILEIRO_DATA_HORA);
                Calendar umDia = Calendar.getInstance();

                // Cleanup runs whenever the current time is later than the stored timestamp. The
                // stored string must be in the BRASILEIRO_DATA_HORA format to parse.
                if (umDia.getTimeInMillis() > dataUltimaAtualizacao.getTimeInMillis()) {
                    limparTabulacoes();
                }
            }
            // The delay is UMA_HORA's seconds times 1000, so 3600 s would give 3,600,000 ms.
            mHandler.postDelayed(mStatusChecker, ETempoSegundos.UMA_HORA.getTempoEmSegundos().intValue() * 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Repeated start calls are ignored here: only the first one creates the Handler and runs a
        // tick immediately. Later calls only refresh the foreground state.
        if (mHandler == null) {
            mHandler = new Handler();
            mStatusChecker.run();
        }

        // The overload that takes a foreground service type exists from Android Q. Earlier
        // versions use the one without a type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(),
                    UtilActivity.criarNotificacaoServicosBackground(getApplicationContext(), R.string.msg_notificacao_servicos_background, R.drawable.ic_stat_notify_app, R.drawable.ic_app),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(),
                    UtilActivity.criarNotificacaoServicosBackground(getApplicationContext(), R.string.msg_notificacao_servicos_background, R.drawable.ic_stat_notify_app, R.drawable.ic_app));
        }

        // Asks the system to recreate the service after it is killed, which restarts the loop
        // through onStartCommand.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the pending tick so this instance stops scheduling, then drops the foreground
        // notification.
        mHandler.removeCallbacks(mStatusChecker);
        stopForeground(true);

        // Restarts itself, so the service stays stopped only once isSessaoValida is false.
        if (AppPreferences.getInstance(getApplicationContext()).isSessaoValida()) {
            UtilService.startService(getApplicationContext(), LimparTabulacaoAntigaService.class);
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs the deletions off the main thread. onPostExecute updates the timestamp only when
     * doInBackground returned TRUE, so a failed pass is retried on a later tick.
     */
    private void limparTabulacoes() {
        Log.d("debug", "limparTabulacoes");

        try {
            AsyncTask<Void, Void, Boolean> limparTabulacaoAnterior = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {

                    // The first exception stops the remaining steps and marks the whole pass as
                    // failed.
                    try {
                        limparVendas();
                        limparNaoVenda();
                        limparAgendamento();
                        limparHps();
                    } catch (Exception e) {
                        Log.e("ERRO", "Erro ao limparTabulacoes: ", e);
                        return Boolean.FALSE;
                    }

                    return Boolean.TRUE;
                }

                @Override
                protected void onPostExecute(Boolean retorno) {
                    if (retorno) {
                        DAOFactory.getInstance(LimparTabulacaoAntigaService.this).getConfiguracaoSistemaDAO().atualizarUltimaAtualizacaoLimpezaTabulacao();
                    }
                }
            };

            limparTabulacaoAnterior.execute();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao limparTabulacoes: ", e);
        }
    }

    /**
     * Each helper logs and rethrows, so doInBackground sees the failure and returns FALSE.
     */
    private void limparVendas() throws Exception {
        try {
            DAOFactory.getInstance(this).getTabulacaoDAO().limparVendas();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao limparVendas: ", e);
            throw e;
        }
    }

    private void limparNaoVenda() throws Exception {
        try {
            DAOFactory.getInstance(this).getTabulacaoDAO().limparNaoVenda();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao limparNaoVenda: ", e);
            throw e;
        }
    }

    private void limparAgendamento() throws Exception {
        try {
            DAOFactory.getInstance(this).getTabulacaoDAO().limparAgendamento();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao limparAgendamento: ", e);
            throw e;
        }
    }

    private void limparHps() throws Exception {
        try {
            DAOFactory.getInstance(this).getHpDAO().limparHps();
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao limparHps: ", e);
            throw e;
        }
    }
}
