/*
 * Drives the billing-address step of a simplified sales flow, editing the Endereco held by the
 * current Venda's Cliente. onCreate picks or creates that address and may prefill it and the
 * client from the host activity's getHp() data. onCreateView builds the widgets once, fills the
 * lookup lists, then copies the address into them. The host activity then uses the ICadastro
 * methods: avancar validates, obterDadosDoFormulario copies widget values back into the address,
 * and salvarRascunho stores them as a draft record.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Endereco;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoCobranca;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.interfaces.ICadastro;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

public class VendaEnderecoCobrancaCadastroSimplificadoHughesFragment extends Fragment implements ICadastro, View.OnClickListener {

    private SelectDialog tipoLogradouroSD;
    private SelectDialog estadoSD;
    private SelectDialog cidadeSD;
    private CheckBox checkSemNumero;
    /**
     * Set in onCreate by casting getActivity(), so this fragment must be hosted by
     * VendaSimplificadaHughesActivity.
     */
    private VendaSimplificadaHughesActivity activity;
    private RelativeLayout relativeLayout;
    private Venda venda;
    /**
     * Either a new Endereco or the client's existing billing address object, so later setters
     * change that same object directly.
     */
    private Endereco endereco;
    private EditText txtEndereco;
    private EditText txtNumero;
    private EditText txtComplemento;
    private EditText txtBairro;
    private EditText txtCep;
    /**
     * Guards onCreateView so the layout is inflated and filled only once; later calls return the
     * same view with the user's input intact.
     */
    private boolean camposCarregados = false;

    int maxLength = 60;
    /**
     * Applied after the character filter in each setFilters array, so the 60-character cap counts
     * the cleaned text.
     */
    InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
    // Remove acentos e descarta caracteres que não sejam letras, dígitos ou espaço.
    InputFilter filter = (source, start, end, dest, dstart, dend) -> {

        Pattern pattern = Pattern.compile("[a-zA-Z0-9 ]");

        // An empty source is a deletion; returning null lets Android keep it unchanged.
        if (source == null || source.length() == 0) return null;

        int valid = 1;
        // The flag starts at 1 and drops to 0 once any character is rejected, so at most one toast
        // is shown per edit.
        StringBuilder result = new StringBuilder(end - start);

        for (int i = start; i < end; i++) {
            // Each character is normalized on its own; an empty result becomes a space instead of
            // being dropped.
            String normalizado = UtilActivity.removerAcentos(String.valueOf(source.charAt(i)));

            char c = normalizado.isEmpty() ? ' ' : normalizado.charAt(0);

            // Only ASCII letters, digits and space are kept. For example, pasting "10-B" yields
            // "10B" and one toast, provided the normalization leaves those characters as they are.
            if (pattern.matcher(String.valueOf(c)).matches()) {
                result.append(c);
            } else {
                valid = 0;
            }
        }

        if (valid == 0) {
            UtilActivity.makeShortToast("Caracteres especiais não são permitidos", activity);
        }

        // The filtered text is always returned, so it replaces the typed source even when nothing
        // was removed.
        return result.toString();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (VendaSimplificadaHughesActivity) getActivity();
        venda = activity.getVenda();

        // The field is only null on first creation, so a recreated instance keeps its current
        // address.
        if (endereco == null) endereco = new Endereco();

        // Guarantees a Cliente exists, because every later step reads or writes through
        // venda.getCliente().
        if (venda.getCliente() == null) venda.setCliente(new Cliente());
        if (venda.getCliente().getEnderecoCobranca() != null) endereco = venda.getCliente().getEnderecoCobranca();

        // Prefill runs only for a client not yet saved (null id) when host data with a local id
        // exists. It overwrites these address fields even if the address came from the client.
        if (venda.getCliente().getId() == null && activity.getHp() != null && activity.getHp().getIdLocal() != null) {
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

    private void inserirMock(){
        txtCep.setText("12345-678");
        txtEndereco.setText("RUA DAS FLORES");
        txtNumero.setText("100");
        txtComplemento.setText("SALA 1");
        txtBairro.setText("CENTRO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!camposCarregados) {
            // The inflated layout is kept in a field, so it is returned again whenever the guard
            // is already set.
            this.relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_endereco_cobranca_cadastro_simplificado_hughes, container, false);
            // Widgets must be looked up first, because the loaders and the populate step use these
            // fields. carregarEstados also installs the city adapter that carregarCidades fills.
            criarCamposEntrada();
            carregarTipoLogradouro();
            carregarEstados();
            popularValoresCamposEntrada();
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

    /**
     * CEP gets a mask, and street and district get the character and length filters. Number and
     * complement are left unfiltered, and the checkbox routes clicks to onClick.
     */
    private void criarCamposEntrada() {
        this.txtCep = (EditText) this.relativeLayout.findViewById(R.id.txtCep);
        UtilMask.setMascaraCep(txtCep);

        this.txtEndereco = (EditText) this.relativeLayout.findViewById(R.id.txtEndereco);
        txtEndereco.setFilters(new InputFilter[]{filter, lengthFilter});

        this.txtNumero = (EditText) this.relativeLayout.findViewById(R.id.txtNumero);

        this.txtComplemento = (EditText) this.relativeLayout.findViewById(R.id.txtComplemento);

        this.txtBairro = (EditText) this.relativeLayout.findViewById(R.id.txtBairro);
        txtBairro.setFilters(new InputFilter[]{filter, lengthFilter});

        this.tipoLogradouroSD = (SelectDialog) this.relativeLayout.findViewById(R.id.tipoLogradouroSD);
        this.estadoSD = (SelectDialog) this.relativeLayout.findViewById(R.id.estadoSD);
        this.cidadeSD = (SelectDialog) this.relativeLayout.findViewById(R.id.cidadeSD);

        this.checkSemNumero = (CheckBox) this.relativeLayout.findViewById(R.id.checkSemNumero);
        this.checkSemNumero.setOnClickListener(this);
    }

    private void popularValoresCamposEntrada() {
        // Only non-empty values are written, so blank address fields leave the widgets as they
        // are.
        if (UtilActivity.isNotEmpty(endereco.getCep())) {
            this.txtCep.setText(endereco.getCep());
        }

        if (endereco.getTipoLogradouroCadastro() != null) {
            this.tipoLogradouroSD.setValue(endereco.getTipoLogradouroCadastro());
        }

        if (UtilActivity.isNotEmpty(endereco.getLogradouro())) {
            this.txtEndereco.setText(endereco.getLogradouro());
        }

        if (UtilActivity.isNotEmpty(endereco.getNumero())) {
            this.txtNumero.setText(endereco.getNumero());
        }

        if (UtilActivity.isNotEmpty(endereco.getComplemento())) {
            this.txtComplemento.setText(endereco.getComplemento());
        }

        if (UtilActivity.isNotEmpty(endereco.getBairro())) {
            this.txtBairro.setText(endereco.getBairro());
        }

        if (endereco.getCidade() != null) {
            // The state is selected and its cities loaded before the city is set, so the city list
            // matches that state. A city without a state is set over an empty list.
            if (endereco.getCidade().getEstado() != null) {
                this.estadoSD.setValue(endereco.getCidade().getEstado());
                carregarCidades(endereco.getCidade().getEstado());
            }
            this.cidadeSD.setValue(endereco.getCidade());
        }
    }

    private void carregarTipoLogradouro() {
        try {
            // On a database error the error is only logged, and the selector is left without an
            // adapter.
            List<TipoLogradouro> tiposLogradouro = DAOFactory.getInstance(this.activity).getTipoLogradouroDAO().obterTodos();
            tipoLogradouroSD.setAdapter(new ListSeachAdapter<TipoLogradouro>(getActivity(), tiposLogradouro) {
                @Override
                public String getItemLabel(TipoLogradouro tipoLogradouro) {
                    return tipoLogradouro.getDescricao();
                }
            });
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    private void carregarEstados() {
        try {
            // Only states returned by obterVinculadosAoAA are offered.
            List<Estado> estados = DAOFactory.getInstance(this.activity).getEstadoDAO().obterVinculadosAoAA();
            estadoSD.setAdapter(new ListSeachAdapter<Estado>(getActivity(), estados) {
                @Override
                public String getItemLabel(Estado estado) {
                    return estado.getNome();
                }
            });
            // The city selector starts empty and is filled only when a state is chosen, either by
            // the listener below or by popularValoresCamposEntrada.
            cidadeSD.setAdapter(new ListSeachAdapter<Cidade>(getActivity(), new ArrayList<>()) {
                @Override
                public String getItemLabel(Cidade cidade) {
                    return cidade.getNome();
                }
            });
            estadoSD.setOnItemSelectedListener(new SelectDialog.OnItemSelectedListener<Estado>() {
                @Override
                public void onItemSelected(Estado estado) {
                    carregarCidades(estado);
                }
            });
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    private void carregarCidades(Estado estado) {
        // A null state, or a failed query, leaves the list empty, so the city selector is cleared
        // instead of keeping another state's cities.
        List<Cidade> cidadesVinculadas = new ArrayList<>();
        if (estado != null) {
            try {
                cidadesVinculadas = DAOFactory.getInstance(this.activity).getCidadeDAO().obterVinculadosAoAA(estado.getUf());
            } catch (DataBaseException e) {
                Log.e("ERRO", "Erro cao consultar cidades: ", e);
                UtilActivity.makeShortToast("Não foi possível listar as cidades.", activity);
            }
        }
        // Clearing before adding prevents cities from the previously chosen state from piling up.
        this.cidadeSD.clear();
        this.cidadeSD.getAdapter().addAll(cidadesVinculadas);
    }

    @Override
    public boolean avancar() {
        try {
            // Validation runs only when the client's mesmoEndereco flag is exactly EBoolean.FALSE.
            // With any other value, including null, the method returns false without checking
            // anything.
            if (EBoolean.FALSE.equals(this.venda.getCliente().getMesmoEndereco())) {
                if (validarCamposObrigatorios()) {
                    return true;
                }
                // On a failed check the flow is sent back to the billing-address tab and false is
                // returned.
                activity.irParaAba(EVendaFluxo.ENDERECO_COBRANCA);
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast per call; the
     * CEP length is checked last, after state and city.
     */
    private boolean validarCamposObrigatorios() {
        if (tipoLogradouroSD.getValue() == null) {
            UtilActivity.makeShortToast("Informe o tipo logradouro.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtEndereco)) {
            UtilActivity.makeShortToast("Informe o endereço.", activity);
            return false;
        }
        // The length is measured after trimming and accent removal, so "A " counts as 1 character
        // and is rejected.
        if (UtilActivity.removerAcentos(txtEndereco.getText().toString().trim()).length() < 2) {
            UtilActivity.makeLongToast("Endereço precisa ter ao menos 2 caracteres.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtNumero)) {
            UtilActivity.makeShortToast("Informe o número.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtComplemento)) {
            UtilActivity.makeShortToast("Informe o complemento.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtBairro)) {
            UtilActivity.makeShortToast("Informe o bairro.", activity);
            return false;
        }
        if (UtilActivity.removerAcentos(txtBairro.getText().toString().trim()).length() < 2) {
            UtilActivity.makeLongToast("Bairro precisa ter ao menos 2 caracteres.", activity);
            return false;
        }
        if (UtilActivity.isEmpty(txtCep)) {
            UtilActivity.makeShortToast("Informe o CEP.", activity);
            return false;
        }
        if (estadoSD.getValue() == null) {
            UtilActivity.makeShortToast("Informe o estado.", activity);
            return false;
        }
        if (cidadeSD.getValue() == null) {
            UtilActivity.makeShortToast("Informe a cidade.", activity);
            return false;
        }
        if (!UtilMask.validarTamanhoCep(txtCep.getText().toString())) {
            UtilActivity.makeShortToast("Cep inválido!", activity);
            return false;
        }
        return true;
    }

    @Override
    public void obterDadosDoFormulario() {
        // The id is cleared before the widget values are copied, and the same Endereco is then
        // attached to the client as its billing address.
        this.endereco.setNullId();
        this.endereco.setTipoLogradouroCadastro((TipoLogradouro) this.tipoLogradouroSD.getValue());
        this.endereco.setLogradouro(this.txtEndereco.getText().toString());
        this.endereco.setNumero(this.txtNumero.getText().toString());
        this.endereco.setComplemento(this.txtComplemento.getText().toString());
        this.endereco.setBairro(this.txtBairro.getText().toString());
        // The CEP is stored without its mask characters, as returned by UtilMask.unmask.
        this.endereco.setCep(UtilMask.unmask(this.txtCep.getText().toString()));
        this.endereco.setCidade((Cidade) this.cidadeSD.getValue());
        this.venda.getCliente().setEnderecoCobranca(this.endereco);
    }

    private void validarClickCheckSemNumero() {
        if (this.checkSemNumero.isChecked()) {
            // Checking the box puts the label_sn text in the number field and locks it, so that
            // text becomes the submitted number.
            this.txtNumero.setText(R.string.label_sn);
            this.txtNumero.setEnabled(false);
        } else {
            // Unchecking restores the number stored in endereco, not text typed earlier. If that
            // stored value is the label_sn text itself (ignoring case), the field is emptied.
            if (!getString(R.string.label_sn).equalsIgnoreCase(this.endereco.getNumero())) {
                this.txtNumero.setText(this.endereco.getNumero());
            } else {
                this.txtNumero.setText(null);
            }
            this.txtNumero.setEnabled(true);
        }
    }

    @Override
    public void salvarRascunho(Rascunho rascunho) throws Exception {
        // The draft is built from the current widget values, not from endereco, so it captures
        // edits that were not yet copied over.
        RascunhoEnderecoCobranca rascunhoEndereco = new RascunhoEnderecoCobranca();
        // A null id makes each call save a new draft record.
        rascunhoEndereco.setId(null);
        rascunhoEndereco.setBairro(this.txtBairro.getText().toString());
        rascunhoEndereco.setCep(UtilMask.unmask(this.txtCep.getText().toString()));
        rascunhoEndereco.setComplemento(this.txtComplemento.getText().toString());
        rascunhoEndereco.setLogradouro(this.txtEndereco.getText().toString());
        rascunhoEndereco.setNumero(this.txtNumero.getText().toString());
        rascunhoEndereco.setCidade((Cidade) cidadeSD.getValue());
        rascunhoEndereco.setTipoLogradouroCadastro(this.tipoLogradouroSD != null ? ((TipoLogradouro) this.tipoLogradouroSD.getValue()) : null);

        // The DAO result is cast back and attached to the Rascunho. Any DAO exception propagates
        // to the caller.
        rascunhoEndereco = (RascunhoEnderecoCobranca) DAOFactory.getInstance(this.activity).getRascunhoEnderecoCobrancaDAO().salvar(rascunhoEndereco);
        rascunho.setRascunhoEnderecoCobranca(rascunhoEndereco);
    }

}
