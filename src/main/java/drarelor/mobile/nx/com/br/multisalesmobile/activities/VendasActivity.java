/*
 * Lists the sales stored on the device and lets the user open one or start a new one. The list is
 * reloaded from the DAO in onResume, and again whenever the app broadcasts
 * "SINCRONIZACAO_VENDAS_CONCLUIDA". The receiver for that broadcast is registered in onResume and
 * unregistered in onPause, so the two must stay paired. When unsynced sales exist and the device
 * is online, a sync banner is shown and slid away after five seconds. The menu and a tap on a sale
 * lead to navigation, or to a sync of stored records through SincronizacaoServico.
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
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabulacaoRecyclerViewAdapter;

public class VendasActivity extends BloqueioAgendamentoActivity implements TabulacaoRecyclerViewAdapter.OnClickListener {

    private RecyclerView recyclerView;
    private TabulacaoRecyclerViewAdapter adapter;
    private FloatingActionButton fab;

    private TextView listaVazia;
    /**
     * Measured height of the sync banner, used as the distance to slide it out.
     */
    private Integer alturaSync;
    private BroadcastReceiver mReceiver;
    private RelativeLayout syncRL;
    /**
     * Set only when the banner is shown, so the delayed animation runs only in that case.
     */
    private boolean syncRLIsVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vendas);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        syncRL = findViewById(R.id.syncRL);

        listaVazia = findViewById(R.id.listaVazia);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new TabulacaoRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts empty so that a database error leaves the banner hidden instead of failing.
        List<Tabulacao> vendasNaoSincronizadas = new ArrayList<>();
        try {
            vendasNaoSincronizadas = DAOFactory.getInstance(this).getTabulacaoDAO().listarVendasNaoSincronizadas();
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        if (vendasNaoSincronizadas.size() > 0 && UtilActivity.isOnline(this)) {
            syncRLIsVisible = true;
            syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The height is known only after layout, so it is read here rather than right
                    // after findViewById.
                    alturaSync = syncRL.getMeasuredHeight();
                }
            });

            Handler handler = new Handler();
            // After 5000 ms the banner moves down by its own measured height over 500 ms.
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
            // INVISIBLE hides the banner but keeps its space in the layout.
            syncRL.setVisibility(View.INVISIBLE);
        }

        // ADD BUTTON
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VendasActivity.this, VendaSimplificadaHughesActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setListAdapter();

        // A new receiver is made on each resume; onPause unregisters it, so only one is registered
        // at a time.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setListAdapter();
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The not-exported flag limits the receiver to broadcasts sent from inside this app.
            registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_VENDAS_CONCLUIDA"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, new IntentFilter("SINCRONIZACAO_VENDAS_CONCLUIDA"));
        }
    }

    /**
     * Reloads all registered sales into the shared adapter and switches between the list and the
     * empty message. Any failure shows a toast and closes the activity.
     */
    private void setListAdapter() {
        try {
            adapter.clear();
            List<Tabulacao> vendas = DAOFactory.getInstance(this).getTabulacaoDAO().listarVendasCadastradas();
            adapter.addAll(vendas);
            if (adapter.isEmpty()) {
                listaVazia.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                listaVazia.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            UtilActivity.makeShortToast("Não foi possível listar as vendas.", this);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vendas, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up navigation goes explicitly to MainActivity and finishes this screen rather than
            // relying on the back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        if (id == R.id.action_sincronizar) {
            sincronizar(null);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Tabulacao tabulacao) {
        Intent intent;
        // Complete sales open their details screen, others open the confirmation screen; both get
        // the sale id under "idVenda".
        if (EBoolean.TRUE.equals(tabulacao.getCompleta())) {
            intent = new Intent(VendasActivity.this, VendaSimplificadaDetalhesHughesActivity.class);
        } else {
            intent = new Intent(VendasActivity.this, VendaSimplificadaConfirmacaoHughesActivity.class);
        }
        intent.putExtra("idVenda", tabulacao.getVenda().getId());
        startActivity(intent);
    }

    public void sincronizar(View view) {
        SincronizacaoServico sincronizacaoServico = new SincronizacaoServico(getApplication());
        sincronizacaoServico.sincronizarTabulacoes(true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }
}
