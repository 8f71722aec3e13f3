/*
 * Lists the entries returned by the referral DAO's obterNaoTrabalhado and offers a sync banner, a
 * sync menu action and a button to create a new entry. onCreate fills the adapter and counts
 * entries without a server id; only when some exist and the device is online does it measure the
 * banner and slide it down after five seconds, otherwise the banner is hidden. Syncing goes
 * through SincronizacaoServico, and the list reloads when the "SINCRONIZACAO_INDICACAO_CONCLUIDA"
 * broadcast arrives. The receiver for that broadcast is registered in onResume and removed in
 * onPause.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.IndicacaoListAdapter;

public class IndicacoesActivity extends BloqueioAgendamentoActivity implements IndicacaoListAdapter.OnClickListener {

    private RecyclerView recyclerView;
    private IndicacaoListAdapter adapter;
    private FloatingActionButton fab;
    private RelativeLayout syncRL;
    /**
     * Checked by the delayed slide before it moves the banner; onCreate sets it to true.
     */
    private boolean syncRLIsVisible = false;
    private Button sincronizarBT;
    private TextView listaVazia;
    private SincronizacaoServico sincronizacaoServico;
    private BroadcastReceiver receiverSincronizacao;
    private List<IndicacaoAmigo> naoSincronizadas;
    /**
     * Measured banner height in pixels, used as the slide distance; it stays null until the layout
     * listener below has run.
     */
    private Integer alturaSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicacoes);

        syncRLIsVisible = true;
        sincronizacaoServico = new SincronizacaoServico(getApplication());
        syncRL = (RelativeLayout) findViewById(R.id.syncRL);
        sincronizarBT = (Button) findViewById(R.id.sincronizarBT);
        listaVazia = (TextView) findViewById(R.id.listaVazia);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new IndicacaoListAdapter( this );
        recyclerView.setAdapter( adapter );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        popularListaIndicacoes();

        naoSincronizadas = new ArrayList<>();
        // An entry whose getId() is null has no server id yet and counts as unsynced; this relies
        // on popularListaIndicacoes having just filled the adapter.
        if(UtilActivity.isNotEmpty(adapter.getLista())) {
            for (IndicacaoAmigo indicacaoAmigo : adapter.getLista()) {
                if ( indicacaoAmigo.getId() == null) {
                    naoSincronizadas.add(indicacaoAmigo);
                }
            }
        }

        if (naoSincronizadas.size() > 0 && UtilActivity.isOnline(this)) {
            // The listener is never removed, so it fires on every layout pass and alturaSync
            // always holds the latest measured height.
            syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    alturaSync = syncRL.getMeasuredHeight();
                }
            });

            // After 5000 ms the banner is shifted down by its own height over 500 ms; the
            // no-argument Handler posts to the main thread's looper, where onCreate runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(syncRLIsVisible) {
                        syncRL.animate().setDuration(500);
                        syncRL.animate().translationY(alturaSync);
                    }
                }
            }, 5000);
        } else {
            // INVISIBLE hides the banner but keeps its space in the layout, unlike GONE.
            syncRL.setVisibility(View.INVISIBLE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An optional "mensagem" extra passed by the caller is shown once as a short toast.
        String mensagem = getIntent().getStringExtra("mensagem");
        if(mensagem != null) {
            UtilActivity.makeShortToast(mensagem, this);
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(IndicacoesActivity.this, IndicacaoActivity.class);
                IndicacoesActivity.this.startActivity(i);
                // Finishing removes this screen, so it is rebuilt and its list reloaded when the
                // user comes back.
                IndicacoesActivity.this.finish();
            }
        });
    }

    private void popularListaIndicacoes() {
        // Clearing first makes each call replace the list instead of appending; it runs from
        // onCreate, onResume and the broadcast receiver.
        adapter.clear();
        adapter.addAll( DAOFactory.getInstance( this ).getIndicacaoAmigoDAO().obterNaoTrabalhado() );
        if(adapter.isEmpty()) {
            listaVazia.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listaVazia.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        getMenuInflater().inflate( R.menu.menu_indicacoes, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        // Up navigation explicitly starts MainActivity and finishes this screen; the call still
        // falls through to super below.
        if ( id == android.R.id.home ) {
            Intent i = new Intent(IndicacoesActivity.this, MainActivity.class);
            startActivity( i );
            finish();
        }

        if ( id == R.id.action_sincronizar ) {
            sincronizarIndicacao();
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onItemClick( IndicacaoAmigo i ) {

        Intent intent = new Intent(this, IndicacaoDetalhesActivity.class);
        // The local id is passed because unsynced entries have no server id.
        intent.putExtra("idIndicacaoAmigo", i.getIdLocal());
        startActivity( intent );
    }

    /**
     * Takes a View so it can serve as a click handler; the button is disabled to block repeated
     * taps while the banner slides away.
     */
    public void sincronizar(View view) {
        sincronizarBT.setEnabled(false);
        syncRL.animate().setDuration(500);
        syncRL.animate().translationY(alturaSync);
        sincronizarIndicacao();
    }

    private void sincronizarIndicacao() {
        sincronizacaoServico.sincronizarIndicacoes(true, false);
    }

    @Override
    protected void onResume() {
        IntentFilter iffilter = new IntentFilter("SINCRONIZACAO_INDICACAO_CONCLUIDA");
        // A new receiver is created on each resume and paired with the unregister in onPause, so
        // at most one is registered at a time.
        receiverSincronizacao = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    popularListaIndicacoes();
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e );
                }

            }
        };
        // From API 26 the overload with flags is used, and RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiverSincronizacao, iffilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiverSincronizacao, iffilter);
        }

        // Reloading here shows changes made on other screens or by a sync that finished while this
        // one was paused.
        popularListaIndicacoes();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before any receiver has been registered.
        if (receiverSincronizacao != null) {
            unregisterReceiver(receiverSincronizacao);
        }
    }

}
