/*
 * Builds a pie chart tab of sales per occurrence, reading its data from the hosting
 * IndicadoresActivity. onCreate must run first, because it stores the host activity that
 * onCreateView reads for the update time, the period, the online flag and the list of occurrences.
 * Each occurrence with at least one sale becomes a slice, and tapping a slice calls back into the
 * activity through onValueSelected.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorOcorrencia;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;

/**
 * Classe que controla a aba do gráfico dos Indicadores.
 */
public class IndicadoresGraficoFragment extends Fragment implements OnChartValueSelectedListener {

    private TextView dataTV, periodoTV, indicadoresOfflineTV;
    private PieChart pieChart;
    /**
     * Set in onCreate by casting the host activity, so the fragment only works inside an
     * IndicadoresActivity and would throw ClassCastException elsewhere.
     */
    private IndicadoresActivity indicadoresActivity;
    private RelativeLayout relativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // With no parent container there is nothing to attach to, so no view is built.
            if (container == null) {
                return null;
            }
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_indicadores_grafico, container, false);
            dataTV = relativeLayout.findViewById(R.id.dataTV);
            periodoTV = relativeLayout.findViewById(R.id.periodoTV);
            indicadoresOfflineTV = relativeLayout.findViewById(R.id.indicadoresOfflineTV);
            if (indicadoresActivity.getUltimaAtualizacao() != null) {
                dataTV.setText("Última Atualização: " + DataUtil.formatarData(indicadoresActivity.getUltimaAtualizacao().getTime(), EFormatoData.BRASILEIRO_DATA_HORA));
            } else {
                dataTV.setText("Última Atualização: -");
            }
            periodoTV.setText("Período: " + DataUtil.formatarData(indicadoresActivity.getDataInicial(), EFormatoData.BRASILEIRO_DATA) + " até " + DataUtil.formatarData(indicadoresActivity.getDataFinal(), EFormatoData.BRASILEIRO_DATA));
            if (indicadoresActivity.isIndicadoresOnline()) {
                indicadoresOfflineTV.setVisibility(View.INVISIBLE);
            } else {
                indicadoresOfflineTV.setVisibility(View.VISIBLE);
            }
            List<IndicadorOcorrencia> indicadores = indicadoresActivity.getIndicadores();
            List<Entry> entriesDataSet = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();
            List<Integer> cores = new ArrayList<Integer>();
            // i counts only the slices actually added, so each slice's x index is its position
            // among the shown slices, not in the full list; total sums every sale shown.
            int i = 0, total = 0;
            for (IndicadorOcorrencia indicadorOcorrencia : indicadores) {
                // Occurrences with no sales get no slice. For sales counts 0, 4 and 2, the entries
                // are (4, 0) and (2, 1), total is 6 and the centre reads "6 VENDAS".
                if (indicadorOcorrencia.getVendas().size() > 0){
                    entriesDataSet.add(new Entry(indicadorOcorrencia.getVendas().size(), i));
                    xVals.add(indicadorOcorrencia.getDescricaoOcorrencia());
                    // A null or blank colour falls back to black; an unparseable one makes
                    // Color.parseColor throw, which the outer catch logs while returning the
                    // partly filled layout.
                    if (indicadorOcorrencia.getCorOcorrencia() != null && !indicadorOcorrencia.getCorOcorrencia().trim().equals("")) {
                        cores.add(Color.parseColor(indicadorOcorrencia.getCorOcorrencia()));
                    } else {
                        cores.add(Color.BLACK);
                    }
                    total += indicadorOcorrencia.getVendas().size();
                    i++;
                }
            }
            // An empty list gets three equal placeholder slices in red, green and blue, so the
            // chart is not blank. A list whose occurrences all have no sales is not empty, so it
            // gets no placeholders and no entries.
            if (indicadores.size() == 0) {
                entriesDataSet.add(new Entry(1, 0));
                xVals.add("");
                cores.add(Color.RED);
                entriesDataSet.add(new Entry(1, 1));
                xVals.add("");
                cores.add(Color.GREEN);
                entriesDataSet.add(new Entry(1, 2));
                xVals.add("");
                cores.add(Color.BLUE);
            }
            pieChart = relativeLayout.findViewById(R.id.chart);
            PieDataSet pieDataSet = new PieDataSet(entriesDataSet, "");
            // Real data shows whole numbers with grouping under the default locale, so 1234.0
            // shows as "1,234"; the placeholder slices show no value text.
            if (indicadores.size() != 0) {
                pieDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float v) {
                        return new DecimalFormat("###,##0").format(v);
                    }
                });
            } else {
                pieDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float v) {
                        return "";
                    }
                });
            }
            pieDataSet.setColors(cores);
            PieData pieData = new PieData(xVals, pieDataSet);
            pieData.setValueTextSize(10f);
            pieData.setValueTextColor(getResources().getColor(R.color.cor_cinza));
            pieChart.setData(pieData);
            pieChart.setDescription("");
            pieChart.getLegend().setEnabled(false);
            pieChart.setCenterText(total + "\nVENDAS");
            pieChart.setCenterTextSize(15f);
            pieChart.setOnChartValueSelectedListener(this);
        } catch (Exception e) {
            // Any failure is only logged, and the method still returns the layout, which is null
            // if inflation itself failed.
            Log.e("ERRO", e.getMessage(), e);
        }
        return relativeLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the reference is ready before onCreateView runs.
        indicadoresActivity = (IndicadoresActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
        // Passes the slice's x index plus one, so the first shown slice calls irParaAba(1).
        // Placeholder slices call it the same way.
        indicadoresActivity.irParaAba(entry.getXIndex() + 1);
    }

    /**
     * Clearing a selection has no effect.
     */
    @Override
    public void onNothingSelected() {

    }
}
