/*
 * Runs as a started foreground service that, on a repeating Handler timer, refreshes treatment
 * sales through SincronizacaoVendaTratamentoServico. The refresh happens only when the package
 * sync status is CONCLUIDO, the user is logged in and the device is online. The check runs once on
 * the first start and then every ETempoSegundos.UMA_HORA. onDestroy cancels it and restarts the
 * service while the session stays valid.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import br.com.nx.mobile.library.util.UtilActivity;
import br.com.nx.mobile.library.util.UtilService;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETempoSegundos;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

public class VendaTratamentoService extends Service {

    private Handler mHandler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Handler marks the first start, so repeated start commands do not create a second
        // timer loop.
        if (mHandler == null) {
            mHandler = new Handler();
            mStatusChecker.run();
        }

        // Same notification as TimerService, but passes 1 << 30 as the foreground service type on
        // API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(),
                    drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity.criarNotificacaoServicosBackground(getApplicationContext(),
                            R.string.msg_notificacao_servicos_background,
                            R.drawable.ic_stat_notify_app,
                            R.drawable.ic_app), 1 << 30);
        } else {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(),
                    drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity.criarNotificacaoServicosBackground(getApplicationContext(),
                            R.string.msg_notificacao_servicos_background,
                            R.drawable.ic_stat_notify_app,
                            R.drawable.ic_app));

        }

        return START_STICKY;
    }

    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            // Until the stored status is CONCLUIDO, this run does nothing except reschedule.
            EStatusSincronizacaoPacote statusSincronizacao = AppPreferences.getInstance(getApplicationContext()).getEnum(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.class);
            if (EStatusSincronizacaoPacote.CONCLUIDO == statusSincronizacao) {
                try {
                    if (AppPreferences.getInstance(getApplicationContext()).getBoolean(AppPreferences.Key.LOGADO) && UtilActivity.isOnline(getApplicationContext())) {
                        SincronizacaoVendaTratamentoServico.getInstance(getApplication()).consultarVendaTratamento(false);
                    }
                } catch (Exception e) {
                    // A failed refresh is logged and does not stop the timer, because the repost
                    // below is outside the try.
                    Log.e("ERRO", "", e);
                }
            }
            mHandler.postDelayed(mStatusChecker, ETempoSegundos.UMA_HORA.getTempoEmSegundos() * 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Removing the pending post stops this instance's loop before the conditional restart
        // creates a new one.
        mHandler.removeCallbacks(mStatusChecker);
        stopForeground(true);
        if (AppPreferences.getInstance(getApplicationContext()).isSessaoValida()) {
            UtilService.startService(getApplicationContext(), VendaTratamentoService.class);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
