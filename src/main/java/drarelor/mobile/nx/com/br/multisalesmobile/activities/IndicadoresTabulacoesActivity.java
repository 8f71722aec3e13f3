/*
 * Shows a pie chart of sales, non-sales and scheduling counts for a date range passed in the
 * launching Intent. The counts come from a server when a connection check succeeds, and otherwise
 * from a local table. onCreate reads the dates and the stored last-update timestamp, then either
 * runs a connection check that leads into buscarIndicadores or falls back to
 * verificarIndicadoresOffline. buscarIndicadores replaces the local indicator rows with the
 * server's result, stores the update time and sets the online flag. Both paths end in
 * atualizarGrafico, which reads the shared fields indicadorTabulacoesDTO, ultimaAtualizacao and
 * indicadoresOnline. A receiver registered in onResume and removed in onPause repeats the
 * connection check on each network-change broadcast and slides the sync panel back into place when
 * the check succeeds.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorTabulacoesDTO;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioRelatorio;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConexao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoRelatorio;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class IndicadoresTabulacoesActivity extends AppCompatActivity {

    private RelativeLayout carregandoRL;
    private RelativeLayout graficoRL;
    private PieChart pieChart;
    private TextView dataTV;
    private TextView periodoTV;
    private TextView indicadoresOfflineTV;
    /**
     * Range bounds parsed in onCreate from the "dataInicial" and "dataFinal" extras in the
     * Brazilian date format; they are sent with every report request and printed in the period
     * line.
     */
    private Calendar dataInicial;
    private Calendar dataFinal;
    /**
     * Stays null when no timestamp is stored in the system configuration. While null,
     * verificarIndicadoresOffline ignores the local table, and a successful fetch inserts the
     * configuration entry instead of updating it.
     */
    private Calendar ultimaAtualizacao = null;
    /**
     * Set to true only after a successful server fetch in this screen; atualizarGrafico uses it to
     * hide the offline label.
     */
    private boolean indicadoresOnline = false;
    private IndicadorTabulacoesDTO indicadorTabulacoesDTO;
    /**
     * Same pattern both parses the stored timestamp in onCreate and formats the new one in
     * buscarIndicadores, so both sides always agree.
     */
    private SimpleDateFormat simpleDateFormat;
    private RelativeLayout syncRL;
    private Handler handler;
    /**
     * Last measured height of the sync panel; translating the panel by this amount shifts it down
     * by its own height.
     */
    private int alturaSync;
    /**
     * Two senders, one built to read report responses and one to read connection-check responses;
     * onPostExecute relies on this when it casts the result.
     */
    private MobileEnvioServico mobileEnvioServico;
    private MobileEnvioServico mobileEnvioConexaoServico;

    private MobSales mobSales;

    /**
     * A new receiver is created on every onResume and unregistered in the matching onPause.
     */
    private BroadcastReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicadores_tabulacoes);

        mobSales = ((MobSales) getApplication());

        this.carregandoRL = ((RelativeLayout) findViewById(R.id.carregandoRL));
        this.syncRL = ((RelativeLayout) findViewById(R.id.syncRL));
        this.graficoRL = ((RelativeLayout) findViewById(R.id.graficoRL));
        // Fixed day/month/year with 24-hour time and seconds.
        this.simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        this.mobileEnvioServico = new MobileEnvioServico(MobileRetornoRelatorio.class);
        this.mobileEnvioConexaoServico = new MobileEnvioServico(MobileRetornoConexao.class);
        this.dataInicial = DataUtil.formatarDataToCalendar(getIntent().getStringExtra("dataInicial"), EFormatoData.BRASILEIRO_DATA);
        this.dataFinal = DataUtil.formatarDataToCalendar(getIntent().getStringExtra("dataFinal"), EFormatoData.BRASILEIRO_DATA);

        // Panel stays hidden until the delayed step below has moved it down.
        syncRL.setVisibility(RelativeLayout.INVISIBLE);
        // Runs on every layout pass, so alturaSync tracks the current height; before the first
        // pass it is still 0.
        this.syncRL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                alturaSync = syncRL.getMeasuredHeight();
            }
        });

        // After one second the panel is moved down by alturaSync with no animation and then made
        // visible, so it starts out of its normal place. The network receiver later animates it
        // back to translation 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                syncRL.animate().setDuration(0);
                syncRL.animate().translationY(alturaSync);
                syncRL.setVisibility(RelativeLayout.VISIBLE);
            }
        }, 1000);

        // Reads the time of the last successful fetch saved by buscarIndicadores.
        ConfiguracaoSistema configSistema = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.ULTIMA_ATUALIZACAO_INDICADORES_TABULACOES);
        if (configSistema != null) {
            try {
                // The Calendar is assigned before parsing, so if parsing fails ultimaAtualizacao
                // is left non-null holding the current time.
                this.ultimaAtualizacao = Calendar.getInstance();
                this.ultimaAtualizacao.setTime(this.simpleDateFormat.parse(configSistema.getValor()));
            } catch (ParseException e) {
                Log.e("ERRO", e.getMessage(), e);
            }
        }

        //Testar conexão com internet
        if (UtilActivity.isOnline(getApplicationContext())) {
            // Connection check runs off the UI thread; any exception is logged and turned into a
            // null result.
            new AsyncTask<Void, Void, MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(Void... voids) {
                    try {
                        MobileEnvioConexao obj = new MobileEnvioConexao(mobSales);
                        return mobileEnvioConexaoServico.send(obj);
                    } catch (Exception e) {
                        Log.e("ERRO", e.getMessage(), e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(MobileRetorno retorno) {
                    super.onPostExecute(retorno);

                    if (retorno != null) {
                        // An OK code moves on to the full fetch. Any other code shows the server
                        // message and falls back to local data, as a null result also does.
                        if (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                            buscarIndicadores(null);
                        } else {
                            UtilActivity.makeShortToast(retorno.getMensagem(), IndicadoresTabulacoesActivity.this);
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

        //Habilita o botão para retorno
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Local rows are trusted only when a last-update timestamp exists. The first row is used, or
     * an empty DTO if the table is empty. If the DAO throws, indicadorTabulacoesDTO keeps its
     * prior value, which is null on the first call, and the chart then shows the placeholder.
     */
    private void verificarIndicadoresOffline() {
        if(this.ultimaAtualizacao != null){
            try {
                List<IndicadorTabulacoesDTO> listIndicadorTabulacoesDTO = DAOFactory.getInstance(this).getIndicadorTabulacoesDAO().obterTodos();
                if(listIndicadorTabulacoesDTO.size() > 0){
                    this.indicadorTabulacoesDTO = listIndicadorTabulacoesDTO.get(0);
                } else {
                    this.indicadorTabulacoesDTO = new IndicadorTabulacoesDTO();
                }
            } catch (DataBaseException e) {
                Log.e("ERRO", e.getMessage(), e);
            }
        } else {
            this.indicadorTabulacoesDTO = new IndicadorTabulacoesDTO();
        }

        atualizarGrafico();
        // The loading overlay is hidden only after the chart has been drawn.
        carregandoRL.setVisibility(RelativeLayout.GONE);
    }

    /**
     * The View parameter lets a layout click handler call this directly; onCreate passes null. The
     * loading overlay is shown again and the sync panel slides down over 300 ms.
     */
    public void buscarIndicadores(View v) {
        this.carregandoRL.setVisibility(RelativeLayout.VISIBLE);
        syncRL.animate().setDuration(300);
        syncRL.animate().translationY(alturaSync);

        //Execução da requisição de busca do relatorio
        new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected MobileRetorno doInBackground(Void... voids) {
                try {
                    MobileEnvioRelatorio obj = new MobileEnvioRelatorio(mobSales);
                    obj.setDataInicial(dataInicial);
                    obj.setDataFinal(dataFinal);
                    return mobileEnvioServico.send(obj);
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                    // Returning an empty response object instead of null means onPostExecute
                    // always gets something to inspect. The null check on the return code then
                    // routes this case to the message toast.
                    return new MobileRetornoTabulacao();
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                carregandoRL.setVisibility(RelativeLayout.GONE);

                if (retorno.getCodigoRetorno() != null &&
                        retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    //Retorno OK para a requisicao
                    try {

                        // The cast depends on mobileEnvioServico having been built for
                        // MobileRetornoRelatorio. A failing cast or DAO error is caught below and
                        // reported with a generic toast.
                        MobileRetornoRelatorio mobileRelatorioRetorno = (MobileRetornoRelatorio) retorno;

                        /*
                        *=============================================================================
                        * Trecho de código responsável por apagar todos os indicadoresTabulacoes existentes
                        * antes da popular novamente a base de `indicadoresTabulacoes` na retornada no objeto
                        * mobileRelatorioRetorno.getIndicadorTabulacoes()
                        * ============================================================================
                        */
                        List<IndicadorTabulacoesDTO> listIndicadorTabulacoesDTO = DAOFactory.getInstance(IndicadoresTabulacoesActivity.this).getIndicadorTabulacoesDAO().obterTodos();
                        // Every stored row is deleted first, so the table holds at most the one
                        // indicator saved below. That single row is what the offline path reads as
                        // index 0.
                        for(IndicadorTabulacoesDTO indicador : listIndicadorTabulacoesDTO){
                            DAOFactory.getInstance(IndicadoresTabulacoesActivity.this).getIndicadorTabulacoesDAO().deletar(indicador);
                        }

                        // If the server returns no indicator, the table stays empty and
                        // atualizarGrafico falls back to the placeholder slices.
                        indicadorTabulacoesDTO = mobileRelatorioRetorno.getIndicadorTabulacoes();

                        if(indicadorTabulacoesDTO != null){
                            /*
                        * =============================================================================
                        * Trecho de código responsável por salvar o resultado do indicadorTabulacoes
                        * retornado do serivdor e salvo localmente.
                        * ============================================================================
                        */
                            DAOFactory.getInstance(IndicadoresTabulacoesActivity.this).getIndicadorTabulacoesDAO().salvarSemRetorno(indicadorTabulacoesDTO);
                        }

                        /*
                        * =============================================================================
                        * Trecho de código responsável por salvar o tempo e a data da ultima atualização
                        * dos indicadores de tabuação
                        * ============================================================================
                        */
                        Calendar calendarUltimaAtualizacao = Calendar.getInstance();
                        ConfiguracaoSistema configSistema = new ConfiguracaoSistema();
                        configSistema.setDescricao(EConfiguracaoSistema.ULTIMA_ATUALIZACAO_INDICADORES_TABULACOES.getDescricao());
                        configSistema.setValor(simpleDateFormat.format(calendarUltimaAtualizacao.getTime()));

                        // Inserts the configuration entry on the first successful fetch and
                        // updates it afterwards. This depends on ultimaAtualizacao being null
                        // exactly when no entry was loaded.
                        if(ultimaAtualizacao == null){
                            DAOFactory.getInstance(IndicadoresTabulacoesActivity.this).getConfiguracaoSistemaDAO().salvarSemRetorno(configSistema);
                        } else {
                            DAOFactory.getInstance(IndicadoresTabulacoesActivity.this).getConfiguracaoSistemaDAO().atualizar(configSistema);
                        }

                        // Keeps the in-memory time in step, so a repeat fetch in this screen takes
                        // the update branch.
                        ultimaAtualizacao = calendarUltimaAtualizacao;

                        // Hides the offline label on the redraw below.
                        indicadoresOnline = true;

                        atualizarGrafico();
                    } catch (Exception ex) {
                        Log.e("ERRO", ex.getMessage(), ex);
                        UtilActivity.makeShortToast("ERRO ao recuperar indicadores!", IndicadoresTabulacoesActivity.this);
                    }
                } else {
                    // On a non-OK code the chart is not redrawn, so the previous data and labels
                    // stay on screen.
                    UtilActivity.makeShortToast(retorno.getMensagem(), IndicadoresTabulacoesActivity.this);
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the whole chart from the current fields each time it is called. The text views are
     * looked up again on every call.
     */
    private void atualizarGrafico() {
        dataTV = (TextView) findViewById(R.id.dataTV);
        periodoTV = (TextView) findViewById(R.id.periodoTV);
        indicadoresOfflineTV = (TextView) findViewById(R.id.indicadoresOfflineTV);

        if (this.ultimaAtualizacao != null) {
            this.dataTV.setText("Última Atualização: " + DataUtil.formatarData(ultimaAtualizacao.getTime(), EFormatoData.BRASILEIRO_DATA_HORA));
        } else {
            this.dataTV.setText("Última Atualização: -");
        }
        // Both range ends use the date-only Brazilian format.
        this.periodoTV.setText("Período: " + DataUtil.formatarData(dataInicial, EFormatoData.BRASILEIRO_DATA) + " até " + DataUtil.formatarData(dataFinal, EFormatoData.BRASILEIRO_DATA));

        if(indicadoresOnline){
            this.indicadoresOfflineTV.setVisibility(TextView.INVISIBLE);
        } else {
            this.indicadoresOfflineTV.setVisibility(TextView.VISIBLE);
        }

        // entries, labels and colors are parallel lists indexed by pos. Each category with a
        // positive count is added in the order sales, non-sales, scheduling, and its count is
        // added to total. For example, with 5 sales, 0 non-sales and 3 schedulings, the entries
        // are (5,0) and (3,1), the labels are VENDAS and AGENDAMENTOS, and the center reads "8"
        // over TABULAÇÕES.
        List<Entry> entries = new ArrayList<Entry>();
        ArrayList<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        int pos = 0;
        int total = 0;

        if (this.indicadorTabulacoesDTO != null) {

            if (this.indicadorTabulacoesDTO.getQuantidadeVendas() != null &&
                    this.indicadorTabulacoesDTO.getQuantidadeVendas() > 0) {

                entries.add(new Entry(this.indicadorTabulacoesDTO.getQuantidadeVendas(), pos));

                labels.add("VENDAS");

                colors.add(Color.parseColor("#aacc00"));

                pos += 1;
                // Each running sum is cast back to int after adding the count.
                total = (int) (total + this.indicadorTabulacoesDTO.getQuantidadeVendas());
            }

            if (this.indicadorTabulacoesDTO.getQuantidadeNaoVendas() != null &&
                    this.indicadorTabulacoesDTO.getQuantidadeNaoVendas() > 0) {

                entries.add(new Entry(this.indicadorTabulacoesDTO.getQuantidadeNaoVendas(), pos));

                labels.add("NÃO-VENDAS");

                colors.add(Color.parseColor("#dd4433"));

                pos += 1;
                total = (int) (total + this.indicadorTabulacoesDTO.getQuantidadeNaoVendas());
            }

            if (this.indicadorTabulacoesDTO.getQuantidadeAgendamentos() != null &&
                    this.indicadorTabulacoesDTO.getQuantidadeAgendamentos() > 0) {

                entries.add(new Entry(this.indicadorTabulacoesDTO.getQuantidadeAgendamentos(), pos));

                labels.add("AGENDAMENTOS");

                colors.add(Color.parseColor("#fd5e02"));

                pos += 1;
                total = (int) (total + this.indicadorTabulacoesDTO.getQuantidadeAgendamentos());
            }
        }

        // With no DTO, or with every count null or zero, three equal unlabeled slices are drawn so
        // the ring still appears. In that case the center text shows a total of 0.
        if (this.indicadorTabulacoesDTO == null || pos == 0) {
            entries.add(new Entry(1, 0));
            labels.add("");
            colors.add(Color.RED);

            entries.add(new Entry(1, 1));
            labels.add("");
            colors.add(Color.GREEN);

            entries.add(new Entry(1, 2));
            labels.add("");
            colors.add(Color.BLUE);
        }

        pieChart = (PieChart) findViewById(R.id.chart);
        PieDataSet pieDataSet = new PieDataSet(entries, "");

        // Placeholder slices show no value text. Real slices show whole numbers with grouping
        // separators from the default locale, for example 1234.0 becomes "1,234" in an English
        // locale.
        if(this.indicadorTabulacoesDTO == null || pos == 0){
            pieDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
        } else {
            pieDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    DecimalFormat decimalFormat = new DecimalFormat("###,##0");

                    String format = decimalFormat.format(value);

                    return format;
                }
            });
        }

        pieDataSet.setColors(colors);

        // This constructor pairs the label list with the data set, and each entry's x-index
        // selects its label.
        PieData pieData = new PieData(labels, pieDataSet);

        pieData.setValueTextSize(10);
        pieData.setValueTextColor(getResources().getColor(R.color.cor_cinza));
        pieChart.setData(pieData);
        pieChart.setDescription("");

        Legend legend = pieChart.getLegend();
        // The legend is turned off; the center text carries the overall total.
        legend.setEnabled(false);

        pieChart.setCenterText(total + "\nTABULAÇÕES");
        pieChart.setCenterTextSize(15);

        // The chart container is made visible only after the first successful draw.
        graficoRL.setVisibility(RelativeLayout.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_indicadores_tabulacoes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // This item consumes the selection without doing anything else.
            case R.id.retornar:
                return true;
            // The action-bar home arrow enabled in onCreate closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver reacts only to broadcasts carrying this action string.
        IntentFilter filter = new IntentFilter("ALTERACAO_REDE");
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //Testar conexão com internet
                if (UtilActivity.isOnline(getApplicationContext())) {
                    new AsyncTask<Void, Void, MobileRetorno>() {

                        @Override
                        protected MobileRetorno doInBackground(Void... voids) {
                            try {
                                MobileEnvioConexao obj = new MobileEnvioConexao(mobSales);
                                return mobileEnvioConexaoServico.send(obj);
                            } catch (Exception e) {
                                Log.e("ERRO", e.getMessage(), e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(MobileRetorno retorno) {
                            super.onPostExecute(retorno);

                            // A null result is ignored without a message. An OK code animates the
                            // panel back to translation 0 over one second; any other code only
                            // shows the server message.
                            if (retorno != null) {
                                if (retorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                                    syncRL.animate().setDuration(1000);
                                    syncRL.animate().translationY(0);
                                } else {
                                    UtilActivity.makeShortToast(retorno.getMensagem(), IndicadoresTabulacoesActivity.this);
                                }
                            }

                        }
                    }.execute();
                }
            }
        };
        // On API 26 and above the receiver is registered with the not-exported flag; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so only one receiver is
        // active at a time.
        unregisterReceiver(mReceiver);
    }

}
