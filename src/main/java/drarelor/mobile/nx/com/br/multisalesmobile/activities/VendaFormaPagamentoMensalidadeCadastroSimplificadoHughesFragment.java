/*
 * Runs the monthly-fee (mensalidade) payment step of the simplified sale flow. It builds the form,
 * fills it from the sale held by the host activity, validates it and writes it back to the sale or
 * to a draft. Each spinner is bound to a list whose index is the spinner position minus one,
 * because position 0 is a leading "SELECIONE" entry. The payment method is not chosen on this
 * screen: carregarFormasPagamento receives it, reloads the due dates and shows the card or debit
 * panel. avancar validates, obterDadosDoFormulario replaces the sale's payment data, and
 * salvarRascunho stores a partial draft without requiring valid input.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Banco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartaoIdentificador;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoMensalidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VencimentoFatura;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBanco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaEnvio;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

/**
 * Implements the ICadastro step contract: avancar gates navigation, obterDadosDoFormulario copies
 * the form into the sale, salvarRascunho persists an incomplete form.
 */
public class VendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment extends Fragment implements ICadastro{

    /**
     * Host activity, cast in onCreate; it supplies the sale and the sibling product and adhesion
     * fragments this step reads from.
     */
    private VendaSimplificadaHughesActivity activity;
    private RelativeLayout relativeLayout;
    /**
     * Yes/no answers in enum order; a spinnerMesmoCartaoFatura position p maps to opcoes.get(p -
     * 1).
     */
    private List<EBoolean> opcoes = Arrays.asList(EBoolean.values());
    private  RelativeLayout formaPagamentoRL;
    private RelativeLayout mesmoCartaoRL;
    private LinearLayout pagamentoCartaoLL;
    private LinearLayout pagamentoDebitoLL;
    private TextView formaPagamentoTV;
    private Spinner spinnerFaturaEmail;
    private Spinner spinnerMesmoCartaoFatura;
    private Spinner spinnerDataPagamento;
    /**
     * Due dates for the current payment method, replaced on every carregarVencimentoFatura call;
     * index is spinnerDataPagamento position minus one.
     */
    private List<VencimentoFatura> vencimentos;
    private Spinner spinnerBandeiraCartao;
    private EditText txtNumeroCartao;
    private EditText txtNomeCartao;
    private EditText txtValidadeCartao;
    private Spinner spinnerBanco;
    private EditText txtConta;
    private EditText txtDigitoConta;
    private EditText txtAgencia;
    private EditText txtDigitoAgencia;
    private EditText txtNomeTitular;
    private List<BandeiraCartao> bandeirasCartao;
    private List<Banco> bancos;
    private List<EFormaEnvio> formasEnvio;
    /**
     * Set after the first onCreateView so later calls reuse relativeLayout and keep what the user
     * typed instead of re-inflating and refilling from the sale.
     */
    private boolean camposCarregados = false;
    /**
     * Set only by carregarFormasPagamento; decides between card and debit for display, validation,
     * output and draft. Null means neither panel is shown.
     */
    private EFormaPagamento formaPagamentoMensalidadeSelecionado;
    private Venda venda;
    private TextView txtViewConta;
    /**
     * Card number loaded from the saved sale. It is never put in the field; it serves as the
     * fallback when no new number is captured.
     */
    private String numeroCartaoAntigo = null;
    /**
     * Last unmasked text taken from txtNumeroCartao, captured on focus loss and again before
     * validating, building the sale or saving a draft.
     */
    private String numeroCartaoSemMascara = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to VendaSimplificadaHughesActivity; any other host makes it
        // throw ClassCastException.
        activity = (VendaSimplificadaHughesActivity) getActivity();
        venda = activity.getVenda();
        // Guarantees a non-null VendaFormaPagamento, which carregarBandeiras,
        // popularValoresCamposEntrada and carregarVencimentoFatura dereference without their own
        // check.
        if(venda.getVendaFormaPagamento() == null){
            venda.setVendaFormaPagamento(new VendaFormaPagamento());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // criarCamposEntrada must run first because every later step uses the views it looks up,
        // and the carregar* steps must fill their lists before popularValoresCamposEntrada indexes
        // them.
        if(!camposCarregados) {
            relativeLayout = (RelativeLayout) inflater
                    .inflate(
                            R.layout.fragment_venda_forma_pagamento_mensalidade_cadastro_simplificado_hughes,
                            container, false);

            this.criarCamposEntrada();
            this.setarEventosCamposEntrada();
            this.carregarMesmoCartao();
            this.carregarFormasEnvio();
            this.carregarBandeiras();
            this.carregarBancos();

            // A failure while filling is logged and swallowed, so the view is still shown with
            // whatever was filled before the exception.
            try {
                this.popularValoresCamposEntrada();
            } catch (Exception e) {
                Log.e("ERRO", e.getMessage(), e);
                Log.e("ERRO","Erro ao popularValoresCamposEntrada em VendaFormaPagamentoCadastroSimplificadoFragment: ",e);
            }
            camposCarregados = true;
        }

        // Registered on every onCreateView, replacing the previous listener. On leaving the field
        // the typed text is kept in numeroCartaoSemMascara and the field shows the
        // UtilMask.esconderCartao result; text containing '*' is treated as already masked so the
        // real number is not overwritten by it.
        txtNumeroCartao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && !txtNumeroCartao.getText().toString().contains("*")) {
                    numeroCartaoSemMascara = txtNumeroCartao.getText().toString();
                    txtNumeroCartao.setText(UtilMask.esconderCartao(numeroCartaoSemMascara));
                }
            }
        });

        return relativeLayout;
    }

    private void criarCamposEntrada(){
        formaPagamentoRL = (RelativeLayout) relativeLayout.findViewById(R.id.formaPagamentoRL);
        this.mesmoCartaoRL = (RelativeLayout) relativeLayout.findViewById(R.id.mesmoCartaoRL);
        this.pagamentoCartaoLL = (LinearLayout) relativeLayout.findViewById(R.id.pagamentoMensalidadeCartaoLL);
        // Both panels start hidden; exibirCamposPagamento or the same-card listener reveals at
        // most one.
        this.pagamentoCartaoLL.setVisibility(View.GONE);
        this.pagamentoDebitoLL = (LinearLayout) relativeLayout.findViewById(R.id.pagamentoMensalidadeDebitoLL);
        this.pagamentoDebitoLL.setVisibility(View.GONE);

        this.spinnerMesmoCartaoFatura = (Spinner) relativeLayout.findViewById(R.id.spinnerMesmoCartaoFatura);
        this.spinnerDataPagamento = (Spinner) relativeLayout.findViewById(R.id.spinnerDataPagamento);
        this.spinnerBandeiraCartao = (Spinner) relativeLayout.findViewById(R.id.spinnerBandeiraCartao);
        this.formaPagamentoTV = (TextView) relativeLayout.findViewById(R.id.formaPagamentoTV);

        this.txtNumeroCartao = (EditText) relativeLayout.findViewById(R.id.txtNumeroCartao);
        this.txtNomeCartao = (EditText) relativeLayout.findViewById(R.id.txtNomeCartao);
        this.txtValidadeCartao = (EditText) relativeLayout.findViewById(R.id.txtValidadeCartao);
        // Validity is entered through this mask and later split on "/" into month and year.
        UtilMask.setMascaraValidadeCartao(this.txtValidadeCartao);
        this.spinnerFaturaEmail = (Spinner) relativeLayout.findViewById(R.id.spinnerFaturaEmail);

        this.spinnerBanco = (Spinner) relativeLayout.findViewById(R.id.spinnerBanco);
        this.txtViewConta = (TextView)relativeLayout.findViewById(R.id.txtViewConta);
        this.txtConta = (EditText) relativeLayout.findViewById(R.id.txtConta);
        this.txtDigitoConta = (EditText) relativeLayout.findViewById(R.id.txtDigitoConta);
        this.txtAgencia = (EditText) relativeLayout.findViewById(R.id.txtAgencia);
        this.txtDigitoAgencia = (EditText) relativeLayout.findViewById(R.id.txtDigitoAgencia);
        this.txtNomeTitular = (EditText) relativeLayout.findViewById(R.id.txtNomeTitular);
    }

    private void setarEventosCamposEntrada(){
        this.spinnerBanco.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // Position 0 is SELECIONE, so position p maps to bancos.get(p - 1); passing null
                // restores the default account label and length limit.
                if(position > 0) {
                    Banco banco = bancos.get(spinnerBanco.getSelectedItemPosition() - 1);
                    validarCaixaEconomicaFederal(banco);
                } else {
                    validarCaixaEconomicaFederal(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        this.spinnerMesmoCartaoFatura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                    @Override
                                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                                        // Answer TRUE hides the payment panel and both
                                                                        // sub-panels, since the data then comes from the
                                                                        // adhesion fragment. SELECIONE or FALSE keeps the
                                                                        // panel and shows the card or debit sub-panel
                                                                        // matching formaPagamentoMensalidadeSelecionado.
                                                                        // Programmatic setSelection calls can also fire this
                                                                        // listener.
                                                                        formaPagamentoRL.setVisibility(View.VISIBLE);
                                                                        if(position > 0
                                                                                && VendaFormaPagamentoMensalidadeCadastroSimplificadoHughesFragment.this.opcoes.get(position - 1) == EBoolean.TRUE){
                                                                            formaPagamentoRL.setVisibility(View.GONE);
                                                                            pagamentoCartaoLL.setVisibility(View.GONE);
                                                                            pagamentoDebitoLL.setVisibility(View.GONE);
                                                                        }

                                                                        if(formaPagamentoRL.getVisibility() == View.VISIBLE) {
                                                                            pagamentoCartaoLL.setVisibility(View.GONE);
                                                                            pagamentoDebitoLL.setVisibility(View.GONE);
                                                                            if(EFormaPagamento.CARTAO.equals(formaPagamentoMensalidadeSelecionado)){
                                                                                pagamentoCartaoLL.setVisibility(View.VISIBLE);
                                                                            } else if(EFormaPagamento.DEBITO.equals(formaPagamentoMensalidadeSelecionado)){
                                                                                pagamentoDebitoLL.setVisibility(View.VISIBLE);
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onNothingSelected(
                                                                            AdapterView<?> adapterView) {

                                                                    }
                                                                }
        );

        // Each edit queries the identifier DAO with the current text and selects the brand of the
        // first match. indexOf returns -1 for a brand missing from bandeirasCartao, which lands on
        // position 0 (SELECIONE); no match leaves the selection unchanged. DAO errors only show a
        // toast.
        this.txtNumeroCartao.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(UtilActivity.isNotEmpty(s.toString())){
                    try {
                        List<BandeiraCartaoIdentificador> bandeirasIdentificadoras = DAOFactory.getInstance(activity).getBandeiraCartaoIdentificadorDAO().obterPorNumeroCartao(s.toString());
                        if(UtilActivity.isNotEmpty(bandeirasIdentificadoras)){
                            spinnerBandeiraCartao.setSelection(bandeirasCartao.indexOf(bandeirasIdentificadoras.get(0).getBandeiraCartao()) + 1);
                        }
                    } catch (Exception e) {
                        UtilActivity.makeShortToast("Erro ao consultar identificador cartao", activity);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills the form from venda.getVendaFormaPagamento(); relies on formasEnvio, bancos and
     * bandeirasCartao already being loaded by onCreateView.
     */
    private void popularValoresCamposEntrada() throws Exception {
        EBoolean faturaSomentePorEmail = this.venda.getVendaFormaPagamento().getFaturaSomentePorEmail();
        // Null means the question was never answered, so the spinner stays on SELECIONE. TRUE maps
        // to FATURA_DIGITAL and anything else to CORREIOS, plus one for the SELECIONE offset.
        if(faturaSomentePorEmail != null) {
            EFormaEnvio formaEnvio = EBoolean.TRUE.equals(faturaSomentePorEmail) ? EFormaEnvio.FATURA_DIGITAL : EFormaEnvio.CORREIOS;
            spinnerFaturaEmail.setSelection(this.formasEnvio.indexOf(formaEnvio) + 1);
        }

        // The payment object is non-null after onCreate, so FALSE is preselected on every load;
        // the same-card answer is not restored from the sale.
        if(this.venda.getVendaFormaPagamento() != null){
            for (int a = 0; a < this.opcoes.size(); a++) {
                if(this.opcoes.get(a).equals(EBoolean.FALSE)){
                    this.spinnerMesmoCartaoFatura.setSelection(a + 1);
                    break;
                }
            }
        }

        // Takes the method from the product fragment. This sets
        // formaPagamentoMensalidadeSelecionado and loads vencimentos, which the branches and the
        // due-date loop below read, so it must stay before them.
        this.carregarFormasPagamento(activity.getVendaProdutoCadastroSimplificadoHughesFragment().getFormaPagamentoSelecionada());

        if(EFormaPagamento.CARTAO.equals(this.formaPagamentoMensalidadeSelecionado)) {
            if(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null){
                if(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao() != null) {
                    // Brands are matched by id rather than object identity; the index plus one
                    // skips SELECIONE.
                    for (int a = 0; a < this.bandeirasCartao.size(); a++) {
                        if(this.bandeirasCartao.get(a).getId().equals(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao().getId())){
                            this.spinnerBandeiraCartao.setSelection(a + 1);
                            break;
                        }
                    }
                }
                this.txtNomeCartao.setText(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getNomeTitular());

                // The stored number is kept out of the field and only hinted at. Typing a new
                // number replaces it; leaving the field empty keeps the old one.
                if (UtilActivity.isNotEmpty(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getNumeroCartao())) {
                    numeroCartaoAntigo = this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getNumeroCartao();
                    txtNumeroCartao.setHint("CLIQUE PARA EDITAR");
                }

                // Rebuilds "month/year". Example: month "05" and year "27" give "05/27"; month
                // "05" alone gives "05/"; both empty give "/", which the check below turns into
                // "".
                StringBuilder validadeCartao = new StringBuilder();
                if(UtilActivity.isNotEmpty(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getMesVencimento())) {
                    validadeCartao.append(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getMesVencimento());
                }
                validadeCartao.append("/");
                if(UtilActivity.isNotEmpty(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getAnoVencimento())) {
                    validadeCartao.append(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getAnoVencimento());
                }
                if(validadeCartao.toString().replace("/","").isEmpty()){
                    validadeCartao = new StringBuilder();
                }
                this.txtValidadeCartao.setText(validadeCartao.toString());
            }
        } else if(EFormaPagamento.DEBITO.equals(this.formaPagamentoMensalidadeSelecionado)){
            if(this.venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null){
                this.txtNomeTitular.setText(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getNomeTitular());
                this.txtConta.setText(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getConta());
                this.txtDigitoConta.setText(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getDigitoVerificadorConta());
                this.txtAgencia.setText(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getAgencia());
                this.txtDigitoAgencia.setText(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getDigitoVerificadorAgencia());
                this.txtNomeTitular.setText(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getNomeTitular());
                if(this.venda.getVendaFormaPagamento() != null && this.venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco() != null
                        && this.venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getBanco() != null){
                    // indexOf depends on Banco equality; a bank not in the list gives -1 + 1 = 0,
                    // i.e. SELECIONE. The label and length limit are applied directly instead of
                    // waiting for the spinner listener.
                    this.spinnerBanco.setSelection(this.bancos.indexOf(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getBanco()) + 1);
                    this.validarCaixaEconomicaFederal(venda.getVendaFormaPagamento().getVendaFormaPagamentoBanco().getBanco());
                }
            }
        }

        // Due dates are matched by getVencimento value, so a VencimentoFatura from a different
        // load still matches.
        if(this.venda.getVendaFormaPagamento() != null && this.venda.getVendaFormaPagamento().getVencimentoFatura() != null){
            for (int a = 0; a < this.vencimentos.size(); a++) {
                if(this.vencimentos.get(a).getVencimento().equals(this.venda.getVendaFormaPagamento().getVencimentoFatura().getVencimento())){
                    this.spinnerDataPagamento.setSelection(a + 1);
                    break;
                }
            }
        }
    }

    @Override
    public boolean avancar() {
        try {
            boolean valido = this.validarCamposObrigatorios();
            if(!valido){
                activity.irParaAba(EVendaFluxo.MENSALIDADE);
                return false;
            }
        } catch (Exception e) {
            Log.e("ERRO","Erro validar forma de pagamento: ", e);
            return false;
        }

        return true;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean validarCamposObrigatorios(){
        if(!UtilActivity.isValidSpinnerValue(this.spinnerFaturaEmail)) {
            UtilActivity.makeShortToast("Informe se aceita receber promoções por e-mail.", activity);
            return false;
        }
        if(!UtilActivity.isValidSpinnerValue(this.spinnerMesmoCartaoFatura)) {
            UtilActivity.makeShortToast("Informe a forma de pagamento.", activity);
            return false;
        }
        // The spinner was checked just above, so position - 1 is a valid index into opcoes.
        if(this.opcoes.get(this.spinnerMesmoCartaoFatura.getSelectedItemPosition() - 1) == EBoolean.FALSE){
            if(EFormaPagamento.CARTAO.equals(this.formaPagamentoMensalidadeSelecionado)){
                // An empty field passes when a stored number exists from the loaded sale.
                if(UtilActivity.isEmpty(this.txtNumeroCartao) && numeroCartaoAntigo == null) {
                    UtilActivity.makeShortToast("Informe o número do cartão.", activity);
                    return false;
                }
                if(!UtilActivity.isValidSpinnerValue(this.spinnerBandeiraCartao)) {
                    UtilActivity.makeShortToast("Informe a bandeira do cartão.", activity);
                    return false;
                }

                // Length checks run only when the field has text. Example: a brand with
                // quantidadeDigito 16 and 15 digits typed fails the first check; any brand also
                // needs at least 5 digits. When the field shows masked text, the number captured
                // at the last focus loss is measured.
                if(UtilActivity.isNotEmpty(this.txtNumeroCartao)) {
                    if(!txtNumeroCartao.getText().toString().contains("*")) {
                        numeroCartaoSemMascara = this.txtNumeroCartao.getText().toString();
                    }
                    BandeiraCartao bandeira = this.bandeirasCartao.get(this.spinnerBandeiraCartao.getSelectedItemPosition() - 1);
                    if(bandeira != null && bandeira.getQuantidadeDigito() != null
                            && numeroCartaoSemMascara.length() < bandeira.getQuantidadeDigito()) {
                        UtilActivity.makeShortToast("Informe no mínimo " + bandeira.getQuantidadeDigito() + " digítos para número do cartão.", activity);
                        return false;
                    }
                    if (numeroCartaoSemMascara.length() < 5) {
                        UtilActivity.makeShortToast("Informe no mínimo 5 digítos para número do cartão.", activity);
                        return false;
                    }
                }

                if(UtilActivity.isEmpty(this.txtNomeCartao)) {
                    UtilActivity.makeShortToast("Informe o nome escrito no cartão.", activity);
                    return false;
                }
                if(UtilActivity.isEmpty(this.txtValidadeCartao)) {
                    UtilActivity.makeShortToast("Informe a validade do cartão.", activity);
                    return false;
                }
                if(!UtilMask.isDataCartao(this.txtValidadeCartao.getText().toString())) {
                    UtilActivity.makeShortToast("Validade do cartão inválida.", activity);
                    return false;
                }
            } else if(EFormaPagamento.DEBITO.equals(this.formaPagamentoMensalidadeSelecionado)){
                if(!UtilActivity.isValidSpinnerValue(this.spinnerBanco)) {
                    UtilActivity.makeShortToast("Informe o banco.", activity);
                    return false;
                }
                if(UtilActivity.isEmpty(this.txtAgencia)) {
                    UtilActivity.makeShortToast("Informe a agência.", activity);
                    return false;
                }
                // For the bank whose getCodigoHughes is "104" the field holds operation plus
                // account, 11 to 13 characters, matching the 13-character filter set by
                // validarCaixaEconomicaFederal; other banks only need a non-empty account.
                if(isCaixaEconomicaFederal(this.bancos.get(this.spinnerBanco.getSelectedItemPosition() - 1))) {
                    if (UtilActivity.isEmpty(this.txtConta) || this.txtConta.getText().length() < 11 || this.txtConta.getText().length() > 13) {
                        UtilActivity.makeShortToast("Informe de 11 até 13 dígitos para operação + conta.", activity);
                        return false;
                    }
                } else if(UtilActivity.isEmpty(this.txtConta)) {
                    UtilActivity.makeShortToast("Informe a conta.", activity);
                    return false;
                }
                if(UtilActivity.isEmpty(this.txtDigitoConta)) {
                    UtilActivity.makeShortToast("Informe o dígito da conta.", activity);
                    return false;
                }
                if(UtilActivity.isEmpty(this.txtNomeTitular)) {
                    UtilActivity.makeShortToast("Informe o nome do titular.", activity);
                    return false;
                }
            }
        }
        // The due date is required whatever the same-card answer.
        if(!UtilActivity.isValidSpinnerValue(this.spinnerDataPagamento)) {
            UtilActivity.makeShortToast("Informe a data do pagamento.", activity);
            return false;
        }
        return true;
    }

    /**
     * True only when the question is answered and the answer is TRUE; SELECIONE counts as false.
     */
    private boolean isFormaPagamentoIgual() {
        return (this.spinnerMesmoCartaoFatura.getSelectedItemPosition() > 0) && this.opcoes.get(this.spinnerMesmoCartaoFatura.getSelectedItemPosition() - 1) == EBoolean.TRUE;
    }

    @Override
    public void obterDadosDoFormulario() {
        // Expects a form that passed avancar: spinner positions are used as position - 1 indexes
        // without checking for SELECIONE.
        VendaFormaPagamento vendaFormaPagamento;

        if(isFormaPagamentoIgual()){
            // With the same-card answer TRUE the payment object comes entirely from the adhesion
            // fragment's popularMensalidadeIgual; invoice delivery and card or debit fields on
            // this screen are not read.
            vendaFormaPagamento =  activity.getVendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment().popularMensalidadeIgual();
        } else {
            vendaFormaPagamento = new VendaFormaPagamento();
            vendaFormaPagamento.setVendaFormaPagamentoBanco((null));
            vendaFormaPagamento.setVendaFormaPagamentoCartao(null);
            EFormaEnvio formaEnvio = this.formasEnvio.get(spinnerFaturaEmail.getSelectedItemPosition() - 1);
            if(EFormaEnvio.FATURA_DIGITAL.equals(formaEnvio)){
                vendaFormaPagamento.setFaturaSomentePorEmail(EBoolean.TRUE);
            } else {
                vendaFormaPagamento.setFaturaSomentePorEmail(EBoolean.FALSE);
            }

            if(EFormaPagamento.DEBITO.equals(this.formaPagamentoMensalidadeSelecionado)){
                vendaFormaPagamento.setVendaFormaPagamentoBanco(new VendaFormaPagamentoBanco());
                vendaFormaPagamento.getVendaFormaPagamentoBanco().setNomeTitular(txtNomeTitular.getText().toString());
                vendaFormaPagamento.getVendaFormaPagamentoBanco().setBanco(this.bancos.get(this.spinnerBanco.getSelectedItemPosition() - 1));
                vendaFormaPagamento.getVendaFormaPagamentoBanco().setConta(this.txtConta.getText().toString());
                vendaFormaPagamento.getVendaFormaPagamentoBanco().setDigitoVerificadorConta(this.txtDigitoConta.getText().toString());
                vendaFormaPagamento.getVendaFormaPagamentoBanco().setAgencia(this.txtAgencia.getText().toString());
                vendaFormaPagamento.getVendaFormaPagamentoBanco().setDigitoVerificadorAgencia(this.txtDigitoAgencia.getText().toString());
            } else if(EFormaPagamento.CARTAO.equals(this.formaPagamentoMensalidadeSelecionado)){
                vendaFormaPagamento.setVendaFormaPagamentoCartao(new VendaFormaPagamentoCartao());
                vendaFormaPagamento.getVendaFormaPagamentoCartao().setBandeiraCartao(this.bandeirasCartao.get(this.spinnerBandeiraCartao.getSelectedItemPosition() - 1));
                vendaFormaPagamento.getVendaFormaPagamentoCartao().setOutraBandeira(null);
               // Covers a number typed since the field last lost focus, which is when the
               // focus listener would capture it. Masked text is never taken as the number.
               if(!txtNumeroCartao.getText().toString().contains("*")){
                   numeroCartaoSemMascara = this.txtNumeroCartao.getText().toString();
               }
                vendaFormaPagamento.getVendaFormaPagamentoCartao().setNomeTitular(this.txtNomeCartao.getText().toString());
                // Falls back to the stored number when nothing new was captured. Example: a loaded
                // sale whose field is never touched has empty text, so numeroCartaoSemMascara
                // becomes "" and numeroCartaoAntigo is used.
                vendaFormaPagamento.getVendaFormaPagamentoCartao().setNumeroCartao(UtilActivity.isEmpty(numeroCartaoSemMascara) ? numeroCartaoAntigo:numeroCartaoSemMascara);
                // Validation already passed UtilMask.isDataCartao, so splitting on "/" is expected
                // to yield the month at index 0 and the year at index 1.
                vendaFormaPagamento.getVendaFormaPagamentoCartao().setMesVencimento(this.txtValidadeCartao.getText().toString().split("/")[0]);
                vendaFormaPagamento.getVendaFormaPagamentoCartao().setAnoVencimento(this.txtValidadeCartao.getText().toString().split("/")[1]);
            }
        }

        // The due date is set in both branches, including on the object returned by the adhesion
        // fragment.
        vendaFormaPagamento.setVencimentoFatura((this.vencimentos.get(this.spinnerDataPagamento.getSelectedItemPosition() -1)));

        // The list is replaced by a single entry and the single-object field is set to the same
        // instance, so both views of the sale agree.
        this.venda.setVendaFormasPagamento(new ArrayList<VendaFormaPagamento>());
        this.venda.getVendaFormasPagamento().add(vendaFormaPagamento);
        this.venda.setVendaFormaPagamento(vendaFormaPagamento);
    }

    /**
     * Position p of the resulting spinner maps to opcoes.get(p - 1) because SELECIONE is added
     * first.
     */
    private void carregarMesmoCartao(){
        List<String> desciprao = new ArrayList<>();
        desciprao.add("SELECIONE");
        for (EBoolean boleano : this.opcoes) {
            desciprao.add(boleano.getLabel());
        }
        UtilActivity.setAdapter(activity, this.spinnerMesmoCartaoFatura, desciprao);
    }

    /**
     * With a null method vencimentos stays an empty list and the spinner gets an empty adapter
     * with no SELECIONE entry. Every call rebuilds the adapter, so an earlier due-date choice is
     * lost unless it is restored below.
     */
    private void carregarVencimentoFatura(EFormaPagamento formaPagamento){
        try {
            this.vencimentos = new ArrayList<>();
            List<String> desciprao = new ArrayList<>();
            if(formaPagamento != null) {
                this.vencimentos = DAOFactory.getInstance(activity).getVencimentoFaturaDAO().obterPorEFormaPagamento(formaPagamento);
                desciprao.add("SELECIONE");
                for (VencimentoFatura vencimento : this.vencimentos) {
                    desciprao.add(vencimento.getVencimento().toString());
                }
            }
            UtilActivity.setAdapter(activity, this.spinnerDataPagamento, desciprao);
            // Restores the sale's due date using indexOf, i.e. object equality, unlike the value
            // comparison in popularValoresCamposEntrada.
            if(UtilActivity.isNotEmpty(this.vencimentos) && venda.getVendaFormaPagamento().getVencimentoFatura() != null){
                this.spinnerDataPagamento.setSelection(this.vencimentos.indexOf(venda.getVendaFormaPagamento().getVencimentoFatura()) + 1);
            }
        } catch (Exception e) {
            // If the DAO throws, vencimentos keeps the empty list assigned at the top of the
            // method.
            Log.e("Erro","", e);
            UtilActivity.makeShortToast("Não foi possível listar os vencimentos.", activity);
        }
    }

    private void carregarBancos(){
        try {
            // The bank list and its labels are built in the same order, so spinner position minus
            // one indexes bancos.
            this.bancos = DAOFactory.getInstance(activity).getBancoDAO().obterTodos();
            List<String> desciprao = new ArrayList<>();
            desciprao.add("SELECIONE");
            for (Banco banco : this.bancos) {
                desciprao.add(banco.getDescricao());
            }
            UtilActivity.setAdapter(activity, this.spinnerBanco, desciprao);
        } catch (Exception e) {
            Log.e("Erro","", e);
            UtilActivity.makeShortToast("Não foi possível listar os" + "bancos.", activity);
        }
    }

    private void carregarBandeiras(){
        try {
            this.bandeirasCartao = DAOFactory.getInstance(activity).getBandeiraCartaoDAO().obterVinculadosAoAA();

            // A brand saved on the sale but missing from the DAO result is appended, so the
            // restored selection in popularValoresCamposEntrada can still find it; contains uses
            // the entity's equals.
            if(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao() != null &&
                    venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao() != null &&
                    !this.bandeirasCartao.contains(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao())){
                this.bandeirasCartao.add(venda.getVendaFormaPagamento().getVendaFormaPagamentoCartao().getBandeiraCartao());
            }

            List<String> desciprao = new ArrayList<>();
            desciprao.add("SELECIONE");
            for (BandeiraCartao bandeira : this.bandeirasCartao) {
                desciprao.add(bandeira.getDescricao());
            }
            UtilActivity.setAdapter(activity, this.spinnerBandeiraCartao, desciprao);
        } catch (Exception e) {
            Log.e("Erro","", e);
            UtilActivity.makeShortToast("Não foi possível listar as bandeiras.", activity);
        }

    }

    private void carregarFormasEnvio(){
        try {
            // Delivery options in enum order, labelled by getReceberEmail; position p maps to
            // formasEnvio.get(p - 1).
            this.formasEnvio = Arrays.asList(EFormaEnvio.values());
            List<String> desciprao = new ArrayList<>();
            desciprao.add("SELECIONE");
            for (EFormaEnvio formaEnvio : this.formasEnvio) {
                desciprao.add(formaEnvio.getReceberEmail());
            }
            UtilActivity.setAdapter(activity, this.spinnerFaturaEmail, desciprao);
        } catch (Exception e) {
            Log.e("Erro","", e);
            UtilActivity.makeShortToast("Não foi possível listar as formas de envio.", activity);
        }
    }

    /**
     * Public entry point for the payment method. The label changes only for a non-null method, so
     * a null keeps the old text. The due-date spinner is always rebuilt and the panels reset,
     * without regard to the same-card answer.
     */
    public void carregarFormasPagamento(EFormaPagamento formaPagamentoMensalidadeSelecionado) {
        this.formaPagamentoMensalidadeSelecionado = formaPagamentoMensalidadeSelecionado;
        if(formaPagamentoMensalidadeSelecionado != null) {
            formaPagamentoTV.setText(formaPagamentoMensalidadeSelecionado.getDescricao());
        }
        this.carregarVencimentoFatura(formaPagamentoMensalidadeSelecionado);
        this.exibirCamposPagamento();
    }

    /**
     * Shows exactly one panel for CARTAO or DEBITO and hides both for null or any other method.
     */
    private void exibirCamposPagamento(){
        if(formaPagamentoMensalidadeSelecionado != null) {
            if (EFormaPagamento.CARTAO.equals(this.formaPagamentoMensalidadeSelecionado)) {
                this.pagamentoCartaoLL.setVisibility(View.VISIBLE);
                this.pagamentoDebitoLL.setVisibility(View.GONE);
                return;
            }
            if (EFormaPagamento.DEBITO.equals(this.formaPagamentoMensalidadeSelecionado)) {
                this.pagamentoCartaoLL.setVisibility(View.GONE);
                this.pagamentoDebitoLL.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.pagamentoCartaoLL.setVisibility(View.GONE);
        this.pagamentoDebitoLL.setVisibility(View.GONE);
    }

    public void validarCampoMesmoCartao(EFormaPagamento formaPagamentoSelecionado) {
        // The same-card row is shown only when the monthly method is CARTAO and the given method
        // is null or equal to it. Example: given CARTAO with monthly CARTAO shows it; given
        // DEBITO, or monthly DEBITO, hides it.
        if ((formaPagamentoSelecionado == null || formaPagamentoSelecionado.equals(formaPagamentoMensalidadeSelecionado)) &&
                EFormaPagamento.CARTAO.equals(formaPagamentoMensalidadeSelecionado)) {
            this.mesmoCartaoRL.setVisibility(View.VISIBLE);
        } else {
            this.mesmoCartaoRL.setVisibility(View.GONE);
            // Forcing FALSE keeps isFormaPagamentoIgual false while the row is hidden, so
            // obterDadosDoFormulario reads this screen's fields; the panel for the monthly method
            // is then shown directly.
            this.spinnerMesmoCartaoFatura.setSelection(this.opcoes.indexOf(EBoolean.FALSE) + 1);
            this.formaPagamentoRL.setVisibility(View.VISIBLE);
            this.pagamentoCartaoLL.setVisibility(View.GONE);
            this.pagamentoDebitoLL.setVisibility(View.GONE);
            if(EFormaPagamento.CARTAO.equals(formaPagamentoMensalidadeSelecionado)){
                this.pagamentoCartaoLL.setVisibility(View.VISIBLE);
            } else if(EFormaPagamento.DEBITO.equals(formaPagamentoMensalidadeSelecionado)){
                this.pagamentoDebitoLL.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setarFaturaDigitalPadrao(){
        // A sale with an id other than null or 0 gets CORREIOS; a new sale gets CORREIOS when the
        // product fragment reports isComunidade, otherwise FATURA_DIGITAL. Any current choice is
        // overwritten.
        if (venda.getId() != null && venda.getId() != 0) {
            this.spinnerFaturaEmail.setSelection(this.formasEnvio.indexOf(EFormaEnvio.CORREIOS) + 1);
        } else if(activity.getVendaProdutoCadastroSimplificadoHughesFragment().isComunidade()){
            this.spinnerFaturaEmail.setSelection(this.formasEnvio.indexOf(EFormaEnvio.CORREIOS) + 1);
        } else {
            this.spinnerFaturaEmail.setSelection(this.formasEnvio.indexOf(EFormaEnvio.FATURA_DIGITAL) + 1);
        }
    }

    /**
     * setFilters replaces every input filter on txtConta with one length filter: 13 characters for
     * operation plus account, 20 otherwise.
     */
    private void validarCaixaEconomicaFederal(Banco banco){
        if(banco != null && isCaixaEconomicaFederal(banco)){
            this.txtViewConta.setText(R.string.operacao_conta_);
            this.txtConta.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
        } else {
            this.txtViewConta.setText(R.string.conta_);
            this.txtConta.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        }
    }

    private boolean isCaixaEconomicaFederal(Banco banco){
        // Calling equals on the literal makes a null getCodigoHughes return false instead of
        // throwing.
        return "104".equals(banco.getCodigoHughes());
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        RascunhoMensalidade rascunhoMensalidade = new RascunhoMensalidade();
        if(isFormaPagamentoIgual()){
            rascunhoMensalidade.setBandeiraCartao(rascunho.getRascunhoAdesao().getBandeiraCartao());
            rascunhoMensalidade.setNomeTitular(rascunho.getRascunhoAdesao().getNomeTitular());
            rascunhoMensalidade.setNumeroCartao(rascunho.getRascunhoAdesao().getNumeroCartao());
            rascunhoMensalidade.setCodigoSeguranca(rascunho.getRascunhoAdesao().getCodigoSeguranca());
            rascunhoMensalidade.setMesVencimento(rascunho.getRascunhoAdesao().getMesVencimento());
            rascunhoMensalidade.setAnoVencimento(rascunho.getRascunhoAdesao().getAnoVencimento());
            rascunhoMensalidade.setFormaPagamento(rascunho.getRascunhoAdesao().getFormaPagamento());
        } else {
            EFormaEnvio formaEnvio = null;
            String anoVencimento = null;

            if(spinnerFaturaEmail.getSelectedItemPosition() > 0) {
                formaEnvio = this.formasEnvio.get(spinnerFaturaEmail.getSelectedItemPosition() - 1);
            }

            // An unanswered delivery spinner is stored as FALSE.
            if(EFormaEnvio.FATURA_DIGITAL.equals(formaEnvio)){
                rascunhoMensalidade.setFaturaSomentePorEmail(EBoolean.TRUE);
            } else {
                rascunhoMensalidade.setFaturaSomentePorEmail(EBoolean.FALSE);
            }

            rascunhoMensalidade.setFormaPagamento(this.formaPagamentoMensalidadeSelecionado);
            if(EFormaPagamento.DEBITO.equals(this.formaPagamentoMensalidadeSelecionado)){
                rascunhoMensalidade.setNomeTitular(this.txtNomeTitular.getText().toString());
                if(this.spinnerBanco.getSelectedItemPosition() > 0) {
                    rascunhoMensalidade.setBanco((this.bancos.get(this.spinnerBanco.getSelectedItemPosition() - 1)));
                }

                rascunhoMensalidade.setConta(this.txtConta.getText().toString());
                rascunhoMensalidade.setDigitoVerificadorConta(this.txtDigitoConta.getText().toString());
                rascunhoMensalidade.setAgencia(this.txtAgencia.getText().toString());
                rascunhoMensalidade.setDigitoVerificadorAgencia(this.txtDigitoAgencia.getText().toString());
            } else if(EFormaPagamento.CARTAO.equals(this.formaPagamentoMensalidadeSelecionado)){
                if(spinnerBandeiraCartao.getSelectedItemPosition() > 0) {
                    rascunhoMensalidade.setBandeiraCartao(this.bandeirasCartao.get(this.spinnerBandeiraCartao.getSelectedItemPosition() - 1));
                }

                // Same capture as in obterDadosDoFormulario, so a number typed without leaving the
                // field is still saved.
                if(!txtNumeroCartao.getText().toString().contains("*")) {
                    numeroCartaoSemMascara = this.txtNumeroCartao.getText().toString();
                }
                rascunhoMensalidade.setNomeTitular(this.txtNomeCartao.getText().toString());
                rascunhoMensalidade.setNumeroCartao(UtilActivity.isEmpty(numeroCartaoSemMascara) ? numeroCartaoAntigo:numeroCartaoSemMascara);
                // Limit -1 keeps trailing empty parts. Example: "05/" gives month "05" and year
                // ""; "05" without a slash gives month "05" and year null; an empty field gives
                // month null.
                rascunhoMensalidade.setMesVencimento(UtilActivity.isNotEmpty(this.txtValidadeCartao) ? this.txtValidadeCartao.getText().toString().split("/", -1)[0]:null);
                rascunhoMensalidade.setAnoVencimento(this.txtValidadeCartao.getText().toString().contains("/") ? this.txtValidadeCartao.getText().toString().split("/", -1)[1]:anoVencimento);
            }
        }

        if(this.spinnerDataPagamento.getSelectedItemPosition() > 0) {
            rascunhoMensalidade.setVencimentoFatura((this.vencimentos.get(this.spinnerDataPagamento.getSelectedItemPosition() - 1)));
        }

        // The DAO result is cast and stored back on the draft, replacing the object built here.
        rascunho.setRascunhoMensalidade((RascunhoMensalidade) DAOFactory.getInstance(activity).getRascunhoMensalidadeDAO().salvar(rascunhoMensalidade));
    }
}
