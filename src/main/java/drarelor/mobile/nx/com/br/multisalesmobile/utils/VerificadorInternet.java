/*
 * When the library AppPreferences reports a valid session, this receiver branches on
 * UtilActivity.isOnline. Online, it runs the SincronizacaoServico and
 * SincronizacaoVendaTratamentoOfflineServico syncs, starts the same three services as the boot
 * receiver and removes the connection notification. Offline, it shows a "Trabalhando Offline"
 * notification under the same code. In both cases it then sends the "ALTERACAO_REDE" broadcast.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.nx.mobile.library.util.UtilService;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.LimparTabulacaoAntigaService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoVendaTratamentoOfflineServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.TimerService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.VendaTratamentoService;

public class VerificadorInternet extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (br.com.nx.mobile.library.util.AppPreferences.get(context).isSessaoValida()) {
            if (UtilActivity.isOnline(context)) {
                // Each service object is built from the application context rather than the
                // receiver's context.
                new SincronizacaoServico(context.getApplicationContext()).sincronizarIndicacoes(true, false);
                new SincronizacaoServico(context.getApplicationContext()).sincronizarTodasTabulacoes();
                new SincronizacaoVendaTratamentoOfflineServico(context.getApplicationContext()).sincronizarTodosTratamentosPendentes();
                UtilService.startService(context, LimparTabulacaoAntigaService.class);
                UtilService.startService(context, TimerService.class);
                UtilService.startService(context, VendaTratamentoService.class);

                // Uses the same ENotificacaoCodigo.CONEXAO code as the offline notice below, which
                // is what lets this call remove it.
                UtilActivity.cancelNotification(context, ENotificacaoCodigo.CONEXAO.getCodigo());

            } else {
                UtilActivity.makeNotification(context, ENotificacaoCodigo.CONEXAO.getCodigo(),
                        R.drawable.ic_stat_notify_app, context.getResources().getString(R.string.app_name),
                        "Trabalhando Offline", "Trabalhando Offline",
                        null, true);
            }
            UtilActivity.sendBroadcast(context, "ALTERACAO_REDE");
        }
    }
}
