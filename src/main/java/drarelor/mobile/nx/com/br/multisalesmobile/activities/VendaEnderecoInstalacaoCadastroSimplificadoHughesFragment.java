/*
 * Collects and validates a sale's installation address in a form whose values are kept on the
 * client's Endereco inside the activity's Venda. onCreate picks the address object: the client's
 * own address if it has one, otherwise a new one, prefilled from activity.getHp() when the client
 * has no id. onCreateView builds the form once, fills it from that address and enables the CEP
 * field only for a new sale. The public carregarEstados takes a CEP lookup result and either fills
 * and locks fields or loads state and city lists. avancar validates, copies the form back into the
 * Venda and reloads satellite products when the state changes, while salvarRascunho stores the raw
 * field values as a draft without validating.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoInstalacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICepConsolidado;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

import static drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity.isEmpty;
import static drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity.isNotEmpty;
import static drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity.setAdapter;

public class VendaEnderecoInstalacaoCadastroSimplificadoHughesFragment extends Fragment implements ICadastro, View.OnClickListener {

    private EditText txtCep;
    private EditText txtEndereco;
    private EditText txtNumero;
    private EditText txtComplemento;
    private EditText txtBairro;
    private SelectDialog estadoSD;
    private SelectDialog cidadeSD;
    private SelectDialog tipoLogradouroSD;
    private CheckBox checkSemNumero;
    private Spinner spinnerEnderecoIgual;
    private List<EBoolean> eBooleans;

    private Endereco endereco;
    private Venda venda;
    private Estado estadoAnterior;
    private boolean camposCarregados = false;
    private RelativeLayout relativeLayout;
    /**
     * Host activity; onCreate casts getActivity() to this type, so the fragment only works inside
     * a VendaSimplificadaHughesActivity.
     */
    private VendaSimplificadaHughesActivity activity;
    /**
     * Spinner positions map onto this list shifted by one, because position 0 holds the
     * "SELECIONE" placeholder: position p means opcoes.get(p - 1).
     */
    private List<EBoolean> opcoes = Arrays.asList(EBoolean.values());

    int maxLength = 60;

    /**
     * Applied after the character filter in the same array, so the 60-character cap counts the
     * cleaned text, not the raw input.
     */
    InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);

    /**
     * Rebuilds every inserted chunk from its characters that match [a-zA-Z0-9 ] after
     * UtilActivity.removerAcentos. Returning the built string replaces the typed text, so chars
     * 'a', '#', '1' become "a1" and a toast is shown.
     */
    InputFilter filter = (sequence, start, end, dest, dstart, dend) -> {

        Pattern pattern = Pattern.compile("[a-zA-Z0-9 ]");

        // Null lets a deletion or an empty insert through unchanged.
        if (sequence == null || sequence.length() == 0) return null;

        StringBuilder builder = new StringBuilder(end - start);

        boolean keepOriginal = true;
        for (int i = start; i < end; i++) {
            // Takes the first character of the converted text; if the conversion yields an empty
            // string, a space is used instead.
            char c = UtilActivity.removerAcentos(String.valueOf(sequence.charAt(i))).isEmpty() ? ' ' : UtilActivity.removerAcentos(String.valueOf(sequence.charAt(i))).charAt(0);
            if (pattern.matcher(String.valueOf(c)).matches())
                builder.append(c);
            else
                keepOriginal = false;
        }

        // One toast per filtered chunk, not one per rejected character.
        if (!keepOriginal)
            UtilActivity.makeShortToast("Caracteres especiais não são permitidos", activity);

        return builder.toString();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (VendaSimplificadaHughesActivity) getActivity();
        venda = activity.getVenda();

        // The null check keeps an address already held by this fragment instance.
        if (endereco == null)
            endereco = new Endereco();

        if (venda.getCliente() == null)
            venda.setCliente(new Cliente());

        // From here on endereco is the very object held by the client, so later setters change the
        // Venda's data directly.
        if (venda.getCliente().getEndereco() != null)
            endereco = venda.getCliente().getEndereco();

        // Prefill only happens for a client not yet persisted and only when the activity's getHp()
        // result has a local id; it overwrites the client's name, phones and email and the address
        // fields.
        if (venda.getCliente().getId() == null) {
            if (activity.getHp() != null && activity.getHp().getIdLocal() != null) {
                venda.getCliente().setNome(activity.getHp().getNome());
                venda.getCliente().setTelefoneResidencial(activity.getHp().getTelefone1());
                venda.getCliente().setTelefoneComercial(activity.getHp().getTelefone2());
                venda.getCliente().setTelefoneCelular(activity.getHp().getTelefone3());
                venda.getCliente().setEmail(activity.getHp().getEmail());
                endereco.setCep(activity.getHp().getCep());
                endereco.setBairro(activity.getHp().getBairro());
                endereco.setComplemento(activity.getHp().getComplemento());
                endereco.setTipoLogradouroCadastro(activity.getHp().getTipoLogradouroCadastro());
                endereco.setLogradouro(activity.getHp().getLogradouro());
                endereco.setNumero(activity.getHp().getNumero());
                endereco.setCidade(activity.getHp().getCidade());
            }
        }
    }

    private void inserirMock() {
        txtEndereco.setText("RUA DAS ACACIAS");
        txtNumero.setText("100");
        txtComplemento.setText("CASA");
        txtBairro.setText("CENTRO");
        // Position 1 is the first EBoolean option after the placeholder.
        spinnerEnderecoIgual.setSelection(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and filled only on the first call; later calls return the cached
        // view, so typed values survive the view being recreated.
        if (!camposCarregados) {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_endereco_instalacao_cadastro_simplificado_hughes, container, false);

            criarCamposEntrada();
            // Runs before popularValoresCamposEntrada so the street-type selector already has its
            // list when a saved value is set on it.
            carregarTipoLogradouro();
            popularValoresCamposEntrada();
            bloquearCampos();

            camposCarregados = true;
        }

        return relativeLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkSemNumero:
                validarClickCheckSemNumero();
                break;
        }
    }

    private void criarCamposEntrada() {
        txtCep = (EditText) relativeLayout.findViewById(R.id.txtCep);
        UtilMask.setMascaraCep(txtCep);
        txtEndereco = (EditText) relativeLayout.findViewById(R.id.txtEndereco);
        txtEndereco.setFilters(new InputFilter[]{filter, lengthFilter});
        txtNumero = (EditText) relativeLayout.findViewById(R.id.txtNumero);
        txtComplemento = (EditText) relativeLayout.findViewById(R.id.txtComplemento);
        txtBairro = (EditText) relativeLayout.findViewById(R.id.txtBairro);
        txtBairro.setFilters(new InputFilter[]{filter, lengthFilter});
        tipoLogradouroSD = (SelectDialog) relativeLayout.findViewById(R.id.tipoLogradouroSD);
        estadoSD = (SelectDialog) relativeLayout.findViewById(R.id.estadoSD);
        // State and city selectors start empty; carregarEstados, carregarCidades or
        // preencherCidadeEstado fill them later.
        estadoSD.setAdapter(new ListSeachAdapter<Estado>(getActivity(), new ArrayList<Estado>()) {
            @Override
            public String getItemLabel(Estado item) {
                return item.getNome();
            }
        });

        cidadeSD = (SelectDialog) relativeLayout.findViewById(R.id.cidadeSD);
        cidadeSD.setAdapter(new ListSeachAdapter<Cidade>(getActivity(), new ArrayList<Cidade>()) {
            @Override
            public String getItemLabel(Cidade item) {
                return item.getNome();
            }
        });


        spinnerEnderecoIgual = (Spinner) relativeLayout.findViewById(R.id.spinnerEnderecoIgual);
        eBooleans = Arrays.asList(EBoolean.values());
        List<String> tiposCch = new ArrayList<>();
        tiposCch.add("SELECIONE");
        for (EBoolean tipo : eBooleans) {
            tiposCch.add(tipo.getLabel());
        }
        setAdapter(activity, spinnerEnderecoIgual, tiposCch);
        spinnerEnderecoIgual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so only a real yes/no choice refreshes the
                // activity's tabs.
                if(position > 0) {
                    if (activity.isAbaInstalacao()) {
                        activity.atualizarAbas(EVendaFluxo.ENDERECO_INSTALACAO);
                    } else {
                        activity.atualizarAbas(null);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        checkSemNumero = (CheckBox) relativeLayout.findViewById(R.id.checkSemNumero);
        checkSemNumero.setOnClickListener(this);
    }

    private void popularValoresCamposEntrada() {
        if (isNotEmpty(endereco.getCep()))
            txtCep.setText(endereco.getCep());

        if (endereco.getTipoLogradouroCadastro() != null)
            tipoLogradouroSD.setValue(endereco.getTipoLogradouroCadastro());

        if (isNotEmpty(endereco.getLogradouro()))
            txtEndereco.setText(endereco.getLogradouro());

        // A saved number equal to the "S/N" label (ignoring case) is shown as a ticked checkbox
        // with a disabled number field instead of plain text.
        if (isNotEmpty(endereco.getNumero()))
            if (endereco.getNumero().equalsIgnoreCase(getString(R.string.label_sn))) {
                checkSemNumero.setChecked(true);
                validarClickCheckSemNumero();
            } else {
                txtNumero.setText(endereco.getNumero());
            }

        if (isNotEmpty(endereco.getComplemento()))
            txtComplemento.setText(endereco.getComplemento());

        if (isNotEmpty(endereco.getBairro()))
            txtBairro.setText(endereco.getBairro());

        if (endereco.getCidade() != null && endereco.getCidade().getEstado() != null)
            preencherCidadeEstado(endereco.getCidade());

        if (venda.getCliente().getMesmoEndereco() != null)
            spinnerEnderecoIgual.setSelection(opcoes.indexOf(venda.getCliente().getMesmoEndereco()) + 1);
    }

    private void bloquearCampos() {
        boolean novaVenda = activity.isNovaVenda();
        // The CEP can be edited only while the sale is new.
        txtCep.setEnabled(novaVenda);
    }

    @Override
    public boolean avancar() {
        try {
            // On a validation failure the flow is sent back to this tab and the step does not
            // advance.
            if (!validarCamposObrigatorios()) {
                activity.irParaAba(EVendaFluxo.ENDERECO_INSTALACAO);
                return false;
            }

            obterDadosDoFormulario();

            // Recarrega os produtos de satélite quando o estado do endereço muda
            if (estadoAnterior == null) {
                estadoAnterior = endereco.getCidade().getEstado();
            } else if (!estadoAnterior.equals(endereco.getCidade().getEstado())) {
                estadoAnterior = endereco.getCidade().getEstado();
                activity.carregarProdutoTipoSatelite();
            }

        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }

        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown per
     * attempt.
     */
    private boolean validarCamposObrigatorios() {
        if (isEmpty(txtCep)) {
            UtilActivity.makeShortToast("Informe o CEP.", activity);
            return false;
        } else if (txtCep.getText().toString().trim().length() < 8) {
            UtilActivity.makeShortToast("Informe um CEP válido.", activity);
            return false;
        } else if (tipoLogradouroSD.getValue() == null) {
            UtilActivity.makeShortToast("Informe o tipo logradouro.", activity);
            return false;
        } else if (isEmpty(txtEndereco)) {
            UtilActivity.makeShortToast("Informe o endereço.", activity);
            return false;
        } else if (UtilActivity.removerAcentos(txtEndereco.getText().toString().trim()).length() < 2) {
            UtilActivity.makeLongToast("Endereço precisa ter ao menos 2 caracteres.", activity);
            return false;
        } else if (isEmpty(txtNumero)) {
            UtilActivity.makeShortToast("Informe o número.", activity);
            return false;
        } else if (isEmpty(txtComplemento)) {
            UtilActivity.makeShortToast("Informe o complemento.", activity);
            return false;
        } else if (isEmpty(txtBairro)) {
            UtilActivity.makeShortToast("Informe o bairro.", activity);
            return false;
        } else if (UtilActivity.removerAcentos(txtBairro.getText().toString().trim()).length() < 2) {
            UtilActivity.makeLongToast("Bairro precisa ter ao menos 2 caracteres.", activity);
            return false;
        } else if (estadoSD.getValue() == null) {
            UtilActivity.makeShortToast("Informe o estado.", activity);
            return false;
        } else if (cidadeSD.getValue() == null) {
            UtilActivity.makeShortToast("Informe a cidade.", activity);
            return false;
        } else if(!UtilMask.validarTamanhoCep(txtCep.getText().toString())){
            UtilActivity.makeShortToast("Cep inválido!", activity);
            return false;
        }else if (spinnerEnderecoIgual.getSelectedItemPosition() == 0) {
            UtilActivity.makeShortToast("Endereço de cobrança igual ao de instalação?", activity);
            return false;
        }
        return true;
    }

    @Override
    public void obterDadosDoFormulario() {
        // The address id is cleared through setNullId before the form values are copied over.
        endereco.setNullId();


        endereco.setTipoLogradouroCadastro((TipoLogradouro) tipoLogradouroSD.getValue());

        endereco.setLogradouro(txtEndereco.getText().toString());

        endereco.setNumero(txtNumero.getText().toString());

        endereco.setComplemento(txtComplemento.getText().toString());

        endereco.setBairro(txtBairro.getText().toString());

        // The CEP is stored unmasked, while the field keeps its mask.
        endereco.setCep(UtilMask.unmask(txtCep.getText().toString()));

        endereco.setCidade((Cidade) cidadeSD.getValue());
        venda.getCliente().setEndereco(endereco);
        EBoolean selectedEBoolean = opcoes.get(spinnerEnderecoIgual.getSelectedItemPosition() - 1);
        venda.getCliente().setMesmoEndereco(selectedEBoolean);

        // Choosing "same address" drops any billing address set earlier.
        if (EBoolean.TRUE == selectedEBoolean)
            venda.getCliente().setEnderecoCobranca(null);
    }

    public boolean isEnderecoIgual() {
        // Safe to call before the view exists: with no spinner or the placeholder selected it
        // returns false.
        return spinnerEnderecoIgual != null && spinnerEnderecoIgual.getSelectedItemPosition() > 0 && opcoes.get(spinnerEnderecoIgual.getSelectedItemPosition() - 1) == EBoolean.TRUE;
    }

    public EditText getTxtCep() {
        return txtCep;
    }

    private void carregarTipoLogradouro() {
        try {

            // If the DAO fails, the error is only logged and the street-type selector keeps no
            // adapter.
            List<TipoLogradouro> tipos = DAOFactory.getInstance(activity).getTipoLogradouroDAO().obterTodos();

            tipoLogradouroSD.setAdapter(new ListSeachAdapter<TipoLogradouro>(getActivity(), tipos) {
                @Override
                public String getItemLabel(TipoLogradouro item) {
                    return item.getDescricao();
                }
            });

        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    public void carregarEstados(final ICepConsolidado cepConsolidado) {
        // Makes sure the client and its address exist before the CEP is written to them.
        if (venda.getCliente() == null) venda.setCliente(new Cliente());
        if (venda.getCliente().getEndereco() == null) venda.getCliente().setEndereco(new Endereco());

        try {
            List<Estado> estados;

            String cep = cepConsolidado.getCep();

            // Any CEP other than the all-zeros string is shown, locked and stored on the client's
            // address.
            if (!"00000000".equals(cep)) {
                txtCep.setText(cep);
                txtCep.setEnabled(false);
                venda.getCliente().getEndereco().setCep(cep);
            }

            // With a consolidated CEP, street and street type are filled and locked, complement
            // and district are filled but stay editable, and state and city are fixed by
            // preencherCidadeEstado.
            if (cepConsolidado.possuiCepConsolidado()) {
                if (isNotEmpty(cepConsolidado.getLogradouro())) {
                    txtEndereco.setText(cepConsolidado.getLogradouro());
                    txtEndereco.setEnabled(false);
                }

                if (isNotEmpty(cepConsolidado.getComplemento())) {
                    txtComplemento.setText(cepConsolidado.getComplemento());
                }

                if (isNotEmpty(cepConsolidado.getBairro())) {
                    txtBairro.setText(cepConsolidado.getBairro());
                }

                if (cepConsolidado.getTipoLogradouro() != null) {
                    tipoLogradouroSD.setValue(cepConsolidado.getTipoLogradouro());
                    tipoLogradouroSD.setEnabled(false);
                }

                preencherCidadeEstado(cepConsolidado.getCidade());
            } else {
                estadoSD.setEnabled(true);
                cidadeSD.setEnabled(true);
                // States come from the DAO's obterVinculadosAoAA list; the state of the address
                // already held is appended when missing, so a saved choice can still be shown.
                estados = DAOFactory.getInstance(activity).getEstadoDAO().obterVinculadosAoAA();
                if (endereco.getCidade() != null && endereco.getCidade().getEstado() != null && !estados.contains(endereco.getCidade().getEstado()))
                    estados.add(endereco.getCidade().getEstado());

                estadoSD.clear();
                estadoSD.getAdapter().addAll(estados);

                // Each state chosen in the dialog reloads the city list for that state.
                estadoSD.setOnItemSelectedListener(new SelectDialog.OnItemSelectedListener<Estado>() {

                    @Override
                    public void onItemSelected(Estado item) {
                        carregarCidades(item);

                    }
                });

                //Se estado já vier carregado carregar as cidades
                if (cepConsolidado.getEstado() != null) {
                    // When the lookup already knows the state, cities are loaded before the city
                    // is set, so the city value is chosen from a list built for that state.
                    Estado estadoSelecionado = cepConsolidado.getEstado();
                    estadoSD.setValue(estadoSelecionado);
                    carregarCidades(estadoSelecionado);
                    cidadeSD.setValue(cepConsolidado.getCidade());

                }
            }

        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    private void carregarCidades(Estado estado) {
        List<Cidade> cidades = new ArrayList<>();
        // A null state, or a DAO failure (which also shows a toast), leaves the city list empty.
        if (estado != null) {
            try {
                cidades = DAOFactory.getInstance(activity).getCidadeDAO().obterVinculadosAoAA(estado.getUf());
            } catch (DataBaseException e) {
                Log.e("ERRO", "Erro cao consultar cidades: ", e);
                UtilActivity.makeShortToast("Não foi possível listar as cidades.", getActivity());
            }
        }

        // For a sale that already has an id, the saved city is appended when missing and the
        // selector is enabled, so a stored address stays valid.
        if (venda.getId() != null && endereco.getCidade() != null && !cidades.contains(endereco.getCidade())) {
            cidadeSD.setEnabled(true);
            cidades.add(endereco.getCidade());
        }

        cidadeSD.clear();
        cidadeSD.getAdapter().addAll(cidades);

    }

    /**
     * Restricts each selector to the one given state and city, selects them and disables both so
     * the lookup result cannot be changed.
     */
    private void preencherCidadeEstado(Cidade cidade) {
        estadoSD.clear();
        estadoSD.getAdapter().addAll(Arrays.asList(cidade.getEstado()));
        estadoSD.setValue(cidade.getEstado());

        cidadeSD.clear();
        cidadeSD.getAdapter().addAll(Arrays.asList(cidade));
        cidadeSD.setValue(cidade);

        estadoSD.setEnabled(false);
        cidadeSD.setEnabled(false);
    }

    private void validarClickCheckSemNumero() {

        // Unticking restores the saved number unless it is the "S/N" label itself, which clears
        // the field; with a saved "S/N" the field becomes empty rather than showing "S/N" again.
        if (checkSemNumero.isChecked()) {
            txtNumero.setText(R.string.label_sn);
            txtNumero.setEnabled(false);
        } else {
            if (!getString(R.string.label_sn).equalsIgnoreCase(endereco.getNumero()))
                txtNumero.setText(endereco.getNumero());
            else
                txtNumero.setText(null);
            txtNumero.setEnabled(true);
        }
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        RascunhoEnderecoInstalacao rascunhoEndereco = new RascunhoEnderecoInstalacao();

        rascunhoEndereco.setId(null);

        rascunhoEndereco.setBairro(txtBairro.getText().toString());
        rascunhoEndereco.setCep(UtilMask.unmask(txtCep.getText().toString()));
        rascunhoEndereco.setComplemento(txtComplemento.getText().toString());
        rascunhoEndereco.setLogradouro(txtEndereco.getText().toString());
        rascunhoEndereco.setNumero(txtNumero.getText().toString());
        rascunhoEndereco.setCidade((Cidade) cidadeSD.getValue());
        rascunhoEndereco.setTipoLogradouroCadastro((TipoLogradouro) tipoLogradouroSD.getValue());

        EBoolean selectedEBoolean = null;
        // A placeholder or missing selection saves a null "same address" value.
        if (spinnerEnderecoIgual != null && spinnerEnderecoIgual.getSelectedItem() != null && spinnerEnderecoIgual.getSelectedItemPosition() > 0) {
            selectedEBoolean = eBooleans.get(spinnerEnderecoIgual.getSelectedItemPosition() - 1);
        }

        rascunho.getRascunhoCliente().setMesmoEndereco(selectedEBoolean);
        // The client draft is updated before the installation address draft is saved, and the
        // entity returned by salvar is the one kept on the draft.
        DAOFactory.getInstance(activity).getRascunhoClienteDAO().atualizar(rascunho.getRascunhoCliente());

        rascunho.setRascunhoEnderecoInstalacao((RascunhoEnderecoInstalacao) DAOFactory.getInstance(activity).getRascunhoEnderecoInstalacaoDAO().salvar(rascunhoEndereco));
    }
}
