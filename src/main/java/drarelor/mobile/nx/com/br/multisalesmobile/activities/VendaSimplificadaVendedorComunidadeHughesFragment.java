/*
 * Lists the community sellers attached to the current sale, with their mobile numbers formatted.
 * The fragment subscribes to the host activity as an Observer on attach and unsubscribes on
 * detach. Each update() reads the sale from VendaSimplificadaDetalhesHughesActivity and
 * repopulates the list. Item clicks are ignored, and any error during an update is logged and
 * shown as a toast.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.VendaVendedorComunidadeRecyclerViewAdapter;

public class VendaSimplificadaVendedorComunidadeHughesFragment extends Fragment implements Observer, VendaVendedorComunidadeRecyclerViewAdapter.OnClickListener {

    private RelativeLayout relativeLayout;
    private Observable observable;
    private RecyclerView recyclerView;
    private TextView listaVazia;
    private VendaVendedorComunidadeRecyclerViewAdapter adapter;
    private Venda venda;
    private List<VendedorComunidade> vendedores;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.observable = (Observable) context;
    this.observable.addObserver(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_vendedor_comunidade_hughes, container, false);

        this.recyclerView = (RecyclerView) this.relativeLayout.findViewById(R.id.recyclerView);
        // Declares that content changes do not resize the RecyclerView, which lets it skip
        // re-measuring itself on adapter updates.
        this.recyclerView.setHasFixedSize(true);

        this.listaVazia = (TextView) this.relativeLayout.findViewById(R.id.listaVazia);

        this.adapter = new VendaVendedorComunidadeRecyclerViewAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return this.relativeLayout;
    }

    @Override
    public void onDetach() {
        this.observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * Clearing first means repeated updates replace the rows instead of duplicating them. Each
     * phone number is formatted and written back onto the VendedorComunidade objects returned by
     * the sale.
     */
    private void popularValoresCamposEntrada() {

        this.adapter.clear();

        if (UtilActivity.isNotEmpty(this.vendedores)) {
            for (VendedorComunidade vendedorComunidade : this.vendedores) {
                vendedorComunidade.setTelefoneCelular(UtilActivity.formatarTelefone(vendedorComunidade.getTelefoneCelular()));
            }
            this.adapter.addAll(this.vendedores);
        }

        // Visibility is decided from the adapter rather than the list, so a null list and an empty
        // list both show the empty message.
        if (this.adapter.isEmpty()) {
            this.listaVazia.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.listaVazia.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by the adapter's listener interface; tapping a seller has no effect.
     */
    @Override
    public void onItemClick(VendedorComunidade vendedorComunidade) {
        //não faz nada
    }

    @Override
    public void update() {
        try {
            // A host of another type throws ClassCastException here, which the catch below
            // reports.
            VendaSimplificadaDetalhesHughesActivity activity = (VendaSimplificadaDetalhesHughesActivity) this.getActivity();
            this.venda = activity.getVenda();
            // vendedores always follows the current sale's sellers, or is null when there is no sale.
            this.vendedores = this.venda != null ? this.venda.getVendedoresComunidade() : null;
            popularValoresCamposEntrada();
        } catch (final Exception erro) {
            Log.e("ERRO", "", erro);
            UtilActivity.makeShortToast("ERRO: " + erro.getMessage(), this.getActivity());
        }
    }
}
