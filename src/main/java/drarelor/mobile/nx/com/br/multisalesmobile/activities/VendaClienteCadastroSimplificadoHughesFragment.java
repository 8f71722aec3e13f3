/*
 * Collects the customer's personal or company data for a simplified sale and keeps it in the Venda
 * owned by the hosting VendaSimplificadaHughesActivity. onCreate takes the sale from the activity
 * and makes sure it has a Cliente. onCreateView then builds the screen once: it binds the widgets,
 * fills the sex, person-type and business-activity pickers, copies the Cliente into the widgets
 * and locks the document field of an existing sale. Picking a person type shows the matching PF or
 * PJ section plus the contact section. Through ICadastro the activity calls avancar to validate,
 * obterDadosDoFormulario to copy the widgets back into the Cliente, and salvarRascunho to store a
 * draft.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.AtividadeEmpresarialHughes;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ESexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

/**
 * Implements ICadastro so the hosting activity can drive validation, read-back of the form into
 * the Cliente, and draft saving for this tab.
 */
public class VendaClienteCadastroSimplificadoHughesFragment extends Fragment implements ICadastro {

    /**
     * Address that preencherDadosClientePeloHp fills from the activity's Hp; it is the Cliente's
     * own address when one exists, otherwise a new Endereco created in onCreate.
     */
    private Endereco endereco;

    private VendaSimplificadaHughesActivity activity;
    private EditText txtNomeCliente;
    private EditText txtTelResidencial;
    private EditText txtTelCelular;
    private EditText txtTelWhatsapp;
    private EditText txtDataNascimentoCliente;
    private EditText txtEmail;
    private EditText txtEmailConfirmacao;
    private EditText txtCpf;
    private EditText txtRg;
    private EditText txtEmissorRG;
    private EditText txtUfEmissorRg;
    private EditText txtDataEmissaoRG;
    private EditText txtNomeMae;
    private EditText txtRazaoSocial;
    private EditText txtNomeFantasia;
    private EditText txtCnpj;
    private EditText txtCpfCnpjSocio1;
    private EditText txtCpfCnpjSocio2;
    private EditText txtCpfCnpjSocio3;
    private EditText txtInscMunicipal;
    private EditText txtInscEstadual;
    private Spinner spinnerTipoPessoa;
    private Spinner spinnerSexo;
    private LinearLayout pessoaFisicaLL;
    private LinearLayout pessoaJuridicaLL;
    private LinearLayout dadosContatoLL;
    private CheckBox checkWhatsapp;
    private CheckBox checkSemInscEstadual;
    private CheckBox checkSemInscMunicipal;
    /**
     * The activity's sale object; every read and write of customer data here goes through
     * venda.getCliente(), which onCreate guarantees is non-null.
     */
    private Venda venda;
    private SelectDialog atividadeEmpresarialSD;
    /**
     * Sex options in spinner order; the spinner has "SELECIONE" at position 0, so an option at
     * list index k sits at spinner position k + 1.
     */
    private List<ESexo> sexos;
    /**
     * Set only by the person-type spinner listener when a real option (position > 0) is chosen;
     * validation, read-back and draft saving branch on this value rather than on the Cliente's
     * stored type.
     */
    private ETipoPessoa tipoPessoaSelecionado;
    private List<ETipoPessoa> tiposPessoa;
    /**
     * Guards onCreateView so the layout is inflated and filled only once per fragment instance;
     * later calls return the same relativeLayout, so values typed earlier stay on screen.
     */
    private boolean camposCarregados = false;
    /**
     * Root view of the inflated layout; every findViewById in criarCamposEntrada searches under
     * it.
     */
    private RelativeLayout relativeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a VendaSimplificadaHughesActivity; any other host makes
        // it throw ClassCastException.
        activity = (VendaSimplificadaHughesActivity) getActivity();
        venda = activity.getVenda();
        if (endereco == null) endereco = new Endereco();
        // Creating the Cliente here lets every later venda.getCliente() call in this class skip a
        // null check.
        if (venda.getCliente() == null) venda.setCliente(new Cliente());
        // An address already stored on the Cliente replaces the empty one created just above, so
        // Hp data copied later lands on the Cliente's own Endereco.
        if (venda.getCliente().getEndereco() != null) endereco = venda.getCliente().getEndereco();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The steps must run in this order: widgets are bound first, the pickers' option lists are
        // built next, because popularValoresCamposEntrada looks up tiposPessoa and sexos, and only
        // then are values copied and fields locked.
        if (!camposCarregados) {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_cliente_cadastro_simplificado_hughes, container, false);
            this.criarCamposEntrada();
            this.carregarCampos();
            this.popularValoresCamposEntrada();
            // Runs after population so it reads the person type that was just loaded from the
            // Cliente.
            this.bloquearCampos();
            camposCarregados = true;

            // A referral with a saved local id (idLocal > 0) overrides the name and first phone
            // after population, so it wins over whatever the Cliente held.
            if (activity.getIndicacaoAmigo() != null && activity.getIndicacaoAmigo().getIdLocal() > 0) {
                txtNomeCliente.setText(activity.getIndicacaoAmigo().getNomePessoaIndicada());
                txtTelResidencial.setText(activity.getIndicacaoAmigo().getTelefonePessoaIndicada());
            }
        }
        return relativeLayout;
    }

    /**
     * Binds every widget, attaches input masks and listeners, and hides the PF, PJ and contact
     * sections until a person type is picked.
     */
    private void criarCamposEntrada() {

        pessoaFisicaLL = relativeLayout.findViewById(R.id.pessoaFisicaLL);
        pessoaFisicaLL.setVisibility(View.GONE);

        pessoaJuridicaLL = relativeLayout.findViewById(R.id.pessoaJuridicaLL);
        pessoaJuridicaLL.setVisibility(View.GONE);

        dadosContatoLL = relativeLayout.findViewById(R.id.dadosContatoLL);
        dadosContatoLL.setVisibility(View.GONE);

        checkWhatsapp = relativeLayout.findViewById(R.id.checkWhatsapp);

        checkSemInscEstadual = relativeLayout.findViewById(R.id.checkSemInscEstadual);
        // Each click on the exemption checkbox refills and enables or disables the state
        // registration field through validarInscricaoEstadual.
        checkSemInscEstadual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validarInscricaoEstadual();
            }
        });

        checkSemInscMunicipal = relativeLayout.findViewById(R.id.checkSemInscMunicipal);
        checkSemInscMunicipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validarInscricaoMunicipal();
            }
        });

        txtCpf = relativeLayout.findViewById(R.id.txtCpf);
        // Masks format the text while typing; values are stripped with UtilMask.unmask before
        // validation of CPF/CNPJ and before storing phones and documents.
        UtilMask.setMascaraCpf(txtCpf);

        txtRg = relativeLayout.findViewById(R.id.txtRg);

        txtEmissorRG = relativeLayout.findViewById(R.id.txtEmissorRG);
        txtUfEmissorRg = relativeLayout.findViewById(R.id.txtUfEmissorRg);
        txtDataEmissaoRG = relativeLayout.findViewById(R.id.txtDataEmissaoRG);
        UtilMask.setMascaraData(txtDataEmissaoRG);

        txtNomeMae = relativeLayout.findViewById(R.id.txtNomeMae);

        txtDataNascimentoCliente = relativeLayout.findViewById(R.id.txtDataNascimentoCliente);
        UtilMask.setMascaraData(txtDataNascimentoCliente);

        txtEmail = relativeLayout.findViewById(R.id.txtEmail);
        txtEmailConfirmacao = relativeLayout.findViewById(R.id.txtEmailConfirmacao);
        // Bloqueia o menu de seleção (copiar/colar) no campo de confirmação de e-mail
        txtEmailConfirmacao.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // Returning false here cancels the action mode before it starts, so the copy/paste
                // bar never opens and the confirmation e-mail must be typed by hand.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });

        txtRazaoSocial = relativeLayout.findViewById(R.id.txtRazaoSocial);

        txtNomeFantasia = relativeLayout.findViewById(R.id.txtNomeFantasia);

        txtCnpj = relativeLayout.findViewById(R.id.txtCnpj);
        UtilMask.setMascaraCnpj(txtCnpj);

        txtCpfCnpjSocio1 = relativeLayout.findViewById(R.id.txtCpfCnpjSocio1);
        UtilMask.setMascaraCpfCnpj(txtCpfCnpjSocio1);

        txtCpfCnpjSocio2 = relativeLayout.findViewById(R.id.txtCpfCnpjSocio2);
        UtilMask.setMascaraCpfCnpj(txtCpfCnpjSocio2);

        txtCpfCnpjSocio3 = relativeLayout.findViewById(R.id.txtCpfCnpjSocio3);
        UtilMask.setMascaraCpfCnpj(txtCpfCnpjSocio3);

        txtInscEstadual = relativeLayout.findViewById(R.id.txtInscEstadual);
        txtInscMunicipal = relativeLayout.findViewById(R.id.txtInscMunicipal);
        txtNomeCliente = relativeLayout.findViewById(R.id.txtNomeCliente);
        txtTelResidencial = relativeLayout.findViewById(R.id.txtTelResidencial);
        UtilMask.setMascaraTelefone(txtTelResidencial);

        txtTelCelular = relativeLayout.findViewById(R.id.txtTelCelular);
        UtilMask.setMascaraTelefone(txtTelCelular);

        txtTelWhatsapp = relativeLayout.findViewById(R.id.txtTelWhatsapp);
        UtilMask.setMascaraTelefone(txtTelWhatsapp);

        atividadeEmpresarialSD = relativeLayout.findViewById(R.id.atividadeEmpresarialSD);

        spinnerSexo = relativeLayout.findViewById(R.id.spinnerSexo);

        spinnerTipoPessoa = relativeLayout.findViewById(R.id.spinnerTipoPessoa);
        // Position 0 is "SELECIONE", so a real choice maps to tiposPessoa.get(i - 1); for example
        // position 2 gives the second ETipoPessoa constant. Selections set in code with
        // setSelection also reach this listener.
        spinnerTipoPessoa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    tipoPessoaSelecionado = tiposPessoa.get(i - 1);
                    // The activity is notified on every real type choice, before the sections are
                    // switched.
                    activity.carregarProdutoTipoSatelite();
                    dadosContatoLL.setVisibility(View.VISIBLE);
                    switch (tipoPessoaSelecionado) {
                        case PF: {
                            pessoaFisicaLL.setVisibility(View.VISIBLE);
                            pessoaJuridicaLL.setVisibility(View.GONE);
                            // Only the PF branch writes the type to the Cliente and tries the Hp
                            // prefill; the PJ branch only switches which section is visible.
                            venda.getCliente().setTipoPessoa(tipoPessoaSelecionado);
                            preencherDadosClientePeloHp();
                            break;
                        }
                        case PJ: {
                            pessoaFisicaLL.setVisibility(View.GONE);
                            pessoaJuridicaLL.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else {
                    pessoaFisicaLL.setVisibility(View.GONE);
                    pessoaJuridicaLL.setVisibility(View.GONE);
                    dadosContatoLL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Copies name, phones, e-mail and address from the activity's Hp only when the Cliente has no
     * id and the Hp exists with a local id. Hp telefone1, telefone2 and telefone3 go to the
     * residential, commercial and mobile phones in that order.
     */
    private void preencherDadosClientePeloHp() {

        if (venda.getCliente().getId() == null && activity.getHp() != null && activity.getHp().getIdLocal() != null) {
            venda.getCliente().setNome(activity.getHp().getNome());
            venda.getCliente().setTelefoneResidencial(activity.getHp().getTelefone1());
            venda.getCliente().setTelefoneComercial(activity.getHp().getTelefone2());
            venda.getCliente().setTelefoneCelular(activity.getHp().getTelefone3());
            venda.getCliente().setEmail(activity.getHp().getEmail());
            endereco.setCep(activity.getHp().getCep());
            endereco.setBairro(activity.getHp().getBairro());
            endereco.setComplemento(activity.getHp().getComplemento());
            endereco.setTipoLogradouro(activity.getHp().getTipoLogradouro());
            endereco.setLogradouro(activity.getHp().getLogradouro());
            endereco.setNumero(activity.getHp().getNumero());
            endereco.setCidade(activity.getHp().getCidade());
            // Refreshes the widgets so the copied values appear; because the Cliente's type was
            // set to PF just before this call, the PF branch fills the name field.
            popularValoresCamposEntrada();
        }
    }

    private void popularValoresCamposEntrada() {

        // indexOf gives -1 for a null or unknown type, so the +1 lands on position 0
        // ("SELECIONE"); a type at list index k lands on position k + 1.
        spinnerTipoPessoa.setSelection(tiposPessoa.indexOf(venda.getCliente().getTipoPessoa()) + 1);
        if (venda.getCliente().getTipoPessoa() != null) {
            // Publishes the type description and, below, the customer or company name as Intent
            // extras so the activity has them even before validation runs.
            putExtraTipoPessoa(venda.getCliente().getTipoPessoa().getDescricao());
            if (ETipoPessoa.PF.equals(venda.getCliente().getTipoPessoa())) {
                txtNomeCliente.setText(venda.getCliente().getNome());
                putExtraNomeCliente(venda.getCliente().getNome());
                txtCpf.setText(venda.getCliente().getCpfCnpj());
                txtRg.setText(venda.getCliente().getRgInscricaoEstadual());
                txtEmissorRG.setText(venda.getCliente().getEmissor());
                txtUfEmissorRg.setText(venda.getCliente().getUfEmissor());
                txtDataEmissaoRG.setText(venda.getCliente().getDataEmissaoMobile());
                txtNomeMae.setText(venda.getCliente().getNomeMae());
                txtDataNascimentoCliente.setText(venda.getCliente().getDataNascimentoMobile());
                // Same +1 offset as the type spinner; a null sex gives -1 + 1 = 0, which leaves
                // "SELECIONE" selected.
                spinnerSexo.setSelection(sexos.indexOf(venda.getCliente().getSexo()) + 1);
            } else if (ETipoPessoa.PJ.equals(venda.getCliente().getTipoPessoa())) {
                txtRazaoSocial.setText(venda.getCliente().getRazaoSocial());
                putExtraNomeCliente(venda.getCliente().getRazaoSocial());
                txtNomeFantasia.setText(venda.getCliente().getNomeFantasia());
                txtCnpj.setText(venda.getCliente().getCpfCnpj());
                txtCpfCnpjSocio1.setText(venda.getCliente().getCpfCnpjSocio1());
                txtCpfCnpjSocio2.setText(venda.getCliente().getCpfCnpjSocio2());
                txtCpfCnpjSocio3.setText(venda.getCliente().getCpfCnpjSocio3());
                if (venda.getCliente().getAtividadeEmpresarial() != null) {
                    atividadeEmpresarialSD.setValue(venda.getCliente().getAtividadeEmpresarial());
                }
                // A stored inscription equal to the "isento" label, compared ignoring case, ticks
                // the matching checkbox. The validar calls are needed because setChecked does not
                // fire the OnClickListener, so without them the field text and enabled state would
                // not follow the checkbox.
                String isento = getString(R.string.label_isento);
                checkSemInscMunicipal.setChecked(isento.equalsIgnoreCase(venda.getCliente().getInscricaoMunicipal()));
                validarInscricaoMunicipal();
                checkSemInscEstadual.setChecked(isento.equalsIgnoreCase(venda.getCliente().getRgInscricaoEstadual()));
                validarInscricaoEstadual();
            }
        }
        txtEmail.setText(venda.getCliente().getEmail());
        txtEmailConfirmacao.setText(venda.getCliente().getEmail());
        // Null phones are skipped, so text already in the field is not cleared.
        if (venda.getCliente().getTelefoneResidencial() != null)
            txtTelResidencial.setText(venda.getCliente().getTelefoneResidencial());
        if (venda.getCliente().getTelefoneCelular() != null)
            txtTelCelular.setText(venda.getCliente().getTelefoneCelular());
        if (venda.getCliente().getTelefoneWhatsapp() != null)
            txtTelWhatsapp.setText(venda.getCliente().getTelefoneWhatsapp());
        // A null acceptance flag is shown as unchecked.
        if (venda.getCliente().getAceitaWhatsapp() != null)
            checkWhatsapp.setChecked(venda.getCliente().getAceitaWhatsapp().getBoolean());
        else
            checkWhatsapp.setChecked(false);
    }

    /**
     * For a sale that is not new, the document field of the stored type is disabled: CPF for PF,
     * CNPJ for PJ. When no type is stored, both fields stay editable.
     */
    private void bloquearCampos() {
        if (!activity.isNovaVenda()) {
            if (venda.getCliente().getTipoPessoa() == ETipoPessoa.PF) {
                txtCpf.setEnabled(false);
            } else if (venda.getCliente().getTipoPessoa() == ETipoPessoa.PJ) {
                txtCnpj.setEnabled(false);
            }
        }
    }

    @Override
    public boolean avancar() {
        try {
            if (validarCamposObrigatorios()) {
                if (UtilActivity.isEmpty(txtEmail)) {
                    venda.getCliente().setEmail(null);
                } else {
                    venda.getCliente().setEmail(txtEmail.getText().toString());
                    activity.setarFaturaDigitalPadrao();
                }
            } else {
                activity.irParaAba(EVendaFluxo.CLIENTE);
                return false;
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return true;
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false, so the
     * user sees one message at a time. Name and type extras are pushed as soon as those fields
     * pass, even if a later check fails.
     */
    private boolean validarCamposObrigatorios() {
        if (tipoPessoaSelecionado == null) {
            UtilActivity.makeShortToast("Informe o tipo de pessoa.", activity);
            return false;
        } else {
            putExtraTipoPessoa(tipoPessoaSelecionado.getDescricao());
        }
        if (tipoPessoaSelecionado == ETipoPessoa.PF) {
            if (UtilActivity.isEmpty(txtNomeCliente)) {
                UtilActivity.makeShortToast("Informe o nome do cliente.", activity);
                return false;
            }
            putExtraNomeCliente(txtNomeCliente.getText().toString());
            if (UtilActivity.isEmpty(txtDataNascimentoCliente)) {
                UtilActivity.makeShortToast("Informe a Data de Nascimento.", activity);
                return false;
            }
            // The birth date is checked for format before the age check, so
            // DataUtil.validarDataMaiorIdade only receives text that UtilMask.isData accepted.
            if (!UtilMask.isData(txtDataNascimentoCliente.getText().toString())) {
                UtilActivity.makeShortToast("Data de Nascimento inválida.", activity);
                return false;
            }
            if (!DataUtil.validarDataMaiorIdade(txtDataNascimentoCliente.getText().toString())) {
                UtilActivity.makeShortToast("Cliente deve possuir mais que 18 anos.", activity);
                return false;
            }
            if (UtilActivity.isEmpty(txtCpf)) {
                UtilActivity.makeShortToast("Informe o CPF.", activity);
                return false;
            }
            // The mask is stripped before the digit check, so the punctuation the mask inserts
            // does not affect validation.
            if (!UtilActivity.validarCpfCnpj(UtilMask.unmask(txtCpf.getText().toString()))) {
                UtilActivity.makeShortToast("CPF inválido.", activity);
                return false;
            }
            // The RG issue date is optional: it is checked only when something was typed.
            if (UtilActivity.isNotEmpty(txtDataEmissaoRG) && !(UtilMask.isData(txtDataEmissaoRG.getText().toString()))) {
                UtilActivity.makeShortToast("Data de Enmissão do RG inválida.", activity);
                return false;
            }
            if (UtilActivity.isEmpty(txtNomeMae)) {
                UtilActivity.makeShortToast("Informe o nome da Mãe.", activity);
                return false;
            }
            // Position 0 is "SELECIONE", so any position below 1 means no sex was chosen.
            if (spinnerSexo.getSelectedItemPosition() < 1) {
                UtilActivity.makeShortToast("Informe o sexo do cliente.", activity);
                return false;
            }
        } else if (tipoPessoaSelecionado == ETipoPessoa.PJ) {
            if (UtilActivity.isEmpty(txtRazaoSocial)) {
                UtilActivity.makeShortToast("Informe a Razão Social.", activity);
                return false;
            }
            putExtraNomeCliente(txtRazaoSocial.getText().toString());
            if (UtilActivity.isEmpty(txtNomeFantasia)) {
                UtilActivity.makeShortToast("Informe o Nome Fantasia.", activity);
                return false;
            }
            if (UtilActivity.isEmpty(txtCnpj)) {
                UtilActivity.makeShortToast("Informe o CNPJ.", activity);
                return false;
            }
            if (!UtilActivity.validarCpfCnpj(UtilMask.unmask(txtCnpj.getText().toString()))) {
                UtilActivity.makeShortToast("CNPJ inválido.", activity);
                return false;
            }
            if (atividadeEmpresarialSD.getValue() == null) {
                UtilActivity.makeShortToast("Informe a Atividade.", activity);
                return false;
            }
            // When the exemption checkbox is ticked the field holds the "isento" label, which
            // counts as filled and passes this check.
            if (UtilActivity.isEmpty(txtInscEstadual)) {
                UtilActivity.makeShortToast("Informe a Inscrição Estadual.", activity);
                return false;
            }
        }
        if (UtilActivity.isEmpty(txtEmail)) {
            UtilActivity.makeShortToast("Informe o e-mail.", activity);
            return false;
        } else if (!UtilMask.isEmail(txtEmail.getText().toString())) {
            UtilActivity.makeShortToast("E-mail inválido.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtEmailConfirmacao)) {
            UtilActivity.makeShortToast("Informe o e-mail confirmação.", activity);
            return false;
        } else if (!UtilMask.isEmail(txtEmailConfirmacao.getText().toString())) {
            UtilActivity.makeShortToast("E-mail confirmação inválido.", activity);
            return false;
        }
        // Compared with String.equals, so two addresses that differ only in letter case are
        // rejected.
        if (!txtEmail.getText().toString().equals(txtEmailConfirmacao.getText().toString())) {
            UtilActivity.makeShortToast("Campos de e-mail estão diferentes.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtTelResidencial)) {
            UtilActivity.makeShortToast("Informe o telefone 1.", activity);
            return false;
        } else if (!UtilMask.isTelefone(txtTelResidencial.getText().toString())) {
            UtilActivity.makeShortToast("Telefone 1 inválido.", activity);
            return false;
        }
        // Phone 2 has no emptiness check of its own; whether an empty value passes depends on
        // UtilMask.isTelefone.
        if (!UtilMask.isTelefone(txtTelCelular.getText().toString())) {
            UtilActivity.makeShortToast("Telefone 2 inválido.", activity);
            return false;
        }

        // Consent to WhatsApp confirmation is required to advance, and it is checked before the
        // WhatsApp number itself.
        if (!checkWhatsapp.isChecked()) {
            UtilActivity.makeShortToast("É obrigatório aceitar receber confirmação via whatsapp.", activity);
            return false;
        }

        if (UtilActivity.isEmpty(txtTelWhatsapp)) {
            UtilActivity.makeShortToast("Informe um número de whatsapp.", activity);
            return false;
        } else if (!UtilMask.isTelefone(txtTelWhatsapp.getText().toString())) {
            UtilActivity.makeShortToast("Telefone de whatsapp inválido.", activity);
            return false;
        }
        return true;
    }

    @Override
    public void obterDadosDoFormulario() {
        venda.getCliente().setNullId();
        // The type is written before limparDadosDoCliente runs, because that method decides which
        // fields to clear from the Cliente's current type.
        venda.getCliente().setTipoPessoa(tipoPessoaSelecionado);
        venda.getCliente().setEmail(txtEmail.getText().toString());
        venda.getCliente().setTelefoneResidencial(UtilMask.unmask(txtTelResidencial.getText().toString()));
        venda.getCliente().setTelefoneCelular(UtilMask.unmask(txtTelCelular.getText().toString()));
        venda.getCliente().setTelefoneWhatsapp(UtilMask.unmask(txtTelWhatsapp.getText().toString()));
        venda.getCliente().setAceitaWhatsapp(EBoolean.getEBoolean(checkWhatsapp.isChecked()));
        // Clears the fields that belong to the other person type, so a customer switched from PJ
        // to PF does not keep company data, and the reverse.
        this.limparDadosDoCliente();
        if (tipoPessoaSelecionado == ETipoPessoa.PF) {
            venda.getCliente().setNome(txtNomeCliente.getText().toString());
            venda.getCliente().setCpfCnpj(UtilMask.unmask(txtCpf.getText().toString()));
            // PF stores the RG number in rgInscricaoEstadual, the same field PJ uses for the state
            // registration.
            venda.getCliente().setRgInscricaoEstadual(txtRg.getText().toString());
            venda.getCliente().setEmissor(txtEmissorRG.getText().toString());
            venda.getCliente().setUfEmissor(txtUfEmissorRg.getText().toString());
            venda.getCliente().setDataEmissaoMobile(txtDataEmissaoRG.getText().toString());
            venda.getCliente().setNomeMae(txtNomeMae.getText().toString());
            venda.getCliente().setDataNascimentoMobile(txtDataNascimentoCliente.getText().toString());
            // Position minus one maps back to the sexos list; this relies on validation having
            // rejected position 0, since get(-1) would throw IndexOutOfBoundsException.
            venda.getCliente().setSexo(sexos.get(spinnerSexo.getSelectedItemPosition() - 1));
        } else if (tipoPessoaSelecionado == ETipoPessoa.PJ) {
            venda.getCliente().setRazaoSocial(txtRazaoSocial.getText().toString());
            venda.getCliente().setNomeFantasia(txtNomeFantasia.getText().toString());
            venda.getCliente().setCpfCnpj(UtilMask.unmask(txtCnpj.getText().toString()));
            venda.getCliente().setCpfCnpjSocio1(UtilMask.unmask(txtCpfCnpjSocio1.getText().toString()));
            venda.getCliente().setCpfCnpjSocio2(UtilMask.unmask(txtCpfCnpjSocio2.getText().toString()));
            venda.getCliente().setCpfCnpjSocio3(UtilMask.unmask(txtCpfCnpjSocio3.getText().toString()));
            // The selector returns a plain value, so it is cast to AtividadeEmpresarialHughes;
            // this works because its adapter was built from AtividadeEmpresarialHughes items.
            venda.getCliente().setAtividadeEmpresarial((AtividadeEmpresarialHughes) atividadeEmpresarialSD.getValue());
            venda.getCliente().setInscricaoMunicipal(txtInscMunicipal.getText().toString());
            venda.getCliente().setRgInscricaoEstadual(txtInscEstadual.getText().toString());
        }
    }

    /**
     * Nulls only the fields specific to the type the Cliente does not have. cpfCnpj and
     * rgInscricaoEstadual are shared and left alone, because the caller overwrites them in its
     * type branch. A null type clears nothing.
     */
    private void limparDadosDoCliente() {
        if (ETipoPessoa.PF.equals(venda.getCliente().getTipoPessoa())) {
            venda.getCliente().setRazaoSocial(null);
            venda.getCliente().setNomeFantasia(null);
            venda.getCliente().setCpfCnpjSocio1(null);
            venda.getCliente().setCpfCnpjSocio2(null);
            venda.getCliente().setCpfCnpjSocio3(null);
            venda.getCliente().setAtividadeEmpresarial(null);
            venda.getCliente().setInscricaoMunicipal(null);
        } else if (ETipoPessoa.PJ.equals(venda.getCliente().getTipoPessoa())) {
            venda.getCliente().setNome(null);
            venda.getCliente().setEmissor(null);
            venda.getCliente().setUfEmissor(null);
            venda.getCliente().setDataEmissaoMobile(null);
            venda.getCliente().setNomeMae(null);
            venda.getCliente().setDataNascimentoMobile(null);
            venda.getCliente().setSexo(null);
        }
    }

    /**
     * Builds the option lists for the three pickers; popularValoresCamposEntrada depends on the
     * sexos and tiposPessoa lists created here.
     */
    private void carregarCampos() {
        carregarComboSexo();
        carregarComboTipoPessoa();
        carregarComboAtividadeEmpresarial();
    }

    /**
     * M and F are added in that order, so with "SELECIONE" at position 0, M is at position 1 and F
     * at position 2.
     */
    private void carregarComboSexo() {
        sexos = new ArrayList<ESexo>();
        sexos.add(ESexo.M);
        sexos.add(ESexo.F);

        List<String> labels = new ArrayList<String>();
        labels.add("SELECIONE");
        for (ESexo sexo : sexos) {
            labels.add(sexo.getDescricao());
        }
        UtilActivity.setAdapter(activity, spinnerSexo, labels);
    }

    private void carregarComboTipoPessoa() {
        // Takes every ETipoPessoa constant in declaration order; the spinner label order follows
        // it after "SELECIONE".
        tiposPessoa = Arrays.asList(ETipoPessoa.values());

        List<String> labels = new ArrayList<String>();
        labels.add("SELECIONE");
        for (ETipoPessoa tipo : tiposPessoa) {
            labels.add(tipo.getDescricao());
        }
        UtilActivity.setAdapter(activity, spinnerTipoPessoa, labels);
    }

    private void carregarComboAtividadeEmpresarial() {
        try {
            // Loads every business activity from the local database. On DataBaseException the
            // error is logged and the selector is left without an adapter.
            final List<AtividadeEmpresarialHughes> atividadeEmpresarialList = DAOFactory.getInstance(activity).getAtividadeEmpresarialHughesDAO().obterTodos();
            ListSeachAdapter<AtividadeEmpresarialHughes> listSeachAdapter = new ListSeachAdapter<AtividadeEmpresarialHughes>(getActivity(), atividadeEmpresarialList) {
                @Override
                public String getItemLabel(AtividadeEmpresarialHughes item) {
                    // Each item in the searchable list is labelled with its description.
                    return item.getDescricao();
                }
            };
            atividadeEmpresarialSD.setAdapter(listSeachAdapter);
        } catch (DataBaseException exception) {
            Log.e("ERRO", exception.getMessage(), exception);
        }
    }

    private void inserirMock() {
        txtCpf.setText("895.790.224-45");
        txtRg.setText("105446473");
        txtEmissorRG.setText("SSP");
        txtUfEmissorRg.setText("PR");
        txtDataEmissaoRG.setText("10/10/1990");
        txtNomeMae.setText("TESTE MAE");
        txtDataNascimentoCliente.setText("10/10/1990");
        txtEmail.setText("TESTE@TESTE.COM");
        txtEmailConfirmacao.setText("TESTE@TESTE.COM");
        txtRazaoSocial.setText("TESTE RAZAO SOCIAL");
        txtNomeFantasia.setText("TESTE NOME FANTASIA");
        txtCnpj.setText("77.636.658/0001-19");
        txtCpfCnpjSocio1.setText("602.867.007-35");
        txtCpfCnpjSocio2.setText("063.731.848-03");
        txtCpfCnpjSocio3.setText("194.050.274-84");
        txtInscEstadual.setText("187634151");
        txtInscMunicipal.setText("12312314");
        txtNomeCliente.setText("TESTE DA SILVA");
        txtTelResidencial.setText("4331231234");
        txtTelCelular.setText("43987658763");
        spinnerSexo.setSelection(1);
        spinnerTipoPessoa.setSelection(1);
        checkWhatsapp.setChecked(true);
        txtTelWhatsapp.setText("43987658763");
    }

    /**
     * Always returns the text of the PF name field, even when PJ is selected.
     */
    public String obterNomeCliente() {
        return this.txtNomeCliente.getText().toString();
    }

    public ETipoPessoa getTipoPessoaSelecionado() {
        return tipoPessoaSelecionado;
    }

    /**
     * When the checkbox is ticked, the field shows the "isento" label and is disabled. When it is
     * unticked, the Cliente's stored value comes back, unless that value is itself the "isento"
     * label, in which case the field is cleared. Example: with "12345" stored, ticking and then
     * unticking shows "12345" again. Text typed but not yet saved is replaced either way.
     */
    private void validarInscricaoMunicipal() {
        if (checkSemInscMunicipal.isChecked()) {
            txtInscMunicipal.setText(R.string.label_isento);
            txtInscMunicipal.setEnabled(false);
        } else {
            if (!getString(R.string.label_isento).equalsIgnoreCase(venda.getCliente().getInscricaoMunicipal())) {
                txtInscMunicipal.setText(venda.getCliente().getInscricaoMunicipal());
            } else {
                txtInscMunicipal.setText(null);
            }
            txtInscMunicipal.setEnabled(true);
        }
    }

    /**
     * Same logic as validarInscricaoMunicipal, but for the state registration, which is stored in
     * the Cliente's rgInscricaoEstadual field.
     */
    private void validarInscricaoEstadual() {
        if (checkSemInscEstadual.isChecked()) {
            txtInscEstadual.setText(R.string.label_isento);
            txtInscEstadual.setEnabled(false);
        } else {
            if (!getString(R.string.label_isento).equalsIgnoreCase(venda.getCliente().getRgInscricaoEstadual())) {
                txtInscEstadual.setText(venda.getCliente().getRgInscricaoEstadual());
            } else {
                txtInscEstadual.setText(null);
            }
            txtInscEstadual.setEnabled(true);
        }
    }

    private void putExtraNomeCliente(String valor) {
        // Stores the value on the activity's own Intent under the "nomeCliente" key, so any code
        // reading that Intent sees the latest name.
        getActivity().getIntent().putExtra("nomeCliente", valor);
    }

    private void putExtraTipoPessoa(String valor) {
        getActivity().getIntent().putExtra("tipoPessoa", valor);
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {

        RascunhoCliente rascunhoCliente = new RascunhoCliente();
        // The draft starts with no id before it is handed to the DAO's salvar.
        rascunhoCliente.setId(null);
        rascunhoCliente.setTipoPessoa(tipoPessoaSelecionado);
        rascunhoCliente.setEmail(txtEmail.getText().toString());
        rascunhoCliente.setTelefoneResidencial(UtilMask.unmask(txtTelResidencial.getText().toString()));
        rascunhoCliente.setTelefoneCelular(UtilMask.unmask(txtTelCelular.getText().toString()));
        rascunhoCliente.setTelefoneWhatsapp(UtilMask.unmask(txtTelWhatsapp.getText().toString()));
        rascunhoCliente.setAceitaWhatsapp(checkWhatsapp.isChecked());
        if (tipoPessoaSelecionado == ETipoPessoa.PF) {
            rascunhoCliente.setNome(txtNomeCliente.getText().toString());
            rascunhoCliente.setCpfCnpj(UtilMask.unmask(txtCpf.getText().toString()));
            rascunhoCliente.setRgInscricaoEstadual(txtRg.getText().toString());
            rascunhoCliente.setEmissor(txtEmissorRG.getText().toString());
            rascunhoCliente.setUfEmissor(txtUfEmissorRg.getText().toString());
            rascunhoCliente.setDataEmissaoMobile(txtDataEmissaoRG.getText().toString());
            rascunhoCliente.setNomeMae(txtNomeMae.getText().toString());
            rascunhoCliente.setDataNascimentoMobile(txtDataNascimentoCliente.getText().toString());
            // Sex is saved only when a real option is selected, which avoids sexos.get(-1) on
            // "SELECIONE".
            if (spinnerSexo.getSelectedItemPosition() > 0)
                rascunhoCliente.setSexo(sexos.get(spinnerSexo.getSelectedItemPosition() - 1));
        } else {
            // Any type other than PF, including no type selected, saves the company fields.
            rascunhoCliente.setRazaoSocial(txtRazaoSocial.getText().toString());
            rascunhoCliente.setNomeFantasia(txtNomeFantasia.getText().toString());
            rascunhoCliente.setCpfCnpj(UtilMask.unmask(txtCnpj.getText().toString()));
            rascunhoCliente.setCpfCnpjSocio1(UtilMask.unmask(txtCpfCnpjSocio1.getText().toString()));
            rascunhoCliente.setCpfCnpjSocio2(UtilMask.unmask(txtCpfCnpjSocio2.getText().toString()));
            rascunhoCliente.setCpfCnpjSocio3(UtilMask.unmask(txtCpfCnpjSocio3.getText().toString()));
            rascunhoCliente.setAtividadeEmpresarial((AtividadeEmpresarialHughes) atividadeEmpresarialSD.getValue());
            rascunhoCliente.setInscricaoMunicipal(txtInscMunicipal.getText().toString());
            rascunhoCliente.setRgInscricaoEstadual(txtInscEstadual.getText().toString());
        }

        // The object returned by the DAO is kept and linked to the draft instead of the local one.
        rascunhoCliente = (RascunhoCliente) DAOFactory.getInstance(activity).getRascunhoClienteDAO().salvar(rascunhoCliente);
        rascunho.setRascunhoCliente(rascunhoCliente);

    }
}
