/*
 * Lists IndicacaoAmigo entries in a RecyclerView and redraws one row when a broadcast names its
 * local id. receiveBroadCast finds the row by building a probe IndicacaoAmigo from the id and
 * matching it through equals. If no item matches yet, the id is kept and retried when the loading
 * task ends: asyncTaskOnPreExecute clears the pending id and asyncTaskOnPostExecute replays it.
 * Taps go to the given OnClickListener.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class IndicacaoListAdapter extends AbstractRecyclerViewAdapter<IndicacaoAmigo> {

	private final OnClickListener listener;
	/**
	 * Local id from a broadcast that arrived before its item was in the list; null when nothing is
	 * pending.
	 */
	private Integer idLocal;

	public IndicacaoListAdapter(final OnClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicacao, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		((ViewHolder)holder).bind(this.lista.get(position), this.listener);
	}

	public void receiveBroadCast(final Integer idLocal) {
		try {
			// indexOf gives -1 when no item equals the probe, and get(-1) throws, which the catch
			// treats as the item not being loaded yet.
			final IndicacaoAmigo venda = this.lista.get( this.lista.indexOf(new IndicacaoAmigo(idLocal)) );
			notifyItemChanged( this.lista.indexOf(venda) );
		} catch (IndexOutOfBoundsException e) {
			Log.e("ERRO", e.getMessage(), e);
			// Kept so asyncTaskOnPostExecute can retry after the list is filled.
			this.idLocal = idLocal;
		}
	}

	public void asyncTaskOnPreExecute() {
		// Called before a load, so an id left from an earlier load is not replayed.
		idLocal = null;
	}

	public void asyncTaskOnPostExecute() {
		if(idLocal != null) {
			// If the item is still absent, the catch stores the same id again for the next load.
			receiveBroadCast(idLocal);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public interface OnClickListener{
		void onItemClick(IndicacaoAmigo indicacaoAmigo);
	}

    static class ViewHolder extends RecyclerView.ViewHolder {

		final TextView idLocalTV, nomeClienteTV, telefoneIndicadoTV, dataHoraIndicacaoTV;
		final ImageView IcSincStatusSinc;
		final ImageView IcSincStatusNaoSinc;
		final ImageView IcRascunho;

		public ViewHolder(final View itemView) {
			super(itemView);
			this.idLocalTV = itemView.findViewById(R.id.idLocalTV);
			this.nomeClienteTV = itemView.findViewById(R.id.nomeClienteTV);
			this.telefoneIndicadoTV = itemView.findViewById(R.id.telefoneIndicadoTV);
			this.dataHoraIndicacaoTV = itemView.findViewById(R.id.dataHoraIndicacaoTV);
			this.IcSincStatusSinc = itemView.findViewById(R.id.IcSincStatusSinc);
			this.IcSincStatusNaoSinc = itemView.findViewById(R.id.IcSincStatusNaoSinc);
			this.IcRascunho = itemView.findViewById(R.id.IcRascunho);
		}

		public void bind(final IndicacaoAmigo indicacaoAmigo, final OnClickListener listener) {
			// The fields and icons are set only when the entry has a local id; the click handler
			// is set in every case.
			if(indicacaoAmigo.getIdLocal() != null) {
				// A missing server id shows "Não sincronizada" and the unsynced icon; a server id
				// of 17 shows "17" and the synced icon.
				idLocalTV.setText(indicacaoAmigo.getId() == null ? "Não sincronizada" : indicacaoAmigo.getId().toString());
				dataHoraIndicacaoTV.setText(DataUtil.formatarData(indicacaoAmigo.getDataIndicacao(), EFormatoData.BRASILEIRO_DATA_HORA));
				telefoneIndicadoTV.setText(UtilMask.formatarTelefone(indicacaoAmigo.getTelefonePessoaIndicada()));
				nomeClienteTV.setText(indicacaoAmigo.getNomePessoaIndicada());

				if(indicacaoAmigo.getId() == null) {
					IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
					IcSincStatusSinc.setVisibility(View.INVISIBLE);
				} else {
					IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
					IcSincStatusSinc.setVisibility(View.VISIBLE);
				}
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onItemClick(indicacaoAmigo);
				}
			});
		}
	}
}
