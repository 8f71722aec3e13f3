/*
 * Shows how the sign-up fee of a sale is paid, as read-only text. When the sale has a card record,
 * it also shows the card brand, number, holder and expiry. The fragment subscribes to its host in
 * onAttach and unsubscribes in onDetach. onCreateView inflates the layout and caches the views.
 * Each update() calls criarCamposEntrada, which reads the payment data from
 * VendaSimplificadaDetalhesHughesActivity and picks one of the branches there.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaSimplificadaPagamentoAdesaoHughesFragment extends Fragment implements Observer {
    private RelativeLayout relativeLayout;

    private TextView formaPagamentoTV;

    /**
     * This row holds the free-text brand and is shown only when a card has no brand set.
     */
    private RelativeLayout qualBandeiraRL;
    private TextView qualBandeiraTV;

    private TextView bandeiraCartaoTV;
    private TextView numeroCartaoTV;
    private TextView nomeCartaoTV;
    private TextView validadeCartaoTV;

    /**
     * The label views are kept so they can be hidden together with their values when there is no
     * card.
     */
    private TextView labelBandeiraCartaoTV;
    private TextView labelNumeroCartaoTV;
    private TextView labelNomeCartaoTV;
    private TextView labelVencimentoTV;

    private Observable observable;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement Observable; it must also be the details activity, since
        // criarCamposEntrada casts it to that type.
        observable = (Observable) context;
        observable.addObserver(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_simplificada_pagamento_adesao_hughes, container, false);
        criarCampos();
        return relativeLayout;
    }

    @Override
    public void onDetach() {
        observable.removeObserver(this);
        super.onDetach();
    }

    /**
     * The other-brand row starts hidden here. Only the card branch without a brand makes it
     * visible again.
     */
    private void criarCampos() {
        this.qualBandeiraRL = (RelativeLayout) relativeLayout.findViewById(R.id.qualBandeiraRL);
        this.qualBandeiraRL.setVisibility(View.GONE);

        this.formaPagamentoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoTV);
        this.bandeiraCartaoTV = (TextView) relativeLayout.findViewById(R.id.bandeiraCartaoTV);
        this.qualBandeiraTV = (TextView) relativeLayout.findViewById(R.id.qualBandeiraTV);
        this.numeroCartaoTV = (TextView) relativeLayout.findViewById(R.id.numeroCartaoTV);
        this.nomeCartaoTV = (TextView) relativeLayout.findViewById(R.id.nomeCartaoTV);
        this.validadeCartaoTV = (TextView) relativeLayout.findViewById(R.id.validadeCartaoTV);
        this.labelBandeiraCartaoTV = (TextView) relativeLayout.findViewById(R.id.labelBandeiraCartaoTV);
        this.labelNumeroCartaoTV = (TextView) relativeLayout.findViewById(R.id.labelNumeroCartaoTV);
        this.labelNomeCartaoTV = (TextView) relativeLayout.findViewById(R.id.labelNomeCartaoTV);
        this.labelVencimentoTV = (TextView) relativeLayout.findViewById(R.id.labelVencimentoTV);
    }

    /**
     * The case is chosen from the adhesion payment record. With neither a card nor a bank record,
     * the method derives INSTALACAO or BOLETO. With a card record, it shows CARTAO and the card
     * data. With only a bank record, no branch matches and the views keep their current content.
     */
    private void criarCamposEntrada() {
        final VendaSimplificadaDetalhesHughesActivity vendaActivity = ((VendaSimplificadaDetalhesHughesActivity) getActivity());
        final Venda v = vendaActivity.getVenda();
        if (v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() == null
                && v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoBanco() == null) {
            final EFormaPagamento fp;
            // The exclusive-plan flag of the internet product decides between the two: non-null
            // and true gives INSTALACAO, while null or false gives BOLETO.
            if (v.getVendaInternet().getProduto().getPlanoExclusivo() != null && v.getVendaInternet().getProduto().getPlanoExclusivo().getBoolean())
                fp = EFormaPagamento.INSTALACAO;
            else
                fp = EFormaPagamento.BOLETO;
            this.formaPagamentoTV.setText(fp.getDescricao());
            // The card values and labels are hidden in this branch, and the card branch does not
            // set them back to VISIBLE. After a later update, they stay hidden.
            this.bandeiraCartaoTV.setVisibility(View.GONE);
            this.labelBandeiraCartaoTV.setVisibility(View.GONE);
            this.numeroCartaoTV.setVisibility(View.GONE);
            this.labelNumeroCartaoTV.setVisibility(View.GONE);
            this.nomeCartaoTV.setVisibility(View.GONE);
            this.labelNomeCartaoTV.setVisibility(View.GONE);
            this.validadeCartaoTV.setVisibility(View.GONE);
            this.labelVencimentoTV.setVisibility(View.GONE);
        } else if (v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null) {
            this.formaPagamentoTV.setText(EFormaPagamento.CARTAO.getDescricao());
            // A brand object shows its description and keeps the other-brand row hidden. Without
            // one, the brand reads "OUTRA BANDEIRA" and the row shows the typed brand from
            // getOutraBandeira.
            if (v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao() != null) {
                bandeiraCartaoTV.setText(v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao().getDescricao());
                this.qualBandeiraRL.setVisibility(View.GONE);
            } else {
                this.bandeiraCartaoTV.setText("OUTRA BANDEIRA");
                this.qualBandeiraRL.setVisibility(View.VISIBLE);
                this.qualBandeiraTV.setText(v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getOutraBandeira());
            }
            // The card number is passed through UtilActivity.esconderCartao before it is
            // displayed.
            this.numeroCartaoTV.setText(UtilActivity.esconderCartao(v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getNumeroCartao()));
            this.nomeCartaoTV.setText(v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getNomeTitular());
            // Expiry is the month and the year joined with a slash, so month 12 and year 2030 show
            // as 12/2030.
            this.validadeCartaoTV.setText(v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getMesVencimento() + "/" + v.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getAnoVencimento());
        }
    }

    @Override
    public void update() {
        criarCamposEntrada();
    }
}
