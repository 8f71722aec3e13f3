/*
 * Collects a start date and an end date, then opens one of three report screens for that range.
 * The fields start at the first day of the current month and today. Each buscar handler validates
 * both fields first. Only when validation passes does it put the raw text of both fields in the
 * "dataInicial" and "dataFinal" extras and start the target screen.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.DatePickerText;

public class RelatoriosActivity extends AppCompatActivity implements View.OnClickListener{

    private MobSales mobSales;
    private EditText dataInicialET, dataFinalET;
    private DatePickerDialog dataDPD, dataFinalDPD;
    private SimpleDateFormat formatoData;
    /**
     * Largest span, in days, allowed between the two dates.
     */
    private int periodoMaximoConsulta = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorios);

        this.mobSales = (MobSales) getApplication();
        this.dataInicialET = (DatePickerText)findViewById(R.id.dataInicialET);
        this.dataFinalET = (DatePickerText)findViewById(R.id.dataFinalET);
        this.dataInicialET.setText(DataUtil.formatarData(DataUtil.getPrimeiroDiaMes(), EFormatoData.BRASILEIRO_DATA));
        this.dataFinalET.setText(DataUtil.formatarData(Calendar.getInstance(), EFormatoData.BRASILEIRO_DATA));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_relatorios, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * validarCampos returns true when a field is invalid, so the handler stops before any intent
     * is built.
     */
    public void buscarIndicadores(View view){
        if(validarCampos()){
            return;
        }
        Intent intent = new Intent(this, IndicadoresActivity.class);
        preencherDadosSubmissao(intent);
        startActivity(intent);
    }

    public void buscarTabulacoes(View view){
        if(validarCampos()){
            return;
        }
        Intent intent = new Intent(this, IndicadoresTabulacoesActivity.class);
        preencherDadosSubmissao(intent);
        startActivity(intent);
    }

    public void buscarBoletosPendente(View view){
        if(validarCampos()){
            return;
        }
        Intent intent = new Intent(this, RelatorioBoletosPendenteActivity.class);
        preencherDadosSubmissao(intent);
        startActivity(intent);
    }

    /**
     * The dates are sent as the fields' raw text; RelatorioBoletosPendenteActivity parses them
     * back in the Brazilian date format.
     */
    private void preencherDadosSubmissao(Intent intent){
        intent.putExtra("dataInicial", dataInicialET.getText().toString());
        intent.putExtra("dataFinal", dataFinalET.getText().toString());
    }

    /**
     * Returns true after showing an error and false when all checks pass. The checks run in order:
     * start date, end date, then span.
     */
    private boolean validarCampos(){
        // The untouched mask text counts as empty, just like a blank field.
        if(this.dataInicialET.getText().toString().equals("__/__/____") || UtilActivity.isEmpty(this.dataInicialET)){
            UtilActivity.gerarMensagemDeErro(this.dataInicialET, "Informe a data inicial!");
            return true;
        }

        if(this.dataFinalET.getText().toString().equals("__/__/____") || UtilActivity.isEmpty(this.dataFinalET)){
            UtilActivity.gerarMensagemDeErro(this.dataFinalET, "Informe a data final!");
            return true;
        }

        // Appending 00:00:00 and 23:59:59 measures from the start of the first day to the end of
        // the last. A reported difference of 31 is rejected, while 30 passes.
        long diferencaDias = DataUtil.getDiferencaDeDias(dataInicialET.getText().toString() + " 00:00:00", dataFinalET.getText().toString() +" 23:59:59");
        if(diferencaDias > periodoMaximoConsulta){
            UtilActivity.makeLongToast("Período máximo para cosulta é de " + periodoMaximoConsulta + " dias!", this);
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        showPicker(view);
    }

    /**
     * Opens the picker that belongs to the clicked field; clicks on any other view are ignored.
     */
    private void showPicker(View view) {
        if (view == this.dataInicialET) {
            this.dataDPD.show();
        }
        if(view == this.dataFinalET){
            this.dataFinalDPD.show();
        }
    }
}
