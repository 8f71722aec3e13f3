/*
 * Settings screen that shows the device, Android version, app version and last-update date, checks
 * that the server can be reached, and offers actions: checking for package updates, wiping all
 * local data, recovering schedules, editing notifications and changing the password. On each start
 * it fills the labels and registers two local broadcast receivers. It then reopens the progress
 * overlay if the stored package-sync status says a sync is running; the receivers are removed
 * again in onStop. The package-sync flow starts at a confirmation dialog and ends by starting
 * SincronizacaoPacoteService, whose stage broadcasts then drive the shared progressDialog field.
 * The connection check runs on every resume and again whenever an ALTERACAO_REDE broadcast
 * arrives.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.nx.mobile.library.util.UtilService;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoInicialService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoPacoteService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class ConfiguracoesActivity extends AppCompatActivity {

    private TextView dataAtualizacaoTV;
    private ImageView iconeAtualizacaoIV;
    private TextView aplicativoTextoTV;
    private TextView bancoTextoTV;
    private TextView modeloTextoTV;
    private TextView versaoTextoTV;
    private TextView conexaoTV;
    private ProgressBar conexaoPB;

    /**
     * Application object from getApplication; each connection check passes it into
     * MobileEnvioConexao, and a data wipe resets it through resetarLogoff.
     */
    private MobSales mobSales;
    /**
     * Sender set up with MobileRetornoConexao as its response type; created once in onCreate and
     * reused by every connection check.
     */
    private MobileEnvioServico mobileEnvioConexaoServico;
    /**
     * Overlay shared by the manual sync start, the sync broadcasts and the status restore in
     * onStart; it stays null until one of them shows it.
     */
    private ProgressDialog progressDialog;

    /**
     * Both receivers are rebuilt and registered in onStart and unregistered in onStop, so they
     * only deliver while the screen is visible.
     */
    private BroadcastReceiver receiverSincronizacao;
    private BroadcastReceiver receiverConexao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracoes);

        mobSales = (MobSales) getApplication();
        mobileEnvioConexaoServico = new MobileEnvioServico(MobileRetornoConexao.class);
        // Views must be bound here, before onStart calls popularComponentes and the receivers
        // start touching them.
        instanciarComponentes();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        popularComponentes();
        iniciarReceivers();
        // Reading the stored status covers broadcasts missed while the screen was stopped: a sync
        // still RODANDO reopens the overlay, and any other status closes a leftover one.
        verificarStatusSincronizacaoPacote();
    }

    @Override
    protected void onStop() {
        // Pairs with iniciarReceivers; every onStart creates new receiver objects, so without this
        // the old ones would stay registered alongside them.
        removerReceivers();
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_configuracoes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is routed to onBackPressed, which here opens MainActivity rather than just
        // closing this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onStart on every return to the screen, so the connection label is
        // refreshed each time it becomes visible.
        verificarConexao();
    }

    private void instanciarComponentes() {
        dataAtualizacaoTV = (TextView) findViewById(R.id.dataAtualizacaoTV);
        iconeAtualizacaoIV = (ImageView) findViewById(R.id.iconeAtualizacaoIV);
        aplicativoTextoTV = (TextView) findViewById(R.id.aplicativoTextoTV);
        bancoTextoTV = (TextView) findViewById(R.id.bancoTextoTV);
        modeloTextoTV = (TextView) findViewById(R.id.modeloTextoTV);
        versaoTextoTV = (TextView) findViewById(R.id.versaoTextoTV);
        conexaoTV = (TextView) findViewById(R.id.conexaoTV);
        conexaoPB = (ProgressBar) findViewById(R.id.conexaoPB);
    }

    private void popularComponentes() {
        // The manufacturer is upper-cased and joined to the model with one space.
        modeloTextoTV.setText(Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL);
        try {
            versaoTextoTV.setText(Build.VERSION.RELEASE);
        } catch (Exception ex) {
            Log.e("ERRO", ex.getMessage(), ex);
        }
        aplicativoTextoTV.setText(UtilActivity.getVersion(true));
        bancoTextoTV.setText("73");
        // Loads the pending-update icon and the last-update date from preferences; the same call
        // runs again after a successful sync.
        atualizarUltimaAtualizacao();
    }

    private void iniciarReceivers() {
        receiverSincronizacao = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("CONGIF_ACTIVITY", "receiverSincronizacao-onReceive");
                // The stage defaults to 0 when the extra is absent, which falls to the last branch
                // and just closes the overlay.
                int sincronizacaoEtapa = intent.getIntExtra("SincronizacaoPacoteService.sincetapaextras", 0);
                if (sincronizacaoEtapa == 1) {
                    // Stage 1 updates the overlay's message, or opens a new overlay if none is
                    // showing, so progress appears even when this screen did not open the overlay.
                    atualizarMensagemProgressDialog(intent.getStringExtra("SincronizacaoPacoteService.sincmsgextras"));
                } else if (sincronizacaoEtapa == 2) {
                    // Stage 2 means the sync finished: the overlay closes, the message is toasted
                    // and the stored dates are re-read.
                    concluirSincronizacaoSucesso(intent.getStringExtra("SincronizacaoPacoteService.sincmsgextras"));
                } else {
                    esconderProgressDialog();
                }
            }
        };
        getLocalBroadcast().registerReceiver(receiverSincronizacao, new IntentFilter("SincronizacaoPacoteService.sincbroadcast"));

        receiverConexao = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                verificarConexao();
            }
        };
        // This is the same LocalBroadcastManager instance that getLocalBroadcast returns, so
        // removerReceivers can unregister this receiver through that helper.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiverConexao, new IntentFilter("ALTERACAO_REDE"));
    }

    private void removerReceivers() {
        getLocalBroadcast().unregisterReceiver(receiverSincronizacao);
        getLocalBroadcast().unregisterReceiver(receiverConexao);
    }

    private LocalBroadcastManager getLocalBroadcast() {
        return LocalBroadcastManager.getInstance(getApplicationContext());
    }

    private void concluirSincronizacaoSucesso(String mensagem) {
        esconderProgressDialog();
        UtilActivity.makeLongToast(mensagem, getApplicationContext());
        // Re-reads preferences so the date and the pending-update icon reflect what the sync just
        // stored.
        atualizarUltimaAtualizacao();
    }

    private void atualizarUltimaAtualizacao() {
        // The icon shows only when DATA_ATT_BOOK_PENDENTE holds a non-empty value; INVISIBLE keeps
        // its layout space, so the row does not shift.
        if (UtilActivity.isNotEmpty(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE))) {
            iconeAtualizacaoIV.setVisibility(View.VISIBLE);
        } else {
            iconeAtualizacaoIV.setVisibility(View.INVISIBLE);
        }
        String dataUltimaAtualizacao = AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.DATA_ULTIMA_ATUALIZACAO);
        // When no date is stored, the label keeps whatever text it already had.
        if (UtilActivity.isNotEmpty(dataUltimaAtualizacao)) {
            dataAtualizacaoTV.setText(dataUltimaAtualizacao);
        }
    }

    private void verificarConexao() {
        try {
            // When offline it stops without a network call and leaves the progress bar as it was.
            if (!UtilActivity.isOnline(getApplicationContext())) {
                conexaoTV.setTextColor(getResources().getColor(R.color.cor_erro));
                conexaoTV.setText(getString(R.string.msg_verifique_sua_conexao));
            } else {
                conexaoPB.setVisibility(View.VISIBLE);
                conexaoTV.setTextColor(getResources().getColor(R.color.cor_info));
                conexaoTV.setText("Verificando...");
                // The send runs on a background thread, and onPostExecute updates the label back
                // on the UI thread.
                new AsyncTask<Void, Void, MobileRetorno>() {
                    @Override
                    protected MobileRetorno doInBackground(Void... params) {
                        try {
                            MobileEnvioConexao conexao = new MobileEnvioConexao(mobSales);
                            return mobileEnvioConexaoServico.send(conexao);
                        } catch (Exception ex) {
                            // Any failure is only logged; returning null sends onPostExecute into
                            // its ERRO branch.
                            Log.e("ERRO", ex.getMessage(), ex);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(MobileRetorno retorno) {
                        super.onPostExecute(retorno);
                        conexaoPB.setVisibility(View.INVISIBLE);
                        if (retorno != null) {
                            // Only a response code equal to OK's code counts as reachable; any
                            // other code toasts the server's message and shows ERRO.
                            if (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                                conexaoTV.setTextColor(getResources().getColor(R.color.cor_ok));
                                conexaoTV.setText("OK");
                            } else {
                                UtilActivity.makeShortToast(retorno.getMensagem(), ConfiguracoesActivity.this);
                                conexaoTV.setTextColor(getResources().getColor(R.color.cor_erro));
                                conexaoTV.setText("ERRO");
                            }
                        } else {
                            conexaoTV.setText("ERRO");
                            conexaoTV.setTextColor(getResources().getColor(R.color.cor_erro));
                        }
                    }
                }.execute();
            }
        } catch (Exception ex) {
            // This catch only covers starting the check; errors inside the background send are
            // handled within the task.
            Log.e("ERRO", ex.getMessage(), ex);
        }
    }

    public void verificarAtualizacoes(View v) {
        // Connectivity is checked before the confirmation dialog, so an offline user gets a toast
        // and no dialog.
        if (UtilActivity.isOnline(getApplicationContext())) {
            exibirAlertaSincronizacaoPacote();
        } else {
            UtilActivity.makeShortToast(R.string.msg_verifique_sua_conexao, getApplicationContext());
        }
    }

    private void exibirAlertaSincronizacaoPacote() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.label_atencao);
        alertDialog.setMessage(R.string.msg_confirmacao_sinc_pacote_configuracoes)
                .setPositiveButton(R.string.label_verificar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the positive button starts the check; the negative button just
                        // dismisses the dialog.
                        iniciarVerificarSincronizacaoPacote();
                    }
                })
                .setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void iniciarVerificarSincronizacaoPacote() {
        // The overlay is opened before the service starts, so later stage-1 broadcasts find it
        // showing and only change its message.
        progressDialog = UtilActivity.mostrarOverlay(ConfiguracoesActivity.this, "Verificando atualizações...");
        Intent intent = new Intent(getApplicationContext(), SincronizacaoPacoteService.class);
        intent.putExtra("SincronizacaoPacoteService.origemsincronizacaoextras", 2);
        UtilService.startService(getApplicationContext(), intent);
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity; super is not called, so this screen is not finished
        // here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void redefinir(View v) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One listener serves both buttons; only the positive button acts, and the
                // negative one lets the dialog close with nothing changed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        // The wipe runs in order: database tables, then preferences, then the
                        // application's logoff state; after that the package's launch activity is
                        // started with CLEAR_TOP.
                        DAOFactory.getInstance(ConfiguracoesActivity.this).getEntityManager().resetAllTables();
                        AppPreferences.getInstance(getApplicationContext()).clear();
                        mobSales.resetarLogoff();

                        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mStartActivity);
                    } catch (Exception ex) {
                        // Any exception in these steps shows a toast; steps already completed are
                        // not rolled back.
                        UtilActivity.makeShortToast("Não foi possível redefinir.", ConfiguracoesActivity.this);
                    }
                }
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.label_atencao);
        alertDialog.setMessage("Isso excluirá todos os dados do aplicativo. Esta ação é irreversível. Tem certeza que deseja continuar?")
                .setPositiveButton("Excluir", dialogClickListener)
                .setNegativeButton("Cancelar", dialogClickListener)
                .show();
    }

    public void editarNotificacoes(View v) {
        Intent intent = new Intent(this, NotificacoesActivity.class);
        startActivity(intent);
    }

    public void recuperarAgendamentos(View v) {
        if (UtilActivity.isOnline(getApplicationContext())) {
            // Starts SincronizacaoInicialService only when online; no overlay is shown for this
            // action.
            UtilService.startService(getApplicationContext(), SincronizacaoInicialService.class);
        } else {
            UtilActivity.makeShortToast(R.string.msg_verifique_sua_conexao, getApplicationContext());
        }
    }

    public void alterarSenha(View v) {
        startActivity(new Intent(getApplicationContext(), AlterarSenhaActivity.class));
        // This screen is finished, so leaving the password screen does not return here.
        finish();
    }

    //############################### SINCRONIZACAO ##################################################
    private void verificarStatusSincronizacaoPacote() {
        // AGUARDANDO is the default when nothing is stored, so without a saved status the overlay
        // is closed.
        EStatusSincronizacaoPacote status = AppPreferences.getInstance(getApplicationContext()).getEnum(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.AGUARDANDO);
        switch (status) {
            case RODANDO:
                atualizarMensagemProgressDialog(getString(R.string.label_sincronizando_pacote_inicial));
                break;
            default:
                esconderProgressDialog();
                break;
        }
    }

    private void atualizarMensagemProgressDialog(String msg) {
        // A new overlay is created only when none exists or the last one was dismissed; otherwise
        // only its message changes, so overlays never stack.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = UtilActivity.mostrarOverlay(ConfiguracoesActivity.this, msg);
            return;
        }
        progressDialog.setMessage(msg);
    }

    private void esconderProgressDialog() {
        UtilActivity.esconderOverlay(progressDialog);
    }
}
