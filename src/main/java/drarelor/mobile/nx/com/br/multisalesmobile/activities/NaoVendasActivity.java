/*
 * Lists the non-sale records stored on the device and lets the user open one, create a new one or
 * start synchronization. onCreate fills the list from the DAO and counts entries without an id as
 * pending. When some are pending and the device is online, it shows a sync bar that slides down by
 * its own height after five seconds; otherwise the bar is made invisible. Sync runs through
 * SincronizacaoServico. A receiver registered in onResume and removed in onPause reloads the list
 * when the "SINCRONIZACAO_NAO_VENDAS_CONCLUIDA" broadcast arrives.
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
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabulacaoRecyclerViewAdapter;

public class NaoVendasActivity extends BloqueioAgendamentoActivity implements TabulacaoRecyclerViewAdapter.OnClickListener{

    /**
     * Extra key for the record's local id; it matches the key NaoVendaDetalhesActivity reads.
     */
    public static final String ID_NAO_VENDA = "idNaoVenda";

    private RecyclerView recyclerView;
    private TabulacaoRecyclerViewAdapter adapter;
    private TextView listaVazia;

    private Button sincronizarBT;
    private FloatingActionButton fab;
    private SincronizacaoServico sincronizacaoServico;
    private BroadcastReceiver receiverSincronizacao;

    private List<Tabulacao> naoSincronizadas;
    private RelativeLayout syncRL;
    /**
     * Measured height of syncRL, captured by a layout listener and used as the slide distance for
     * the bar.
     */
    private Integer alturaSync;

    private boolean syncRLIsVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nao_vendas);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        syncRLIsVisible = true;

        sincronizacaoServico = new SincronizacaoServico(this.getApplication());

        syncRL = (RelativeLayout) findViewById(R.id.syncRL);
        sincronizarBT = (Button) findViewById(R.id.sincronizarBT);
        listaVazia = (TextView) findViewById(R.id.listaVazia);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new TabulacaoRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Filled before the pending check below, because that check reads the adapter's list.
        popularListaNaoVendas();

        naoSincronizadas = new ArrayList<>();
        if(UtilActivity.isNotEmpty(adapter.getLista())){
            for (Tabulacao tab : adapter.getLista()) {
                // Entries with a null id are the ones collected as not yet synchronized; only
                // whether any exist matters here.
                if(tab.getId() == null)
                    naoSincronizadas.add(tab);
            }
        }
        if(naoSincronizadas.size() > 0 && UtilActivity.isOnline(this)) {
            // The height is re-read on every global layout pass, so the delayed slide below uses
            // the latest measured value.
            syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    alturaSync = syncRL.getMeasuredHeight();
                }
            });
            //SyncRL é o RelativeLayout que está com o botão de sincronizar.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(syncRLIsVisible) {
                        syncRL.animate().setDuration(500);
                        syncRL.animate().translationY(alturaSync);
                    }
                }
            },5000);
        }else{
            syncRL.setVisibility(View.INVISIBLE);
        }

        // An optional message passed by the caller is shown once as a toast.
        String msg = getIntent().getStringExtra("mensagem");
        if(msg != null)
            UtilActivity.makeShortToast(msg, this);

        //fab é o FloatingActionButton para criação de Não Venda.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NaoVendasActivity.this, NaoVendaActivity.class));
                // Finishing here removes this list from behind the creation screen.
                finish();
            }
        });
    }

    /**
     * Reloads the list from the DAO, replacing all entries, and switches between the empty-list
     * text and the RecyclerView. Any exception shows a toast and closes the screen. It is called
     * from onCreate, onResume and the sync broadcast.
     */
    private void popularListaNaoVendas(){
        try {
            adapter.clear();
            adapter.addAll(DAOFactory.getInstance(this).getTabulacaoDAO().listarNaoVendas());

            if(adapter.isEmpty()){
                listaVazia.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                listaVazia.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }catch(Exception ex){
            UtilActivity.makeShortToast("Não foi possível listar as não-vendas.", this);
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nao_vendas, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Up opens MainActivity explicitly and finishes this screen. The sync menu item
                // starts the same synchronization as the bar's button.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.action_sincronizar:
                sincronizarNaoVendas();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Tabulacao tabulacao) {
        Intent intent = new Intent(this, NaoVendaDetalhesActivity.class);
        // The local id is sent rather than getId, since getId is null for entries not yet
        // synchronized.
        intent.putExtra(ID_NAO_VENDA, tabulacao.getIdLocal());
        startActivity(intent);
    }

    /**
     * Handler for the sync bar's button. It disables the button so a second tap cannot start
     * another run, slides the bar down by its measured height, and then starts the sync.
     */
    public void sincronizar(View v){
        sincronizarBT.setEnabled(false);

        syncRL.animate().setDuration(500);
        syncRL.animate().translationY(alturaSync);

        sincronizarNaoVendas();
    }

        private void sincronizarNaoVendas(){
        sincronizacaoServico.sincronizarTabulacoes(true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        popularListaNaoVendas();
        // A new receiver is created on every resume and unregistered in onPause, so only one is
        // registered while the screen is in the foreground. Failures while reloading are only
        // logged.
        receiverSincronizacao = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try{
                    popularListaNaoVendas();
                }catch(Exception ex){
                    String message = ex.getMessage();
                    Log.e("ERRO", message, ex);
                }
            }
        };

        // On API 26 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps are not delivered to it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
            registerReceiver(receiverSincronizacao, new IntentFilter("SINCRONIZACAO_NAO_VENDAS_CONCLUIDA"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiverSincronizacao, new IntentFilter("SINCRONIZACAO_NAO_VENDAS_CONCLUIDA"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(receiverSincronizacao != null)
            unregisterReceiver(receiverSincronizacao);
    }

}
