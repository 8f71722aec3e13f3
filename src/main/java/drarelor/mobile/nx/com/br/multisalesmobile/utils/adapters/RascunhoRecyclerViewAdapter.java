/*
 * Lists Rascunho drafts as item_rascunho_listagem rows in a RecyclerView, drawing rows from the
 * inherited lista. Each bind reads the draft's RascunhoCliente. It takes the razão social when
 * UtilActivity.isNotEmpty accepts it and falls back to getNome. The CPF/CNPJ is formatted through
 * UtilMask only when present, and its line is hidden otherwise. Taps pass the bound Rascunho to
 * the listener given at construction.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

/**
 * Draft rows: the draft id and its client (company name before personal name, then CPF/CNPJ).
 * Only the client relation is loaded for the listing.
 */
public class RascunhoRecyclerViewAdapter extends AbstractRecyclerViewAdapter<Rascunho> {

    private final OnClickListener listener;

    public RascunhoRecyclerViewAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rascunho_listagem, parent, false);
        // This is the only holder type created, which lets onBindViewHolder cast without checking.
        return new RascunhoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RascunhoViewHolder) holder).bind(lista.get(position), listener);
    }

    public interface OnClickListener {
        void onItemClick(Rascunho rascunho);
    }

    static class RascunhoViewHolder extends RecyclerView.ViewHolder {

        private final TextView idTV, nomeClienteTV, cpfCnpjClienteTV;

        RascunhoViewHolder(View itemView) {
            super(itemView);
            this.idTV = itemView.findViewById(R.id.idTV);
            this.nomeClienteTV = itemView.findViewById(R.id.nomeClienteTV);
            this.cpfCnpjClienteTV = itemView.findViewById(R.id.cpfCnpjClienteTV);
        }

        void bind(final Rascunho rascunho, final OnClickListener listener) {
            // A draft with no id yet shows an empty id rather than the text "null".
            idTV.setText(rascunho.getId() != null ? rascunho.getId().toString() : "");

            RascunhoCliente cliente = rascunho.getRascunhoCliente();
            // Both start empty, so a draft without a client overwrites whatever a recycled row
            // showed.
            String nome = "";
            String cpfCnpj = "";
            if (cliente != null) {
                nome = UtilActivity.isNotEmpty(cliente.getRazaoSocial()) ? cliente.getRazaoSocial() : cliente.getNome();
                if (UtilActivity.isNotEmpty(cliente.getCpfCnpj())) {
                    cpfCnpj = UtilMask.formatarCpfCnpj(cliente.getCpfCnpj());
                }
            }
            nomeClienteTV.setText(nome);
            cpfCnpjClienteTV.setText(cpfCnpj);
            // Worked case: a client with no CPF/CNPJ leaves cpfCnpj as "", and the line is hidden.
            // A non-empty formatted value makes it visible again on a recycled row.
            cpfCnpjClienteTV.setVisibility(cpfCnpj.isEmpty() ? View.GONE : View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(rascunho);
                }
            });
        }
    }
}
