/*
 * A RecyclerView adapter for Tabulacao items, where each item's reason type description picks one
 * of three row layouts and a null item shows a loading row. The item list, lista, is inherited
 * from AbstractRecyclerViewAdapter. getItemViewType computes the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder recomputes the same type to cast the holder and call
 * bind with the item and the click listener.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;

public class TabulacaoRecyclerViewAdapter extends AbstractRecyclerViewAdapter<Tabulacao> {

    /**
     * Passed to every bind call. A click goes to onItemClick.
     */
    private final OnClickListener listener;

    /**
     * These are the view-type values. LOADING_VIEW also covers reason types that are not
     * recognized.
     */
    private static final int LOADING_VIEW = 0;
    private static final int NAO_VENDA = 1;
    private static final int AGENDAMENTO = 2;
    private static final int VENDA = 3;


    public TabulacaoRecyclerViewAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default case inflates the loading row for LOADING_VIEW and for any other value.
        switch (viewType) {
            case NAO_VENDA:
                View viewNaoVenda = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_nao_venda_listagem, parent, false);
                return new NaoVendaViewHolder(viewNaoVenda);
            case AGENDAMENTO:
                View viewAgendamento = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_agendamento_listagem, parent, false);
                return new AgendamentoViewHolder(viewAgendamento);
            case VENDA:
                View viewVenda = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_venda_listagem, parent, false);
                return new VendaViewHolder(viewVenda);
            default:
                View progressView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_carregando, parent, false);
                return new LoadingViewHolder(progressView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks a loading placeholder, such as one appended while more items are
        // fetched.
        if (lista.get(position) == null)
            return LOADING_VIEW;

        // Exact descriptions map to types. Anything else, for example "OUTRO", returns
        // LOADING_VIEW, so that item is shown as a loading row.
        String motivoTabulacaoTipo = lista.get(position).getMotivoTabulacao().getMotivoTabulacaoTipo().getDescricao();

        switch (motivoTabulacaoTipo) {
            case "NAO-VENDA":
                return NAO_VENDA;
            case "AGENDAMENTO":
                return AGENDAMENTO;
            case "VENDA":
                return VENDA;
            default:
                return LOADING_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same item, so the cast always matches the holder that
        // onCreateViewHolder built for it. Loading rows have no case and are left unbound.
        switch (getItemViewType(position)){
            case NAO_VENDA:
                NaoVendaViewHolder naoVendaViewHolder = (NaoVendaViewHolder) holder;
                naoVendaViewHolder.bind(lista.get(position), listener);
            break;
            case AGENDAMENTO:
                AgendamentoViewHolder agendamentoViewHolder = (AgendamentoViewHolder) holder;
                agendamentoViewHolder.bind(lista.get(position), listener);
                break;
            case VENDA:
                VendaViewHolder vendaViewHolder = (VendaViewHolder) holder;
                vendaViewHolder.bind(lista.get(position), listener);
            break;
        }
    }

    /**
     * Callback for a tapped Tabulacao row.
     */
    public interface OnClickListener {
        void onItemClick(Tabulacao tabulacao);
    }
}
