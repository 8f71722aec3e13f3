/*
 * Shows VendaCancelamentoPermitidoDTO items from the inherited list in a single row layout. Each
 * row shows the sale id, client, CPF/CNPJ, situation, detail, sale date and city, plus an
 * open-call date when there is one. onCreateViewHolder inflates item_venda_cancelamento_permitido.
 * onBindViewHolder casts to the nested ViewHolder and calls bind with the item and the listener
 * given to the constructor.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaCancelamentoPermitidoDTO;

public class VendaCancelamentoRecyclerViewAdapter extends AbstractRecyclerViewAdapter<VendaCancelamentoPermitidoDTO>{

    /**
     * May be null. In that case taps on rows are ignored.
     */
    private final OnClickListener listener;

    public VendaCancelamentoRecyclerViewAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_venda_cancelamento_permitido, parent, false);
        return new VendaCancelamentoRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(lista.get(position), listener);
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every holder is a ViewHolder from this class and the
        // cast in onBindViewHolder holds.
        return 0;
    }

    /**
     * Keeps the row's view lookups so that bind only sets text, visibility and the click handler.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView idVendaTV;
        final TextView nomeClienteTV;
        final TextView cpfCnpjTV;
        final TextView ocorrenciaTV;
        final TextView detalhamentoTV;
        final TextView dataVendaTV;
        final TextView cidadeTV;
        final TextView labelChamadoAberto;
        final TextView dataChamado;

        public ViewHolder(View view) {
            super(view);
            idVendaTV = view.findViewById(R.id.idTV);
            nomeClienteTV = view.findViewById(R.id.nomeClienteTV);
            cpfCnpjTV = view.findViewById(R.id.cpfCnpjClienteTV);
            ocorrenciaTV = view.findViewById(R.id.ocorrenciaTV);
            detalhamentoTV = view.findViewById(R.id.detalhamentoTV);
            dataVendaTV = view.findViewById(R.id.dataHoraVendaTV);
            cidadeTV = view.findViewById(R.id.cidadeTV);
            labelChamadoAberto = view.findViewById(R.id.labelDataChamadoTV);
            dataChamado = view.findViewById(R.id.dataChamadoTV);
        }

        /**
         * Fills every field from the DTO, so getIdVenda must be non-null for toString to work. The
         * situation and detail lines get the fixed prefixes "Situação: " and "Detalhamento: ".
         */
        public void bind(final VendaCancelamentoPermitidoDTO vendasCancelamentoPermitidoDto, final OnClickListener listener) {
            idVendaTV.setText(vendasCancelamentoPermitidoDto.getIdVenda().toString());
            nomeClienteTV.setText(vendasCancelamentoPermitidoDto.getCliente());
            cpfCnpjTV.setText(vendasCancelamentoPermitidoDto.getCpfCnpj());
            ocorrenciaTV.setText("Situação: " +  vendasCancelamentoPermitidoDto.getUltimaOcorrencia());
            detalhamentoTV.setText("Detalhamento: " +  vendasCancelamentoPermitidoDto.getUltimoDetalhamento());
            dataVendaTV.setText(vendasCancelamentoPermitidoDto.getDataHoraCadastro());
            cidadeTV.setText(vendasCancelamentoPermitidoDto.getCidade());

            // Both open-call views are hidden first so a recycled row does not keep a date from an
            // earlier item. They are shown again only when this item has a date.
            this.labelChamadoAberto.setVisibility(View.GONE);
            this.dataChamado.setVisibility(View.GONE);

            if (vendasCancelamentoPermitidoDto.getDataChamadoEmAberto() != null) {
                this.labelChamadoAberto.setVisibility(View.VISIBLE);
                this.dataChamado.setVisibility(View.VISIBLE);
                this.dataChamado.setText(vendasCancelamentoPermitidoDto.getDataChamadoEmAberto());
            }

            // Each bind installs a fresh handler that captures this item, which replaces the one
            // left by the row's previous item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(vendasCancelamentoPermitidoDto);
                    }
                }
            });
        }
    }

    public interface OnClickListener {
        void onItemClick(VendaCancelamentoPermitidoDTO vendaCancelamento);
    }

}
