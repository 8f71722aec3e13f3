/*
 * Collects a survey of a community location (name, code, coordinates, local provider, cell and 4G
 * coverage, and several yes/no questions) as one tab of the simplified sale flow run by
 * VendaSimplificadaHughesActivity. onCreate makes sure the activity's Venda holds a
 * LocalidadeComunidade, and onCreateView inflates the layout once, binds the views, wires the
 * listeners, fills the spinners and copies the entity's values into the widgets. Listeners on the
 * yes/no spinners enable their dependent inputs or clear and disable them. avancar validates in a
 * fixed order, obterDadosDoFormulario writes the widgets back into the Venda's entity, and
 * salvarRascunho persists them as a separate draft. The location button starts GPS in the activity
 * and shows an overlay, and buscarLocalizacao fills the coordinates from a fix accurate to 10 m or
 * gives up after repeated poor fixes.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoLocalidadeComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoIndicacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaLocalidadeComunidadeCadastroSimplificadoHughesFragment extends Fragment implements ICadastro {
    /**
     * Host activity, cast in onCreate. It supplies the Venda, GPS start and stop and tab
     * navigation, and is the context for toasts, adapters and dialogs.
     */
    private VendaSimplificadaHughesActivity activity;
    private Spinner spinnerExisteBanco;
    private EditText txtNome;
    private EditText txtCodigo;
    private EditText txtLatitude;
    private EditText txtLongitude;
    private EditText txtProvedorLocal;
    private EditText txtDistanciaBanco;
    private EditText txtQTDEstimadaCasas;
    private EditText txtQTDEstimadaPessoas;
    private EditText txtPrecoPacoteDados1gb;
    private EditText txtOperadoraCobertura4g;
    private EditText txtInformacoesAdicionais;
    private EditText txtVelocidadeProvedorLocal;
    private Spinner spinnerTelefoneFixo;
    private Spinner spinnerProvedorLocal;
    private Spinner spinnerTelefonePublico;
    private Spinner spinnerPostoSaudeLocal;
    private Spinner spinnerCoberturaCelular;
    private RelativeLayout relativeLayout;
    private Spinner spinnerExisteEscolaLocal;
    private Spinner spinnerPossuiCobertura4g;
    private Button consultarLocalizacaoBTN;
    private EditText txtOperadoraCoberturaCelular;
    private EditText txtVelocidadeCoberturaCelular;
    private Spinner spinnerPossuiCelularComInternet;
    private Spinner spinnerPessoasAprovamQualidadeInternetLocal;
    /**
     * Number of missing or inaccurate location fixes in the current search. carregarCampos and the
     * location button reset it to 0, and it must be non-null before buscarLocalizacao unboxes it.
     */
    private Integer contadorBuscaLocalizacao;
    /**
     * Entries of the indication-type spinner: index 0 is the "SELECIONE" placeholder, 1 the
     * PARCEIRO description and 2 the HUGHES description. Spinner positions therefore index this
     * list directly, without the -1 offset that the yes/no spinners use.
     */
    private List<String> indicacoesTipo;
    private Spinner spinnerIndicacoesTipo;
    /**
     * Overlay shown during a location search. esconderOverlay cancels whichever dialog
     * mostrarOverlay created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Set after the first onCreateView. Later calls then reuse the same inflated layout, with its
     * typed values and listeners, instead of rebuilding and repopulating the widgets.
     */
    private boolean camposCarregados = false;
    private Venda venda;
    /**
     * Fallback entity attached to the Venda in onCreate when the Venda has none. The form itself
     * reads and writes through venda.getLocalidadeComunidade(), not through this field.
     */
    private LocalidadeComunidade localidadeComunidade;
    /**
     * All EBoolean constants in declaration order. Yes/no spinner position p (p at least 1) maps
     * to eBooleans.get(p - 1), and a value v maps back to position indexOf(v) + 1. A null or
     * absent value gives -1 + 1 = 0, the placeholder.
     */
    private List<EBoolean> eBooleans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast is unchecked, so hosting this fragment in any other activity throws
        // ClassCastException.
        activity = (VendaSimplificadaHughesActivity) getActivity();

        venda = activity.getVenda();

        if(localidadeComunidade == null) {
            localidadeComunidade = new LocalidadeComunidade();
        }

        if(venda.getLocalidadeComunidade() == null) {
            venda.setLocalidadeComunidade(localidadeComunidade);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!camposCarregados) {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_localidade_comunidade_cadastro_simplificado_hughes, container, false);

            criarCamposEntrada();
            setarEventosCamposEntrada();
            carregarCampos();
            popularValoresCamposEntrada();
            camposCarregados = true;
        }
        return relativeLayout;
    }

    /**
     * Binds each widget field to its view in the inflated layout. Every later setup step
     * dereferences these fields, so this must run first.
     */
    private void criarCamposEntrada() {
        this.txtNome = relativeLayout.findViewById(R.id.txtNome);
        this.txtCodigo = relativeLayout.findViewById(R.id.txtCodigo);
        this.txtLatitude = relativeLayout.findViewById(R.id.txtLatitude);
        this.txtLongitude = relativeLayout.findViewById(R.id.txtLongitude);
        this.txtProvedorLocal = relativeLayout.findViewById(R.id.txtProvedorLocal);
        this.txtDistanciaBanco = relativeLayout.findViewById(R.id.txtDistanciaBanco);
        this.txtQTDEstimadaCasas = relativeLayout.findViewById(R.id.txtQTDEstimadaCasas);
        this.txtQTDEstimadaPessoas = relativeLayout.findViewById(R.id.txtQTDEstimadaPessoas);
        this.txtPrecoPacoteDados1gb = relativeLayout.findViewById(R.id.txtPrecoPacoteDados1gb);
        this.txtOperadoraCobertura4g = relativeLayout.findViewById(R.id.txtOperadoraCobertura4g);
        this.txtInformacoesAdicionais = relativeLayout.findViewById(R.id.txtInformacoesAdicionais);
        this.txtVelocidadeProvedorLocal = relativeLayout.findViewById(R.id.txtVelocidadeProvedorLocal);
        this.txtOperadoraCoberturaCelular = relativeLayout.findViewById(R.id.txtOperadoraCoberturaCelular);
        this.txtVelocidadeCoberturaCelular = relativeLayout.findViewById(R.id.txtVelocidadeCoberturaCelular);
        this.spinnerExisteBanco = relativeLayout.findViewById(R.id.spinnerExisteBanco);
        this.spinnerTelefoneFixo = relativeLayout.findViewById(R.id.spinnerTelefoneFixo);
        this.spinnerProvedorLocal = relativeLayout.findViewById(R.id.spinnerProvedorLocal);
        this.spinnerIndicacoesTipo = relativeLayout.findViewById(R.id.spinnerIndicacoesTipo);
        this.spinnerTelefonePublico = relativeLayout.findViewById(R.id.spinnerTelefonePublico);
        this.spinnerPostoSaudeLocal = relativeLayout.findViewById(R.id.spinnerPostoSaudeLocal);
        this.spinnerCoberturaCelular = relativeLayout.findViewById(R.id.spinnerCoberturaCelular);
        this.spinnerExisteEscolaLocal = relativeLayout.findViewById(R.id.spinnerExisteEscolaLocal);
        this.spinnerPossuiCobertura4g = relativeLayout.findViewById(R.id.spinnerPossuiCobertura4g);
        this.spinnerPossuiCelularComInternet = relativeLayout.findViewById(R.id.spinnerPossuiCelularComInternet);
        this.spinnerPessoasAprovamQualidadeInternetLocal = relativeLayout.findViewById(R.id.spinnerPessoasAprovamQualidadeInternetLocal);
        this.consultarLocalizacaoBTN = relativeLayout.findViewById(R.id.consultarLocalizacaoBTN);
    }

    /**
     * Installs the dependency rules. Each parent spinner enables its dependent inputs only for
     * TRUE (or HUGHES for the indication type) and otherwise clears and disables them, so text
     * from an earlier answer is not carried into the entity after a switch to FALSE or to the
     * placeholder.
     */
    private void setarEventosCamposEntrada() {
        spinnerIndicacoesTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Positions 1 and 2 are looked up in indicacoesTipo
                // at the same index, giving PARCEIRO and HUGHES.
                if (position > 0) {
                    String valorSelecionado = indicacoesTipo.get(spinnerIndicacoesTipo.getSelectedItemPosition());
                    ETabulacaoIndicacaoTipo eTabulacaoIndicacaoTipo = ETabulacaoIndicacaoTipo.obterPorDescricao(valorSelecionado);
                    if (ETabulacaoIndicacaoTipo.HUGHES.equals(eTabulacaoIndicacaoTipo)) {
                        // When the Venda has a non-zero id and the launching intent carries the
                        // idArquivada extra, choosing HUGHES also empties the code before enabling
                        // it. Otherwise a code already typed or restored is kept.
                        if (venda.getId() != null && venda.getId() != 0
                                && getActivity().getIntent().hasExtra("VendaSimplificadaHughesActivity.idArquivada")) {
                            txtCodigo.setText(null);
                        }
                        txtCodigo.setEnabled(true);
                    } else {
                        // PARCEIRO has no code, so the field is emptied and locked, and validation
                        // does not ask for it.
                        txtCodigo.setText(null);
                        txtCodigo.setEnabled(false);
                    }
                } else {
                    txtCodigo.setText(null);
                    txtCodigo.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProvedorLocal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 1 skips the placeholder: position 1 maps to eBooleans.get(0) and
                // position 2 to eBooleans.get(1).
                if (position > 0) {
                    EBoolean eBoolean = eBooleans.get(spinnerProvedorLocal.getSelectedItemPosition() - 1);
                    switch (eBoolean) {
                        case TRUE:
                            // Under the same non-zero id and idArquivada extra condition used for
                            // the code field, a TRUE answer first empties the provider name and
                            // speed, then unlocks them.
                            if (venda.getId() != null && venda.getId() != 0
                                    && getActivity().getIntent().hasExtra("VendaSimplificadaHughesActivity.idArquivada")) {
                                txtProvedorLocal.setText(null);
                                txtVelocidadeProvedorLocal.setText(null);
                            }
                            txtProvedorLocal.setEnabled(true);
                            txtVelocidadeProvedorLocal.setEnabled(true);
                            break;

                        case FALSE:
                            // FALSE empties both provider fields, so obterDadosDoFormulario copies
                            // empty strings rather than a stale name or speed.
                            txtProvedorLocal.setText(null);
                            txtProvedorLocal.setEnabled(false);
                            txtVelocidadeProvedorLocal.setText(null);
                            txtVelocidadeProvedorLocal.setEnabled(false);
                            break;
                    }
                } else {
                    txtProvedorLocal.setText(null);
                    txtProvedorLocal.setEnabled(false);
                    txtVelocidadeProvedorLocal.setText(null);
                    txtVelocidadeProvedorLocal.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCoberturaCelular.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Same offset as above. This answer controls three text fields and the 4G
                    // spinner.
                    EBoolean eBoolean = eBooleans.get(spinnerCoberturaCelular.getSelectedItemPosition() - 1);
                    switch (eBoolean) {
                        case TRUE:
                            if (venda.getId() != null && venda.getId() != 0
                                    && getActivity().getIntent().hasExtra("VendaSimplificadaHughesActivity.idArquivada")) {
                                txtOperadoraCoberturaCelular.setText(null);
                                txtVelocidadeCoberturaCelular.setText(null);
                                txtPrecoPacoteDados1gb.setText(null);
                                // Moving the 4G spinner back to 0 here, and in the FALSE and
                                // placeholder branches, fires its own listener when it was on
                                // another position. That listener clears and disables the 4G
                                // operator field, so a change here cascades down two levels.
                                spinnerPossuiCobertura4g.setSelection(0);
                            }
                            txtOperadoraCoberturaCelular.setEnabled(true);
                            txtVelocidadeCoberturaCelular.setEnabled(true);
                            txtPrecoPacoteDados1gb.setEnabled(true);
                            spinnerPossuiCobertura4g.setEnabled(true);
                            break;

                        case FALSE:
                            txtOperadoraCoberturaCelular.setText(null);
                            txtOperadoraCoberturaCelular.setEnabled(false);
                            txtVelocidadeCoberturaCelular.setText(null);
                            txtVelocidadeCoberturaCelular.setEnabled(false);
                            txtPrecoPacoteDados1gb.setText(null);
                            txtPrecoPacoteDados1gb.setEnabled(false);
                            // The 4G question only applies under cell coverage, so it is locked
                            // and later skipped by validation when coverage is FALSE.
                            spinnerPossuiCobertura4g.setEnabled(false);
                            spinnerPossuiCobertura4g.setSelection(0);
                            break;
                    }
                } else {
                    txtOperadoraCoberturaCelular.setText(null);
                    txtOperadoraCoberturaCelular.setEnabled(false);
                    txtVelocidadeCoberturaCelular.setText(null);
                    txtVelocidadeCoberturaCelular.setEnabled(false);
                    txtPrecoPacoteDados1gb.setText(null);
                    txtPrecoPacoteDados1gb.setEnabled(false);
                    spinnerPossuiCobertura4g.setEnabled(false);
                    spinnerPossuiCobertura4g.setSelection(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPossuiCobertura4g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The 4G operator is enabled only for a TRUE 4G answer. The archived-sale
                // condition empties it first, as in the other listeners.
                if (position > 0) {
                    EBoolean eBoolean = eBooleans.get(spinnerPossuiCobertura4g.getSelectedItemPosition() - 1);
                    switch (eBoolean) {
                        case TRUE:
                            if (venda.getId() != null && venda.getId() != 0
                                    && getActivity().getIntent().hasExtra("VendaSimplificadaHughesActivity.idArquivada")) {
                                txtOperadoraCobertura4g.setText(null);
                            }
                            txtOperadoraCobertura4g.setEnabled(true);
                            break;
                        case FALSE:
                            txtOperadoraCobertura4g.setText(null);
                            txtOperadoraCobertura4g.setEnabled(false);
                            break;
                    }
                } else {
                    txtOperadoraCobertura4g.setText(null);
                    txtOperadoraCobertura4g.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        consultarLocalizacaoBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the counter gives each search its own budget of poor fixes. The
                // overlay cannot be cancelled by the user and stays until buscarLocalizacao hides
                // it.
                contadorBuscaLocalizacao = 0;
                activity.iniciarGps();
                mostrarOverlay("Buscando Localiza\u00e7\u00e3o");
            }
        });
    }

    /**
     * Copies the Venda's entity into the widgets. Numeric fields pass either the number or "" to
     * String.valueOf, so null shows as empty text rather than "null"; for example, a latitude of
     * -23.5 shows as "-23.5". Each yes/no spinner is set to indexOf + 1, so an unset answer lands
     * on the placeholder.
     */
    private void popularValoresCamposEntrada() {
        LocalidadeComunidade localidadeComunidade = venda.getLocalidadeComunidade();
        if (localidadeComunidade != null) {
            this.txtNome.setText(localidadeComunidade.getNome());
            this.txtCodigo.setText(localidadeComunidade.getCodigo());
            this.txtLatitude.setText(String.valueOf(localidadeComunidade.getLatitude() != null ? localidadeComunidade.getLatitude() : ""));
            this.txtLongitude.setText(String.valueOf(localidadeComunidade.getLongitude() != null ? localidadeComunidade.getLongitude() : ""));
            this.txtProvedorLocal.setText(localidadeComunidade.getProvedorLocal());
            this.txtDistanciaBanco.setText(localidadeComunidade.getDistanciaBanco());
            this.txtQTDEstimadaCasas.setText(String.valueOf(localidadeComunidade.getQuantidadeEstimadaCasas() != null ? localidadeComunidade.getQuantidadeEstimadaCasas() : ""));
            this.txtQTDEstimadaPessoas.setText(String.valueOf(localidadeComunidade.getQuantidadeEstimadaPessoas() != null ? localidadeComunidade.getQuantidadeEstimadaPessoas() : ""));
            this.txtPrecoPacoteDados1gb.setText(localidadeComunidade.getPrecoPacoteDados1gb());
            this.txtOperadoraCobertura4g.setText(localidadeComunidade.getOperadoraCobertura4g());
            this.txtInformacoesAdicionais.setText(localidadeComunidade.getInformacoesAdicionais());
            this.txtVelocidadeProvedorLocal.setText(localidadeComunidade.getVelocidadeProvedorLocal());
            this.txtOperadoraCoberturaCelular.setText(localidadeComunidade.getOperadoraCoberturaCelular());
            this.txtVelocidadeCoberturaCelular.setText(localidadeComunidade.getVelocidadeCoberturaCelular());
            this.spinnerExisteBanco.setSelection(eBooleans.indexOf(localidadeComunidade.getExisteBanco()) + 1);
            this.spinnerTelefoneFixo.setSelection(eBooleans.indexOf(localidadeComunidade.getPossuiTelefoneFixo()) + 1);
            this.spinnerProvedorLocal.setSelection(eBooleans.indexOf(localidadeComunidade.getPossuiProvedorLocal()) + 1);
            this.spinnerTelefonePublico.setSelection(eBooleans.indexOf(localidadeComunidade.getPossuiTelefonePublico()) + 1);
            this.spinnerPostoSaudeLocal.setSelection(eBooleans.indexOf(localidadeComunidade.getExistePostoSaude()) + 1);
            this.spinnerCoberturaCelular.setSelection(eBooleans.indexOf(localidadeComunidade.getPossuiCoberturaCelular()) + 1);
            this.spinnerExisteEscolaLocal.setSelection(eBooleans.indexOf(localidadeComunidade.getExisteEscola()) + 1);
            this.spinnerPossuiCobertura4g.setSelection(eBooleans.indexOf(localidadeComunidade.getPossuiCobertura4g()) + 1);
            this.spinnerPossuiCelularComInternet.setSelection(eBooleans.indexOf(localidadeComunidade.getPopulacaoPossuiCelularInternet()) + 1);
            this.spinnerPessoasAprovamQualidadeInternetLocal.setSelection(eBooleans.indexOf(localidadeComunidade.getAcessoInternetBom()) + 1);
            // The indication type is restored only when set. indexOf gives the spinner position
            // directly, because the placeholder sits at index 0 in both the list and the spinner.
            if (localidadeComunidade.getIndicacaoTipo() != null) {
                this.spinnerIndicacoesTipo.setSelection(indicacoesTipo.indexOf(localidadeComunidade.getIndicacaoTipo().getDescricao()));
            }
        }
    }

    @Override
    public boolean avancar() {
        try {
            if (!this.validarCamposObrigatorios()) {
                activity.irParaAba(EVendaFluxo.LOCALIDADE);
                return false;
            }
        } catch (Exception erro) {
            Log.e("ERRO", erro.getMessage(), erro);
            return true;
        }
        return true;
    }

    /**
     * Stops at the first missing answer and shows a toast naming it. Checks run top to bottom:
     * name, coordinates, house count, provider, indication type, cell coverage, then the remaining
     * yes/no questions. Spinner items are the strings built in carregarCampos, so comparing with
     * "SELECIONE" detects the placeholder and comparing with EBoolean.TRUE.getLabel() detects a
     * yes answer.
     */
    private boolean validarCamposObrigatorios() {
        if(UtilActivity.isEmpty(this.txtNome)) {
            UtilActivity.makeLongToast("Informe o nome.", activity);
            return false;
        }

        if(UtilActivity.isEmpty(this.txtLatitude)) {
            UtilActivity.makeLongToast("Informe a latitude.", activity);
            return false;
        }

        if(UtilActivity.isEmpty(this.txtLongitude)) {
            UtilActivity.makeLongToast("Informe a longitude.", activity);
            return false;
        }

        if(UtilActivity.isEmpty(this.txtQTDEstimadaCasas)) {
            UtilActivity.makeLongToast("Informe a quantidade estimada de casas.", activity);
            return false;
        }

        // The yes/no answer itself is always required; the provider details below are required
        // only for TRUE.
        if(spinnerProvedorLocal.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo tem provedor local.", activity);
            return false;
        }

        // Provider name and speed are required only for TRUE, matching the listener that enables
        // those fields only then.
        if (spinnerProvedorLocal.getSelectedItem().equals(EBoolean.TRUE.getLabel())) {
            if (UtilActivity.isEmpty(this.txtProvedorLocal)) {
                UtilActivity.makeLongToast("Informe o provedor local.", activity);
                return false;
            }

            if (UtilActivity.isEmpty(this.txtVelocidadeProvedorLocal)) {
                UtilActivity.makeLongToast("Informe a velocidade provedor local.", activity);
                return false;
            }
        }

        if(spinnerIndicacoesTipo.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo indica\u00e7\u00e3o da localidade", activity);
            return false;
        }

        // Reached only after the placeholder check, so the description found is PARCEIRO or
        // HUGHES, and only HUGHES requires a code.
        String valorSelecionado = indicacoesTipo.get(spinnerIndicacoesTipo.getSelectedItemPosition());
        ETabulacaoIndicacaoTipo eTabulacaoIndicacaoTipo = ETabulacaoIndicacaoTipo.obterPorDescricao(valorSelecionado);
        if(ETabulacaoIndicacaoTipo.HUGHES.equals(eTabulacaoIndicacaoTipo)) {
            if (UtilActivity.isEmpty(this.txtCodigo)) {
                UtilActivity.makeLongToast("Informe o c\u00f3digo.", activity);
                return false;
            }
        }

        if(spinnerCoberturaCelular.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo tem cobertura celular.", activity);
            return false;
        }

        // The operator, speed, 1 GB price and 4G checks are nested under a TRUE coverage answer.
        // With FALSE, the listener has locked these inputs and parked the 4G spinner on the
        // placeholder, so they are not asked.
        if (spinnerCoberturaCelular.getSelectedItem().equals(EBoolean.TRUE.getLabel())) {
            if (UtilActivity.isEmpty(this.txtOperadoraCoberturaCelular)) {
                UtilActivity.makeLongToast("Informe a operadora cobertura celular.", activity);
                return false;
            }

            if (UtilActivity.isEmpty(this.txtVelocidadeCoberturaCelular)) {
                UtilActivity.makeLongToast("Informe a velocidade cobertura celular.", activity);
                return false;
            }

            if (UtilActivity.isEmpty(this.txtPrecoPacoteDados1gb)) {
                UtilActivity.makeLongToast("Informe o pre\u00e7o de pacotes de dados 1GB.", activity);
                return false;
            }

            if(spinnerPossuiCobertura4g.getSelectedItem().equals("SELECIONE")) {
                UtilActivity.makeLongToast("Informe o campo possui cobertura 4G.", activity);
                return false;
            }

            if (spinnerPossuiCobertura4g.getSelectedItem().equals(EBoolean.TRUE.getLabel())) {
                if (UtilActivity.isEmpty(this.txtOperadoraCobertura4g)) {
                    UtilActivity.makeLongToast("Informe o nome da cobertura 4G.", activity);
                    return false;
                }
            }
        }

        // The remaining yes/no questions have no dependent fields, so each only needs a
        // non-placeholder answer.
        if(spinnerTelefoneFixo.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo tem telefone fixo na localidade.", activity);
            return false;
        }
        if(spinnerTelefonePublico.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo tem telefone publico.", activity);
            return false;
        }
        if(spinnerPossuiCelularComInternet.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo popula\u00e7\u00e3o possui aparelho celular com internet no local.", activity);
            return false;
        }
        if(spinnerExisteEscolaLocal.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo existe escola no local.", activity);
            return false;
        }
        if(spinnerPostoSaudeLocal.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo existe posto de sa\u00fade no local.", activity);
            return false;
        }
        if(spinnerPessoasAprovamQualidadeInternetLocal.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo popula\u00e7\u00e3o aprova a qualidade do acesso \u00e0 internet no local.", activity);
            return false;
        }
        return true;
    }

    @Override
    public void obterDadosDoFormulario() {
        venda.getLocalidadeComunidade().setNullId();
        venda.getLocalidadeComunidade().setNome(this.txtNome.getText().toString());
        venda.getLocalidadeComunidade().setCodigo(this.txtCodigo.getText().toString());
        // An empty coordinate skips the setter, so the entity keeps its previous latitude or
        // longitude.
        if(UtilActivity.isNotEmpty(this.txtLatitude.getText().toString())) {
            venda.getLocalidadeComunidade().setLatitude(Double.valueOf(this.txtLatitude.getText().toString()));
        }
        if(UtilActivity.isNotEmpty(this.txtLongitude.getText().toString())) {
            venda.getLocalidadeComunidade().setLongitude(Double.valueOf(this.txtLongitude.getText().toString()));
        }
        venda.getLocalidadeComunidade().setProvedorLocal(this.txtProvedorLocal.getText().toString());
        venda.getLocalidadeComunidade().setDistanciaBanco(this.txtDistanciaBanco.getText().toString());
        venda.getLocalidadeComunidade().setPrecoPacoteDados1gb(this.txtPrecoPacoteDados1gb.getText().toString());
        venda.getLocalidadeComunidade().setOperadoraCobertura4g(this.txtOperadoraCobertura4g.getText().toString());
        venda.getLocalidadeComunidade().setInformacoesAdicionais(this.txtInformacoesAdicionais.getText().toString());
        // Unlike the coordinates, an empty count is written as null. For example, "20" becomes 20
        // and "" becomes null.
        venda.getLocalidadeComunidade().setQuantidadeEstimadaCasas(UtilActivity.isNotEmpty(this.txtQTDEstimadaCasas.getText().toString()) ? Integer.valueOf(this.txtQTDEstimadaCasas.getText().toString()) : null);
        venda.getLocalidadeComunidade().setVelocidadeProvedorLocal(this.txtVelocidadeProvedorLocal.getText().toString());
        venda.getLocalidadeComunidade().setOperadoraCoberturaCelular(this.txtOperadoraCoberturaCelular.getText().toString());
        venda.getLocalidadeComunidade().setQuantidadeEstimadaPessoas(UtilActivity.isNotEmpty(this.txtQTDEstimadaPessoas.getText().toString()) ? Integer.valueOf(this.txtQTDEstimadaPessoas.getText().toString()) : null);
        venda.getLocalidadeComunidade().setVelocidadeCoberturaCelular(this.txtVelocidadeCoberturaCelular.getText().toString());
        // A spinner left on the placeholder skips the setter. The entity keeps whatever value it
        // had, rather than being reset to null, except for the 4G answer, which is reset to null.
        if(spinnerExisteBanco.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setExisteBanco(eBooleans.get(spinnerExisteBanco.getSelectedItemPosition() - 1));
        }
        if(spinnerExisteEscolaLocal.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setExisteEscola(eBooleans.get(spinnerExisteEscolaLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerPostoSaudeLocal.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setExistePostoSaude(eBooleans.get(spinnerPostoSaudeLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerPessoasAprovamQualidadeInternetLocal.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setAcessoInternetBom(eBooleans.get(spinnerPessoasAprovamQualidadeInternetLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerPossuiCobertura4g.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setPossuiCobertura4g(eBooleans.get(spinnerPossuiCobertura4g.getSelectedItemPosition() - 1));
        } else {
            venda.getLocalidadeComunidade().setPossuiCobertura4g(null);
        }
        if(spinnerTelefoneFixo.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setPossuiTelefoneFixo(eBooleans.get(spinnerTelefoneFixo.getSelectedItemPosition() - 1));
        }
        if(spinnerProvedorLocal.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setPossuiProvedorLocal(eBooleans.get(spinnerProvedorLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerTelefonePublico.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setPossuiTelefonePublico(eBooleans.get(spinnerTelefonePublico.getSelectedItemPosition() - 1));
        }
        if(spinnerCoberturaCelular.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setPossuiCoberturaCelular(eBooleans.get(spinnerCoberturaCelular.getSelectedItemPosition() - 1));
        }
        if(spinnerPossuiCelularComInternet.getSelectedItemPosition() > 0) {
            venda.getLocalidadeComunidade().setPopulacaoPossuiCelularInternet(eBooleans.get(spinnerPossuiCelularComInternet.getSelectedItemPosition() - 1));
        }
        if(spinnerIndicacoesTipo.getSelectedItemPosition() > 0) {
            // The entity stores the enum found by the selected description, not the spinner text.
            venda.getLocalidadeComunidade().setIndicacaoTipo(ETabulacaoIndicacaoTipo.obterPorDescricao(indicacoesTipo.get(spinnerIndicacoesTipo.getSelectedItemPosition())));
        }
    }


    /**
     * Gives every yes/no spinner the placeholder plus one label per EBoolean, then fills the
     * indication-type spinner. It also zeroes the location counter so buscarLocalizacao can unbox
     * it.
     */
    private void carregarCampos() {
        this.carregarSpinnerEBooleans(spinnerExisteBanco);
        this.carregarSpinnerEBooleans(spinnerTelefoneFixo);
        this.carregarSpinnerEBooleans(spinnerProvedorLocal);
        this.carregarSpinnerEBooleans(spinnerPostoSaudeLocal);
        this.carregarSpinnerEBooleans(spinnerTelefonePublico);
        this.carregarSpinnerEBooleans(spinnerCoberturaCelular);
        this.carregarSpinnerEBooleans(spinnerExisteEscolaLocal);
        this.carregarSpinnerEBooleans(spinnerPossuiCobertura4g);
        this.carregarSpinnerEBooleans(spinnerPossuiCelularComInternet);
        this.carregarSpinnerEBooleans(spinnerPessoasAprovamQualidadeInternetLocal);
        this.carregarSpinnerIndicacoesTipo();
        contadorBuscaLocalizacao = 0;
    }

    private void carregarSpinnerIndicacoesTipo() {
        indicacoesTipo = new ArrayList<>();
        indicacoesTipo.add("SELECIONE");
        indicacoesTipo.add(ETabulacaoIndicacaoTipo.PARCEIRO.getDescricao());
        indicacoesTipo.add(ETabulacaoIndicacaoTipo.HUGHES.getDescricao());
        UtilActivity.setAdapter(getActivity(), spinnerIndicacoesTipo, indicacoesTipo);
    }

    private void carregarSpinnerEBooleans(Spinner spinner) {
        // Reassigned on each of the ten calls with the same constants, so the field ends up
        // holding one list shared by all yes/no spinners.
        eBooleans = Arrays.asList(EBoolean.values());
        List<String> lista = new ArrayList<>();
        lista.add("SELECIONE");
        // Labels follow the order of eBooleans, which keeps spinner position p aligned with
        // eBooleans.get(p - 1).
        for (EBoolean eBoolean : eBooleans) {
            lista.add(eBoolean.getLabel());
        }
        UtilActivity.setAdapter(activity, spinner, lista);
    }

    /**
     * Fills each text field with fixed sample values and moves each spinner to position 1. That is
     * the first EBoolean constant for yes/no spinners and PARCEIRO for the indication type, and
     * the listeners then apply the matching enable and disable rules.
     */
    private void inserirMock() {
        this.txtNome.setText("NOME TESTE");
        this.txtCodigo.setText("CODIGO123");
        this.txtLatitude.setText("-23.337371");
        this.txtLongitude.setText("-51.162965");
        this.txtProvedorLocal.setText("PROVEDOR LOCAL");
        this.txtDistanciaBanco.setText("5 KM");
        this.txtQTDEstimadaCasas.setText("20");
        this.txtQTDEstimadaPessoas.setText("15");
        this.txtPrecoPacoteDados1gb.setText("200 REAIS");
        this.txtOperadoraCobertura4g.setText("CLARO");
        this.txtInformacoesAdicionais.setText("INFORMACOES ADICIONAIS");
        this.txtVelocidadeProvedorLocal.setText("100 MB");
        this.txtOperadoraCoberturaCelular.setText("OPERADORA COBERTURA");
        this.txtVelocidadeCoberturaCelular.setText("10 MB");
        this.spinnerExisteBanco.setSelection(1);
        this.spinnerTelefoneFixo.setSelection(1);
        this.spinnerProvedorLocal.setSelection(1);
        this.spinnerIndicacoesTipo.setSelection(1);
        this.spinnerTelefonePublico.setSelection(1);
        this.spinnerPostoSaudeLocal.setSelection(1);
        this.spinnerCoberturaCelular.setSelection(1);
        this.spinnerExisteEscolaLocal.setSelection(1);
        this.spinnerPossuiCobertura4g.setSelection(1);
        this.spinnerPossuiCelularComInternet.setSelection(1);
        this.spinnerPessoasAprovamQualidadeInternetLocal.setSelection(1);
    }

    public void buscarLocalizacao(Location location) {
        // Accepts a fix only when one is present and its reported accuracy radius is at most 10
        // meters. This path assumes the location button ran first, because esconderOverlay cancels
        // the dialog that button created.
        if (location == null || location.getAccuracy() > 10.0F) {
            // A rejected fix arriving when the counter already equals 10 ends the search. Trace:
            // the button sets 0, ten poor fixes raise it to 10, and the eleventh stops GPS, hides
            // the overlay and shows the warning.
            if(contadorBuscaLocalizacao.intValue() == 10) {
                activity.pararGps();
                esconderOverlay();
                exibirAvisoLocalizacao();
                return;
            }
            contadorBuscaLocalizacao++;
            return;
        }
        // A good fix fills both coordinates as decimal degrees, then stops GPS and removes the
        // overlay, ending the search.
        txtLatitude.setText(Double.toString(location.getLatitude()));
        txtLongitude.setText(Double.toString(location.getLongitude()));
        activity.pararGps();
        esconderOverlay();
    }

    private void exibirAvisoLocalizacao() {
        // The dialog cannot be cancelled, so back or an outside touch does not close it. The OK
        // button's click listener is replaced in onShow because AlertDialog buttons exist only
        // once the dialog is shown, and the replacement only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Aviso");
        builder.setMessage("N\u00e3o foi poss\u00edvel capturar a localiza\u00e7\u00e3o. Por favor, caso esteja em local fechado, se posicione em uma \u00e1rea externa e tente novamente.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", null);
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
            }
        });
        alert.show();
    }

    private void mostrarOverlay(String mensagem) {
        // Creates a new indeterminate dialog on each call and keeps only the latest in
        // progressDialog. setCancelable(false) stops the user from dismissing it while GPS runs.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(mensagem);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void esconderOverlay() {
        // Requires mostrarOverlay to have run, since progressDialog is otherwise null.
        progressDialog.cancel();
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        RascunhoLocalidadeComunidade comunidade = new RascunhoLocalidadeComunidade();
        comunidade.setNome(txtNome.getText().toString());
        comunidade.setCodigo(txtCodigo.getText().toString());
        if(UtilActivity.isNotEmpty(this.txtLatitude.getText().toString())) {
            comunidade.setLatitude(Double.valueOf(this.txtLatitude.getText().toString()));
        }
        if(UtilActivity.isNotEmpty(this.txtLongitude.getText().toString())) {
            comunidade.setLongitude(Double.valueOf(this.txtLongitude.getText().toString()));
        }
        comunidade.setProvedorLocal(this.txtProvedorLocal.getText().toString());
        comunidade.setDistanciaBanco(this.txtDistanciaBanco.getText().toString());
        comunidade.setPrecoPacoteDados1gb(this.txtPrecoPacoteDados1gb.getText().toString());
        comunidade.setOperadoraCobertura4g(this.txtOperadoraCobertura4g.getText().toString());
        comunidade.setInformacoesAdicionais(this.txtInformacoesAdicionais.getText().toString());
        comunidade.setQuantidadeEstimadaCasas(UtilActivity.isNotEmpty(this.txtQTDEstimadaCasas.getText().toString()) ? Integer.valueOf(this.txtQTDEstimadaCasas.getText().toString()) : null);
        comunidade.setVelocidadeProvedorLocal(this.txtVelocidadeProvedorLocal.getText().toString());
        comunidade.setOperadoraCoberturaCelular(this.txtOperadoraCoberturaCelular.getText().toString());
        comunidade.setQuantidadeEstimadaPessoas(UtilActivity.isNotEmpty(this.txtQTDEstimadaPessoas.getText().toString()) ? Integer.valueOf(this.txtQTDEstimadaPessoas.getText().toString()) : null);
        comunidade.setVelocidadeCoberturaCelular(this.txtVelocidadeCoberturaCelular.getText().toString());
        if(spinnerExisteBanco.getSelectedItemPosition() > 0) {
            comunidade.setExisteBanco(eBooleans.get(spinnerExisteBanco.getSelectedItemPosition() - 1));
        }
        if(spinnerExisteEscolaLocal.getSelectedItemPosition() > 0) {
            comunidade.setExisteEscola(eBooleans.get(spinnerExisteEscolaLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerPostoSaudeLocal.getSelectedItemPosition() > 0) {
            comunidade.setExistePostoSaude(eBooleans.get(spinnerPostoSaudeLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerTelefoneFixo.getSelectedItemPosition() > 0) {
            comunidade.setPossuiTelefoneFixo(eBooleans.get(spinnerTelefoneFixo.getSelectedItemPosition() - 1));
        }
        if(spinnerProvedorLocal.getSelectedItemPosition() > 0) {
            comunidade.setPossuiProvedorLocal(eBooleans.get(spinnerProvedorLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerTelefonePublico.getSelectedItemPosition() > 0) {
            comunidade.setPossuiTelefonePublico(eBooleans.get(spinnerTelefonePublico.getSelectedItemPosition() - 1));
        }
        if(spinnerCoberturaCelular.getSelectedItemPosition() > 0) {
            comunidade.setPossuiCoberturaCelular(eBooleans.get(spinnerCoberturaCelular.getSelectedItemPosition() - 1));
        }
        if(spinnerPossuiCobertura4g.getSelectedItemPosition() > 0) {
            comunidade.setPossuiCobertura4g(eBooleans.get(spinnerPossuiCobertura4g.getSelectedItemPosition() - 1));
        }
        if(spinnerPossuiCelularComInternet.getSelectedItemPosition() > 0) {
            comunidade.setPopulacaoPossuiCelularInternet(eBooleans.get(spinnerPossuiCelularComInternet.getSelectedItemPosition() - 1));
        }
        if(spinnerPessoasAprovamQualidadeInternetLocal.getSelectedItemPosition() > 0) {
            comunidade.setAcessoInternetBom(eBooleans.get(spinnerPessoasAprovamQualidadeInternetLocal.getSelectedItemPosition() - 1));
        }
        if(spinnerIndicacoesTipo.getSelectedItemPosition() > 0) {
            comunidade.setIndicacaoTipo(ETabulacaoIndicacaoTipo.obterPorDescricao(indicacoesTipo.get(spinnerIndicacoesTipo.getSelectedItemPosition())));
        }
        // The object returned by the DAO's salvar, not the local one, is cast and attached to the
        // Rascunho.
        rascunho.setRascunhoLocalidadeComunidade((RascunhoLocalidadeComunidade) DAOFactory.getInstance(activity).getRascunhoLocalidadeComunidadeDAO().salvar(comunidade));
    }
}
