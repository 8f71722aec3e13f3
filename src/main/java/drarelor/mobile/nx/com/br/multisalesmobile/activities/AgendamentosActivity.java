/*
 * Lists scheduled returns that have not been worked yet and lets the user open one, create a new
 * one, or start a sync. popularListaAgendamentos rebuilds the adapter from the database on create,
 * on every resume, and whenever "SINCRONIZACAO_AGENDAMENTOS_CONCLUIDA" is received while the
 * screen is resumed. When the list holds tabulations without a server id and the device is online,
 * a sync bar is shown. The bar slides down out of view after five seconds, or when its button is
 * tapped.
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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabulacaoRecyclerViewAdapter;

public class AgendamentosActivity extends BloqueioAgendamentoActivity implements TabulacaoRecyclerViewAdapter.OnClickListener {

    /**
     * Extra key that carries the agendamento's local id to AgendamentoDetalhesActivity, which
     * reads it as its record id.
     */
    public static final String ID_AGENDAMENTO = "idAgendamento";
    private TextView listaVazia;
    private RecyclerView recyclerView;

    private TabulacaoRecyclerViewAdapter adapter;
    private BroadcastReceiver receiverSincronizacao;
    private FloatingActionButton fab;
    private SincronizacaoServico sincronizacaoServico;

    private RelativeLayout syncRL;
    private Button sincronizarBT;
    /**
     * Measured height of the sync bar, set by a layout listener. It is used as the translation
     * distance, so the bar moves down by exactly its own height.
     */
    private Integer alturaSync;
    /**
     * Listed tabulations whose server id is still null.
     */
    private List<Tabulacao> naoSincronizadas;
    private boolean syncRLIsVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamentos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        syncRLIsVisible = true;
        sincronizacaoServico = new SincronizacaoServico(getApplication());
        syncRL = findViewById(R.id.syncRL);
        sincronizarBT = findViewById(R.id.sincronizarBT);
        listaVazia = findViewById(R.id.listaVazia);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new TabulacaoRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the scan below, which reads the list the adapter now holds.
        popularListaAgendamentos();


        naoSincronizadas = new ArrayList<>();
        if(UtilActivity.isNotEmpty(adapter.getLista())) {
            for(Tabulacao tabulacao : adapter.getLista()) {
                if (tabulacao.getId() == null) {
                    naoSincronizadas.add(tabulacao);
                }
            }
        }
        // The bar is shown only when items are pending and the device is online. Otherwise it is
        // made INVISIBLE, which hides it but keeps its space in the layout.
        if(naoSincronizadas.size() > 0 && UtilActivity.isOnline(this)){
            // The listener is never removed, so alturaSync is refreshed on every layout pass.
            syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Esse método será chamado após o layout ser desenhado
                    int alturaLinear = syncRL.getMeasuredHeight();
                    alturaSync = alturaLinear;
                }
            });

            // After 5000 ms the bar slides down by its own height over 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Este código será executado após 5 segundos (5000 milissegundos)
                    if(syncRLIsVisible) {
                        syncRL.animate().setDuration(500);
                        syncRL.animate().translationY(alturaSync);
                    }
                }
            }, 5000);
        }else {
            syncRL.setVisibility(View.INVISIBLE);
        }

        String msg = getIntent().getStringExtra("mensagem");
        if(msg != null) {
            UtilActivity.makeShortToast(msg, this);
        }

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means the list is rebuilt from scratch when it is opened again.
                startActivity(new Intent(AgendamentosActivity.this, AgendamentoActivity.class));
                finish();
            }
        });
    }

    private void popularListaAgendamentos() {
        List<Tabulacao> tabulacaos = new ArrayList<>();
        try {
            List<TabulacaoAgendamento> agendamentos = DAOFactory.
                    getInstance(this).getTabulacaoAgendamentoDAO().obterTabulacoesNaoTrabalhadas();
            for(TabulacaoAgendamento agendamento : agendamentos){
                // Giving each tabulation a back reference to its agendamento lets onItemClick read
                // the agendamento's local id from the clicked Tabulacao.
                agendamento.getTabulacao().setTabulacaoAgendamento(agendamento);
                tabulacaos.add(agendamento.getTabulacao());
            }
            adapter.clear();
            adapter.addAll(tabulacaos);

            // An empty result shows the empty-list text in place of the recycler.
            if(adapter.isEmpty()){
                listaVazia.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                listaVazia.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Log.e("ERRO", "Erro ao listarAgendamentos em AgendamentosActivity: ", e);;
            UtilActivity.makeShortToast("Não foi possível listar os agendamentos.", this);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_agendamentos, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Up starts MainActivity explicitly and closes this screen instead of relying on the back
        // stack.
        if(id == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if( id == R.id.action_sincronizar){
            sincronizarAgendamento();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Tabulacao item) {
        Intent it = new Intent(AgendamentosActivity.this,
                AgendamentoDetalhesActivity.class);
        it.putExtra(ID_AGENDAMENTO, item.getTabulacaoAgendamento().getIdLocal());
        startActivity(it);
    }

    public void sincronizar(View view) {
        // The button is disabled so the same bar cannot start a second sync. Nothing in this
        // screen enables it again.
        sincronizarBT.setEnabled(false);
        syncRL.animate().setDuration(500);
        syncRL.animate().translationY(alturaSync);
        sincronizarAgendamento();
    }

    private void sincronizarAgendamento() {
        sincronizacaoServico.sincronizarTabulacoes(true, false);
    }

    @Override
    protected void onResume() {
        // The receiver is registered here and removed in onPause, so the list refreshes after a
        // sync only while the screen is in the foreground.
        IntentFilter filtroSincronizacao = new IntentFilter("SINCRONIZACAO_AGENDAMENTOS_CONCLUIDA");

        this.receiverSincronizacao = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    popularListaAgendamentos();
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);;
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps
            // from reaching this receiver.
            registerReceiver(receiverSincronizacao, filtroSincronizacao, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiverSincronizacao, filtroSincronizacao);
        }

        // Reloading on every resume picks up changes made in other screens, such as the details
        // screen.
        popularListaAgendamentos();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(receiverSincronizacao != null) {
            unregisterReceiver(receiverSincronizacao);
        }
    }
}
