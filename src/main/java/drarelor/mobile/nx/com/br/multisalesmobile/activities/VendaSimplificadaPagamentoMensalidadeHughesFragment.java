/*
 * Shows the monthly payment details of the sale held by the host activity: whether the invoice
 * goes only by e-mail, then a boleto, card or bank-debit section. onCreateView looks up every view
 * once and hides the three payment sections. Each update() call from the host then re-reads the
 * sale's payment data from the activity and fills the views through criarCamposEntrada. The host
 * must call update only after onCreateView, because the view fields stay null until criarCampos
 * has run.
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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaSimplificadaPagamentoMensalidadeHughesFragment extends Fragment implements Observer {

	private RelativeLayout relativeLayout;
	private RelativeLayout emailRL, cartaoLayoutRL, qualBandeiraRL, bancoLayoutRL, boletoLayoutRL;
	private TextView faturaEmailTV, emailTV, formaPagamentoCartaoTV, bandeiraCartaoTV, qualBandeiraTV, numeroCartaoTV,
			nomeCartaoTV, validadeCartaoTV, dataPagamentoCartaoTV, formaPagamentoBancoTV, bancoTV, contaTV,
			agenciaTV, titularTV, dataPagamentoBancoTV, formaPagamentoBoletoTV, dataPagamentoBoletoTV;
	/**
	 * Payment data of the current sale, replaced on every update() before criarCamposEntrada reads
	 * it; it is null until the first update.
	 */
	private VendaFormaPagamento vendaFormaPagamento;
	/**
	 * The host activity, kept so onDetach unregisters the same object it registered with.
	 */
	private Observable observable;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must implement Observable or this cast throws ClassCastException. From here
		// until onDetach, the host can push update() calls.
		observable = (Observable) activity;
		observable.addObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		relativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_venda_simplificada_pagamento_mensalidade_hughes, container, false);

		criarCampos();

		return relativeLayout;
	}

	@Override
	public void onDetach() {
		// Unregistering before super.onDetach stops the host from calling update once getActivity
		// no longer points to the activity.
		observable.removeObserver(this);
		super.onDetach();
	}

	/**
	 * Resolves each view once. It hides the card, brand, bank and boleto sections so that
	 * criarCamposEntrada alone decides which payment section becomes visible.
	 */
	private void criarCampos() {
		//E-MAIL
		emailRL = (RelativeLayout) relativeLayout.findViewById(R.id.emailRL);
		faturaEmailTV = (TextView) relativeLayout.findViewById(R.id.faturaEmailTV);
		emailTV = (TextView) relativeLayout.findViewById(R.id.emailTV);

		//CARTÃO
		cartaoLayoutRL = (RelativeLayout) relativeLayout.findViewById(R.id.cartaoLayoutRL);
		cartaoLayoutRL.setVisibility(View.GONE);
		qualBandeiraRL = (RelativeLayout) relativeLayout.findViewById(R.id.qualBandeiraRL);
		qualBandeiraRL.setVisibility(View.GONE);
		formaPagamentoCartaoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoCartaoTV);
		bandeiraCartaoTV = (TextView) relativeLayout.findViewById(R.id.bandeiraCartaoTV);
		qualBandeiraTV = (TextView) relativeLayout.findViewById(R.id.qualBandeiraTV);
		numeroCartaoTV = (TextView) relativeLayout.findViewById(R.id.numeroCartaoTV);
		nomeCartaoTV = (TextView) relativeLayout.findViewById(R.id.nomeCartaoTV);
		validadeCartaoTV = (TextView) relativeLayout.findViewById(R.id.validadeCartaoTV);
		dataPagamentoCartaoTV = (TextView) relativeLayout.findViewById(R.id.dataPagamentoCartaoTV);

		//DEBITO BANCO
		bancoLayoutRL = (RelativeLayout) relativeLayout.findViewById(R.id.bancoLayoutRL);
		bancoLayoutRL.setVisibility(View.GONE);
		formaPagamentoBancoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoBancoTV);
		bancoTV = (TextView) relativeLayout.findViewById(R.id.bancoTV);
		contaTV = (TextView) relativeLayout.findViewById(R.id.contaTV);
		agenciaTV = (TextView) relativeLayout.findViewById(R.id.agenciaTV);
		titularTV = (TextView) relativeLayout.findViewById(R.id.titularTV);
		dataPagamentoBancoTV = (TextView) relativeLayout.findViewById(R.id.dataPagamentoBancoTV);

		//BOLETO
		boletoLayoutRL = (RelativeLayout) relativeLayout.findViewById(R.id.boletoLayoutRL);
		boletoLayoutRL.setVisibility(View.GONE);
		formaPagamentoBoletoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoBoletoTV);
		dataPagamentoBoletoTV = (TextView) relativeLayout.findViewById(R.id.dataPagamentoBoletoTV);
	}

	/**
	 * Fills the views from vendaFormaPagamento, which update() must set first. Boleto is shown by
	 * default and hidden when card or bank data exists. If the payment holds both card and bank
	 * data, both sections end up visible.
	 */
	private void criarCamposEntrada() {

		Venda venda = ((VendaSimplificadaDetalhesHughesActivity) getActivity()).getVenda();

		//E-MAIL
		if(vendaFormaPagamento.getFaturaSomentePorEmail() != null){
			faturaEmailTV.setText(vendaFormaPagamento.getFaturaSomentePorEmail().getLabel());
		}

		// The client's e-mail row is shown only for TRUE. No branch here hides it again on a later
		// update.
		if (EBoolean.TRUE.equals(vendaFormaPagamento.getFaturaSomentePorEmail())) {
			emailRL.setVisibility(View.VISIBLE);
			emailTV.setText(venda.getCliente().getEmail());
		}

		//BOLETO
		boletoLayoutRL.setVisibility(View.VISIBLE);
		formaPagamentoBoletoTV.setText(EFormaPagamento.BOLETO.getDescricao());
		if(vendaFormaPagamento.getVencimentoFatura() != null){
			dataPagamentoBoletoTV.setText(vendaFormaPagamento.getVencimentoFatura().getVencimento().toString());
		}

		//CARTÃO
		if(vendaFormaPagamento.getVendaFormaPagamentoCartao() != null) {
			boletoLayoutRL.setVisibility(View.GONE);
			cartaoLayoutRL.setVisibility(View.VISIBLE);
			formaPagamentoCartaoTV.setText(EFormaPagamento.CARTAO.getDescricao());

			// A known brand hides the free-text brand row. A null brand shows "OUTRA BANDEIRA" and
			// reveals the row holding the typed brand name.
			if(vendaFormaPagamento.getVendaFormaPagamentoCartao().getBandeiraCartao() != null){
				bandeiraCartaoTV.setText(vendaFormaPagamento.getVendaFormaPagamentoCartao().getBandeiraCartao().getDescricao());
				qualBandeiraRL.setVisibility(View.GONE);
			}else{
				bandeiraCartaoTV.setText("OUTRA BANDEIRA");
				qualBandeiraRL.setVisibility(View.VISIBLE);
				qualBandeiraTV.setText(vendaFormaPagamento.getVendaFormaPagamentoCartao().getOutraBandeira());
			}

			// The card number is passed through UtilActivity.esconderCartao before display rather
			// than shown as stored.
			numeroCartaoTV.setText(UtilActivity.esconderCartao(vendaFormaPagamento.getVendaFormaPagamentoCartao().getNumeroCartao()));
			nomeCartaoTV.setText(vendaFormaPagamento.getVendaFormaPagamentoCartao().getNomeTitular());
			// Expiry is month and year joined by "/", with no padding added here.
			validadeCartaoTV.setText(vendaFormaPagamento.getVendaFormaPagamentoCartao().getMesVencimento()+
					"/" + vendaFormaPagamento.getVendaFormaPagamentoCartao().getAnoVencimento());
			if(vendaFormaPagamento.getVencimentoFatura() != null){
				dataPagamentoCartaoTV.setText(vendaFormaPagamento.getVencimentoFatura().getVencimento().toString());
			}
		}

		//DEBITO BANCO
		if(vendaFormaPagamento.getVendaFormaPagamentoBanco() != null) {
			boletoLayoutRL.setVisibility(View.GONE);
			bancoLayoutRL.setVisibility(View.VISIBLE);
			formaPagamentoBancoTV.setText(EFormaPagamento.DEBITO.getDescricao());

			bancoTV.setText(vendaFormaPagamento.getVendaFormaPagamentoBanco().getBanco().getDescricao());

			String conta = vendaFormaPagamento.getVendaFormaPagamentoBanco().getConta();
			// The check digit is appended only when present, for example account "12345" with
			// digit "6" gives "12345-6"; without a digit the bare account is shown.
			if (UtilActivity.isNotEmpty(vendaFormaPagamento.getVendaFormaPagamentoBanco().getDigitoVerificadorConta())) {
				conta = conta + "-" +
						vendaFormaPagamento.getVendaFormaPagamentoBanco().getDigitoVerificadorConta();
			}
			contaTV.setText(conta);

			String agencia = vendaFormaPagamento.getVendaFormaPagamentoBanco().getAgencia();
			if (UtilActivity.isNotEmpty(vendaFormaPagamento.getVendaFormaPagamentoBanco().getDigitoVerificadorAgencia())) {
				agencia = agencia + "-" +
						vendaFormaPagamento.getVendaFormaPagamentoBanco().getDigitoVerificadorAgencia();
			}
			agenciaTV.setText(agencia);

			titularTV.setText(vendaFormaPagamento.getVendaFormaPagamentoBanco().getNomeTitular());
			if (vendaFormaPagamento.getVencimentoFatura() != null) {
				dataPagamentoBancoTV.setText(vendaFormaPagamento.getVencimentoFatura().getVencimento().toString());
			}
		}

		// With neither card nor bank data, boleto stays the visible section and its label and due
		// date are written again.
		if (vendaFormaPagamento.getVendaFormaPagamentoBanco() == null && vendaFormaPagamento.getVendaFormaPagamentoCartao() == null) {
			boletoLayoutRL.setVisibility(View.VISIBLE);
			formaPagamentoBoletoTV.setText(EFormaPagamento.BOLETO.getDescricao());
			if (vendaFormaPagamento.getVencimentoFatura() != null) {
				dataPagamentoBoletoTV.setText(vendaFormaPagamento.getVencimentoFatura().getVencimento().toString());
			}
		}
	}

	@Override
	public void update() {
		// Reads the payment fresh from the activity's sale on every notification, so later edits
		// to the sale show up on the next update.
		vendaFormaPagamento = ((VendaSimplificadaDetalhesHughesActivity) getActivity()).getVenda().getVendaFormaPagamento();
		criarCamposEntrada();
	}
}
