/*
 * Shows IndicadorVenda records as RecyclerView rows with client name, CPF/CNPJ, contract, status
 * description, dates and the latest note, and passes taps to an OnClickListener that may be null.
 * receiveBroadCast redraws the row equal to a probe built from the given id, and only logs when no
 * row matches. Null list entries are not bound.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class IndicadoresListAdapter extends AbstractRecyclerViewAdapter<IndicadorVenda> {

	private final OnClickListener listener;

	public IndicadoresListAdapter(final OnClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_venda_indicadores, parent, false);
		return new IndicadoresListAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null entry leaves the row as it was, without reaching the cast or bind.
        if (this.lista.get(position) != null && holder != null) {
            ((ViewHolder)holder).bind(this.lista.get(position), this.listener);
        }
	}

	public void receiveBroadCast(final Integer id) {
		try {
			// indexOf gives -1 when no row equals the probe, and get(-1) throws. The catch only
			// logs, so that id is dropped.
			final IndicadorVenda venda = this.lista.get( this.lista.indexOf(new IndicadorVenda(id)) );
			notifyItemChanged( this.lista.indexOf(venda) );
		} catch (IndexOutOfBoundsException e) {
			Log.e("ERRO", e.getMessage(), e);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public interface OnClickListener{
		void onItemClick(IndicadorVenda indicadorVenda);
	}

    static class ViewHolder extends RecyclerView.ViewHolder {

		final TextView idTV, nomeClienteTV, produtosTV, cpfcnpjTV, dataTV, contratoTV, labelDataChamadoTV, dataChamadoTV;
		final TextView observacaoTV;
		/**
		 * The layout's text colors, read once, so a row turned red for one item can be reset when
		 * it is reused for another.
		 */
		final ColorStateList corPadraoProdutos;

		public ViewHolder(final View itemView) {
			super(itemView);
			this.idTV = itemView.findViewById(R.id.idTV);
			this.nomeClienteTV = itemView.findViewById(R.id.nomeClienteTV);
			this.produtosTV = itemView.findViewById(R.id.produtosTV);
			this.cpfcnpjTV = itemView.findViewById(R.id.cpfcnpjTV);
			this.dataTV = itemView.findViewById(R.id.dataTV);
			this.contratoTV = itemView.findViewById(R.id.contratoTV);
			this.labelDataChamadoTV = itemView.findViewById(R.id.labelDataChamadoTV);
			this.dataChamadoTV = itemView.findViewById(R.id.dataChamadoTV);
			this.observacaoTV = itemView.findViewById(R.id.observacaoTV);
			this.corPadraoProdutos = this.produtosTV.getTextColors();
		}

		public void bind(final IndicadorVenda indicadorVenda, final OnClickListener listener) {
			// String.format prints a null id as "null".
			idTV.setText(String.format("%d", indicadorVenda.getId()));

			nomeClienteTV.setText(indicadorVenda.getNomeCliente());

			if(UtilActivity.isNotEmpty(indicadorVenda.getCpfCnpj())) {
				cpfcnpjTV.setText(UtilMask.formatarCpfCnpj(indicadorVenda.getCpfCnpj()));
			} else {
				// Cleared so a reused row does not show the previous document.
				cpfcnpjTV.setText("");
			}

			// contratoTV is shown only when a contract exists, and hidden otherwise.
			if(UtilActivity.isNotEmpty(indicadorVenda.getContrato())) {
				// Contract 123 shows as "SAN: 123".
				contratoTV.setText(String.format("SAN: %s", indicadorVenda.getContrato()));
				contratoTV.setVisibility(View.VISIBLE);
			} else {
				contratoTV.setVisibility(View.GONE);
			}

			if(indicadorVenda.getDetalhamento() != null) {
				produtosTV.setText(indicadorVenda.getDetalhamento().getDescricao());
				// Only an exact, case-sensitive match turns the text red; any other description
				// restores the saved default colors.
				if (indicadorVenda.getDetalhamento().getDescricao().equals("CANCELAMENTO SOLICITADO")) {
					produtosTV.setTextColor(Color.RED);
				} else {
					produtosTV.setTextColor(corPadraoProdutos);
				}
			} else {
				produtosTV.setText("");
			}

			// Both views are hidden first and shown only when a date exists, so a reused row is
			// reset. The date string is shown as received, without formatting.
			labelDataChamadoTV.setVisibility(View.GONE);
			dataChamadoTV.setVisibility(View.GONE);
			if(indicadorVenda.getDataChamadoEmAberto() != null) {
				labelDataChamadoTV.setVisibility(View.VISIBLE);
				dataChamadoTV.setVisibility(View.VISIBLE);
				dataChamadoTV.setText(indicadorVenda.getDataChamadoEmAberto());
			}

			dataTV.setText(DataUtil.formatarData(indicadorVenda.getDataCadastro(), EFormatoData.BRASILEIRO_DATA));

			// The note starts hidden and shows only when non-empty. It is inserted as is after a
			// bold prefix, and Html.fromHtml parses the whole string, the note included.
			observacaoTV.setVisibility(View.GONE);
			if(UtilActivity.isNotEmpty(indicadorVenda.getObservacaoUltimaInteracao())) {
				observacaoTV.setVisibility(View.VISIBLE);
				observacaoTV.setText(Html.fromHtml(String.format("<b>OBS...</b> %s", indicadorVenda.getObservacaoUltimaInteracao())));
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With no listener, the tap is ignored.
					if(listener != null) {
						listener.onItemClick(indicadorVenda);
					}
				}
			});
		}
	}
}
