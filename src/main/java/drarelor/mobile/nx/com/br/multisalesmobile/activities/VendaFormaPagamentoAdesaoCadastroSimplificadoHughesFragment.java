/*
 * Runs the adesão payment step of the simplified Hughes sale: the user picks card, boleto or
 * installation, and for card enters brand, number, holder name, expiry and CVV. onCreate takes the
 * sale from the host activity, and onCreateView builds the views once, wires listeners, fills both
 * spinners and restores stored values. The activity then drives the step through ICadastro:
 * avancar validates, obterDadosDoFormulario writes the payment into the sale, salvarRascunho saves
 * a draft, and popularMensalidadeIgual builds a monthly payment from the same fields. Both
 * spinners start with a "SELECIONE" entry, so spinner position p always maps to list index p - 1.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.text.Editable;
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

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.BandeiraCartaoIdentificador;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBanco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoBancoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaFormaPagamentoCartaoAdesao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormaPagamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class VendaFormaPagamentoAdesaoCadastroSimplificadoHughesFragment extends Fragment
  implements ICadastro {
  /**
   * Set in onCreate by casting getActivity(), so this fragment only works inside a
   * VendaSimplificadaHughesActivity; any other host throws ClassCastException there.
   */
  private VendaSimplificadaHughesActivity activity;
  /**
   * Same object the activity returns from getVenda(); obterDadosDoFormulario changes it in place
   * instead of returning a copy.
   */
  private Venda venda;
  private Spinner spinnerFormaPagamentoAdesao;
  private Spinner spinnerBandeiraCartaoAdesao;
  private EditText txtNumeroCartaoAdesao;
  private EditText txtNomeCartaoAdesao;
  private EditText txtValidadeCartaoAdesao;
  private EditText txtCodigoSegurancaCartaoAdesao;
  private EditText txtCodigoSegurancaCartaoAdesaoConfirmacao;
  private LinearLayout pagamentoAdesaoCartaoLL;
  private BandeiraCartao bandeiraCartao;
  /**
   * Brands in the same order as the brand spinner entries after "SELECIONE"; position i + 1 in the
   * spinner is element i here.
   */
  private List<BandeiraCartao> bandeirasCartao;
  private EBoolean[] opcoes = EBoolean.values();
  /**
   * Payment forms in spinner order after the "SELECIONE" entry; filled once by
   * carregarFormasPagamento.
   */
  private List<EFormaPagamento> formasPagamento;
  /**
   * Set only by carregarFormaPagamentoAdesao; read by popularValoresCamposEntrada,
   * getFormaPagamento and salvarRascunho.
   */
  private EFormaPagamento formaPagamentoAdesaoSelecionada;
  private RelativeLayout relativeLayout;
  /**
   * Becomes true after the first onCreateView, so later calls reuse relativeLayout and keep what
   * the user typed instead of inflating fresh empty views.
   */
  private boolean camposCarregados = false;

  /**
   * Card number already stored on the sale; it is never put in the field, only kept here and used
   * whenever the number field is left blank.
   */
  private String numeroCartaoAntigo = null;
  private String codigoCartaoAntigo = null;

  /**
   * Last number read from the field while it held no "*"; once the field shows the masked form,
   * this is the only place the full number is kept.
   */
  private String numeroCartaoSemMascara = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = (VendaSimplificadaHughesActivity) getActivity();

    venda = activity.getVenda();

    // Ensures the adesão payment is non-null, because carregarBandeiras and
    // popularValoresCamposEntrada call getVendaFormaPagamentoAdesao() without checking.
    if (venda.getVendaFormaPagamentoAdesao() == null) {
      venda.setVendaFormaPagamentoAdesao(new VendaFormaPagamentoAdesao());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Order matters: views must exist before listeners and adapters are set, and formasPagamento
    // and bandeirasCartao must be filled before popularValoresCamposEntrada indexes into them.
    if (!camposCarregados) {
      relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_forma_pagamento_adesao_cadastro_simplificado_hughes, container, false);

      criarCamposEntrada();

      setarEventosCamposEntrada();

      carregarFormasPagamento();
      carregarBandeiras();

      // Set before populating, because popularValoresCamposEntrada does nothing while this flag is
      // false.
      camposCarregados = true;
      // A failure while restoring values is only logged, so the view is still returned and shown
      // with whatever was filled.
      try {
        popularValoresCamposEntrada();
      } catch (Exception e) {
        Log.e("ERRO", "Erro ao popularValoresCamposEntrada em VendaFormaPagamentoCadastroSimplificadoFragment: ", e);
      }
    }

    // ao sair do campo, guarda o numero digitado e exibe o cartao mascarado
    txtNumeroCartaoAdesao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        // Acts only when focus leaves the field. Text that already contains "*" is skipped, so
        // masked text is not masked again and does not overwrite the stored full number.
        if (!b) {
          if (!txtNumeroCartaoAdesao.getText().toString().contains("*")) {
            numeroCartaoSemMascara = txtNumeroCartaoAdesao.getText().toString();
            txtNumeroCartaoAdesao.setText(UtilMask.esconderCartao(numeroCartaoSemMascara));
          }
        }
      }
    });

    return relativeLayout;
  }

  private void inserirMock(){
    this.spinnerBandeiraCartaoAdesao.setSelection(1);
    this.txtNumeroCartaoAdesao.setText("1111222233334444");
    this.txtNomeCartaoAdesao.setText("NOME DE TESTE");
    this.txtValidadeCartaoAdesao.setText("10/2050");
    this.txtCodigoSegurancaCartaoAdesao.setText("123");
    this.txtCodigoSegurancaCartaoAdesaoConfirmacao.setText("123");
  }

  /**
   * The card section starts hidden. The payment spinner is disabled, so its selection is set only
   * from code (carregarFormasPagamento or popularValoresCamposEntrada), never by the user.
   */
  private void criarCamposEntrada() {

    pagamentoAdesaoCartaoLL = (LinearLayout) relativeLayout.findViewById(R.id.pagamentoAdesaoCartaoLL);
    pagamentoAdesaoCartaoLL.setVisibility(View.GONE);

    spinnerFormaPagamentoAdesao = (Spinner) relativeLayout.findViewById(R.id.spinnerFormaPagamentoAdesao);

    spinnerFormaPagamentoAdesao.setEnabled(false);

    spinnerBandeiraCartaoAdesao = (Spinner) relativeLayout.findViewById(R.id.spinnerBandeiraCartaoAdesao);
    txtNumeroCartaoAdesao = (EditText) relativeLayout.findViewById(R.id.txtNumeroCartaoAdesao);
    txtNomeCartaoAdesao = (EditText) relativeLayout.findViewById(R.id.txtNomeCartaoAdesao);

    txtValidadeCartaoAdesao = (EditText) relativeLayout.findViewById(R.id.txtValidadeCartaoAdesao);
    UtilMask.setMascaraValidadeCartao(txtValidadeCartaoAdesao);

    txtCodigoSegurancaCartaoAdesao = (EditText) relativeLayout.findViewById(R.id.txtCodigoSegurancaCartaoAdesao);
    txtCodigoSegurancaCartaoAdesaoConfirmacao = (EditText) relativeLayout.findViewById(R.id.txtCodigoSegurancaCartaoAdesaoConfirmacao);
  }

  private void setarEventosCamposEntrada() {
    spinnerFormaPagamentoAdesao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is "SELECIONE" and hides the card section. Otherwise position p maps to
        // formasPagamento.get(p - 1); for example, position 1 is CARTAO and shows the card fields.
        if (position > 0) {
          EFormaPagamento formaPagamento = formasPagamento.get(position - 1);

          switch (formaPagamento) {
            case CARTAO:
              pagamentoAdesaoCartaoLL.setVisibility(View.VISIBLE);
              break;
            case INSTALACAO:
            case BOLETO:
              pagamentoAdesaoCartaoLL.setVisibility(View.GONE);
              //ocultando campos
              break;
          }
          // The activity is told the chosen form on every real selection, whether it is card or
          // not.
          activity.validarCampoMesmoCartao(formaPagamento);
        } else {
          pagamentoAdesaoCartaoLL.setVisibility(View.GONE);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });


    txtNumeroCartaoAdesao.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      // identifica a bandeira pelo numero do cartao digitado
      @Override
      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
        if(UtilActivity.isNotEmpty(s.toString())) {
          try {
            // Runs a DAO lookup on every keystroke with the whole current text, so typing a
            // 16-digit number makes 16 queries.
            List<BandeiraCartaoIdentificador> identificadoresCartaoEncontrados = DAOFactory.getInstance(getActivity()).getBandeiraCartaoIdentificadorDAO().obterPorNumeroCartao(s.toString());

            if (UtilActivity.isNotEmpty(identificadoresCartaoEncontrados)) {
              // Uses the brand of the first identifier found. indexOf + 1 moves past "SELECIONE";
              // if that brand is not in bandeirasCartao, indexOf gives -1 and the selection falls
              // back to position 0.
              spinnerBandeiraCartaoAdesao.setSelection(bandeirasCartao.indexOf(identificadoresCartaoEncontrados.get(0).getBandeiraCartao()) + 1);
            }
          }
          catch (Exception ex){
            UtilActivity.makeShortToast("Erro ao consultar identificador cartao", activity);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

  }

  /**
   * Called from onCreateView and again from carregarFormaPagamentoAdesao, so it must run safely
   * more than once; before the views exist it does nothing.
   */
  private void popularValoresCamposEntrada() throws Exception {
    if (camposCarregados) {

      if (this.formaPagamentoAdesaoSelecionada != null) {
        switch (formaPagamentoAdesaoSelecionada) {
          case CARTAO:
            pagamentoAdesaoCartaoLL.setVisibility(View.VISIBLE);
            break;
          case INSTALACAO:
          case BOLETO:
            //ocultando campos
            pagamentoAdesaoCartaoLL.setVisibility(View.GONE);
            break;
        }

        // Maps the form to its spinner position; for example, BOLETO at index 1 becomes position
        // 2.
        spinnerFormaPagamentoAdesao.setSelection(formasPagamento.indexOf(this.formaPagamentoAdesaoSelecionada) + 1);

        EFormaPagamento formaPagamento = formasPagamento.get(spinnerFormaPagamentoAdesao.getSelectedItemPosition() - 1);

        Log.i(formaPagamento.name(), "popularValoresCamposEntrada: ");
      }

      // Card details are restored only for CARTAO; for the other forms the card fields keep their
      // current contents.
      if (this.formaPagamentoAdesaoSelecionada != null && this.formaPagamentoAdesaoSelecionada == EFormaPagamento.CARTAO) {
        if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao() != null){
          // Brands are matched by id rather than by object, so a brand loaded separately still
          // selects its spinner entry at i + 1.
          for(int i = 0; i < bandeirasCartao.size(); i++){
            if(bandeirasCartao.get(i).getId().equals(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao().getId())){
              this.spinnerBandeiraCartaoAdesao.setSelection(i + 1);
              break;
            }
          }
        }

        txtNomeCartaoAdesao.setText(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getNomeTitular());

        // The stored number is not shown. The field stays empty with a hint, and
        // numeroCartaoAntigo lets validation and saving accept the blank field.
        if(UtilActivity.isNotEmpty(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getNumeroCartao())) {
          numeroCartaoAntigo = venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getNumeroCartao();
          txtNumeroCartaoAdesao.setHint("CLIQUE PARA EDITAR");
        }

        // The CVV works the same way: both fields get the hint and the stored code is kept in
        // codigoCartaoAntigo.
        if(UtilActivity.isNotEmpty(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getCodigoSeguranca())) {
          codigoCartaoAntigo = venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getCodigoSeguranca();
          txtCodigoSegurancaCartaoAdesao.setHint("CLIQUE PARA EDITAR");
          txtCodigoSegurancaCartaoAdesaoConfirmacao.setHint("CLIQUE PARA EDITAR");
        }

        // Builds "month/year" from the stored parts; a missing part leaves its side empty, so a
        // month of "05" alone gives "05/".
        StringBuilder dataValidade = new StringBuilder();

        if(UtilActivity.isNotEmpty(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getMesVencimento())){
          dataValidade.append(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getMesVencimento());
        }

        dataValidade.append("/");

        if(UtilActivity.isNotEmpty(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getAnoVencimento())){
          dataValidade.append(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getAnoVencimento());
        }

        // When both parts are empty the result would be a lone "/", so it is reset to empty and
        // the field stays blank.
        if(dataValidade.toString().replace("/", "").isEmpty()){
          dataValidade = new StringBuilder();
        }

        txtValidadeCartaoAdesao.setText(dataValidade.toString());
      }
    }
  }

  /**
   * Lets the activity push the chosen form. If this runs before the views exist, populating does
   * nothing and onCreateView applies the stored value later.
   */
  public void carregarFormaPagamentoAdesao(EFormaPagamento formaPagamentoAdesao) {
    this.formaPagamentoAdesaoSelecionada = formaPagamentoAdesao;

    try {
      popularValoresCamposEntrada();
    } catch (Exception e) {
      Log.e("ERRO", "Erro ao popularValoresCamposEntrada em VendaFormaPagamentoCadastroSimplificadoFragment: ", e);
    }
  }

  /**
   * On a failed check the activity is sent back to the ADESAO tab, so the user sees the field
   * named in the toast; any exception also blocks moving on.
   */
  @Override
  public boolean avancar() {

    try {
      if (!validarCamposObrigatorios()) {
        activity.irParaAba(EVendaFluxo.ADESAO);
        return false;
      }
    } catch (Exception e) {
      Log.e("ERRO", "Erro validar forma de pagamento: ", e);
      return false;
    }

    return true;
  }

  /**
   * Checks run in order, and the first failure shows one toast and returns false. Card checks
   * apply only while the card section is visible.
   */
  private boolean validarCamposObrigatorios() {
    if (!UtilActivity.isValidSpinnerValue(spinnerFormaPagamentoAdesao)) {
      UtilActivity.makeShortToast("Informe a forma de pagamento.", activity);
      return false;
    }

    if (pagamentoAdesaoCartaoLL.getVisibility() == View.VISIBLE) {

      // A blank number is accepted when the sale already has a stored one (numeroCartaoAntigo).
      if (UtilActivity.isEmpty(txtNumeroCartaoAdesao) && numeroCartaoAntigo == null) {
        UtilActivity.makeShortToast("Informe o número do cartão.", activity);
        return false;
      }

      if (!UtilActivity.isValidSpinnerValue(spinnerBandeiraCartaoAdesao)) {
        UtilActivity.makeShortToast("Informe a bandeira do cartão.", activity);
        return false;
      }

      // Length is checked only for text in the field. If the field shows the masked form, the
      // earlier full number in numeroCartaoSemMascara is measured instead.
      if(UtilActivity.isNotEmpty(txtNumeroCartaoAdesao)) {
        BandeiraCartao bandeiraCartaoAdesaoSelecionada = bandeirasCartao.get(spinnerBandeiraCartaoAdesao.getSelectedItemPosition() - 1);

        if(!txtNumeroCartaoAdesao.getText().toString().contains("*")) {
          numeroCartaoSemMascara = txtNumeroCartaoAdesao.getText().toString();
        }

        // A brand with a digit count sets the minimum; for example, 15 digits against a count of
        // 16 fails. If that check passes, or the brand has no count, the number still needs at
        // least 5 digits.
        if (bandeiraCartaoAdesaoSelecionada != null && bandeiraCartaoAdesaoSelecionada.getQuantidadeDigito() != null && numeroCartaoSemMascara.length() < bandeiraCartaoAdesaoSelecionada.getQuantidadeDigito()) {
          UtilActivity.makeShortToast("Informe no mínimo " + bandeiraCartaoAdesaoSelecionada.getQuantidadeDigito() + " dígitos para número do cartão.", activity);
          return false;
        } else if (numeroCartaoSemMascara.length() < 5) {
          UtilActivity.makeShortToast("Informe no mínimo 5 dígitos para número do cartão.", activity);
          return false;
        }
      }

      if (UtilActivity.isEmpty(txtNomeCartaoAdesao)) {
        UtilActivity.makeShortToast("Informe o nome escrito no cartão.", activity);
        return false;
      }

      if (UtilActivity.isEmpty(txtValidadeCartaoAdesao)) {
        UtilActivity.makeShortToast("Informe a validade do cartão.", activity);
        return false;
      }
      else if(!UtilMask.isDataCartao(txtValidadeCartaoAdesao.getText().toString())){
        UtilActivity.makeShortToast("Validade do cartão inválida.", activity);
        return false;
      }

      // Both CVV fields may stay blank only when a code is already stored; in that case the
      // comparison below sees two empty strings and passes.
      if (UtilActivity.isEmpty(txtCodigoSegurancaCartaoAdesao) && codigoCartaoAntigo == null) {
        UtilActivity.makeShortToast("Informe o código de segurança do cartão.", activity);
        return false;
      }

      if (UtilActivity.isEmpty(txtCodigoSegurancaCartaoAdesaoConfirmacao) && codigoCartaoAntigo == null) {
        UtilActivity.makeShortToast("Repita o código de segurança do cartão.", activity);
        return false;
      }

      // A CVV that is typed must have at least 3 characters; the confirmation field follows the
      // same rule.
      if (UtilActivity.isNotEmpty(txtCodigoSegurancaCartaoAdesao) && txtCodigoSegurancaCartaoAdesao.getText().length() < 3) {
        UtilActivity.makeShortToast("Informe um código de segurança válido.", activity);
        return false;
      }

      if (UtilActivity.isNotEmpty(txtCodigoSegurancaCartaoAdesaoConfirmacao) && txtCodigoSegurancaCartaoAdesaoConfirmacao.getText().length() < 3) {
        UtilActivity.makeShortToast("Informe uma confirmação de código de segurança válido.", activity);
        return false;
      }

      if (!txtCodigoSegurancaCartaoAdesao.getText().toString().equals(txtCodigoSegurancaCartaoAdesaoConfirmacao.getText().toString())) {
        UtilActivity.makeShortToast("Campos de CVV estão diferentes.", activity);
        return false;
      }
    }

    return true;
  }

  @Override
  public void obterDadosDoFormulario() {
    VendaFormaPagamentoAdesao vendaFormaPagamentoAdesao = new VendaFormaPagamentoAdesao();
    vendaFormaPagamentoAdesao.setFaturaSomentePorEmail(EBoolean.FALSE);

    EFormaPagamento formaPagamentoSelecionada = formasPagamento.get(spinnerFormaPagamentoAdesao.getSelectedItemPosition() - 1);

    vendaFormaPagamentoAdesao.setVendaFormaPagamentoBanco(null);
    vendaFormaPagamentoAdesao.setVendaFormaPagamentoCartao(null);

    // Only CARTAO fills in fields. DEBITO gets an empty bank object, and BOLETO and INSTALACAO
    // keep bank and card as null.
    if (EFormaPagamento.DEBITO.equals(formaPagamentoSelecionada)) {
      vendaFormaPagamentoAdesao.setVendaFormaPagamentoBanco(new VendaFormaPagamentoBancoAdesao());
    } else if (EFormaPagamento.CARTAO.equals(formaPagamentoSelecionada)) {
      vendaFormaPagamentoAdesao.setVendaFormaPagamentoCartao(new VendaFormaPagamentoCartaoAdesao());

      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setBandeiraCartao(bandeirasCartao.get(spinnerBandeiraCartaoAdesao.getSelectedItemPosition() - 1));
      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setOutraBandeira(null);
      if(!txtNumeroCartaoAdesao.getText().toString().contains("*")) {
        numeroCartaoSemMascara = txtNumeroCartaoAdesao.getText().toString();
      }
      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setNomeTitular(txtNomeCartaoAdesao.getText().toString());
      // A blank field falls back to the number and code already stored, so saving again without
      // retyping keeps them.
      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setNumeroCartao(UtilActivity.isEmpty(numeroCartaoSemMascara) ? numeroCartaoAntigo : numeroCartaoSemMascara);
      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setCodigoSeguranca(UtilActivity.isEmpty(txtCodigoSegurancaCartaoAdesao) ? codigoCartaoAntigo : txtCodigoSegurancaCartaoAdesao.getText().toString());
      // The checked expiry text is split on "/": part 0 is stored as the month and part 1 as the
      // year.
      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setMesVencimento(txtValidadeCartaoAdesao.getText().toString().split("/")[0]);
      vendaFormaPagamentoAdesao.getVendaFormaPagamentoCartao().setAnoVencimento(txtValidadeCartaoAdesao.getText().toString().split("/")[1]);
    }

    // Replaces the whole list with a single entry and sets the same instance as the current adesão
    // payment, so both always point to one object.
    venda.setVendaFormasPagamentoAdesao(new ArrayList<VendaFormaPagamentoAdesao>());
    venda.getVendaFormasPagamentoAdesao().add(vendaFormaPagamentoAdesao);
    venda.setVendaFormaPagamentoAdesao(vendaFormaPagamentoAdesao);

  }

  /**
   * Builds the same data as obterDadosDoFormulario but as monthly payment types
   * (VendaFormaPagamento*), without adesão types. The result is returned and not put into the
   * sale. It has the same preconditions and also refreshes numeroCartaoSemMascara.
   */
  public VendaFormaPagamento popularMensalidadeIgual() {
    VendaFormaPagamento vendaFormaPagamento = new VendaFormaPagamento();

    /*FORMA PGTO*/
    EFormaPagamento formaPagamentoSelecionada = formasPagamento.get(spinnerFormaPagamentoAdesao.getSelectedItemPosition() - 1);


    vendaFormaPagamento.setVendaFormaPagamentoBanco(null);
    vendaFormaPagamento.setVendaFormaPagamentoCartao(null);
    vendaFormaPagamento.setFaturaSomentePorEmail(EBoolean.FALSE);
    if (EFormaPagamento.DEBITO.equals(formaPagamentoSelecionada)) {
      vendaFormaPagamento.setVendaFormaPagamentoBanco(new VendaFormaPagamentoBanco());
    } else if (EFormaPagamento.CARTAO.equals(formaPagamentoSelecionada)) {
      vendaFormaPagamento.setVendaFormaPagamentoCartao(new VendaFormaPagamentoCartao());
      vendaFormaPagamento.getVendaFormaPagamentoCartao().setBandeiraCartao(bandeirasCartao.get(spinnerBandeiraCartaoAdesao.getSelectedItemPosition() - 1));
      vendaFormaPagamento.getVendaFormaPagamentoCartao().setOutraBandeira(null);

      if(!txtNumeroCartaoAdesao.getText().toString().contains("*")) {
        numeroCartaoSemMascara = txtNumeroCartaoAdesao.getText().toString();
      }

      vendaFormaPagamento.getVendaFormaPagamentoCartao().setNomeTitular(txtNomeCartaoAdesao.getText().toString());
      vendaFormaPagamento.getVendaFormaPagamentoCartao().setNumeroCartao(UtilActivity.isEmpty(numeroCartaoSemMascara) ? numeroCartaoAntigo : numeroCartaoSemMascara);
      vendaFormaPagamento.getVendaFormaPagamentoCartao().setCodigoSeguranca(UtilActivity.isEmpty(txtCodigoSegurancaCartaoAdesao) ? codigoCartaoAntigo : txtCodigoSegurancaCartaoAdesao.getText().toString());
      vendaFormaPagamento.getVendaFormaPagamentoCartao().setMesVencimento(txtValidadeCartaoAdesao.getText().toString().split("/")[0]);
      vendaFormaPagamento.getVendaFormaPagamentoCartao().setAnoVencimento(txtValidadeCartaoAdesao.getText().toString().split("/")[1]);
    }

    return vendaFormaPagamento;
  }

  /**
   * The list is fixed to CARTAO, BOLETO and INSTALACAO, so spinner positions 1 to 3 map to them;
   * DEBITO is never offered here.
   */
  private void carregarFormasPagamento() {
    try {
      formasPagamento = new ArrayList<>();

      formasPagamento.add(EFormaPagamento.CARTAO);
      formasPagamento.add(EFormaPagamento.BOLETO);
      formasPagamento.add(EFormaPagamento.INSTALACAO);

      List<String> formasPagamentoDescricoes = new ArrayList<>();

      formasPagamentoDescricoes.add("SELECIONE");

      for (EFormaPagamento formaPagamento : formasPagamento) {
        formasPagamentoDescricoes.add(formaPagamento.getDescricao());
      }

      UtilActivity.setAdapter(activity, spinnerFormaPagamentoAdesao, formasPagamentoDescricoes);

      // For a new sale (id null or 0), CARTAO is preselected and the card fields are shown. An
      // existing sale waits for carregarFormaPagamentoAdesao to set the form.
      if (venda.getId() == null || venda.getId() == 0) {
        spinnerFormaPagamentoAdesao.setSelection(formasPagamento.indexOf(EFormaPagamento.CARTAO) + 1);
        pagamentoAdesaoCartaoLL.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      Log.e("Erro", "", e);
      UtilActivity.makeShortToast("Não foi possível listar as formas de pagamento.", activity);
    }
  }

  private void carregarBandeiras() {
    try {

      bandeirasCartao = DAOFactory.getInstance(activity).getBandeiraCartaoDAO().obterVinculadosAoAA();

      // A brand stored on the sale but missing from the DAO list is added at the end, so
      // popularValoresCamposEntrada can still select it; contains relies on BandeiraCartao
      // equality.
      if(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao() != null) {
        if (venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao() != null) {
          if(!bandeirasCartao.contains(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao())){
            bandeirasCartao.add(venda.getVendaFormaPagamentoAdesao().getVendaFormaPagamentoCartao().getBandeiraCartao());
          }
        }
      }

      List<String> bandeirasCartaoDescricoes = new ArrayList<>();

      bandeirasCartaoDescricoes.add("SELECIONE");

      for (BandeiraCartao bandeiraCartao : bandeirasCartao) {
        bandeirasCartaoDescricoes.add(bandeiraCartao.getDescricao());
      }

      UtilActivity.setAdapter(activity, spinnerBandeiraCartaoAdesao, bandeirasCartaoDescricoes);
    } catch (Exception e) {
      Log.e("Erro", "", e);
      UtilActivity.makeShortToast("Não foi possível listar as bandeiras.", activity);
    }
  }

  public EFormaPagamento getFormaPagamento(){
    return formaPagamentoAdesaoSelecionada;
  }

  /**
   * Drafts may be incomplete, so every step is guarded: forms and brands are read only when
   * position > 0, and the expiry is split only when the field has text.
   */
  @Override
  public void salvarRascunho(Rascunho rascunho) throws Exception {
    /*ADESÃO*/
    RascunhoAdesao vendaFormaPagamentoAdesao = new RascunhoAdesao();

    EFormaPagamento formaPagamentoAdesaoSelecionadacartao = null;

    if(spinnerFormaPagamentoAdesao.getSelectedItemPosition() > 0){
      formaPagamentoAdesaoSelecionadacartao = formasPagamento.get(spinnerFormaPagamentoAdesao.getSelectedItemPosition() - 1);
    }


    if (EFormaPagamento.CARTAO.equals(formaPagamentoAdesaoSelecionadacartao)) {

      if(spinnerBandeiraCartaoAdesao.getSelectedItemPosition() > 0){
        vendaFormaPagamentoAdesao.setBandeiraCartao(bandeirasCartao.get(spinnerBandeiraCartaoAdesao.getSelectedItemPosition() - 1));
      }

      if(!txtNumeroCartaoAdesao.getText().toString().contains("*")) {
        numeroCartaoSemMascara = txtNumeroCartaoAdesao.getText().toString();
      }

      vendaFormaPagamentoAdesao.setNomeTitular(txtNomeCartaoAdesao.getText().toString());
      vendaFormaPagamentoAdesao.setNumeroCartao(UtilActivity.isEmpty(numeroCartaoSemMascara) ? numeroCartaoAntigo : numeroCartaoSemMascara);
      vendaFormaPagamentoAdesao.setCodigoSeguranca(UtilActivity.isEmpty(txtCodigoSegurancaCartaoAdesao) ? codigoCartaoAntigo : txtCodigoSegurancaCartaoAdesao.getText().toString());
      // split with limit -1 keeps trailing empty parts, so "05/" gives month "05" and year "". The
      // year is read only when "/" is present, so "05" gives a year of null instead of throwing.
      vendaFormaPagamentoAdesao.setMesVencimento(UtilActivity.isNotEmpty(txtValidadeCartaoAdesao) ? txtValidadeCartaoAdesao.getText().toString().split("/", -1)[0] : null);
      vendaFormaPagamentoAdesao.setAnoVencimento(UtilActivity.isNotEmpty(txtValidadeCartaoAdesao) && txtValidadeCartaoAdesao.getText().toString().contains("/") ? txtValidadeCartaoAdesao.getText().toString().split("/", -1)[1] : null);
    }

    vendaFormaPagamentoAdesao.setFaturaSomentePorEmail(EBoolean.FALSE);
    // The stored form comes from formaPagamentoAdesaoSelecionada, not from the spinner position
    // read above.
    vendaFormaPagamentoAdesao.setFormaPagamento(formaPagamentoAdesaoSelecionada);

    /*ADESÃO*/
    vendaFormaPagamentoAdesao.setNomeTitular(txtNomeCartaoAdesao.getText().toString());

    // The draft holds the entity returned by the DAO's salvar, cast to RascunhoAdesao, and not the
    // object built here.
    rascunho.setRascunhoAdesao((RascunhoAdesao) DAOFactory.getInstance(activity).getRascunhoAdesaoDAO().salvar(vendaFormaPagamentoAdesao));

  }
}
