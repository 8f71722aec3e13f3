/*
 * Fills one row of a list of sale interactions from the interaction at a given position, and lets
 * the user expand or collapse that interaction's free-text note by tapping the row. The holder
 * looks up its views once in the constructor. bind is then called for each position and reads the
 * whole list so it can number the rows. It also installs a click listener that uses the note
 * view's current visibility as its open or closed state.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaInteracao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaInteracaoViewHolder extends RecyclerView.ViewHolder {
    private final TextView idTV;
    private final TextView nomeClienteTV;
    private final TextView motivoTabulacaoTV;
    private final TextView detalhamentoTV;
    private final TextView dataHoraCadastroTV;
    private final TextView itemDescription;
    private final TextView title;
    private final ImageView IcSincStatusSinc;

    public VendaInteracaoViewHolder(View itemView) {
        super(itemView);
        idTV = itemView.findViewById(R.id.idTV);
        nomeClienteTV = itemView.findViewById(R.id.usuarioTV);
        motivoTabulacaoTV = itemView.findViewById(R.id.ocorrenciaTV);
        detalhamentoTV = itemView.findViewById(R.id.detalhamentoTV);
        dataHoraCadastroTV = itemView.findViewById(R.id.dataHoraInteracaoTV);
        itemDescription = itemView.findViewById(R.id.item_description);
        title = itemView.findViewById(R.id.title);
        IcSincStatusSinc = itemView.findViewById(R.id.IcSincStatusSinc);
    }


    /**
     * Takes the full list rather than a single item because the row label depends on the list size
     * as well as the position.
     */
    public void bind(final List<VendaInteracao> vendaInteracoes, final int position) {



        final VendaInteracao vendaInteracao = vendaInteracoes.get(position);
        // Numbers count down from the list size: with 5 interactions, position 0 shows Tratamento
        // 5 and position 4 shows Tratamento 1.
        idTV.setText("Tratamento " + (vendaInteracoes.size() - position));
        nomeClienteTV.setText(vendaInteracao.getUsuario().getNome());
        nomeClienteTV.setVisibility(View.GONE);
        motivoTabulacaoTV.setText("Situação: " + vendaInteracao.getOcorrencia().getDescricao());
        detalhamentoTV.setText("Detalhamento: " + vendaInteracao.getDescricoesDetalhamentos());
        // A missing interaction date leaves the date field empty instead of calling the formatter.
        dataHoraCadastroTV.setText(vendaInteracao.getDataInteracao() != null ? DataUtil.formatarData(vendaInteracao.getDataInteracao(), EFormatoData.BRASILEIRO_DATA_HORA) : "");

        // The arrow icon, title and note appear only when an observation is present; otherwise all
        // three are hidden, clearing anything left over from a recycled row.
        if (UtilActivity.isNotEmpty(vendaInteracao.getObservacao())) {
            IcSincStatusSinc.setVisibility(View.VISIBLE);

            // At position 0 the note and its title start expanded, with the up arrow signalling
            // that a tap will collapse them.
            if (position==0) {
                itemDescription.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                IcSincStatusSinc.setImageResource(R.drawable.ic_arrow_up);
            }
            itemDescription.setText(vendaInteracao.getObservacao());
        }else {
            IcSincStatusSinc.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            itemDescription.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without an observation ignore taps; otherwise the note's current visibility
                // decides the toggle, collapsing to a down arrow or expanding to an up arrow.
                if (UtilActivity.isNotEmpty(vendaInteracao.getObservacao())) {
                    if (itemDescription.getVisibility() == View.VISIBLE) {
                        title.setVisibility(View.GONE);
                        itemDescription.setVisibility(View.GONE);
                        IcSincStatusSinc.setImageResource(R.drawable.ic_arrow_down);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        itemDescription.setVisibility(View.VISIBLE);
                        IcSincStatusSinc.setImageResource(R.drawable.ic_arrow_up);
                    }
                }
            }
        });
    }


}
