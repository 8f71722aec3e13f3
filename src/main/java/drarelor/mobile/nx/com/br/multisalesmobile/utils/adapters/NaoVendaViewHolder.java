/*
 * Binds one Tabulacao to a non-sale row whose views are looked up once, in the constructor, and
 * kept in fields. bind hides the send progress bar and fills the id, the registration date, the
 * customer name and the reason. Each of these falls back to an empty string when its source is
 * null. It then picks one of two sync icons by whether the id exists and installs a click listener
 * that hands this Tabulacao to the caller's TabulacaoRecyclerViewAdapter.OnClickListener.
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

/**
 * Non-sale row, laid out like AgendamentoViewHolder; the date shown is the registration date.
 */
public class NaoVendaViewHolder extends RecyclerView.ViewHolder {

	private final TextView idTV, nomeClienteTV, motivoTabulacaoTV, dataHoraAgendamentoTV;
	private final ImageView IcSincStatusSinc;
	private final ImageView IcSincStatusNaoSinc;
	private final ProgressBar progressEnvio;

	public NaoVendaViewHolder(View itemView) {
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
		// Hidden on every bind, so a recycled row never keeps a spinner left from an earlier send.
		progressEnvio.setVisibility(View.GONE);

		// Recycled holders must not keep an earlier row's text, so every field is set.
		idTV.setText(tabulacao.getId() != null ? tabulacao.getId().toString() : "");

		dataHoraAgendamentoTV.setText(tabulacao.getDataCadastro() != null
				? DataUtil.formatarData(tabulacao.getDataCadastro(), EFormatoData.BRASILEIRO_DATA_HORA) : "");

		// Stays empty when getHp() is null, so such a row shows a blank name instead of failing.
		String nomeCliente = "";
		if (tabulacao.getHp() != null) {
			// The literal name "NÃO INFORMADO" makes the row show the full address instead.
			if ("NÃO INFORMADO".equals(tabulacao.getHp().getNome())) {
				nomeCliente = tabulacao.getHp().getEnderecoCompleto();
			} else {
				nomeCliente = tabulacao.getHp().getNome();
			}
		}
		nomeClienteTV.setText(nomeCliente);

		motivoTabulacaoTV.setText(tabulacao.getMotivoTabulacao() != null
				? tabulacao.getMotivoTabulacao().getDescricao() : "");

		// A row with an id counts as synchronised.
		if (tabulacao.getId() != null) {
			IcSincStatusSinc.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden icon's space, so the row does not shift
			// between the synced and unsynced states.
			IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
		} else {
			IcSincStatusSinc.setVisibility(View.INVISIBLE);
			IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
		}

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is used without a null check, so callers must pass one.
				listener.onItemClick(tabulacao);
			}
		});
	}
}
