/*
 * Shows a sale's interaction history in a RecyclerView and refreshes it whenever the host context
 * notifies its observers. onAttach registers with the context cast to Observable, and onDetach
 * unregisters it. update reads the Venda from the host, keeps its interaction list only for a sale
 * with an id, and redraws the list once the adapter exists; onCreateView draws whatever list was
 * cached before the view was built.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.VendaInteracaoRecyclerViewAdapter;

public class VendaHistoricoInteracoesFragment extends Fragment implements Observer {
    private Observable observable;
    private RelativeLayout relativeLayout;
    private VendaInteracaoRecyclerViewAdapter adapter;
    /**
     * Cached between update and onCreateView, so a notification that arrives before the view
     * exists still shows up when the list is first drawn.
     */
    private List<VendaInteracao> interacoes;
    private RecyclerView recyclerView;
    private Venda venda;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Observable, otherwise the cast throws.
        observable = (Observable) context;
        observable.addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_historico_interacoes, container, false);

        recyclerView = (RecyclerView) relativeLayout.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        adapter = new VendaInteracaoRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        popularValoresCamposEntrada();

        return relativeLayout;
    }

    @Override
    public void onDetach() {
        observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * Clears the adapter first, so an empty or null list leaves the view empty rather than showing
     * stale rows.
     */
    private void popularValoresCamposEntrada() {

        adapter.clear();

        if (UtilActivity.isNotEmpty(interacoes)) {
            adapter.addAll(interacoes);
        }
    }

    @Override
    public void update() {
        try {
            // The host must be a VendaSimplificadaDetalhesHughesActivity; a failed cast is caught
            // below and shown as a toast.
            venda = ((VendaSimplificadaDetalhesHughesActivity) getActivity()).getVenda();

            // A sale without an id or without interactions keeps the previously cached list.
            if (venda != null && venda.getId() != null && venda.getVendasInteracao() != null) {
                this.interacoes = venda.getVendasInteracao();
            }

            // The adapter is null until onCreateView runs, so early notifications only update the
            // cache.
            if (adapter != null) {
                popularValoresCamposEntrada();
            }
        } catch (Exception e) {
            Log.e("ERRO", "", e);
            UtilActivity.makeShortToast("ERRO: " + e.getMessage(), getActivity());
        }
    }
}
