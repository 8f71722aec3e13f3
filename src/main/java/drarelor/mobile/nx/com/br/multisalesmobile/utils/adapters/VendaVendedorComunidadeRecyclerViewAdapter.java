/*
 * Shows a list of community sellers, each row with name, e-mail and mobile phone, and reports a
 * tapped seller to the listener given at construction. Items come from the list held by the parent
 * adapter class. onBindViewHolder reads that list by position before handing the seller and the
 * listener to the nested holder.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendedorComunidade;

public class VendaVendedorComunidadeRecyclerViewAdapter extends AbstractRecyclerViewAdapter<VendedorComunidade> {
        private final OnClickListener listener;

    public VendaVendedorComunidadeRecyclerViewAdapter(OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vendedor, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(lista.get(position), listener);

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same item layout, so a single view type of 0 is returned.
        return 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView txtNome;
        final TextView txtEmail;
        final TextView txtTelefone;

        public ViewHolder(View itemView) {
            super(itemView);

            txtNome = itemView.findViewById(R.id.nomeVendedorTV);
            txtEmail = itemView.findViewById(R.id.emailTV);
            txtTelefone = itemView.findViewById(R.id.telefoneTV);

        }

        /**
         * A new click listener is set on each bind, so a recycled row reports the seller it now
         * shows rather than the one it held before.
         */
        public void bind(final VendedorComunidade vendedorComunidade, final OnClickListener listener) {
            txtNome.setText(vendedorComunidade.getNome().toString());
            txtEmail.setText(vendedorComunidade.getEmail());
            txtTelefone.setText(vendedorComunidade.getTelefoneCelular());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing instead of failing.
                    if (listener != null) {
                        listener.onItemClick(vendedorComunidade);
                    }
                }
            });
        }


    }

    public interface OnClickListener {

        void onItemClick(VendedorComunidade vendedorComunidade);

    }
}
