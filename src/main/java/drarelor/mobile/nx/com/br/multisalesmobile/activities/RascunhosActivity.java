/*
 * Lists the drafts stored locally, read through the DAO. The list refreshes on every resume and
 * whenever a "SINCRONIZACAO_VENDAS_CONCLUIDA" broadcast arrives while the screen is in the
 * foreground. The receiver is registered in onResume and unregistered in onPause, so those two
 * calls must stay paired. Tapping a draft opens VendaSimplificadaHughesActivity with the draft's
 * id, and sincronizar starts a tabulation sync through SincronizacaoServico.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.RascunhoRecyclerViewAdapter;

public class RascunhosActivity extends BloqueioAgendamentoActivity implements RascunhoRecyclerViewAdapter.OnClickListener {

    private RecyclerView recyclerView;
    private RascunhoRecyclerViewAdapter adapter;
    private TextView listaVazia;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rascunhos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listaVazia = findViewById(R.id.listaVazia);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new RascunhoRecyclerViewAdapter(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded before the receiver exists, so it is current even if no broadcast
        // follows.
        setListAdapter();

        // A new receiver is created on every resume. onPause unregisters it, so only one is
        // registered at a time.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setListAdapter();
            }
        };

        // From API 26, the three-argument overload passes RECEIVER_NOT_EXPORTED so broadcasts from
        // other apps do not reach this receiver. Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_VENDAS_CONCLUIDA"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_VENDAS_CONCLUIDA"));
        }
    }

    /**
     * Clearing before adding means refreshes from onResume and from the broadcast replace the list
     * instead of duplicating it. If the DAO throws, the error is logged, a toast is shown and the
     * screen closes.
     */
    private void setListAdapter() {
        try {
            adapter.clear();
            adapter.addAll(DAOFactory.getInstance(this).getRascunhoDAO().obterTodosParaListagem());

            if (adapter.isEmpty()) {
                listaVazia.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                listaVazia.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            Log.e("ERRO", exception.getMessage(), exception);
            UtilActivity.makeShortToast("Não foi possível listar os rascunhos.", this);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu. The up arrow still reaches onOptionsItemSelected.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation starts MainActivity explicitly and then closes this screen.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Rascunho rascunho) {
        Intent intent = new Intent(this, VendaSimplificadaHughesActivity.class);
        intent.putExtra("idRascunho", rascunho.getId());

        startActivity(intent);
    }

    public void sincronizar(View view) {
        new SincronizacaoServico(getApplication()).sincronizarTabulacoes(true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must match the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }

}
