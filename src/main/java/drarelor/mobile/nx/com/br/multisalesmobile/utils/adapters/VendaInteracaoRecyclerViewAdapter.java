/*
 * A RecyclerView adapter that shows VendaInteracao items from the inherited list in a single
 * item_venda_interacao layout. Binding hands VendaInteracaoViewHolder the whole list and the
 * position, not a single item.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;

public class VendaInteracaoRecyclerViewAdapter extends AbstractRecyclerViewAdapter<VendaInteracao>{

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_venda_interacao, parent, false);
        return new VendaInteracaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VendaInteracaoViewHolder viewHolder = (VendaInteracaoViewHolder) holder;
        // Passes the list and the index, so the holder reads its own item from that list.
        viewHolder.bind(lista, position);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so the cast in onBindViewHolder always finds a
        // VendaInteracaoViewHolder.
        return 0;
    }

}
