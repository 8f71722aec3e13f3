/*
 * Lists Tabulacao records as rows showing id, client name, optional CPF/CNPJ, a reason or products
 * line, a date, an optional situation line and at most one of three status icons. getView inflates
 * item_tabulacao only for new rows and keeps the view lookups in a ViewHolder stored as the view's
 * tag. Binding sets a default icon state from the id, then overrides it in a fixed order for VENDA
 * rows, so the last matching rule wins. All of the binding runs inside a try/catch that logs any
 * exception and returns the view as far as it got. atualizarLista swaps in a new list and triggers
 * a redraw.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class TabulacaoListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, held by reference and replaced by atualizarLista. It may be null, in
     * which case getCount reports 0.
     */
    private List<Tabulacao> tabulacoes;

    public TabulacaoListAdapter(Context context, List<Tabulacao> tabulacoes, MobSales mobSales) {
        this.context = context;
        this.tabulacoes = tabulacoes;
    }

    @Override
    public int getCount() {
        if(tabulacoes != null)
            return tabulacoes.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return tabulacoes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            ViewHolder holder;

            // A new row gets its ViewHolder attached as the tag. A recycled row reads the holder
            // back, so the tag must always be a ViewHolder from this adapter.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_tabulacao, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Tabulacao tabulacao = tabulacoes.get(position);

            // A null id shows an empty id field. Further down, the id also picks the default sync
            // icon.
            if (tabulacao.getId() != null) {
                holder.idTV.setText(tabulacao.getId().toString());
            } else {
                holder.idTV.setText("");
            }
            // Both optional lines are hidden first because a recycled row may still show them from
            // an earlier item. Later branches make them visible again.
            holder.cpfCnpjClienteTV.setVisibility(View.GONE);
            holder.ocorrenciaTV.setVisibility(View.GONE);

            // Without a sale, the name comes from the HP record. When its name is exactly "NÃO
            // INFORMADO", the full address is shown instead. With no HP, the field is blanked.
            if (tabulacao.getVenda() == null) {
                if (tabulacao.getHp() != null) {
                    if (tabulacao.getHp().getNome().equals("NÃO INFORMADO"))
                        holder.nomeClienteTV.setText(tabulacao.getHp().getEnderecoCompleto());
                    else
                        holder.nomeClienteTV.setText(tabulacao.getHp().getNome());
                } else {
                    holder.nomeClienteTV.setText("");
                }
            }
            else {
                // With a sale, the CPF/CNPJ is masked by UtilMask and shown only when present.
                // Razão social is preferred over the plain name whenever UtilActivity.isNotEmpty
                // accepts it.
                if (tabulacao.getVenda().getCliente().getCpfCnpj() != null) {
                    holder.cpfCnpjClienteTV.setText(UtilMask.formatarCpfCnpj(tabulacao.getVenda().getCliente().getCpfCnpj()));
                    holder.cpfCnpjClienteTV.setVisibility(View.VISIBLE);
                }
                if (UtilActivity.isNotEmpty(tabulacao.getVenda().getCliente().getRazaoSocial()))
                    holder.nomeClienteTV.setText(tabulacao.getVenda().getCliente().getRazaoSocial());
                else
                    holder.nomeClienteTV.setText(tabulacao.getVenda().getCliente().getNome());
            }

            // Defaults to the reason description. Only the VENDA branch replaces it, with a
            // products list.
            String motivoTabulacao = tabulacao.getMotivoTabulacao().getDescricao();

            // Default icon state: a record with an id shows the synced icon, one without shows the
            // not-synced icon, and the draft icon stays hidden. VENDA rows may override this
            // below.
            if (tabulacao.getId() != null) {
                holder.IcSincStatusSinc.setVisibility(View.VISIBLE);
                holder.IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
                holder.IcRascunho.setVisibility(View.INVISIBLE);

            }else{
                holder.IcSincStatusSinc.setVisibility(View.INVISIBLE);
                holder.IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
                holder.IcRascunho.setVisibility(View.INVISIBLE);
            }

            // Exact string match, so any other spelling falls through to the scheduling or plain
            // branches.
            if (motivoTabulacao.equals("VENDA")) {

                // Builds a comma-separated products label in the order TV, FONE, internet,
                // CELULAR, adding ", " only when the label already has text. For example, TV and
                // celular true gives "TV, CELULAR". If all four flags are false, the label is "SEM
                // PRODUTO".
                if (EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiTv())
                        || EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiFone())
                        || EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiInternet())
                        || EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiCelular())) {

                    String produtos = "";
                    if (EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiTv()))
                        produtos += "TV";

                    if (EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiFone())) {
                        if (!produtos.equals(""))
                            produtos += ", ";

                        produtos += "FONE";
                    }

                    if (EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiInternet())) {
                        if (!produtos.equals(""))
                            produtos += ", ";
                        // The internet entry uses the sale's internet product description instead
                        // of a fixed word, so getVendaInternet and its product must exist whenever
                        // PossuiInternet is TRUE.
                        produtos += tabulacao.getVenda().getVendaInternet().getProduto().getDescricao();
                    }

                    if (EBoolean.TRUE.equals(tabulacao.getVenda().getPossuiCelular())) {
                        if (!produtos.equals(""))
                            produtos += ", ";
                        produtos += "CELULAR";
                    }

                    motivoTabulacao = produtos;
                } else {
                    motivoTabulacao = "SEM PRODUTO";
                }

                holder.motivoTabulacaoTV.setText(motivoTabulacao);

                // An incomplete sale shows only the draft icon. getCompleta must be non-null here,
                // otherwise the exception goes to the catch block.
                if(tabulacao.getCompleta().equals(EBoolean.FALSE)){
                    holder.IcSincStatusSinc.setVisibility(View.INVISIBLE);
                    holder.IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
                    holder.IcRascunho.setVisibility(View.VISIBLE);
                }

                // Prefers the sale's registration date and falls back to the record's own date.
                if (tabulacao.getVenda().getDataCadastro() != null) {
                    holder.dataHoraAgendamentoTV.setText(holder.simpleDateFormat.format(tabulacao.getVenda().getDataCadastro().getTime()));
                }
                else {
                    holder.dataHoraAgendamentoTV.setText(holder.simpleDateFormat.format(tabulacao.getDataCadastro().getTime()));
                }

                // A last occurrence adds a "Situação: " line and always hides the synced icon. If
                // TratamentoSincronizado is TRUE, the draft icon is shown; otherwise the
                // not-synced icon is shown. This overrides the incomplete-sale state set just
                // above.
                if (tabulacao.getVenda().getUltimaOcorrencia() != null) {
                    holder.ocorrenciaTV.setText("Situação: " + tabulacao.getVenda().getUltimaOcorrencia().getDescricao());
                    holder.ocorrenciaTV.setVisibility(View.VISIBLE);
                    holder.IcSincStatusSinc.setVisibility(View.INVISIBLE);

                    if (EBoolean.TRUE.equals(tabulacao.getVenda().getTratamentoSincronizado())) {
                        holder.IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
                        holder.IcRascunho.setVisibility(View.VISIBLE);

                    } else {
                        holder.IcSincStatusNaoSinc.setVisibility(View.VISIBLE);
                        holder.IcRascunho.setVisibility(View.INVISIBLE);
                    }
                }

                // Checked last, so a pending boleto report hides all three icons whatever the
                // earlier steps chose.
                if (EBoolean.TRUE.equals(tabulacao.getVenda().getRelatorioBoletoPendente())) {
                    holder.IcSincStatusSinc.setVisibility(View.INVISIBLE);
                    holder.IcSincStatusNaoSinc.setVisibility(View.INVISIBLE);
                    holder.IcRascunho.setVisibility(View.INVISIBLE);
                }

            } else if (tabulacao.getTabulacaoAgendamento() != null) {
                holder.dataHoraAgendamentoTV.setText(
                        holder.simpleDateFormat.format(tabulacao.getTabulacaoAgendamento().getDataRetorno().getTime())
                );
                holder.motivoTabulacaoTV.setText(motivoTabulacao);
            } else {
                // Any other record shows its registration date next to the unchanged reason
                // description.
                holder.dataHoraAgendamentoTV.setText(holder.simpleDateFormat.format(tabulacao.getDataCadastro().getTime()));
                holder.motivoTabulacaoTV.setText(motivoTabulacao);
            }

            return view;

        } catch (Exception e) {
            Log.e("ERRO", "Erro ao carregar TabulacaoListAdapter: ", e);
            return view;
        }
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the widget re-reads getCount
     * and rebinds its visible rows.
     */
    public void atualizarLista(List<Tabulacao> tabulacoes) {
        this.tabulacoes = tabulacoes;
        notifyDataSetChanged();
    }

    /**
     * Caches view lookups for one row view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        final TextView idTV;
        final TextView nomeClienteTV;
        final TextView cpfCnpjClienteTV;
        final TextView motivoTabulacaoTV;
        final TextView ocorrenciaTV;
        final TextView dataHoraAgendamentoTV;
        final ImageView IcSincStatusSinc;
        final ImageView IcSincStatusNaoSinc;
        final ImageView IcRascunho;
        final SimpleDateFormat simpleDateFormat;

        public ViewHolder(View view) {
            idTV = view.findViewById(R.id.idTV);
            nomeClienteTV = view.findViewById(R.id.nomeClienteTV);
            cpfCnpjClienteTV = view.findViewById(R.id.cpfCnpjClienteTV);
            motivoTabulacaoTV = view.findViewById(R.id.motivoTabulacaoTV);
            ocorrenciaTV = view.findViewById(R.id.ocorrenciaTV);
            dataHoraAgendamentoTV = view.findViewById(R.id.dataHoraAgendamentoTV);
            IcSincStatusSinc = view.findViewById(R.id.IcSincStatusSinc);
            IcSincStatusNaoSinc = view.findViewById(R.id.IcSincStatusNaoSinc);
            IcRascunho = view.findViewById(R.id.IcRascunho);
            // Each holder owns its own formatter with the default locale. It prints
            // day/month/four-digit year, then 24-hour hour:minute.
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        }
    }
}
