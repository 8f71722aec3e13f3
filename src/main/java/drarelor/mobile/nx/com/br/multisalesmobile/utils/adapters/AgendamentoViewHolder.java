/*
 * Fills one list row from a Tabulacao, showing its id, client name, reason and return date, and an
 * icon chosen by whether the id is set. Taps are passed to a
 * TabulacaoRecyclerViewAdapter.OnClickListener. bind is meant to run on every reuse of the row,
 * since it resets the progress bar and the click handler each time.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;

public class AgendamentoViewHolder extends RecyclerView.ViewHolder {

	private final TextView idTV, nomeClienteTV, motivoTabulacaoTV, dataHoraAgendamentoTV;
	private final ImageView IcSincStatusSinc;
	private final ImageView IcSincStatusNaoSinc;
	private final ProgressBar progressEnvio;

	public AgendamentoViewHolder(View itemView) {
		super(itemView);
		this.idTV = itemView.findViewById(R.id.idTV);
		this.nomeClienteTV = itemView.findViewById(R.id.nomeClienteTV);
		this.motivoTabulacaoTV = itemView.findViewById(R.id.motivoTabulacaoTV);
		this.dataHoraAgendamentoTV = itemView.findViewById(R.id.dataHoraAgendamentoTV);
		this.IcSincStatusSinc = itemView.findViewById(R.id.IcSincStatusSinc);
		this.IcSincStatusNaoSinc = itemView.findViewById(R.id.IcSincStatusNaoSinc);
		this.progressEnvio = itemView.findViewById(R.id.progress_envio);
	}

	public void bind(final Tabulacao tabulacao, final TabulacaoRecyclerViewAdapter.OnClickListener listener) {
		// The send progress bar is hidden at the start of every bind.
		progressEnvio.setVisibility(View.GONE);

		// The id, name and reason are cleared when no value is present, so a recycled view does
		// not keep what it showed before.
		if(tabulacao.getId() != null) {
			idTV.setText(tabulacao.getId().toString());
		} else {
			idTV.setText("");
		}

		if(tabulacao.getTabulacaoAgendamento() != null && tabulacao.getTabulacaoAgendamento().getDataRetorno() != null) {
			// The return date is shown as a Brazilian date and time, and only when both the
			// schedule and its date exist.
			dataHoraAgendamentoTV.setText(DataUtil.formatarData(tabulacao.getTabulacaoAgendamento().getDataRetorno(), EFormatoData.BRASILEIRO_DATA_HORA));
		}

		if(tabulacao.getHp() != null) {
			// When the name is exactly "NÃO INFORMADO", the full address is shown in its place.
			if("NÃO INFORMADO".equals(tabulacao.getHp().getNome())) {
				nomeClienteTV.setText(tabulacao.getHp().getEnderecoCompleto());
			} else {
				nomeClienteTV.setText(tabulacao.getHp().getNome());
			}
		} else {
			nomeClienteTV.setText("");
		}
		
		if(tabulacao.getMotivoTabulacao() != null) {
			motivoTabulacaoTV.setText(tabulacao.getMotivoTabulacao().getDescricao());
		} else {
			motivoTabulacaoTV.setText("");
		}

		// A set id shows the synced icon: id 42 shows the synced icon, while a null id shows the
		// unsynced one. INVISIBLE keeps both icons' space, so the row layout does not shift.
		if(tabulacao.getId() != null) {
			IcSincStatusSinc.setVisibility(View.VISIBLE);
			IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
		} else {
			IcSincStatusSinc.setVisibility(View.INVISIBLE);
			IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
		}

		// A new listener is set on each bind, so a tap reports the item the row shows now, not the
		// one it first held.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onItemClick(tabulacao);
			}
		});
	}
}
