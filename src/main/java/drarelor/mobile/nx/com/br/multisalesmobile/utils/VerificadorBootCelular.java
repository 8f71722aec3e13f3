/*
 * Broadcast receiver that starts LimparTabulacaoAntigaService, TimerService and
 * VendaTratamentoService when the stored session is valid; the intent is not inspected, so any
 * broadcast it receives has this effect.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.nx.mobile.library.util.UtilService;

import drarelor.mobile.nx.com.br.multisalesmobile.servico.LimparTabulacaoAntigaService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.TimerService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.VendaTratamentoService;

public class VerificadorBootCelular extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // AppPreferences here resolves to the class in this package, not the library one that
        // VerificadorInternet uses.
        if (AppPreferences.getInstance(context).isSessaoValida()) {
            UtilService.startService(context, LimparTabulacaoAntigaService.class);
            UtilService.startService(context, TimerService.class);
            UtilService.startService(context, VendaTratamentoService.class);
        }
    }
}
