/*
 * Collects a customer's name, phones, address, a scheduling reason and a return date and time,
 * then stores them locally as an Hp, a Tabulacao and a TabulacaoAgendamento, and sends the
 * tabulation to the server. onCreate reads the "idHp", "idIndicacaoAmigo", "idTab" and "origem"
 * extras, loads the lookup lists, and prefills the form from a stored Hp and/or a friend referral.
 * The save menu item runs in a fixed order: validarCamposObrigatorios, which also sets
 * motivoAgendamento and dataHoraAgendamento, then popularHp and popularTabulacao, the local
 * inserts, the daily counter, and a background send. The send's result is written back into the
 * same tabulacao, tabulacaoAgendamento and indicacaoAmigo fields before the screen navigates away.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Estado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.LogDiario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TipoLogradouro;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENavegacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

/**
 * The fields are filled during onCreate and validation and then read again by the save handler and
 * by its AsyncTask callbacks, so they act as the state shared across one save.
 */
public class AgendamentoActivity extends AppCompatActivity {

    private EditText nomeClienteET, telResidencialET, telComercialET, telCelularET, enderecoET,
            txtNumero, complementoET, cepET, bairroET, dataET, horaET,
            observacaoET;
    private SelectDialog estadoSD, cidadeSD, tipoLogradouroSD;
    private MobSales mobSales;
    private MobileEnvioServico mobileEnvioServico;
    private List<MotivoTabulacao> motivosTabulacao;
    private Spinner motivoAgendamentoSP;
    private ProgressDialog progressDialog;
    /**
     * Starts as a new Hp so later calls on hp need no null check when no stored record is loaded.
     * Whether getIdLocal() is null later decides between updating and inserting on save.
     */
    private Hp hp = new Hp();
    private Tabulacao tabulacao;
    private TabulacaoAgendamento tabulacaoAgendamento;
    /**
     * Preset from the stored Hp's last reason in popularValoresCampos, then overwritten from the
     * spinner by validarCamposObrigatorios. popularHp and popularTabulacao read it.
     */
    private MotivoTabulacao motivoAgendamento;
    /**
     * Built only inside validarCamposObrigatorios, so popularTabulacaoAgendamento depends on
     * validation having succeeded first in the same save.
     */
    private Calendar dataHoraAgendamento;
    /**
     * Stays 0 when the extra is absent. A value above 0 triggers the referral lookup here and,
     * after a successful sync, marks that referral as worked.
     */
    private Integer idIndicacaoAmigo;
    /**
     * Only used to switch the title to "Reagendamento" when it is above 0.
     */
    private Integer idTabulacaoAgendamento;
    private IndicacaoAmigo indicacaoAmigo;

    /**
     * Chooses the screen opened after sending. CLIENTES leads to ClientesActivity, and any other
     * value, including null, leads to AgendamentosActivity, because the equals call is made on the
     * enum constant.
     */
    private ENavegacao origem;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobileEnvioServico = new MobileEnvioServico(MobileRetornoTabulacao.class);
        mobSales = (MobSales) getApplication();

        origem = UtilActivity.getENavegacaoExtras(getIntent(), "origem");

        // The Hp is looked up only for a non-empty, positive id. If the lookup throws, the error
        // is logged and toasted, and hp keeps its empty instance because the assignment never
        // happens.
        Long idHpTabulacao = new Long(0);
        String strIdHp = getIntent().getStringExtra("idHp");
        if(strIdHp != null && !strIdHp.isEmpty()) {
            idHpTabulacao = Long.parseLong(strIdHp);
            if (idHpTabulacao > 0) {
                try {
                    hp = DAOFactory.getInstance(this).getHpDAO().obterParaTabulacaoPorId(idHpTabulacao);
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    UtilActivity.makeShortToast("Não foi possível recuperar os dados do HP: "+e.getMessage(), this);
                }
            }
        }

        // Mirrors the Hp lookup. indicacaoAmigo stays null when there is no positive id or when
        // loading fails.
        idIndicacaoAmigo = new Integer(0);
        String strIdIndicacao = getIntent().getStringExtra("idIndicacaoAmigo");
        if(strIdIndicacao != null && !strIdIndicacao.isEmpty()) {
            idIndicacaoAmigo = Integer.parseInt(strIdIndicacao);
            if (idIndicacaoAmigo > 0) {
                try {
                    indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    UtilActivity.makeShortToast("Não foi possível recuperar os dados da INDICACAO: "+e.getMessage(), this);
                }
            }
        }

        // getIntExtra falls back to 0, so without an "idTab" extra the default title is kept.
        idTabulacaoAgendamento = getIntent().getIntExtra("idTab", 0);
        if(idTabulacaoAgendamento > 0){
            setTitle("Reagendamento");
        }

        // Order matters here. carregarEstados installs the city adapter that carregarCidades
        // fills, and popularValoresCampos sets values on the select dialogs, so it must run after
        // all lists are loaded.
        instanciarComponentes();
        this.carregarMotivosTabulacao();
        this.carregarEstados();
        this.carregarTipoLogradouro();

        try {
            // A database failure while prefilling is only reported, and the form may be left
            // partly filled.
            this.popularValoresCampos();
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
            UtilActivity.makeShortToast("Não foi possível popular os dados do HP: "+e.getMessage(), this);
        }
    }

    /**
     * Prefills only when hp came from storage (non-null getIdLocal). Referral data is applied
     * afterwards, so it overrides the name and home phone. For example, an Hp named A combined
     * with a referral for B shows B.
     */
    private void popularValoresCampos() throws DataBaseException {
        if(hp.getIdLocal() != null) {
            nomeClienteET.setText(hp.getNome());
            telResidencialET.setText(hp.getTelefone1());
            telComercialET.setText(hp.getTelefone2());
            telCelularET.setText(hp.getTelefone3());
            if(hp.getTipoLogradouroCadastro() != null){
                tipoLogradouroSD.setValue(hp.getTipoLogradouroCadastro());
            }
            enderecoET.setText(hp.getLogradouro());
            txtNumero.setText(hp.getNumero());
            if(hp.getCidade() != null) {
                if(hp.getCidade().getEstado() != null) {
                    // The state is selected and its cities are loaded before cidadeSD.setValue, so
                    // the stored city exists in the city list when it is set.
                    estadoSD.setValue(hp.getCidade().getEstado());
                    carregarCidades(hp.getCidade().getEstado());
                }
                cidadeSD.setValue(hp.getCidade());
            }
            cidadeSD.setValue(hp.getCidade());
            complementoET.setText(hp.getComplemento());
            cepET.setText(hp.getCep());
            bairroET.setText(hp.getBairro());
            // The stored reason is kept in the field but the spinner is not moved. Validation
            // replaces the field with whatever the spinner shows.
            motivoAgendamento = hp.getUltimoMotivoTabulacao();
            observacaoET.setText(hp.getObservacao());
        }

        // atualiza dados quando origem for INDICACOES
        if(indicacaoAmigo != null && indicacaoAmigo.getIdLocal() != null && indicacaoAmigo.getIdLocal() > 0){
            // Only the referral's name and home phone are copied; the other fields keep whatever
            // the Hp provided.
            nomeClienteET.setText(indicacaoAmigo.getNomePessoaIndicada());
            telResidencialET.setText(indicacaoAmigo.getTelefonePessoaIndicada());
        }
    }

    /**
     * Binds the views and installs input masks on the phone, CEP, date and time fields. Validation
     * checks the masked text through UtilMask, and popularHp unmasks the phones and CEP before
     * storing them.
     */
    private void instanciarComponentes() {
        nomeClienteET = (EditText) findViewById(R.id.nomeClienteET);

        telResidencialET = (EditText) findViewById(R.id.telResidencialET);
        UtilMask.setMascaraTelefone(telResidencialET);

        telComercialET = (EditText) findViewById(R.id.telComercialET);
        UtilMask.setMascaraTelefone(telComercialET);

        telCelularET = (EditText) findViewById(R.id.telCelularET);
        UtilMask.setMascaraTelefone(telCelularET);

        tipoLogradouroSD = (SelectDialog) findViewById(R.id.tipoLogradouroSD);
        enderecoET = (EditText) findViewById(R.id.enderecoET);
        txtNumero = (EditText) findViewById(R.id.txtNumero);
        complementoET = (EditText) findViewById(R.id.complementoET);

        cepET = (EditText) findViewById(R.id.cepET);
        UtilMask.setMascaraCep(cepET);

        bairroET = (EditText) findViewById(R.id.bairroET);

        dataET = (EditText) findViewById(R.id.dataET);
        UtilMask.setMascaraData(dataET);

        horaET = (EditText) findViewById(R.id.horaET);
        UtilMask.setMascaraHora(horaET);

        estadoSD = (SelectDialog) findViewById(R.id.estadoSD);
        cidadeSD = (SelectDialog) findViewById(R.id.cidadeSD);

        observacaoET = (EditText) findViewById(R.id.observacaoET);

        motivoAgendamentoSP = (Spinner) findViewById(R.id.motivoAgendamentoSP);
    }

    /**
     * Loads all street types, labeled by their description. A database error is only logged, which
     * leaves the dialog without an adapter.
     */
    private void carregarTipoLogradouro(){
        try {
            final List<TipoLogradouro> tipoLogradouros = DAOFactory.getInstance(this).getTipoLogradouroDAO().obterTodos();
            tipoLogradouroSD.setAdapter(new ListSeachAdapter<TipoLogradouro>(this, tipoLogradouros) {
                @Override
                public String getItemLabel(TipoLogradouro object) {
                    return object.getDescricao();
                }
            });
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * "SELECIONE" is added at position 0 only when reasons exist, so spinner position i maps to
     * motivosTabulacao.get(i-1). For example, reasons [A, B] give ["SELECIONE", "A", "B"], and
     * picking B (position 2) yields index 1.
     */
    private void carregarMotivosTabulacao() {
        try {
            motivosTabulacao = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterMotivoTabulacaoPaiPorEMotivoTabulacaoTipo(EMotivoTabulacaoTipo.AGENDAMENTO);
            List<String> dados = new ArrayList<>();
            if (UtilActivity.isNotEmpty(motivosTabulacao)) {
                dados.add("SELECIONE");
                for (MotivoTabulacao mt : motivosTabulacao) {
                    dados.add(mt.getDescricao());
                }
            }
            UtilActivity.setAdapter(this, motivoAgendamentoSP, dados);
        } catch (DataBaseException e) {
            Log.e("ERRO",e.getMessage(),e);
        }
    }

    /**
     * Loads the states from obterVinculadosAoAA, labeled by name. Picking a state reloads the
     * cities. The city dialog starts with an empty list so that carregarCidades always has an
     * adapter to add into.
     */
    private void carregarEstados(){
        try {
            final List<Estado> estados = DAOFactory.getInstance(this).getEstadoDAO().obterVinculadosAoAA();
            estadoSD.setAdapter(new ListSeachAdapter<Estado>(this, estados) {
                @Override
                public String getItemLabel(Estado object) {
                    return object.getNome();
                }
            });
            estadoSD.setOnItemSelectedListener(new SelectDialog.OnItemSelectedListener<Estado>() {
                @Override
                public void onItemSelected(Estado value) {
                    carregarCidades(value);
                }
            });
            cidadeSD.setAdapter(new ListSeachAdapter<Cidade>(this, new ArrayList<Cidade>()) {
                @Override
                public String getItemLabel(Cidade object) {
                    return object.getNome();
                }
            });
        } catch (DataBaseException e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * A null state or a failed query leaves an empty list. Clearing before addAll ensures that
     * cities from a previously chosen state do not remain selectable.
     */
    private void carregarCidades(Estado estado){
        List<Cidade> cidadesTemp = new ArrayList<Cidade>();
        if(estado != null) {
            try {
                cidadesTemp = DAOFactory.getInstance(this).getCidadeDAO().obterVinculadosAoAA(estado.getUf());
            } catch(DataBaseException e) {
                Log.e("ERRO", "Erro cao consultar cidades: ", e);
                makeShortToast("Não foi possível listar as cidades.");
            }
        }

        cidadeSD.clear();
        cidadeSD.getAdapter().addAll(cidadesTemp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agendamento, menu);
        return true;
    }

    /**
     * Handles up-navigation and the save action.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Opens MainActivity and finishes. There is no early return, so execution continues to the
        // save check and then to super.onOptionsItemSelected.
        if (id == android.R.id.home) {
            UtilActivity.ocultarTeclado(this);
            Intent intent = new Intent(AgendamentoActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        if (id == R.id.action_salvar_agendamento) {
            boolean camposOK = this.validarCamposObrigatorios();
            if (!camposOK) {
                // Returning false keeps the screen unchanged; the toast has already been shown by
                // validation.
                return false;
            }

            // Everything up to execute() runs on the UI thread. Any exception here hides the
            // overlay, shows a toast and returns false, and the background send is not started.
            try {
                this.mostrarOverlay();

                this.popularHp();
                this.popularTabulacao();

                // A stored Hp is updated and passed to trabalharAgendamentosHp. A new one is
                // inserted, and the returned instance replaces hp so the tabulation references the
                // saved record.
                if(this.hp.getIdLocal() != null) {
                    DAOFactory.getInstance(this).getHpDAO().atualizar(this.hp);
                    DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().trabalharAgendamentosHp(this.hp);
                } else {
                    this.hp = DAOFactory.getInstance(this).getHpDAO().salvar(this.hp);
                }

                this.tabulacao.setHp(hp);

                // HashTabulacao: identificador temporário da tabulação
                this.tabulacao.setHashTabulacao(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // The saved instance replaces tabulacao before popularTabulacaoAgendamento links
                // the scheduling row to it.
                this.tabulacao = DAOFactory.getInstance(this).getTabulacaoDAO().salvarInicializar(this.tabulacao);
                this.popularTabulacaoAgendamento();
                this.tabulacaoAgendamento = DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().salvar(this.tabulacaoAgendamento);

                // Todas inserções concluídas
                this.tabulacao.setCompleta(EBoolean.TRUE);
                // The completion flag is written only after both inserts succeed; an earlier
                // exception jumps to the outer catch before this point.
                DAOFactory.getInstance(this).getTabulacaoDAO().atualizar(this.tabulacao);

                try {
                    // The daily counter for the logged-in user is increased by one. A failure here
                    // only shows a toast and does not stop the save or the send.
                    LogDiario logDiario = DAOFactory.getInstance(this).getLogDiarioDAO().obterLogDiarioAtualPorUsuario(AppPreferences.getInstance(getApplicationContext()).getString(AppPreferences.Key.LOGIN));
                    logDiario.setAgendamentos(logDiario.getAgendamentos() + 1);
                    DAOFactory.getInstance(this).getLogDiarioDAO().atualizar(logDiario);
                } catch (Exception e) {
                    UtilActivity.makeShortToast("Não foi possível atualizar os contadores.", this);
                }

                // doInBackground runs off the UI thread and onPostExecute runs back on it. The
                // progress overlay stays up until onPostExecute hides it.
                new AsyncTask<Void, Void, MobileRetorno>() {

                    @Override
                    protected MobileRetorno doInBackground(Void... params) {
                        // The scheduling row is attached before building the envelope so that it
                        // is part of the payload sent to the server.
                        tabulacao.setTabulacaoAgendamento(tabulacaoAgendamento);
                        try {
                            MobileEnvioTabulacao mobileEnvioTabulacao = new MobileEnvioTabulacao(mobSales, tabulacao, null);
                            return mobileEnvioServico.send(mobileEnvioTabulacao);
                        } catch (Exception e) {
                            // Any send failure is turned into an empty MobileRetornoTabulacao, so
                            // onPostExecute always receives a non-null result object.
                            return new MobileRetornoTabulacao();
                        }
                    }

                    @Override
                    protected void onPostExecute(MobileRetorno mobileRetorno) {
                        super.onPostExecute(mobileRetorno);
                        Intent intent;

                        if(ENavegacao.CLIENTES.equals(origem)){
                            intent = new Intent(AgendamentoActivity.this, ClientesActivity.class);
                        } else {
                            intent = new Intent(AgendamentoActivity.this, AgendamentosActivity.class);
                        }

                        // There are three outcomes. OK copies the server ids into the local rows.
                        // INDICACAO_TRABALHADA marks the referral as worked and deletes the local
                        // tabulation rows. Any other code keeps the rows locally with a "não
                        // sincronizado" message.
                        if(mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())){
                            MobileRetornoTabulacao mobileRetornoTabulacao = (MobileRetornoTabulacao) mobileRetorno;

                            try {
                                // The same "id_tabulacao" value is later written to
                                // tabulacaoAgendamento as well, so both rows carry the server's
                                // tabulation id.
                                tabulacao.setId(mobileRetorno.getIntegerExtras("id_tabulacao"));
                                tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);
                                DAOFactory.getInstance(AgendamentoActivity.this).getTabulacaoDAO().atualizar(tabulacao);

                                tabulacao.getHp().setId(mobileRetorno.getLongExtras("id_hp"));
                                DAOFactory.getInstance(AgendamentoActivity.this).getHpDAO().atualizar(tabulacao.getHp());

                                tabulacaoAgendamento.setId(mobileRetorno.getIntegerExtras("id_tabulacao"));
                                DAOFactory.getInstance(AgendamentoActivity.this).getTabulacaoAgendamentoDAO().atualizar(tabulacaoAgendamento);

                                // Replaces the local tabulation counters with the ones returned in
                                // this response.
                                DAOFactory.getInstance(AgendamentoActivity.this).getTabulacaoContadorDAO().atualizarContadores(mobileRetornoTabulacao.getContadores());

                                intent.putExtra("mensagem", "Agendamento salvo com sucesso!");
                                // The referral is reloaded from the database before being marked
                                // as worked, and only when a positive referral id was received in
                                // the intent extras.
                                if(idIndicacaoAmigo != null && idIndicacaoAmigo > 0){
                                    indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(AgendamentoActivity.this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);
                                    indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
                                    DAOFactory.getInstance(AgendamentoActivity.this).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);
                                }
                            } catch (Exception e){
                                Log.e("ERRO", e.getMessage(), e);
                                UtilActivity.makeShortToast("Não foi possível salvar a tabulação.", AgendamentoActivity.this);
                            }
                        } else if(mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.INDICACAO_TRABALHADA.getCodigo())){
                            try {
                                // In this branch the Hp is not deleted; only the tabulation and
                                // its scheduling row are removed locally.
                                indicacaoAmigo = (IndicacaoAmigo) DAOFactory.getInstance(AgendamentoActivity.this).getIndicacaoAmigoDAO().obterPorId(idIndicacaoAmigo);
                                indicacaoAmigo.setTrabalhado(EBoolean.TRUE);
                                DAOFactory.getInstance(AgendamentoActivity.this).getIndicacaoAmigoDAO().atualizar(indicacaoAmigo);

                                DAOFactory.getInstance(AgendamentoActivity.this).getTabulacaoDAO().deletar(tabulacao);
                                DAOFactory.getInstance(AgendamentoActivity.this).getTabulacaoAgendamentoDAO().deletar(tabulacaoAgendamento);
                            } catch (Exception e){
                                Log.e("ERRO", e.getMessage(), e);
                            }
                            // Shows the server's own message. No "mensagem" extra is put in the
                            // intent in this branch.
                            UtilActivity.makeShortToast(mobileRetorno.getMensagem(), AgendamentoActivity.this);
                        } else {
                            intent.putExtra("mensagem", "Agendamento salvo e não sincronizado.");
                        }

                        // The overlay is hidden in every branch before moving to the next screen.
                        esconderOverlay();

                        startActivity(intent);
                        finish();
                    }
                }.execute();
            } catch (Exception e) {
                esconderOverlay();
                Log.e("ERRO", e.getMessage(), e);
                this.makeShortToast("Não foi possível salvar a tabulação.");
                return false;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops at the first failed check with a toast and returns false. When it passes, it also
     * leaves motivoAgendamento and dataHoraAgendamento set for the save.
     */
    private boolean validarCamposObrigatorios() {
        if (UtilActivity.isEmpty(nomeClienteET)) {
            UtilActivity.makeShortToast("Informe o nome.", this);
            return false;
        }

        // The format checks on all three phones run before the check that at least one phone is
        // filled.
        if (!UtilMask.isTelefone(telResidencialET.getText().toString())) {
            UtilActivity.makeShortToast("Telefone inválido.", this);
            return false;
        }

        if (!UtilMask.isTelefone(telComercialET.getText().toString())) {
            UtilActivity.makeShortToast("Telefone comercial inválido.", this);
            return false;
        }

        if (!UtilMask.isTelefoneCelular(telCelularET.getText().toString())) {
            UtilActivity.makeShortToast("Telefone celular inválido.", this);
            return false;
        }

        if (UtilActivity.isEmpty(telResidencialET) && UtilActivity.isEmpty(telCelularET) && UtilActivity.isEmpty(telComercialET)) {
            this.makeShortToast("Informe ao menos um telefone.");
            return false;
        } else if (UtilActivity.isNotEmpty(cepET) && cepET.getText().toString().trim().length() < 8) {
            this.makeShortToast("Informe um CEP válido.");
            return false;
        }

        if (estadoSD.getValue() == null) {
            this.makeShortToast("Informe o estado.");
            return false;
        }

        if (cidadeSD.getValue() == null) {
            this.makeShortToast("Informe a cidade.");
            return false;
        }

        // A position of 0 means "SELECIONE" is selected. A negative position means the spinner is
        // empty because no reasons were loaded.
        if (motivoAgendamentoSP.getSelectedItemPosition() <= 0) {
            this.makeShortToast("Informe o motivo do agendamento.");
            return false;
        }
        // Side effect: the selected reason is stored for popularHp and popularTabulacao, using the
        // -1 offset for the "SELECIONE" entry.
        motivoAgendamento = motivosTabulacao.get(motivoAgendamentoSP.getSelectedItemPosition()-1);

        if (UtilActivity.isEmpty(dataET)) {
            this.makeShortToast("Informe uma data de retorno.");
            return false;
        } else if (!UtilMask.isData(dataET.getText().toString())) {
            UtilActivity.makeShortToast("Data inválida.", this);
            return false;
        }

        if (UtilActivity.isEmpty(horaET)) {
            this.makeShortToast("Informe uma hora de retorno.");
            return false;
        } else if (!UtilMask.isHora(horaET.getText().toString())) {
            UtilActivity.makeShortToast("Hora inválida.", this);
            return false;
        }

        String data = dataET.getText().toString();
        // Seconds are appended before parsing. For example, date text plus " 14:30:00" is parsed
        // with the BRASILEIRO_DATA_HORA format, and a result earlier than the current moment is
        // rejected.
        String hora = horaET.getText().toString()+":00";
        dataHoraAgendamento = DataUtil.formatarDataToCalendar(data+" "+hora, EFormatoData.BRASILEIRO_DATA_HORA);
        if(dataHoraAgendamento.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()){
            UtilActivity.makeShortToast("Data/Hora não pode ser menor que atual.", this);
            return false;
        }

        return true;
    }

    /**
     * Copies the form into hp, creating a new Hp if needed. The phones and CEP are unmasked. Only
     * the city is stored from the address selectors, not the state. The caller ignores the return
     * value and reads the hp field instead.
     */
    private Hp popularHp() throws DataBaseException {
        if (this.hp == null) {
            this.hp = new Hp();
        }

        this.hp.setNome(nomeClienteET.getText().toString());
        this.hp.setTelefone1(UtilMask.unmask(telResidencialET.getText().toString()));
        this.hp.setTelefone2(UtilMask.unmask(telComercialET.getText().toString()));
        this.hp.setTelefone3(UtilMask.unmask(telCelularET.getText().toString()));
        this.hp.setTipoLogradouroCadastro((TipoLogradouro) tipoLogradouroSD.getValue());
        this.hp.setLogradouro(enderecoET.getText().toString());
        this.hp.setNumero(txtNumero.getText().toString());
        this.hp.setCidade((Cidade) cidadeSD.getValue());
        this.hp.setComplemento(complementoET.getText().toString());
        this.hp.setCep(UtilMask.unmask(cepET.getText().toString()));
        this.hp.setBairro(bairroET.getText().toString());
        this.hp.setUltimoMotivoTabulacao(motivoAgendamento);
        this.hp.setObservacao(observacaoET.getText().toString());

        return this.hp;
    }

    /**
     * Creates a new Tabulacao on every save. indicacaoAmigo may be null when the screen was not
     * opened from a referral.
     */
    private Tabulacao popularTabulacao() {
        tabulacao = new Tabulacao();
        tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);
        tabulacao.setMotivoTabulacao(motivoAgendamento);

        tabulacao.setDataCadastro(Calendar.getInstance());

        // ids de indicacao caso exista
        tabulacao.setIndicacaoAmigo(indicacaoAmigo);

        return this.tabulacao;
    }

    /**
     * Must run after tabulacao has been saved and after validation has set dataHoraAgendamento.
     * The scheduling type is always PESSOAL.
     */
    private TabulacaoAgendamento popularTabulacaoAgendamento(){
        tabulacaoAgendamento = new TabulacaoAgendamento();
        tabulacaoAgendamento.setTabulacao(tabulacao);

        tabulacaoAgendamento.setDataRetorno(dataHoraAgendamento);
        tabulacaoAgendamento.setTipoAgendamento(ETipoAgendamento.PESSOAL);

        return this.tabulacaoAgendamento;
    }

    /**
     * Uses the application context, so the toast does not depend on this activity staying open.
     */
    private void makeShortToast(String msg) {
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be dismissed by the user; it stays until esconderOverlay is called after
     * the send or on a save failure.
     */
    private void mostrarOverlay() {
        progressDialog = new ProgressDialog(AgendamentoActivity.this);
        progressDialog.setMessage("Enviando agendamento");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Relies on mostrarOverlay having created progressDialog during the same save.
     */
    private void esconderOverlay() {
        progressDialog.cancel();
    }

}
