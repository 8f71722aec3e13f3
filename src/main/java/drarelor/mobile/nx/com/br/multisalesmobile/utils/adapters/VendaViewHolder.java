/*
 * Fills one row of a list of tabulations, showing an identifier label, customer name and CPF/CNPJ,
 * product combination, date, last detail and last situation, plus status icons. bind sets the
 * icons in successive steps, and later steps override earlier ones. The order is: whether the
 * record has an id, then the sale's last occurrence, then draft state, and finally a pending
 * boleto report. Taps are forwarded to the TabulacaoRecyclerViewAdapter listener with the bound
 * tabulation.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class VendaViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Suffix or label marking a tabulation whose completa flag is FALSE.
     */
    private static final String RASCUNO = "(RASCUNHO)";
    /**
     * Suffix or label marking a tabulation whose proposta flag is TRUE.
     */
    private static final String PROPOSTA = "(PROPOSTA)";
    private final ProgressBar progressEnvio;
    private final TextView idTV;
    private final TextView nomeClienteTV;
    private final TextView cpfCnpjClienteTV;
    private final TextView motivoTabulacaoTV;
    private final TextView ocorrenciaTV;
    private final TextView detalhamentoTV;
    private final TextView dataHoraAgendamentoTV;
    private final ImageView IcSincStatusSinc;
    private final ImageView IcSincStatusNaoSinc;
    private final ImageView IcRascunho;
    
    public VendaViewHolder(final View view) {
        super(view);
        progressEnvio = view.findViewById(R.id.progress_envio);
        idTV = view.findViewById(R.id.idTV);
        nomeClienteTV = view.findViewById(R.id.nomeClienteTV);
        cpfCnpjClienteTV = view.findViewById(R.id.cpfCnpjClienteTV);
        motivoTabulacaoTV = view.findViewById(R.id.motivoTabulacaoTV);
        ocorrenciaTV = view.findViewById(R.id.ocorrenciaTV);
        detalhamentoTV = view.findViewById(R.id.detalhamentoTV);
        dataHoraAgendamentoTV = view.findViewById(R.id.dataHoraAgendamentoTV);
        IcSincStatusSinc = view.findViewById(R.id.IcSincStatusSinc);
        IcSincStatusNaoSinc = view.findViewById(R.id.IcSincStatusNaoSinc);
        IcRascunho = view.findViewById(R.id.IcRascunho);
    }
    
    public void bind(final Tabulacao tabulacao, final TabulacaoRecyclerViewAdapter.OnClickListener listener) {
        // The upload progress bar is hidden on every bind so a recycled row does not keep showing
        // it.
        progressEnvio.setVisibility(View.GONE);

        // Draft takes precedence over proposal: an id of 42 with completa FALSE shows 42
        // (RASCUNHO) even if proposta is TRUE. Comparing with EBoolean.FALSE.equals treats a null
        // flag as not draft instead of throwing.
        if (tabulacao.getId() != null) {
            if(EBoolean.FALSE.equals(tabulacao.getCompleta())){
                idTV.setText(tabulacao.getId() +" "+ RASCUNO);
            }else if(EBoolean.TRUE.equals(tabulacao.getProposta())){
                idTV.setText(tabulacao.getId() +" "+  PROPOSTA);
            }else {
                idTV.setText(tabulacao.getId().toString());
            }
        } else {
            // Without an id the label has no number; a complete, non-proposal record is labelled
            // as not synchronized.
            if(EBoolean.FALSE.equals(tabulacao.getCompleta())){
                idTV.setText(RASCUNO);
            }else if(EBoolean.TRUE.equals(tabulacao.getProposta())){
                idTV.setText(PROPOSTA);
            }else {
                idTV.setText("(NÃO SINCRONIZADO)");
            }
        }
        // Baseline icons: synced when an id exists, not synced otherwise. The draft icon starts
        // hidden and may be turned on by the steps below.
        if (tabulacao.getId() != null) {
            IcSincStatusSinc.setVisibility(View.VISIBLE);
            IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
            IcRascunho.setVisibility(View.INVISIBLE);
        } else {
            IcSincStatusSinc.setVisibility(View.INVISIBLE);
            IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
            IcRascunho.setVisibility(View.INVISIBLE);
        }

        if(tabulacao.getVenda() != null) {
            // The document row is shown only when a CPF/CNPJ is present.
            if (tabulacao.getVenda().getCliente().getCpfCnpj() != null) {
                cpfCnpjClienteTV.setText(UtilMask.formatarCpfCnpj(tabulacao.getVenda().getCliente().getCpfCnpj()));
                cpfCnpjClienteTV.setVisibility(View.VISIBLE);
            } else {
                cpfCnpjClienteTV.setVisibility(View.GONE);
            }
            // A non-empty company name is preferred over the personal name.
            if (UtilActivity.isNotEmpty(tabulacao.getVenda().getCliente().getRazaoSocial())) {
                nomeClienteTV.setText(tabulacao.getVenda().getCliente().getRazaoSocial());
            } else {
                nomeClienteTV.setText(tabulacao.getVenda().getCliente().getNome());
            }
        }
        motivoTabulacaoTV.setText(tabulacao.getVenda() != null ? tabulacao.getVenda().getCombinacaoProdutoDescricao() : null);
        // Falls back to the tabulation's own registration date when there is no sale or the sale
        // has no date.
        if (tabulacao.getVenda() != null && tabulacao.getVenda().getDataCadastro() != null) {
            dataHoraAgendamentoTV.setText(DataUtil.formatarData(tabulacao.getVenda().getDataCadastro(), EFormatoData.BRASILEIRO_DATA_HORA));
        } else {
            dataHoraAgendamentoTV.setText(DataUtil.formatarData(tabulacao.getDataCadastro(), EFormatoData.BRASILEIRO_DATA_HORA));
        }
        if (tabulacao.getVenda() != null && tabulacao.getVenda().getUltimoDetalhamento() != null) {
            detalhamentoTV.setText("Detalhamento: "+tabulacao.getVenda().getUltimoDetalhamento().getDescricao());
            detalhamentoTV.setVisibility(View.VISIBLE);
        } else {
            detalhamentoTV.setVisibility(View.GONE);
        }

        // With a last occurrence the synced icon is hidden. The draft icon stands in when the
        // treatment is synchronized; otherwise the not-synced icon shows.
        if (tabulacao.getVenda() != null && tabulacao.getVenda().getUltimaOcorrencia() != null) {
            ocorrenciaTV.setText("Situação: "+tabulacao.getVenda().getUltimaOcorrencia().getDescricao());
            ocorrenciaTV.setVisibility(View.VISIBLE);

            IcSincStatusSinc.setVisibility(View.INVISIBLE);
            if (EBoolean.TRUE.equals(tabulacao.getVenda().getTratamentoSincronizado())) {
                IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
                IcRascunho.setVisibility(View.VISIBLE);
            } else {
                IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
                IcRascunho.setVisibility(View.INVISIBLE);
            }
        } else {
            ocorrenciaTV.setVisibility(View.GONE);
        }

        // An incomplete tabulation overrides the occurrence-based choice and shows only the draft
        // icon, unless the boleto step below hides it.
        if(EBoolean.FALSE.equals(tabulacao.getCompleta())){
            IcSincStatusSinc.setVisibility(View.INVISIBLE);
            IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
            IcRascunho.setVisibility(View.VISIBLE);
        }

        // A pending boleto report is checked last, so it hides all three icons whatever the
        // earlier steps chose.
        if (tabulacao.getVenda() != null && EBoolean.TRUE.equals(tabulacao.getVenda().getRelatorioBoletoPendente())) {
            IcSincStatusSinc.setVisibility(View.INVISIBLE);
            IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
            IcRascunho.setVisibility(View.INVISIBLE);
        }
        
        // Set again on each bind so a recycled row reports the tabulation it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(tabulacao);
            }
        });
    }
}
