/*
 * Shows and checks a questionnaire about a community merchant's business, power supply,
 * connectivity and installation site. It is one step of the sale flow hosted by
 * VendaSimplificadaHughesActivity, and it moves the answers into the sale or into a saved draft.
 * The fragment shares the activity's Venda: onCreate makes sure the sale carries a
 * ComercianteComunidade, and onCreateView builds the form once and fills it from that entity.
 * After that, avancar decides whether the flow may move on, obterDadosDoFormulario copies the
 * inputs back into the sale, and salvarRascunho stores a separate draft copy. Yes/no questions use
 * spinners whose first entry is a "SELECIONE" placeholder, so each spinner position is one ahead
 * of its index in the shared eBooleans list. Two listeners enable or clear a follow-up text field
 * depending on a yes/no answer.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoComercianteComunidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Implements ICadastro, so the hosting activity can call avancar, obterDadosDoFormulario and
 * salvarRascunho on this step. All three read the views found in criarCamposEntrada, so
 * onCreateView must have run before any of them is called.
 */
public class VendaComercianteComunidadeCadastroSimplificadoHughesFragment extends Fragment implements ICadastro {

    /**
     * Free-text inputs; their contents are copied as plain strings, so a blank field becomes an
     * empty string rather than null in both the sale and the draft.
     */
    private EditText txtNomeComercio;
    private EditText txtRamoComercio;
    private EditText txtVarejistaPossuiCNPJ;
    private EditText txtDiasHrsFuncionamento;
    private EditText txtInformacoesAdicionais;
    private EditText txtNomeComercioConcorrente;
    private EditText txtQuantoTempoFaltaLuzMedia;
    /**
     * Yes/no spinners list "SELECIONE" followed by the EBoolean labels, while
     * spinnerTipoEnergiaLocal holds the fixed tiposEnergia strings, which already begin with
     * "SELECIONE".
     */
    private Spinner spinnerEnergia24Hrs;
    private Spinner spinnerTipoEnergiaLocal;
    private Spinner spinnerCostumaFaltarLuzLocal;
    private Spinner spinnerTemAcessoBancoInternet;
    private Spinner spinnerOutroComercioVendeWifi;
    private Spinner spinnerComercianteTemContaBanco;
    private Spinner spinnerLocalGeralmenteMovimentado;
    private Spinner spinnerTemVisibilidadeSateliteE65W;
    private Spinner spinnerExisteTomadaDisponivelModem;
    private Spinner spinnerComercianteAcostumadoUsarSmartphone;
    private Spinner spinnerFuncionariosPossuemCelularAcessoInternet;
    private Spinner spinnerNecessitaInstalacaoEquipamentosAdicionais;

    /**
     * Entity given to the sale in onCreate only when the sale has none; after that every method
     * reads the sale's own instance through venda, not this field.
     */
    private ComercianteComunidade comercianteComunidade;
    /**
     * The hosting activity, which supplies the sale and the tab navigation used by avancar.
     */
    private VendaSimplificadaHughesActivity activity;
    /**
     * Root of the inflated layout, kept for the life of this instance so later onCreateView calls
     * can return the same tree with the user's input still in it.
     */
    private RelativeLayout relativeLayout;
    /**
     * Energy-type entries including the placeholder at index 0, so a stored value's index in this
     * list equals its spinner position.
     */
    private List<String> tiposEnergia;
    /**
     * All EBoolean constants in declaration order; yes/no spinner position p corresponds to
     * eBooleans.get(p - 1) because position 0 is the placeholder.
     */
    private List<EBoolean> eBooleans;
    /**
     * Sale shared with the hosting activity; the form reads from it and writes into its
     * ComercianteComunidade.
     */
    private Venda venda;

    /**
     * Set once the layout has been built and filled, so later onCreateView calls skip inflating
     * and do not overwrite the user's typing with the sale's stored values.
     */
    private boolean camposCarregados = false;

    /**
     * The framework recreates fragments through a no-argument constructor, so nothing is passed in
     * here; all state comes from the activity in onCreate.
     */
    public VendaComercianteComunidadeCadastroSimplificadoHughesFragment() {/* Required empty public constructor. */}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type, and getVenda must return a non-null sale because the next lines call methods on
        // it.
        this.activity = (VendaSimplificadaHughesActivity) this.getActivity();
        this.venda = this.activity.getVenda();
        // The entity is created only when this instance has none, and it is attached only when the
        // sale lacks one. A sale loaded with existing merchant data keeps it, and the form then
        // shows those values.
        if (this.comercianteComunidade == null)
            this.comercianteComunidade = new ComercianteComunidade();
        if (this.venda.getComercianteComunidade() == null)
            this.venda.setComercianteComunidade(this.comercianteComunidade);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these steps matters. Views must be found before listeners and adapters are
        // attached to them. Adapters must be set before setSelection can pick a position.
        // eBooleans and tiposEnergia are filled only by carregarCampos, and
        // popularValoresCamposEntrada needs them.
        if (!camposCarregados) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_comerciante_cadastro_simplificado_hughes, container, false);
            criarCamposEntrada();
            setarEventosCamposEntrada();
            carregarCampos();
            popularValoresCamposEntrada();
            camposCarregados = true;
        }

        return relativeLayout;
    }

    /**
     * Looks up every input once by id. An id missing from the layout leaves its field null, and
     * the later calls on that field then throw NullPointerException.
     */
    private void criarCamposEntrada() {
        this.txtNomeComercio = (EditText) relativeLayout.findViewById(R.id.txtNomeComercio);
        this.txtRamoComercio = (EditText) relativeLayout.findViewById(R.id.txtRamoVarejista);
        this.txtVarejistaPossuiCNPJ = (EditText) relativeLayout.findViewById(R.id.txtVarejistaPossuiCNPJ);
        this.txtDiasHrsFuncionamento = (EditText) relativeLayout.findViewById(R.id.txtDiasHrsFuncionamento);
        this.txtInformacoesAdicionais = (EditText) relativeLayout.findViewById(R.id.txtInformacoesAdicionais);
        this.txtNomeComercioConcorrente = (EditText) relativeLayout.findViewById(R.id.txtNomeComercioConcorrente);
        this.txtQuantoTempoFaltaLuzMedia = (EditText) relativeLayout.findViewById(R.id.txtQuantoTempoFaltaLuzMedia);

        this.spinnerEnergia24Hrs = (Spinner) relativeLayout.findViewById(R.id.spinnerEnergia24Hrs);
        this.spinnerTipoEnergiaLocal = (Spinner) relativeLayout.findViewById(R.id.spinnerTipoEnergiaLocal);
        this.spinnerCostumaFaltarLuzLocal = (Spinner) relativeLayout.findViewById(R.id.spinnerCostumaFaltarLuzLocal);
        this.spinnerTemAcessoBancoInternet = (Spinner) relativeLayout.findViewById(R.id.spinnerTemAcessoBancoInternet);
        this.spinnerOutroComercioVendeWifi = (Spinner) relativeLayout.findViewById(R.id.spinnerOutroComercioVendeWifi);
        this.spinnerComercianteTemContaBanco = (Spinner) relativeLayout.findViewById(R.id.spinnerComercianteTemContaBanco);
        this.spinnerLocalGeralmenteMovimentado = (Spinner) relativeLayout.findViewById(R.id.spinnerLocalGeralmenteMovimentado);
        this.spinnerTemVisibilidadeSateliteE65W = (Spinner) relativeLayout.findViewById(R.id.spinnerTemVisibilidadeSateliteE65W);
        this.spinnerExisteTomadaDisponivelModem = (Spinner) relativeLayout.findViewById(R.id.spinnerExisteTomadaDisponivelModem);
        this.spinnerComercianteAcostumadoUsarSmartphone = (Spinner) relativeLayout.findViewById(R.id.spinnerComercianteAcostumadoUsarSmartphone);
        this.spinnerFuncionariosPossuemCelularAcessoInternet = (Spinner) relativeLayout.findViewById(R.id.spinnerFuncionariosPossuemCelularAcessoInternet);
        this.spinnerNecessitaInstalacaoEquipamentosAdicionais = (Spinner) relativeLayout.findViewById(R.id.spinnerNecessitaInstalacaoEquipamentosAdicionais);
    }

    /**
     * Both listeners follow one pattern: a TRUE answer enables the dependent text field, while
     * FALSE or the placeholder clears and disables it. In that case obterDadosDoFormulario and
     * salvarRascunho copy an empty string for the field.
     */
    private void setarEventosCamposEntrada() {
        this.spinnerOutroComercioVendeWifi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is reduced by one to skip the placeholder before indexing
                // eBooleans, so position 2 reads eBooleans.get(1). The lookup uses
                // getSelectedItemPosition, which equals i for a normal selection.
                if (i > 0) {
                    EBoolean eb = eBooleans.get(spinnerOutroComercioVendeWifi.getSelectedItemPosition() - 1);
                    switch (eb) {
                        case TRUE:
                            // When the sale has a nonzero id and the activity was opened with the
                            // VendaSimplificadaHughesActivity.idArquivada extra, choosing TRUE
                            // also empties the competitor name before enabling it. In every other
                            // case, text already in the field is kept.
                            if (venda.getId() != null && venda.getId() != 0 && getActivity().getIntent().hasExtra("VendaSimplificadaHughesActivity.idArquivada")) {
                                txtNomeComercioConcorrente.setText(null);
                            }
                            txtNomeComercioConcorrente.setEnabled(true);
                            break;
                        // The switch has no default branch, so any EBoolean constant other than
                        // TRUE and FALSE leaves the field as it was.
                        case FALSE:
                            txtNomeComercioConcorrente.setText(null);
                            txtNomeComercioConcorrente.setEnabled(false);
                    }
                } else {
                    txtNomeComercioConcorrente.setText(null);
                    txtNomeComercioConcorrente.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as the Wi-Fi listener, applied to the average outage duration field.
        this.spinnerCostumaFaltarLuzLocal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    EBoolean eb = eBooleans.get(spinnerCostumaFaltarLuzLocal.getSelectedItemPosition() - 1);
                    switch (eb) {
                        case TRUE:
                            // The same archived-sale condition as above clears the outage duration
                            // when TRUE is chosen.
                            if (venda.getId() != null && venda.getId() != 0 && getActivity().getIntent().hasExtra("VendaSimplificadaHughesActivity.idArquivada")) {
                                txtQuantoTempoFaltaLuzMedia.setText(null);
                            }
                            txtQuantoTempoFaltaLuzMedia.setEnabled(true);
                            break;
                        case FALSE:
                            txtQuantoTempoFaltaLuzMedia.setText(null);
                            txtQuantoTempoFaltaLuzMedia.setEnabled(false);
                    }
                } else {
                    txtQuantoTempoFaltaLuzMedia.setText(null);
                    txtQuantoTempoFaltaLuzMedia.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the form from the sale's merchant entity. It runs once, after the adapters are set,
     * because setSelection needs populated spinners. A null entity leaves every input at its
     * default.
     */
    private void popularValoresCamposEntrada() {
        ComercianteComunidade comercianteComunidade = this.venda.getComercianteComunidade();
        if (comercianteComunidade != null) {
            this.txtInformacoesAdicionais.setText(comercianteComunidade.getInformacoesAdicionais());
            this.txtNomeComercio.setText(comercianteComunidade.getNomeComercio());
            this.txtRamoComercio.setText(comercianteComunidade.getRamoNegocio());
            this.txtVarejistaPossuiCNPJ.setText(comercianteComunidade.getPossuiCnpj());
            this.txtDiasHrsFuncionamento.setText(comercianteComunidade.getDiaHorarioFuncionamento());
            this.txtNomeComercioConcorrente.setText(comercianteComunidade.getNomeConcorrenciaLocal());
            this.txtQuantoTempoFaltaLuzMedia.setText(comercianteComunidade.getTempoFaltaLuz());

            // indexOf returns -1 for null or an absent value, and adding 1 turns that into
            // position 0, the placeholder. A stored constant at eBooleans index 1 selects position
            // 2.
            this.spinnerEnergia24Hrs.setSelection(this.eBooleans.indexOf(comercianteComunidade.getEnergiaLocal24Horas()) + 1);
            // There is no +1 here because tiposEnergia already contains the placeholder: a stored
            // "220V" sits at index 2 and selects position 2.
            this.spinnerTipoEnergiaLocal.setSelection(this.tiposEnergia.indexOf(comercianteComunidade.getTipoEnergiaLocal()));
            // Changing this selection can fire the listener set earlier, which keeps or clears
            // txtQuantoTempoFaltaLuzMedia according to the loaded answer.
            this.spinnerCostumaFaltarLuzLocal.setSelection(this.eBooleans.indexOf(comercianteComunidade.getFaltaLuzComFrequencia()) + 1);
            this.spinnerTemAcessoBancoInternet.setSelection(this.eBooleans.indexOf(comercianteComunidade.getPossuiAcessoBancoInternet()) + 1);
            // The same applies here: the Wi-Fi listener may clear and disable the competitor name
            // that was just loaded when the stored answer is FALSE or missing.
            this.spinnerOutroComercioVendeWifi.setSelection(this.eBooleans.indexOf(comercianteComunidade.getConcorrenciaLocal()) + 1);
            this.spinnerComercianteTemContaBanco.setSelection(this.eBooleans.indexOf(comercianteComunidade.getPossuiContaBanco()) + 1);
            this.spinnerLocalGeralmenteMovimentado.setSelection(this.eBooleans.indexOf(comercianteComunidade.getLocalMovimentado()) + 1);
            this.spinnerTemVisibilidadeSateliteE65W.setSelection(this.eBooleans.indexOf(comercianteComunidade.getTemVisibilidadeSateliteE65W()) + 1);
            this.spinnerExisteTomadaDisponivelModem.setSelection(this.eBooleans.indexOf(comercianteComunidade.getTomadaDisponivelModem()) + 1);
            this.spinnerComercianteAcostumadoUsarSmartphone.setSelection(this.eBooleans.indexOf(comercianteComunidade.getUsaSmartphone()) + 1);
            this.spinnerFuncionariosPossuemCelularAcessoInternet.setSelection(this.eBooleans.indexOf(comercianteComunidade.getFuncionarioCelularInternet()) + 1);
            this.spinnerNecessitaInstalacaoEquipamentosAdicionais.setSelection(this.eBooleans.indexOf(comercianteComunidade.getNecessidadeEspecialInstalacao()) + 1);
        }
    }

    /**
     * Returns false and sends the flow back to the COMERCIANTE tab when a required answer is
     * missing. If validation throws, the exception is only logged and the method goes on to return
     * true.
     */
    @Override
    public boolean avancar() {
        try {
            if (!validarCamposObrigatorios()) {
                this.activity.irParaAba(EVendaFluxo.COMERCIANTE);
                return false;
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }

        return true;
    }

    /**
     * The checks run in a fixed order and stop at the first problem, showing one long toast for
     * it, so the user sees one message per attempt. Spinner checks compare the selected item, a
     * String from the adapter, with the "SELECIONE" placeholder.
     */
    private boolean validarCamposObrigatorios() {

        if (UtilActivity.isEmpty(this.txtNomeComercio)) {
            UtilActivity.makeLongToast("Informe o nome do comércio.", this.activity);
            return false;
        }

        if (UtilActivity.isEmpty(this.txtRamoComercio)) {
            UtilActivity.makeLongToast("Informe o ramo do comércio.", this.activity);
            return false;
        }

        if (UtilActivity.isEmpty(this.txtDiasHrsFuncionamento)) {
            UtilActivity.makeLongToast("Informe o dias e horários de funcionamento.", this.activity);
            return false;
        }

        if (UtilActivity.isEmpty(this.txtVarejistaPossuiCNPJ)) {
            UtilActivity.makeLongToast("Informe o varejista possui CNPJ.", this.activity);
            return false;
        }

        if (this.spinnerComercianteAcostumadoUsarSmartphone.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo comerciante acostumado a usar smartphone.", this.activity);
            return false;
        }

        if (this.spinnerLocalGeralmenteMovimentado.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo local e\u0301 geralmente movimentado.", this.activity);
            return false;
        }

        if (this.spinnerFuncionariosPossuemCelularAcessoInternet.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo os funcionários possuem celular com acesso internet.", this.activity);
            return false;
        }

        if (this.spinnerComercianteTemContaBanco.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo comerciante tem conta em banco.", this.activity);
            return false;
        }

        if (this.spinnerComercianteTemContaBanco.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo comerciante tem conta em banco.", this.activity);
            return false;
        }

        // Internet banking access is required only when the bank account spinner shows the label
        // of EBoolean.TRUE; with any other answer that spinner may stay on the placeholder.
        if (this.spinnerComercianteTemContaBanco.getSelectedItem().equals(EBoolean.TRUE.getLabel()) && this.spinnerTemAcessoBancoInternet.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Tem acesso ao banco na internet.", this.activity);
            return false;
        }

        if (this.spinnerOutroComercioVendeWifi.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo existe outra opção de comércio local que possa vender wifi.", this.activity);
            return false;
        }

        // The competitor name is required only when the Wi-Fi answer is the TRUE label; otherwise
        // the listener keeps the field disabled and empty.
        if (this.spinnerOutroComercioVendeWifi.getSelectedItem().equals(EBoolean.TRUE.getLabel()) && UtilActivity.isEmpty(this.txtNomeComercioConcorrente)) {
            UtilActivity.makeLongToast("Informe onome do comércio concorrente.", this.activity);
            return false;
        }

        if (this.spinnerEnergia24Hrs.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo tem energia 24 horas por dia no local.", this.activity);
            return false;
        }

        if (this.spinnerCostumaFaltarLuzLocal.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo costuma faltar luz no local.", this.activity);
            return false;
        }

        // The outage duration is required only when the frequent-outage answer is the TRUE label,
        // which mirrors what the listener enables.
        if (this.spinnerCostumaFaltarLuzLocal.getSelectedItem().equals(EBoolean.TRUE.getLabel()) && UtilActivity.isEmpty(this.txtQuantoTempoFaltaLuzMedia)) {
            UtilActivity.makeLongToast("Quanto tempo falta luz em média.", this.activity);
            return false;
        }

        // The energy spinner holds plain strings, so this compares against the same "SELECIONE"
        // literal stored at index 0 of tiposEnergia.
        if (this.spinnerTipoEnergiaLocal.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo tipo de energia no local.", this.activity);
            return false;
        }

        if (this.spinnerTemVisibilidadeSateliteE65W.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo o site tem visibilidade para o satélite E65W.", this.activity);
            return false;
        }

        if (this.spinnerExisteTomadaDisponivelModem.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Informe o campo existe tomada disponível para o modem hughes/nobreak.", this.activity);
            return false;
        }

        if (this.spinnerNecessitaInstalacaoEquipamentosAdicionais.getSelectedItem().equals("SELECIONE")) {
            UtilActivity.makeLongToast("Necessidade especial para instalac\u0327a\u0303o dos equipamentos.", this.activity);
            return false;
        }

        return true;

    }

    /**
     * Writes the current inputs into the sale's existing ComercianteComunidade instance, which
     * onCreate made sure exists, rather than building a new one. It does no validation of its own
     * and copies whatever is on screen.
     */
    @Override
    public void obterDadosDoFormulario() {
        ComercianteComunidade comercianteComunidade = this.venda.getComercianteComunidade();

        comercianteComunidade.setNullId();
        comercianteComunidade.setPossuiCnpj(this.txtVarejistaPossuiCNPJ.getText().toString());
        comercianteComunidade.setNomeComercio(this.txtNomeComercio.getText().toString());
        comercianteComunidade.setRamoNegocio(this.txtRamoComercio.getText().toString());
        comercianteComunidade.setTempoFaltaLuz(this.txtQuantoTempoFaltaLuzMedia.getText().toString());
        comercianteComunidade.setInformacoesAdicionais(this.txtInformacoesAdicionais.getText().toString());
        comercianteComunidade.setNomeConcorrenciaLocal(txtNomeComercioConcorrente.getText().toString());
        comercianteComunidade.setDiaHorarioFuncionamento(this.txtDiasHrsFuncionamento.getText().toString());
        // Copies the energy text exactly as shown, so when no choice was made the stored value is
        // the placeholder string "SELECIONE".
        comercianteComunidade.setTipoEnergiaLocal(this.spinnerTipoEnergiaLocal.getSelectedItem().toString());

        // Each yes/no answer is written only when a real option is chosen. A spinner left on the
        // placeholder keeps whatever value the entity already had for that field, such as one
        // loaded with the sale.
        if (this.spinnerComercianteAcostumadoUsarSmartphone.getSelectedItemPosition() > 0)
            comercianteComunidade.setUsaSmartphone(this.eBooleans.get(spinnerComercianteAcostumadoUsarSmartphone.getSelectedItemPosition() - 1));
        if (this.spinnerLocalGeralmenteMovimentado.getSelectedItemPosition() > 0)
            comercianteComunidade.setLocalMovimentado(this.eBooleans.get(spinnerLocalGeralmenteMovimentado.getSelectedItemPosition() - 1));
        if (this.spinnerComercianteTemContaBanco.getSelectedItemPosition() > 0)
            comercianteComunidade.setPossuiContaBanco(this.eBooleans.get(spinnerComercianteTemContaBanco.getSelectedItemPosition() - 1));
        if (this.spinnerOutroComercioVendeWifi.getSelectedItemPosition() > 0)
            comercianteComunidade.setConcorrenciaLocal(eBooleans.get(spinnerOutroComercioVendeWifi.getSelectedItemPosition() - 1));
        if (this.spinnerEnergia24Hrs.getSelectedItemPosition() > 0)
            comercianteComunidade.setEnergiaLocal24Horas(this.eBooleans.get(spinnerEnergia24Hrs.getSelectedItemPosition() - 1));
        if (this.spinnerCostumaFaltarLuzLocal.getSelectedItemPosition() > 0)
            comercianteComunidade.setFaltaLuzComFrequencia(this.eBooleans.get(spinnerCostumaFaltarLuzLocal.getSelectedItemPosition() - 1));
        if (this.spinnerTemVisibilidadeSateliteE65W.getSelectedItemPosition() > 0)
            comercianteComunidade.setTemVisibilidadeSateliteE65W(this.eBooleans.get(this.spinnerTemVisibilidadeSateliteE65W.getSelectedItemPosition() - 1));
        if (this.spinnerExisteTomadaDisponivelModem.getSelectedItemPosition() > 0)
            comercianteComunidade.setTomadaDisponivelModem(this.eBooleans.get(spinnerExisteTomadaDisponivelModem.getSelectedItemPosition() - 1));
        if (this.spinnerTemAcessoBancoInternet.getSelectedItemPosition() > 0)
            comercianteComunidade.setPossuiAcessoBancoInternet(this.eBooleans.get(this.spinnerTemAcessoBancoInternet.getSelectedItemPosition() - 1));
        if (this.spinnerFuncionariosPossuemCelularAcessoInternet.getSelectedItemPosition() > 0)
            comercianteComunidade.setFuncionarioCelularInternet(this.eBooleans.get(spinnerFuncionariosPossuemCelularAcessoInternet.getSelectedItemPosition() - 1));
        if (this.spinnerTemVisibilidadeSateliteE65W.getSelectedItemPosition() > 0)
            comercianteComunidade.setTemVisibilidadeSateliteE65W(this.eBooleans.get(spinnerTemVisibilidadeSateliteE65W.getSelectedItemPosition() - 1));
        if (this.spinnerNecessitaInstalacaoEquipamentosAdicionais.getSelectedItemPosition() > 0)
            comercianteComunidade.setNecessidadeEspecialInstalacao(this.eBooleans.get(spinnerNecessitaInstalacaoEquipamentosAdicionais.getSelectedItemPosition() - 1));
    }

    /**
     * Fills every spinner's adapter. Each carregarSpinnerEBooleans call reassigns eBooleans with
     * the same EBoolean.values() content, so every yes/no spinner maps positions through one
     * consistent list.
     */
    private void carregarCampos() {
        carregarSpinnerEBooleans(spinnerComercianteAcostumadoUsarSmartphone);
        carregarSpinnerEBooleans(this.spinnerLocalGeralmenteMovimentado);
        carregarSpinnerEBooleans(this.spinnerComercianteTemContaBanco);
        carregarSpinnerEBooleans(this.spinnerOutroComercioVendeWifi);
        carregarSpinnerEBooleans(this.spinnerEnergia24Hrs);
        carregarSpinnerEBooleans(this.spinnerCostumaFaltarLuzLocal);
        carregarSpinnerEBooleans(this.spinnerTemVisibilidadeSateliteE65W);
        carregarSpinnerEBooleans(this.spinnerExisteTomadaDisponivelModem);
        carregarSpinnerEBooleans(this.spinnerTemAcessoBancoInternet);
        carregarSpinnerEBooleans(this.spinnerFuncionariosPossuemCelularAcessoInternet);
        carregarSpinnerEBooleans(this.spinnerNecessitaInstalacaoEquipamentosAdicionais);

        this.carregarSpinnerTipoEnergia(this.spinnerTipoEnergiaLocal);
    }

    /**
     * Builds the entries as "SELECIONE" followed by each label in eBooleans order, and this layout
     * is what makes the position-minus-one lookups elsewhere correct.
     */
    private void carregarSpinnerEBooleans(Spinner spinner) {
        this.eBooleans = Arrays.asList(EBoolean.values());
        List<String> eBooleansValues = new ArrayList<>();
        eBooleansValues.add("SELECIONE");
        for (EBoolean eb : this.eBooleans)
            eBooleansValues.add(eb.getLabel());
        UtilActivity.setAdapter(activity, spinner, eBooleansValues);
    }

    /**
     * A new list is assigned on each call, and its order sets the positions that
     * popularValoresCamposEntrada and the validation rely on.
     */
    private void carregarSpinnerTipoEnergia(Spinner spinner) {
        this.tiposEnergia = new ArrayList<>();
        this.tiposEnergia.addAll(Arrays.asList("SELECIONE", "110V", "220V", "TRIFÁSICO", "GERADOR"));
        UtilActivity.setAdapter(activity, spinner, tiposEnergia);
    }

    /**
     * Fills every input with fixed sample text and selects position 1 in each spinner. That is the
     * first EBoolean label for the yes/no spinners and "110V" for the energy type.
     */
    private void inserirMock() {
        this.txtInformacoesAdicionais.setText("INFORMACOES ADICIONAIS");
        this.txtNomeComercio.setText("NOME COMERCIO");
        this.txtRamoComercio.setText("RAMO COMERCIO");
        this.txtVarejistaPossuiCNPJ.setText("VAREJISTA POSSUI CNPJ");
        this.txtDiasHrsFuncionamento.setText("DIAS HRS FUNCIONAMENTO");
        this.txtNomeComercioConcorrente.setText("NOME CONCORRENTE");
        this.txtQuantoTempoFaltaLuzMedia.setText("2 HRS");

        this.spinnerEnergia24Hrs.setSelection(1);
        spinnerTipoEnergiaLocal.setSelection(1);
        this.spinnerCostumaFaltarLuzLocal.setSelection(1);
        this.spinnerOutroComercioVendeWifi.setSelection(1);
        this.spinnerTemAcessoBancoInternet.setSelection(1);
        this.spinnerComercianteTemContaBanco.setSelection(1);
        this.spinnerLocalGeralmenteMovimentado.setSelection(1);
        this.spinnerTemVisibilidadeSateliteE65W.setSelection(1);
        this.spinnerExisteTomadaDisponivelModem.setSelection(1);
        this.spinnerComercianteAcostumadoUsarSmartphone.setSelection(1);
        this.spinnerFuncionariosPossuemCelularAcessoInternet.setSelection(1);
        this.spinnerNecessitaInstalacaoEquipamentosAdicionais.setSelection(1);
    }

    /**
     * Builds a fresh draft entity from the on-screen inputs, apart from the sale's
     * ComercianteComunidade, and saves it through the DAO obtained from DAOFactory. The object
     * returned by salvar is then linked to the given draft. Exceptions from the DAO reach the
     * caller.
     */
    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        RascunhoComercianteComunidade rascunhoComercianteComunidade = new RascunhoComercianteComunidade();

        rascunhoComercianteComunidade.setPossuiCnpj(this.txtVarejistaPossuiCNPJ.getText().toString());
        rascunhoComercianteComunidade.setNomeComercio(this.txtNomeComercio.getText().toString());
        rascunhoComercianteComunidade.setRamoNegocio(this.txtRamoComercio.getText().toString());
        rascunhoComercianteComunidade.setTempoFaltaLuz(this.txtQuantoTempoFaltaLuzMedia.getText().toString());
        rascunhoComercianteComunidade.setInformacoesAdicionais(this.txtInformacoesAdicionais.getText().toString());
        rascunhoComercianteComunidade.setNomeConcorrenciaLocal(txtNomeComercioConcorrente.getText().toString());
        rascunhoComercianteComunidade.setDiaHorarioFuncionamento(this.txtDiasHrsFuncionamento.getText().toString());
        // Only the energy spinner is null-checked here; a null selection leaves the draft's energy
        // type unset instead of failing on toString.
        if (spinnerTipoEnergiaLocal != null && spinnerTipoEnergiaLocal.getSelectedItem() != null) {
            rascunhoComercianteComunidade.setTipoEnergiaLocal(this.spinnerTipoEnergiaLocal.getSelectedItem().toString());
        }

        // Same placeholder rule as in obterDadosDoFormulario, except that the draft is new, so
        // position 0 leaves the field at the value a new draft starts with.
        if (this.spinnerComercianteAcostumadoUsarSmartphone.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setUsaSmartphone(this.eBooleans.get(spinnerComercianteAcostumadoUsarSmartphone.getSelectedItemPosition() - 1));
        if (this.spinnerLocalGeralmenteMovimentado.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setLocalMovimentado(this.eBooleans.get(spinnerLocalGeralmenteMovimentado.getSelectedItemPosition() - 1));
        if (this.spinnerComercianteTemContaBanco.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setPossuiContaBanco(this.eBooleans.get(spinnerComercianteTemContaBanco.getSelectedItemPosition() - 1));
        if (this.spinnerOutroComercioVendeWifi.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setConcorrenciaLocal(eBooleans.get(spinnerOutroComercioVendeWifi.getSelectedItemPosition() - 1));
        if (this.spinnerEnergia24Hrs.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setEnergiaLocal24Horas(this.eBooleans.get(spinnerEnergia24Hrs.getSelectedItemPosition() - 1));
        if (this.spinnerCostumaFaltarLuzLocal.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setFaltaLuzComFrequencia(this.eBooleans.get(spinnerCostumaFaltarLuzLocal.getSelectedItemPosition() - 1));
        if (this.spinnerTemVisibilidadeSateliteE65W.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setTemVisibilidadeSateliteE65W(this.eBooleans.get(this.spinnerTemVisibilidadeSateliteE65W.getSelectedItemPosition() - 1));
        if (this.spinnerExisteTomadaDisponivelModem.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setTomadaDisponivelModem(this.eBooleans.get(spinnerExisteTomadaDisponivelModem.getSelectedItemPosition() - 1));
        if (this.spinnerTemAcessoBancoInternet.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setPossuiAcessoBancoInternet(this.eBooleans.get(this.spinnerTemAcessoBancoInternet.getSelectedItemPosition() - 1));
        if (this.spinnerFuncionariosPossuemCelularAcessoInternet.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setFuncionarioCelularInternet(this.eBooleans.get(spinnerFuncionariosPossuemCelularAcessoInternet.getSelectedItemPosition() - 1));
        if (this.spinnerNecessitaInstalacaoEquipamentosAdicionais.getSelectedItemPosition() > 0)
            rascunhoComercianteComunidade.setNecessidadeEspecialInstalacao(this.eBooleans.get(spinnerNecessitaInstalacaoEquipamentosAdicionais.getSelectedItemPosition() - 1));

        // The result of salvar is cast back to RascunhoComercianteComunidade, so any other
        // returned type raises ClassCastException. The draft keeps the returned object rather than
        // the local one.
        rascunho.setRascunhoComercianteComunidade((RascunhoComercianteComunidade) DAOFactory.getInstance(this.activity).getRascunhoComercianteComunidadeDAO().salvar(rascunhoComercianteComunidade));
    }
}
