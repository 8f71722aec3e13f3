/*
 * Shows sales indicators as swipeable tabs: a chart tab first, then one tab for each occurrence
 * that has sales. On create it reads the date range from the intent and the last-update timestamp
 * from system configuration. If the device is online and a connection check returns OK, it fetches
 * fresh indicators through buscarIndicadores; otherwise verificarIndicadoresOffline builds the
 * tabs from the local database. Both paths end in atualizarAbas, which rebuilds every fragment
 * from the shared indicadores list that IndicadoresFragment reads through getIndicadores. While
 * the activity is resumed, a receiver for "ALTERACAO_REDE" re-checks the connection and slides the
 * sync bar back into view when the server answers OK.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorOcorrencia;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorVenda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorVendaPorOcorrenciaDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioBuscarIndicadores;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoBuscarIndicadores;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SlidingTabLayout;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.TabAdapter;

/**
 * Listens to its own pager so page changes keep abaAtual current, and abaAtual drives the options
 * menu and the back button.
 */
public class IndicadoresActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private SlidingTabLayout tabs;

    private Handler handler;

    private TabAdapter adapter;

    /**
     * Index of the selected page, set in onPageSelected. Page 0 is the chart tab. Any value above
     * 0 shows the "retornar" menu item and makes back return to page 0.
     */
    private int abaAtual;

    private MobileEnvioServico mobileEnvioBuscarIndicadoresServico;
    private MobileEnvioServico mobileEnvioConexaoServico;

    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * The list the tabs are built from. It is replaced as a whole by the offline load or by a
     * successful fetch, and fragments read it when they create their views.
     */
    private List<IndicadorOcorrencia> indicadores;

    private RelativeLayout carregandoRL;
    private RelativeLayout syncRL;

    private BroadcastReceiver mReceiver;

    private MobSales mobSales;

    /**
     * Measured height of syncRL, refreshed by the global layout listener. translationY(alturaSync)
     * pushes the bar down by its own height, for example 120 px for a 120 px bar, and
     * translationY(0) brings it back.
     */
    private int alturaSync;

    /**
     * Null while no ULTIMA_ATUALIZACAO_INDICADORES row has been read or written. While it is null,
     * the offline path shows no indicators and a successful fetch inserts the row instead of
     * updating it.
     */
    private Calendar ultimaAtualizacao = null;

    /**
     * Becomes true only after a fetch has been stored and the tabs rebuilt. Other classes read it
     * through isIndicadoresOnline.
     */
    private boolean indicadoresOnline = false;
    private Calendar dataInicial;
    private Calendar dataFinal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicadores);


        mobSales = (MobSales)getApplication();
        carregandoRL = (RelativeLayout) this.findViewById(R.id.carregandoRL);
        syncRL = (RelativeLayout) this.findViewById(R.id.syncRL);
        mobileEnvioConexaoServico = new MobileEnvioServico<MobileRetornoConexao>(MobileRetornoConexao.class);
        mobileEnvioBuscarIndicadoresServico = new MobileEnvioServico<MobileRetornoBuscarIndicadores>(MobileRetornoBuscarIndicadores.class);



        // Both extras are parsed with the BRASILEIRO_DATA format, and the resulting range is sent
        // with every fetch.
        dataInicial = DataUtil.formatarDataToCalendar(getIntent().getStringExtra("dataInicial"), EFormatoData.BRASILEIRO_DATA);
        dataFinal =  DataUtil.formatarDataToCalendar(getIntent().getStringExtra("dataFinal"), EFormatoData.BRASILEIRO_DATA);

        syncRL.setVisibility(View.INVISIBLE);
        // The listener stays registered, so alturaSync follows the latest layout pass rather than
        // the first one.
        syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                alturaSync = syncRL.getMeasuredHeight();
            }
        });

        //Colocando o layout em "suspenso"

        Handler handler = new Handler();
        // The bar is moved down by alturaSync with zero duration and only then made visible, so it
        // never shows in place. The 1000 ms delay gives layout time to set alturaSync; with
        // alturaSync still 0 the bar would stay in view.
        Runnable runnable = new Runnable() {
            @Override
            public void run()
            {
                syncRL.animate().setDuration(0);
                syncRL.animate().translationY(alturaSync);

                syncRL.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(runnable, 1000);

        //Pegando a última atualização baseado na tabela de configuração geral

        ConfiguracaoSistema configuracao = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.ULTIMA_ATUALIZACAO_INDICADORES);
        // With no stored row the timestamp stays null. Otherwise the stored text is parsed with
        // the day-month-year hour-minute-second format, the same one used to save it.
        if(configuracao != null){
            ultimaAtualizacao = Calendar.getInstance();
            ultimaAtualizacao.setTime(DataUtil.formatarData(configuracao.getValor(), EFormatoData.BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO));
        }

        // The loading overlay stays up until verificarIndicadoresOffline or the fetch's
        // onPostExecute hides it.
        carregandoRL.setVisibility(View.VISIBLE);


        //Verifica se está online
        if(UtilActivity.isOnline(getApplicationContext())){
            // The connection check runs in the background, and onPostExecute picks the next step
            // on the UI thread.
            new AsyncTask<Void,Void,MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(final Void... params) {
                    try {
                        MobileEnvioConexao envio = new MobileEnvioConexao(mobSales);
                        MobileRetorno retorno = mobileEnvioConexaoServico.send(envio);
                        return retorno;
                    } catch (Exception e) {
                        Log.e("ERRO", "Verificar Conexao:", e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(MobileRetorno retorno) {
                    super.onPostExecute(retorno);
                    //Se vier tudo OK, continua
                    if(retorno != null){
                        // An OK code leads to the fetch. Any other code shows the server message
                        // as a toast and falls back to the cache. A null reply, which comes from
                        // any exception in send, also falls back to the cache.
                        if(retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())){
                            buscarIndicadores(null);

                        } else {
                            UtilActivity.makeShortToast(retorno.getMensagem(), IndicadoresActivity.this);
                            verificarIndicadoresOffline();
                        }
                    } else {
                        verificarIndicadoresOffline();
                    }
                }
            }.execute();
        } else {
            verificarIndicadoresOffline();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Loads every cached occurrence and attaches its sales. The cache is read only when
     * ultimaAtualizacao is set; otherwise, or on a database error, the list is empty and only the
     * chart tab is shown. The loading overlay is hidden in all three cases.
     */
    private void verificarIndicadoresOffline() {
        if (ultimaAtualizacao != null) {
            try {
                indicadores = DAOFactory.getInstance(this).getIndicadorOcorrenciaDAO().obterTodos();
                for(IndicadorOcorrencia ocorrencia : indicadores){
                    ocorrencia.setVendas(DAOFactory.getInstance(this).getIndicadorVendaDAO().obterPorOcorrencia(ocorrencia));
                }
            } catch (DataBaseException e) {
                Log.e("ERRO", e.getMessage(), e);
                indicadores = new ArrayList<>();
            }
        } else {
            indicadores = new ArrayList<>();
        }
        atualizarAbas(indicadores);

        carregandoRL.setVisibility(View.GONE);
    }


    /**
     * Hides the sync bar over 300 ms and requests indicators for dataInicial..dataFinal. On an OK
     * reply it replaces every cached ocorrência and venda and rebuilds the tabs. On any other
     * reply, or no reply, the cache and tabs stay as they were, and if no tabs exist yet they are
     * built from the cache.
     */
    public void buscarIndicadores(View view){
        syncRL.animate().setDuration(300);
        syncRL.animate().translationY(alturaSync);

        new AsyncTask<Void,Void,MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(final Void... params) {
                try {
                    MobileEnvioBuscarIndicadores envio = new MobileEnvioBuscarIndicadores(mobSales);
                    envio.setDataInicial(dataInicial);
                    envio.setDataFinal(dataFinal);
                    // The request blocks the background thread, and any exception becomes a null
                    // reply.
                    MobileRetorno retorno = mobileEnvioBuscarIndicadoresServico.send(envio);
                    return retorno;
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    return null;
                }
            }

            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);
                if(retorno != null){
                    if(retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())){

                        // Any exception in this block is logged and shown as a generic toast. If
                        // it is thrown before the timestamp is saved, ultimaAtualizacao and
                        // indicadoresOnline keep their old values.
                        try {

                            //Deletar todos os indicadores

                            List<IndicadorOcorrencia> todos = DAOFactory.getInstance(IndicadoresActivity.this).getIndicadorOcorrenciaDAO().obterTodos();
                            for(IndicadorOcorrencia ocorrencia : todos){
                                DAOFactory.getInstance(IndicadoresActivity.this).getIndicadorOcorrenciaDAO().deletar(ocorrencia);
                            }

                            //Deletar todas as vendas

                            List<IndicadorVenda> todos2 = DAOFactory.getInstance(IndicadoresActivity.this).getIndicadorVendaDAO().obterTodos();
                            for(IndicadorVenda venda : todos2){
                                DAOFactory.getInstance(IndicadoresActivity.this).getIndicadorVendaDAO().deletar(venda);
                            }

                            // The cast works because this service was built with
                            // MobileRetornoBuscarIndicadores in onCreate.
                            List<IndicadorVendaPorOcorrenciaDTO> rIndicadores = ((MobileRetornoBuscarIndicadores)retorno).getIndicadores();

                            // A new list is assigned to the field, and fragments created from now
                            // on read this one.
                            indicadores = new ArrayList<>();

                            for (IndicadorVendaPorOcorrenciaDTO indicador : rIndicadores) {
                                IndicadorOcorrencia indicadorOcorrencia = new IndicadorOcorrencia();

                                indicadorOcorrencia.setIdOcorrencia(indicador.getIdOcorrencia());
                                indicadorOcorrencia.setDescricaoOcorrencia(indicador.getDescricaoOcorrencia());
                                indicadorOcorrencia.setCorOcorrencia(indicador.getCorOcorrencia());
                                indicadorOcorrencia.setSequenciaOcorrencia(indicador.getSequenciaOcorrencia());

                                // The stored count is the number of sales in the reply; for
                                // example, a DTO with 3 vendas gives 3L, which later appears in
                                // the tab title.
                                indicadorOcorrencia.setQuantidadeVendas(new Long(indicador.getVendas().size()));

                                // The occurrence is saved before its sales are built, and each
                                // sale then points back to this same object.
                                DAOFactory.getInstance(IndicadoresActivity.this).getIndicadorOcorrenciaDAO().salvarSemRetorno(indicadorOcorrencia);

                                // The in-memory sales list is filled in step with the database, so
                                // the tabs can be built without reading the cache again.
                                indicadorOcorrencia.setVendas(new ArrayList<IndicadorVenda>());

                                for (Venda venda : indicador.getVendas()) {
                                    IndicadorVenda vendaIndicador = new IndicadorVenda();
                                    vendaIndicador.setId(venda.getId());
                                    vendaIndicador.setIndicadorOcorrencia(indicadorOcorrencia);
                                    vendaIndicador.setDataCadastro(venda.getDataCadastro());
                                    vendaIndicador.setCpfCnpj(venda.getCliente().getCpfCnpj());
                                    vendaIndicador.setContrato(venda.getContrato());
                                    vendaIndicador.setDetalhamento(venda.getUltimoDetalhamento());

                                    // The open-ticket date is stored as BRASILEIRO_DATA text only
                                    // when the sale has one; otherwise the field stays unset.
                                    if (venda.getDataChamadoEmAberto() != null) {
                                        vendaIndicador.setDataChamadoEmAberto(DataUtil.formatarData(venda.getDataChamadoEmAberto(), EFormatoData.BRASILEIRO_DATA));
                                    }
                                    vendaIndicador.setObservacaoUltimaInteracao(venda.getObservacaoUltimaInteracao());

                                    // The name shown is the razão social when it is not empty, and
                                    // the client's nome otherwise.
                                    if (UtilActivity.isNotEmpty(venda.getCliente().getRazaoSocial())) {
                                        vendaIndicador.setNomeCliente(venda.getCliente().getRazaoSocial());
                                    } else {
                                        vendaIndicador.setNomeCliente(venda.getCliente().getNome());
                                    }
                                    // The product-combination description is set only when the
                                    // sale has a combination.
                                    if (venda.getCombinacaoProdutoTipo() != null) {
                                        vendaIndicador.setDescricaoCombinacaoProdutoTipo(venda.getCombinacaoProdutoTipo().getDescricao());
                                    }

                                    indicadorOcorrencia.getVendas().add(vendaIndicador);
                                    DAOFactory.getInstance(IndicadoresActivity.this).getIndicadorVendaDAO().salvarSemRetorno(vendaIndicador);
                                }
                                indicadores.add(indicadorOcorrencia);
                            }

                            // The same instant is used for the stored text and for the in-memory
                            // field, so the two always agree.
                            Calendar now = Calendar.getInstance();

                            ConfiguracaoSistema configuracao = new ConfiguracaoSistema();
                            configuracao.setDescricao(EConfiguracaoSistema.ULTIMA_ATUALIZACAO_INDICADORES.getDescricao());
                            configuracao.setValor(DataUtil.formatarData(now, EFormatoData.BRASILEIRO_DATA_HORA_MINUTO_SEGUNDO));

                            // A null timestamp means no configuration row exists yet, so the row
                            // is inserted; otherwise the existing row is updated by its
                            // description.
                            if (ultimaAtualizacao == null) {
                                DAOFactory.getInstance(IndicadoresActivity.this).getConfiguracaoSistemaDAO().salvarSemRetorno(configuracao);
                            } else {
                                DAOFactory.getInstance(IndicadoresActivity.this).getConfiguracaoSistemaDAO().atualizar(configuracao);
                            }

                            // Keeping the field in step means a second fetch in the same session
                            // updates the row instead of inserting a second one.
                            ultimaAtualizacao = now;

                            indicadoresOnline = true;

                            atualizarAbas(indicadores);
                        } catch (Exception e) {
                            Log.e("ERRO", e.getMessage(), e);
                            UtilActivity.makeShortToast("Não foi possível recuperar os indicadores.", IndicadoresActivity.this);
                        }
                    } else {
                        // For a non-OK code the server message is shown, and the cache and the
                        // tabs are left unchanged.
                        UtilActivity.makeShortToast(retorno.getMensagem(), IndicadoresActivity.this);
                    }
                }

                if (adapter == null) {
                    verificarIndicadoresOffline();
                }

                // The loading overlay is hidden on every outcome, including null and failed
                // replies.
                carregandoRL.setVisibility(View.GONE);
            }
        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "retornar" item is inflated only away from the chart tab. invalidateOptionsMenu in
        // onPageScrollStateChanged makes the system call this again after each page change.
        if(abaAtual > 0){
            getMenuInflater().inflate(R.menu.menu_indicadores, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // "retornar" scrolls back to the chart tab. The action-bar up arrow, enabled in onCreate,
        // closes the activity.
        if(id == R.id.retornar)	{
            irParaAba(0);

            return true;
        } else if (id == android.R.id.home){
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        // The menu is rebuilt only once scrolling settles, after onPageSelected has already
        // updated abaAtual.
        if(arg0 == ViewPager.SCROLL_STATE_IDLE){
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(final int arg0) {
        abaAtual = arg0;
    }


    /**
     * Rebuilds all tabs from scratch. The chart fragment always sits at index 0, and one
     * IndicadoresFragment follows for each occurrence with at least one sale, in sorted order.
     * Each of these fragments receives its idOcorrencia as an argument and uses it to find its
     * sales in the activity's list. Assigning adapter here also tells buscarIndicadores that the
     * tabs exist.
     */
    public void atualizarAbas(List<IndicadorOcorrencia> indicadores){

        fragments = new ArrayList<Fragment>();
        titles = new ArrayList<String>();
        titles.add("GRÁFICO");
        IndicadoresGraficoFragment indicadoresGraficoFragment = new IndicadoresGraficoFragment();

        // Gráfico e motivos
        fragments.add(indicadoresGraficoFragment);

        // The list is sorted in place by IndicadorOcorrencia's natural order. Both callers pass
        // the indicadores field itself, so the field is reordered as well.
        Collections.sort(indicadores);
        for(IndicadorOcorrencia indicador : indicadores){
            // Occurrences with an empty sales list get no tab, so page positions do not line up
            // with list positions.
            if(indicador.getVendas().size() > 0) {
                // The count in the title comes from quantidadeVendas, not from the list size; for
                // example, a description with quantidadeVendas 3 becomes "description (3)".
                titles.add(indicador.getDescricaoOcorrencia() + " (" + indicador.getQuantidadeVendas() + ")");
                IndicadoresFragment indicadoresFragment = new IndicadoresFragment();
                Bundle b = new Bundle();
                b.putInt("idOcorrencia", indicador.getIdOcorrencia());
                indicadoresFragment.setArguments(b);
                fragments.add(indicadoresFragment);
            }
        }

        adapter = new TabAdapter(getSupportFragmentManager(), titles, fragments);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(false);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            // Every tab position gets the same cor_destaque indicator color.
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.cor_destaque);
            }

        });

        tabs.setViewPager(pager);
        // Registering the activity as the page listener is what routes page events to
        // onPageSelected and onPageScrollStateChanged.
        tabs.setLocalPageListener(this);
    }

    /**
     * Smooth-scrolls the pager to the given page, then posts tabs.setCurrentItem so the tab strip
     * follows after the current message. pager and tabs are assigned only in atualizarAbas.
     */
    public void irParaAba(final Integer aba){
        pager.setCurrentItem(aba, true);

        handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                tabs.setCurrentItem(aba);
            }
        };
        handler.post(runnable);
    }

    @Override
    public void onBackPressed() {
        // From any occurrence tab, back returns to the chart tab, and only from the chart tab does
        // it leave the activity.
        if(abaAtual > 0){
            irParaAba(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // A new receiver is created on each resume and unregistered in onPause, so network-change
        // broadcasts are handled only while the activity is in the foreground.
        IntentFilter filter = new IntentFilter("ALTERACAO_REDE");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //Verifica se está online
                if(UtilActivity.isOnline(getApplicationContext())){
                    new AsyncTask<Void,Void,MobileRetorno>() {

                        @Override
                        protected MobileRetorno doInBackground(final Void... params) {
                            try {
                                MobileEnvioConexao envio = new MobileEnvioConexao(mobSales);
                                MobileRetorno retorno = mobileEnvioConexaoServico.send(envio);

                                return retorno;
                            } catch (Exception e) {
                                Log.e("ERRO", "Verificar Conexao:", e);
                                return null;
                            }
                        }

                        @Override
                        protected void onPostExecute(MobileRetorno retorno) {
                            super.onPostExecute(retorno);
                            //Se vier tudo OK, continua
                            if(retorno != null){
                                // On an OK check the sync bar slides to translationY 0 over 1000
                                // ms and shows again. A null reply does nothing.
                                if(retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())){
                                    //Colocando o layout para cima
                                    syncRL.animate().setDuration(1000);
                                    syncRL.animate().translationY(0);

                                } else {
                                    UtilActivity.makeShortToast(retorno.getMensagem(), IndicadoresActivity.this);
                                }
                            }
                        }
                    }.execute();
                }
            }
        };

        // From API 26 on, the flags overload is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps away from this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // This undoes the registration done in onResume, which registers a new receiver each time.
        unregisterReceiver(mReceiver);
    }

    /**
     * IndicadoresFragment reads this list in onCreateView to find the sales for its tab.
     */
    public List<IndicadorOcorrencia> getIndicadores() {
        return indicadores;
    }

    public void setIndicadores(List<IndicadorOcorrencia> indicadores) {
        this.indicadores = indicadores;
    }

    public int getAbaAtual() {
        return abaAtual;
    }

    public void setAbaAtual(int abaAtual) {
        this.abaAtual = abaAtual;
    }

    public Calendar getUltimaAtualizacao() {
        return ultimaAtualizacao;
    }

    public void setUltimaAtualizacao(Calendar ultimaAtualizacao) {
        this.ultimaAtualizacao = ultimaAtualizacao;
    }

    public boolean isIndicadoresOnline() {
        return indicadoresOnline;
    }

    public void setIndicadoresOnline(boolean indicadoresOnline) {
        this.indicadoresOnline = indicadoresOnline;
    }

    public Calendar getDataInicial() {
        return dataInicial;
    }

    public Calendar getDataFinal() {
        return dataFinal;
    }
}
