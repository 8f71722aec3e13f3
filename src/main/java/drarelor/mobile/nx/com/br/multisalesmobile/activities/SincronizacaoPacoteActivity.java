/*
 * Waits for the package synchronization run by SincronizacaoPacoteService and routes the user once
 * it ends. onStart reads the saved status: while running it only listens, on completion or failure
 * it routes at once, and otherwise it starts the service and then listens. The service reports
 * through local broadcasts that carry a step code and a message. Success fades the layouts before
 * moving on, and failure returns to login. The receiver is registered in onStart and removed in
 * onStop, and the back button does nothing.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.nx.mobile.library.util.UtilService;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENavegacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoInicialService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoPacoteService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class SincronizacaoPacoteActivity extends AppCompatActivity {

    /**
     * A new receiver is created each time onStart registers one, and onStop unregisters it, so one
     * listener is active while the screen is visible.
     */
    private BroadcastReceiver receiverSincronizacao;
    private RelativeLayout progressRL;
    private RelativeLayout comecoRL;
    private TextView statusTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_sincronizacao_pacote);

        progressRL = (RelativeLayout) findViewById(R.id.progressRL);
        comecoRL = (RelativeLayout) findViewById(R.id.comecoRL);
        statusTV = (TextView) findViewById(R.id.statusTV);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // AGUARDANDO is the fallback when no status is saved, and it goes to the default branch.
        EStatusSincronizacaoPacote statusSincPacote = AppPreferences.getInstance(getApplicationContext()).getEnum(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.AGUARDANDO);
        switch (statusSincPacote) {
            case RODANDO:
                statusTV.setText(getString(R.string.label_sincronizando_pacote_inicial));
                // The service is already running, so only the listener is attached and no second
                // service is started.
                iniciarReceivers();
                break;
            case CONCLUIDO:
                finalizarSincronizacaoSucesso();
                break;
            case FALHA:
                finalizarSincronizacaoFalha(null);
                break;
            default:
                iniciarServico();
                iniciarReceivers();
        }
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, so no broadcast reaches the screen after it stops being
        // visible.
        removerReceivers();
        super.onStop();
    }

    private void iniciarServico() {
        Intent intent = new Intent(getApplicationContext(), SincronizacaoPacoteService.class);
        intent.putExtra("SincronizacaoPacoteService.origemsincronizacaoextras", 1);
        UtilService.startService(getApplicationContext(), intent);
    }

    private void iniciarReceivers() {
        receiverSincronizacao = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing step extra defaults to 0, which matches no branch, so the broadcast is
                // ignored.
                int etapaAtual = intent.getIntExtra("SincronizacaoPacoteService.sincetapaextras", 0);
                // 1: andamento, 2: concluída, 3: falha
                if (etapaAtual == 1) {
                    statusTV.setText(intent.getStringExtra("SincronizacaoPacoteService.sincmsgextras"));
                } else if (etapaAtual == 2) {
                    animarLayoutConcluir();
                } else if (etapaAtual == 3) {
                    String msgFalha = intent.getStringExtra("SincronizacaoPacoteService.sincmsgextras");
                    finalizarSincronizacaoFalha(msgFalha);
                }
            }
        };
        getLocalBroadcast().registerReceiver(receiverSincronizacao, new IntentFilter("SincronizacaoPacoteService.sincbroadcast"));
    }

    private void animarLayoutConcluir() {
        statusTV.setText(R.string.label_concluido);
        // Two chained fades: the progress panel fades to transparent, then its end callback fades
        // the start panel to opaque over 500 ms. Only the end of the second fade moves on.
        progressRL.animate().alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                comecoRL.animate().setDuration(500);
                comecoRL.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        finalizarSincronizacaoSucesso();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    private void finalizarSincronizacaoSucesso() {
        // Starts SincronizacaoInicialService on every success path, including when onStart finds
        // the status already CONCLUIDO.
        UtilService.startService(getApplicationContext(), SincronizacaoInicialService.class);
        Intent intent;
        // Picks the destination in order. A notification carried by this intent opens MainActivity
        // with that notification. Otherwise an idAgendamento of 0 opens plain MainActivity. Any
        // other id opens the scheduling details screen with origin NOTIFICACAO.
        Notificacao notificacao = NotificacaoService.popularNotificacaoDeIntent(getIntent());
        int idAgendamento = getIntent().getIntExtra("idAgendamento", 0);
        if (notificacao != null) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            NotificacaoService.popularIntentComNotificacao(intent, notificacao);
        }
        else if (idAgendamento == 0) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), AgendamentoDetalhesActivity.class);
            intent.putExtra("idAgendamento", idAgendamento);
            intent.putExtra("origem", ENavegacao.NOTIFICACAO);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack after routing.
        finish();
    }

    /**
     * msgFalha is null when onStart finds the status FALHA, so only the label changes before login
     * opens.
     */
    private void finalizarSincronizacaoFalha(String msgFalha) {
        statusTV.setText(getString(R.string.label_falha_sincronizacao_pacote_inicial));
        // Shows a toast only when the service sent a non-empty failure message.
        if (!TextUtils.isEmpty(msgFalha)) {
            UtilActivity.makeShortToast(msgFalha, getApplicationContext());
        }
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void removerReceivers() {
        getLocalBroadcast().unregisterReceiver(receiverSincronizacao);
    }

    private LocalBroadcastManager getLocalBroadcast() {
        return LocalBroadcastManager.getInstance(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // Botão voltar desabilitado nesta tela
    }
}
