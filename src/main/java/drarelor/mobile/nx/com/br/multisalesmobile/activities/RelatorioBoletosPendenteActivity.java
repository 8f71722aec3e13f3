/*
 * Shows the pending-boleto sales report for the date range that the calling screen passes as the
 * "dataInicial" and "dataFinal" text extras. onCreate wires the views, shows the last refresh time
 * kept in ConfiguracaoSistema, then runs consultar. When online, consultarRemoto fetches the sales
 * on a background task, replaces the pending-boleto sales stored locally, records the refresh time
 * and then calls consultarLocal. When offline, consultarLocal reads the stored records straight
 * away. The loading overlay opened by gerarNotificacao is closed at the end of either path, and
 * tapping a row opens that sale's details.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioRelatorioBoletosPendente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoRelatorioBoletosPendente;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabulacaoRecyclerViewAdapter;

public class RelatorioBoletosPendenteActivity extends AppCompatActivity implements TabulacaoRecyclerViewAdapter.OnClickListener{

    private MobSales mobSales;
    private ListView listView;
    private Calendar dataInicial;
    private Calendar dataFinal;
    private TextView periodoTV;
    private TextView dataTV;
    private TextView indicadoresOfflineTV;
    private TextView listaVazia;
    private ProgressDialog progressDialog;
    /**
     * Time of the last successful server refresh, parsed from the stored setting. It stays null
     * until one has been read or saved, and that decides whether the remote path inserts the
     * setting or updates it.
     */
    private Calendar ultimaAtualizacao = null;

    private RecyclerView recyclerView;
    /**
     * Both query paths share this adapter. consultarLocal clears and refills it from the DAO, so
     * server results appear only after they have been saved locally.
     */
    private TabulacaoRecyclerViewAdapter adapter;
    private List<Tabulacao> tabulacoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorio_boletos_pendente);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.mobSales = (MobSales) getApplication();
        // Both dates arrive as text in the Brazilian date format. They are parsed here, then sent
        // with the server request and shown in the period label.
        this.dataInicial = DataUtil.formatarDataToCalendar(getIntent().getStringExtra("dataInicial"), EFormatoData.BRASILEIRO_DATA);
        this.dataFinal = DataUtil.formatarDataToCalendar(getIntent().getStringExtra("dataFinal"), EFormatoData.BRASILEIRO_DATA);

        //criando componentes
        this.criarCamposEntrada();

        //popularCampos
        this.popularCamposEntrada();

        //consultar
        this.consultar();
    }

    private void criarCamposEntrada(){
        this.periodoTV = findViewById(R.id.periodoTV);
        this.indicadoresOfflineTV = findViewById(R.id.indicadoresOfflineTV);
        this.dataTV = findViewById(R.id.dataTV);
        this.listaVazia = findViewById(R.id.listaVazia);

        //RecyclerView
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);

        this.adapter = new TabulacaoRecyclerViewAdapter(this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void popularCamposEntrada(){
        // This local variable shadows the field: it holds the stored setting, and the field
        // receives only the setting's parsed date-time.
        ConfiguracaoSistema ultimaAtualizacao = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.ULTIMA_ATUALIZACAO_RELATORIO_BOLETO_PENDENTE);
        if(ultimaAtualizacao != null){
            this.ultimaAtualizacao = Calendar.getInstance();
            this.ultimaAtualizacao.setTime(DataUtil.formatarData(ultimaAtualizacao.getValor(), EFormatoData.BRASILEIRO_DATA_HORA));
        }
        this.atualizarDataConsulta();
        this.periodoTV.setText(getResources().getString(R.string.periodo) + ": " + DataUtil.formatarData(this.dataInicial, EFormatoData.BRASILEIRO_DATA) + " até " + DataUtil.formatarData(this.dataFinal,
                EFormatoData.BRASILEIRO_DATA));
    }

    /**
     * Shows "-" instead of a date when no refresh has been recorded.
     */
    private void atualizarDataConsulta(){
        if(this.ultimaAtualizacao != null) {
            this.dataTV.setText(getResources().getString(R.string.ultima_atualizacao) + ": " + DataUtil.formatarData(this.ultimaAtualizacao, EFormatoData.BRASILEIRO_DATA_HORA));
        }else{
            this.dataTV.setText(getResources().getString(R.string.ultima_atualizacao) + ": " + "-");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only toggles the offline label each time the screen resumes; it does not run the query
        // again, so the list keeps the results of the last consultar.
        if (UtilActivity.isOnline(getApplicationContext())) {
            indicadoresOfflineTV.setVisibility(View.INVISIBLE);
        } else {
            indicadoresOfflineTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_relatorio_boletos_pendente, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        // The search item reruns the whole query and picks the remote or local path again from the
        // current connectivity.
        if(id == R.id.menu_buscar){
            this.consultar();
        }

        return super.onOptionsItemSelected(item);
    }

    private void consultar(){
        // Starts in the empty state; only a path that fills the adapter with rows switches the
        // list back to visible.
        this.listaVazia.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        // Opens the overlay only if none is showing, so repeated searches do not stack dialogs.
        this.gerarNotificacao();
        if(UtilActivity.isOnline(getApplicationContext())){
            this.consultarRemoto();
        }else{
            this.consultarLocal();
        }
    }

    private void consultarLocal(){
        try {
            // Clearing first means a reload after a remote refresh replaces the rows instead of
            // appending duplicates.
            this.adapter.clear();
            this.adapter.addAll(DAOFactory.getInstance(this).getTabulacaoDAO().obterBoletosPendentes());

            if(this.adapter.isEmpty()){
                this.listaVazia.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }else{
                this.listaVazia.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            Log.e("ERRO", "Erro ao consulta: ", e);
            UtilActivity.makeShortToast("Não foi possível listar as vendas.", this);
            finish();
        }
        // Runs on both success and failure and closes the overlay opened by consultar. In the
        // remote path it is reached through onPostExecute, which closes the overlay again
        // afterwards.
        UtilActivity.esconderOverlay(progressDialog);
    }

    private void consultarRemoto(){
        AsyncTask<Void, Void, MobileRetorno> task = new AsyncTask<Void, Void, MobileRetorno>(){
            @Override
            protected MobileRetorno doInBackground(Void... voids) {
                try {
                    MobileEnvioRelatorioBoletosPendente envio = new MobileEnvioRelatorioBoletosPendente(mobSales);
                    envio.setDataInicial(dataInicial);
                    envio.setDataFinal(dataFinal);

                    MobileEnvioServico servico = new MobileEnvioServico(MobileRetornoRelatorioBoletosPendente.class);
                    return servico.send(envio);
                }catch (Exception ex){
                    return null;
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                // Only a response whose code equals the OK code is processed. Any other response
                // shows the server's own message, and a null result shows the generic error.
                if (retorno != null && retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    try {
                        MobileRetornoRelatorioBoletosPendente retornoBoletosPendentes = (MobileRetornoRelatorioBoletosPendente) retorno;

                        if(UtilActivity.isNotEmpty(retornoBoletosPendentes.getVendas())){
                            // Deletes the stored pending-boleto sales before saving, so the local
                            // set ends up matching exactly what the server returned.
                            DAOFactory.getInstance(RelatorioBoletosPendenteActivity.this).getVendaDAO().deletarBoletosPendentes();
                            for (Venda venda : retornoBoletosPendentes.getVendas()) {
                                // Flags each sale as part of this report before it is saved.
                                venda.setRelatorioBoletoPendente(EBoolean.TRUE);

                                // Attaches files to sales with a nested scan that compares each
                                // sale with every file's getVenda() through equals. With 3 sales
                                // and 5 files that is 15 comparisons. Each matching file is marked
                                // as synchronized and added to the sale.
                                if(UtilActivity.isNotEmpty(retornoBoletosPendentes.getArquivos())){
                                    for(VendaImagemAnexo arquivo : retornoBoletosPendentes.getArquivos()){
                                        // The attachment list is created only when the response
                                        // carries files; otherwise it is left as received.
                                        if(venda.getVendaImagemAnexos() == null){
                                            venda.setVendaImagemAnexos(new ArrayList<VendaImagemAnexo>());
                                        }

                                        if(venda.equals(arquivo.getVenda())){
                                            arquivo.setSincronizado(EBoolean.TRUE);
                                            venda.getVendaImagemAnexos().add(arquivo);
                                        }
                                    }
                                }
                                DAOFactory.getInstance(RelatorioBoletosPendenteActivity.this).getVendaDAO().salvarVendaCompleta(venda, EBoolean.TRUE);
                            }

                            // The refresh time is stored as date-time text under the same
                            // description that popularCamposEntrada reads.
                            ConfiguracaoSistema ultimaAtualizacao = new ConfiguracaoSistema();
                            ultimaAtualizacao.setDescricao(EConfiguracaoSistema.ULTIMA_ATUALIZACAO_RELATORIO_BOLETO_PENDENTE.getDescricao());
                            ultimaAtualizacao.setValor(DataUtil.formatarData(Calendar.getInstance(), EFormatoData.BRASILEIRO_DATA_HORA));

                            // A null field means no setting was found when the screen opened, so
                            // the setting is inserted once; later refreshes on this screen update
                            // it.
                            if(RelatorioBoletosPendenteActivity.this.ultimaAtualizacao == null){
                                DAOFactory.getInstance(RelatorioBoletosPendenteActivity.this).getConfiguracaoSistemaDAO().salvarSemRetorno(ultimaAtualizacao);
                                RelatorioBoletosPendenteActivity.this.ultimaAtualizacao = Calendar.getInstance();
                            }else {
                                DAOFactory.getInstance(RelatorioBoletosPendenteActivity.this).getConfiguracaoSistemaDAO().atualizar(ultimaAtualizacao);
                            }

                            // Sets the field from the stored text rather than from the clock, so
                            // the label matches what will be read the next time the screen opens.
                            RelatorioBoletosPendenteActivity.this.ultimaAtualizacao.setTime(DataUtil.formatarData(ultimaAtualizacao.getValor(), EFormatoData.BRASILEIRO_DATA_HORA));
                            RelatorioBoletosPendenteActivity.this.atualizarDataConsulta();
                            // Reloads the list from the database, which also decides the empty or
                            // list view and closes the overlay.
                            RelatorioBoletosPendenteActivity.this.consultarLocal();
                        }else {
                            // An empty server list still clears the stored pending-boleto sales.
                            // No refresh time is recorded, and the screen keeps the empty view set
                            // by consultar.
                            DAOFactory.getInstance(RelatorioBoletosPendenteActivity.this).getVendaDAO().deletarBoletosPendentes();
                        }
                    } catch (Exception ex) {
                        Log.e("ERRO", "Erro ao consultar boletos pendentes: ", ex);
                        UtilActivity.makeShortToast("ERRO ao recuperar boletos pendentes!", RelatorioBoletosPendenteActivity.this);
                    }
                } else if (retorno != null) {
                    UtilActivity.makeShortToast(retorno.getMensagem(), RelatorioBoletosPendenteActivity.this);
                } else {
                    UtilActivity.makeShortToast("ERRO ao recuperar boletos pendentes!", RelatorioBoletosPendenteActivity.this);
                }
                // Reached for every outcome, including errors and non-OK responses.
                UtilActivity.esconderOverlay(progressDialog);
            }
        };

        task.execute();
    }

    @Override
    public void onItemClick(Tabulacao tabulacao) {
        Intent intent = new Intent(this, VendaSimplificadaDetalhesHughesActivity.class);
        // Opens the details screen for the sale linked to the tapped row, passing that sale's id.
        intent.putExtra("idVenda", tabulacao.getVenda().getId());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closes the overlay whenever the screen is paused, so a dialog is not left showing over a
        // screen that is not visible.
        UtilActivity.esconderOverlay(this.progressDialog);
    }

    public void gerarNotificacao(){
        // Only creates a new overlay when there is none or the current one is hidden.
        if(this.progressDialog == null || !this.progressDialog.isShowing()) {
            this.progressDialog = UtilActivity.mostrarOverlayPadrao(this);
        }
    }
}
