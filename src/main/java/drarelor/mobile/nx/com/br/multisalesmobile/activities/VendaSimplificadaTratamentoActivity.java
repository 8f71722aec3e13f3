/*
 * Lists the sales awaiting treatment, loaded as Tabulacao records from the local database on a
 * background task. Tapping an item opens the details or the confirmation screen, depending on
 * whether the record is complete. Each onResume reloads the list with a progress overlay, and each
 * of the two sync broadcasts reloads it without one, which also closes any open overlay. The
 * receivers are registered in onResume and removed in onPause, with a flag guarding both steps.
 * After each load a sync bar appears if unsynchronized treatment tabulations exist and the device
 * is online, then slides away after five seconds.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoVendaTratamentoOfflineServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoVendaTratamentoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabulacaoRecyclerViewAdapter;

public class VendaSimplificadaTratamentoActivity extends BloqueioAgendamentoActivity implements TabulacaoRecyclerViewAdapter.OnClickListener {

    private RecyclerView recyclerView;
    private TabulacaoRecyclerViewAdapter adapter;
    private ProgressDialog progressDialog;
    private TextView listaVaziaTV;
    private RelativeLayout syncRL;
    /**
     * Measured height of the sync bar, used as the slide distance; it stays null until the bar's
     * first global layout.
     */
    private Integer alturaSync;
    private boolean receiversRegistrados = false;
    private BroadcastReceiver mReceiver;
    private BroadcastReceiver mReceiverEmAndamento;
    /**
     * Set true each time the bar is shown; the delayed slide runs only while this is true.
     */
    private boolean syncRLIsVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venda_simplificada_tratamento);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.syncRL = (RelativeLayout) findViewById(R.id.syncRL);
        this.listaVaziaTV = (TextView) findViewById(R.id.listaVazia);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new TabulacaoRecyclerViewAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both receivers do the same thing, so the overlay opened by the search menu is dismissed
        // when the sync finishes or reports progress.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UtilActivity.esconderOverlay(progressDialog);
                preencherListView(false);
            }
        };
        mReceiverEmAndamento = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UtilActivity.esconderOverlay(progressDialog);
                preencherListView(false);
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded before the receivers are registered, so every return to the screen
        // shows fresh data.
        preencherListView(true);

        // Evitar registrar múltiplas vezes os Receivers
        if (!receiversRegistrados) {
            // From API 33 the flag overload is used, and RECEIVER_NOT_EXPORTED limits these
            // receivers to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                        mReceiver,
                        new IntentFilter("SINCRONIZACAO_VENDAS_CONCLUIDA"),
                        Context.RECEIVER_NOT_EXPORTED
                );
                registerReceiver(
                        mReceiverEmAndamento,
                        new IntentFilter("SINCRONIZACAO_VENDA_TRATAMENTO_EM_ANDAMENTO"),
                        Context.RECEIVER_NOT_EXPORTED
                );
            } else {
                registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_VENDAS_CONCLUIDA"));
                registerReceiver(mReceiverEmAndamento, new IntentFilter("SINCRONIZACAO_VENDA_TRATAMENTO_EM_ANDAMENTO"));
            }
            receiversRegistrados = true;
            Log.d("BROADCAST", "Receivers registrados");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Desregistra os BroadcastReceivers apenas se já foram registrados
        if (receiversRegistrados) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is why the flag guards this block.
            unregisterReceiver(mReceiver);
            unregisterReceiver(mReceiverEmAndamento);
            receiversRegistrados = false;  // Marcar como não registrados
            Log.d("BROADCAST", "Receivers removidos");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_venda_simplificada_tratamento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity, and control still falls through to super.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.menu_buscar) {
            // The overlay is shown before the remote query starts. The broadcast receivers close
            // it when the query's result arrives.
            this.gerarNotificacao();
            SincronizacaoVendaTratamentoServico.getInstance(this.getApplication()).consultarVendaTratamento(true);
        }

        if (id == R.id.menu_sincronizar) {
            sincronizar(null);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The View parameter is unused, so the menu can call this with null.
     */
    public void sincronizar(View v) {
        SincronizacaoVendaTratamentoOfflineServico vendaOffline = new SincronizacaoVendaTratamentoOfflineServico(this.getApplication());
        vendaOffline.sincronizarTratamentoPendente(true, false);
    }

    /**
     * The screen is reset on the UI thread before the query runs, and the list is revealed only if
     * rows come back. The overlay is hidden at the end whether or not one was requested.
     */
    private void preencherListView(final boolean exibirOverlay) {

        if (exibirOverlay) {
            // Skips opening a second overlay while one is already showing.
            if (progressDialog == null || !progressDialog.isShowing()) {
                this.progressDialog = UtilActivity.mostrarOverlayPadrao(VendaSimplificadaTratamentoActivity.this);
            }
        }
        try {
            new AsyncTask<Void, Void, List<Tabulacao>>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The empty message shows while loading, and a repeated load never appends to
                    // old rows because the adapter is cleared first.
                    listaVaziaTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.clear();
                }

                @Override
                protected List<Tabulacao> doInBackground(Void... params) {
                    // Any exception here becomes an empty list, so the screen shows its empty
                    // state.
                    try {
                        return DAOFactory.getInstance(VendaSimplificadaTratamentoActivity.this).getTabulacaoDAO().listarVendasParaTratamentoListagem();
                    } catch (Exception erro) {
                        return new ArrayList<>();
                    }
                }

                @Override
                protected void onPostExecute(List<Tabulacao> tabulacaos) {
                    super.onPostExecute(tabulacaos);
                    if (UtilActivity.isNotEmpty(tabulacaos)) {
                        try {
                            adapter.addAll(tabulacaos);
                            listaVaziaTV.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } catch (final Exception erro2) {
                            Log.e("ERRO", "Erro ao preencher lista de vendas.", erro2);
                            UtilActivity.makeLongToast("Erro ao preencher lista de vendas.", VendaSimplificadaTratamentoActivity.this);
                        }
                    }

                    // Runs on the UI thread after the list is filled, so the check below reads the
                    // database on that thread.
                    verificarTratamentosNaoSincronizado();

                    UtilActivity.esconderOverlay(progressDialog);
                }
            }.execute();
        } catch (final Exception erro) {
            UtilActivity.esconderOverlay(progressDialog);
            Log.e("ERRO", "", erro);
        }
    }

    private void verificarTratamentosNaoSincronizado() {
        try {
            // Both conditions must hold; when offline or with nothing pending, the bar is made
            // INVISIBLE.
            if (UtilActivity.isNotEmpty(DAOFactory.getInstance(this).getTabulacaoDAO().listarTabulacaoDeTratamentoVendaNaoSincronizadas()) && UtilActivity.isOnline(this)) {
                this.syncRLIsVisible = true;
                // Cancelling any running animation and resetting the translation makes the bar
                // reappear fully even if an earlier run had slid it away.
                syncRL.animate().cancel();
                syncRL.setTranslationY(0);
                syncRL.setVisibility(View.VISIBLE);
                // The height is only known after layout. The listener removes itself after its
                // first call, so it measures once per time the bar is shown.
                syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        alturaSync = syncRL.getMeasuredHeight();
                        syncRL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                final Handler handler = new Handler();
                // After 5000 ms the bar moves down by its own height over 500 ms; for example,
                // with a height of 120 px it ends at translationY 120, out of view below. Each
                // load posts its own delayed runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (syncRLIsVisible) {

                            syncRL.animate().setDuration(500);
                            syncRL.animate().translationY(alturaSync);
                        }
                    }
                }, 5000);
            } else {
                // INVISIBLE hides the bar but keeps its space in the layout.
                syncRL.setVisibility(View.INVISIBLE);
            }
        } catch (DataBaseException erro) {
            Log.e("ERRO", "Erro ao carregar tratamentos não sincronizado: ", erro);
        }
    }

    @Override
    public void onItemClick(Tabulacao tabulacao) {
        Intent intent;
        // Only an explicit TRUE opens the details screen; FALSE or null opens confirmation.
        if (EBoolean.TRUE.equals(tabulacao.getCompleta())) {
            intent = new Intent(this, VendaSimplificadaDetalhesHughesActivity.class);
        } else {
            intent = new Intent(this, VendaSimplificadaConfirmacaoHughesActivity.class);
        }
        // The target screens receive the sale id under the extra key "idVenda".
        intent.putExtra("idVenda", tabulacao.getVenda().getId());
        startActivity(intent);
    }

    /**
     * Opens the overlay only when none is already showing.
     */
    public void gerarNotificacao() {
        if (progressDialog != null && progressDialog.isShowing()) {
        } else {
            progressDialog = UtilActivity.mostrarOverlayPadrao(VendaSimplificadaTratamentoActivity.this);
        }
    }
}
