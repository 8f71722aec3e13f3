/*
 * Settings screen where the user turns notifications on or off for appointments and for sales
 * treatment, picks whether each plays sound or vibrates, and chooses how long before an
 * appointment the reminder fires. Each setting is a ConfiguracaoSistema record looked up by its
 * EConfiguracaoSistema description, with its value held as the toString of an EBoolean or
 * EIntervaloLembrete constant. onCreate loads seven records, creates and saves a default for any
 * that is missing, and binds each one to a widget. onCreateOptionsMenu then does the same for the
 * master setting inside the action bar. Every switch and checkbox shares this activity as
 * listener, so onCheckedChanged works out which view fired, writes the new value into the matching
 * record field and saves that same object.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EIntervaloLembrete;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Keeps each loaded record in a field so later handlers can change and save the same object that
 * was read or created at startup.
 */
public class NotificacoesActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Master setting; loaded only in onCreateOptionsMenu, so it stays null until the menu has been
     * built.
     */
    private ConfiguracaoSistema notificacoes;
    private ConfiguracaoSistema notificacoesAgendamento;
    private ConfiguracaoSistema lembrete;
    private ConfiguracaoSistema vibrarAgendamento;
    private ConfiguracaoSistema somAgendamento;
    private ConfiguracaoSistema notificacoesVendasTratamento;
    private ConfiguracaoSistema vibrarVendasTratamento;
    private ConfiguracaoSistema somVendasTratamento;
    /**
     * Widgets bound to the record fields above; the view handed to onCheckedChanged is compared
     * against these to find which setting changed.
     */
    private SwitchCompat notificacoesAgendamentoSC;
    private SwitchCompat notificacoesSC;
    private SwitchCompat notificacoesVendasTratamentoSC;
    private CheckBox somAgendamentoSC;
    private CheckBox vibrarAgendamentoSC;
    private CheckBox somVendasTratamentoSC;
    private CheckBox vibrarVendasTratamentoSC;
    private Spinner lembretesSP;
    /**
     * Spinner labels, built in the same order as intervalosLembrete, so spinner position i stands
     * for intervalosLembrete[i].
     */
    private List<String> lembretes;
    private EIntervaloLembrete[] intervalosLembrete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacoes);

        // One try covers all loading and binding, so a failure on any record or view shows a toast
        // and closes the screen.
        try{
            notificacoesAgendamento = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.NOTIFICACOES_AGENDAMENTO);
            lembrete = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.TEMPO_ALERTA_AGENDAMENTO);
            somAgendamento = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.SOM_AGENDAMENTO);
            vibrarAgendamento = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.VIBRAR_AGENDAMENTO);
            notificacoesVendasTratamento = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.NOTIFICACOES_VENDA_TRATAMENTO);
            somVendasTratamento = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.SOM_VENDA_TRATAMENTO);
            vibrarVendasTratamento = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.VIBRAR_VENDA_TRATAMENTO);

            // A record missing from storage gets a default value and is saved at once, so later
            // loads find it and later atualizar calls have a stored row to update. The blocks
            // below repeat this pattern, each with its own key.
            if (notificacoesAgendamento == null){
                notificacoesAgendamento = new ConfiguracaoSistema();
                notificacoesAgendamento.setValor(EBoolean.TRUE.toString());
                notificacoesAgendamento.setDescricao(EConfiguracaoSistema.NOTIFICACOES_AGENDAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(notificacoesAgendamento);
            }

            // The default reminder is stored as the constant's toString; carregarTiposAgedamento
            // matches the spinner selection against this same form.
            if (lembrete == null){
                lembrete = new ConfiguracaoSistema();
                lembrete.setValor(EIntervaloLembrete.UMA_HORA_ANTES.toString());
                lembrete.setDescricao(EConfiguracaoSistema.TEMPO_ALERTA_AGENDAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(lembrete);
            }

            if (somAgendamento == null){
                somAgendamento = new ConfiguracaoSistema();
                somAgendamento.setValor(EBoolean.TRUE.toString());
                somAgendamento.setDescricao(EConfiguracaoSistema.SOM_AGENDAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(somAgendamento);
            }

            if (vibrarAgendamento == null){
                vibrarAgendamento = new ConfiguracaoSistema();
                vibrarAgendamento.setValor(EBoolean.TRUE.toString());
                vibrarAgendamento.setDescricao(EConfiguracaoSistema.VIBRAR_AGENDAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(vibrarAgendamento);
            }

            if (notificacoesVendasTratamento == null){
                notificacoesVendasTratamento = new ConfiguracaoSistema();
                notificacoesVendasTratamento.setValor(EBoolean.TRUE.toString());
                notificacoesVendasTratamento.setDescricao(EConfiguracaoSistema.NOTIFICACOES_VENDA_TRATAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(notificacoesVendasTratamento);
            }

            if (somVendasTratamento == null){
                somVendasTratamento = new ConfiguracaoSistema();
                somVendasTratamento.setValor(EBoolean.TRUE.toString());
                somVendasTratamento.setDescricao(EConfiguracaoSistema.SOM_VENDA_TRATAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(somVendasTratamento);
            }

            if (vibrarVendasTratamento == null){
                vibrarVendasTratamento = new ConfiguracaoSistema();
                vibrarVendasTratamento.setValor(EBoolean.TRUE.toString());
                vibrarVendasTratamento.setDescricao(EConfiguracaoSistema.VIBRAR_VENDA_TRATAMENTO.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(vibrarVendasTratamento);
            }

            // The checked state is set before the listener is attached, so restoring the saved
            // value does not start a write back to storage. The widgets below follow the same
            // order.
            notificacoesAgendamentoSC = (SwitchCompat) findViewById(R.id.notificacoesAgendamentoSC);
            notificacoesAgendamentoSC.setChecked(notificacoesAgendamento.getValor().equals(EBoolean.TRUE.toString()));
            notificacoesAgendamentoSC.setOnCheckedChangeListener(this);

            lembretesSP = (Spinner) findViewById(R.id.lembretesSP);
            // Fills the spinner, selects the stored interval and attaches its listener. Android
            // may still call the listener once for the initial selection after layout; that call
            // only saves the value already stored.
            carregarTiposAgedamento(lembrete.getValor());

            somAgendamentoSC = (CheckBox) findViewById(R.id.somAgendamentoSC);
            somAgendamentoSC.setChecked(somAgendamento.getValor().equals(EBoolean.TRUE.toString()));
            somAgendamentoSC.setOnCheckedChangeListener(this);

            vibrarAgendamentoSC = (CheckBox) findViewById(R.id.vibrarAgendamentoSC);
            vibrarAgendamentoSC.setChecked(vibrarAgendamento.getValor().equals(EBoolean.TRUE.toString()));
            vibrarAgendamentoSC.setOnCheckedChangeListener(this);

            // Only an exact FALSE string disables the dependent controls; any other stored value
            // leaves them enabled.
            if (notificacoesAgendamento.getValor().equals(EBoolean.FALSE.toString())){
                lembretesSP.setEnabled(false);
                somAgendamentoSC.setEnabled(false);
                vibrarAgendamentoSC.setEnabled(false);
            }

            notificacoesVendasTratamentoSC = (SwitchCompat) findViewById(R.id.notificacoesVendasTratamentoSC);
            notificacoesVendasTratamentoSC.setChecked(notificacoesVendasTratamento.getValor().equals(EBoolean.TRUE.toString()));
            notificacoesVendasTratamentoSC.setOnCheckedChangeListener(this);

            somVendasTratamentoSC = (CheckBox) findViewById(R.id.somVendasTratamentoSC);
            somVendasTratamentoSC.setChecked(somVendasTratamento.getValor().equals(EBoolean.TRUE.toString()));
            somVendasTratamentoSC.setOnCheckedChangeListener(this);

            vibrarVendasTratamentoSC = (CheckBox) findViewById(R.id.vibrarVendasTratamentoSC);
            vibrarVendasTratamentoSC.setChecked(vibrarVendasTratamento.getValor().equals(EBoolean.TRUE.toString()));
            vibrarVendasTratamentoSC.setOnCheckedChangeListener(this);

            // Same rule for the sales treatment group: the sound and vibrate boxes are usable only
            // while its switch value is not FALSE.
            if (notificacoesVendasTratamento.getValor().equals(EBoolean.FALSE.toString())){
                somVendasTratamentoSC.setEnabled(false);
                vibrarVendasTratamentoSC.setEnabled(false);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch(Exception e){
            UtilActivity.makeShortToast("Não foi possível carregar as configurações.", this);
            finish();
        }

    }

    /**
     * Builds the action bar menu and binds the master notification switch inside it, loading or
     * creating its record the same way onCreate does for the others.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notificacoes, menu);

        // Swaps the menu item's view for switch_layout, whose switchForActionBar widget becomes
        // notificacoesSC.
        MenuItem item = menu.findItem(R.id.switchButton);
        item.setActionView(R.layout.switch_layout);

        try{
            notificacoes = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.NOTIFICACOES);

            // Same default-and-save pattern as in onCreate, under the NOTIFICACOES key.
            if (notificacoes == null){
                notificacoes = new ConfiguracaoSistema();
                notificacoes.setValor(EBoolean.TRUE.toString());
                notificacoes.setDescricao(EConfiguracaoSistema.NOTIFICACOES.toString());
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(notificacoes);
            }

            notificacoesSC = (SwitchCompat) item.getActionView().findViewById(R.id.switchForActionBar);
            // Again the state is restored before the listener is attached, so building the menu
            // saves nothing.
            notificacoesSC.setChecked(notificacoes.getValor().equals(EBoolean.TRUE.toString()));
            notificacoesSC.setOnCheckedChangeListener(this);

            notificacoesSC.setVisibility(View.INVISIBLE);
        }
        catch(Exception e){
            UtilActivity.makeShortToast("Não foi possível carregar as configurações.", this);
            finish();
        }

        return true;
    }

    /**
     * The action bar up arrow acts like the back button; every item, up arrow included, still goes
     * on to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the spinner with one label per EIntervaloLembrete constant, in declaration order, and
     * then selects the position whose constant's toString equals the stored value. If no constant
     * matches, no selection is made and the spinner keeps its default first position. For example,
     * if the stored value is UMA_HORA_ANTES's string and that constant is third in values(),
     * setSelection(2) runs. The listener is attached after the selection is made.
     */
    private void carregarTiposAgedamento(String lembrete){
        try{
            this.lembretes = new ArrayList<String>();
            // The array is kept in a field because the listener converts a spinner position back
            // to a constant through it.
            this.intervalosLembrete = EIntervaloLembrete.values();
            for (EIntervaloLembrete i : this.intervalosLembrete){
                this.lembretes.add(i.getLabel());
            }

            UtilActivity.setAdapter(this, this.lembretesSP, this.lembretes);

            // Linear search; break stops at the first constant whose toString matches.
            for (int i = 0; i < this.intervalosLembrete.length; i++){
                if (this.intervalosLembrete[i].toString().equals(lembrete)){
                    this.lembretesSP.setSelection(i);
                    break;
                }
            }

            this.lembretesSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // Position indexes intervalosLembrete directly, which holds only because
                        // the label list was built from that array in the same order.
                        NotificacoesActivity.this.lembrete.setValor(NotificacoesActivity.this.intervalosLembrete[position].toString());
                        DAOFactory.getInstance(NotificacoesActivity.this).getConfiguracaoSistemaDAO().atualizar(NotificacoesActivity.this.lembrete);
                    }
                    catch (DataBaseException e) {
                        UtilActivity.makeShortToast("Não foi possível atualizar o lembrete.", NotificacoesActivity.this);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch(Exception e){
            // Errors while filling the spinner are only logged and the screen stays open, unlike
            // the toast-and-finish handling in onCreate.
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * Single handler for every switch and checkbox. It matches the sender against each field,
     * turns isChecked into the matching EBoolean string, saves that record, and for the switches
     * also changes which controls can be used.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try{
            // View does not override equals, so each of these tests is a check on object identity.
            if (buttonView.equals(notificacoesSC)){
                // Switching the master off unchecks all four sound and vibrate boxes. Each box
                // that was checked fires this method again and saves its own FALSE value before
                // the master record is saved. Switching the master back on does not check them
                // again.
                if (!isChecked){
                    notificacoes.setValor(EBoolean.FALSE.toString());
                    somAgendamentoSC.setChecked(false);
                    vibrarAgendamentoSC.setChecked(false);
                    somVendasTratamentoSC.setChecked(false);
                    vibrarVendasTratamentoSC.setChecked(false);
                }
                else{
                    notificacoes.setValor(EBoolean.TRUE.toString());
                }

                // The master record is saved after any cascade above, whichever way the switch
                // moved.
                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(notificacoes);
            }
            else if (buttonView.equals(somAgendamentoSC)){
                if (isChecked){
                    somAgendamento.setValor(EBoolean.TRUE.toString());
                }
                else{
                    somAgendamento.setValor(EBoolean.FALSE.toString());
                }

                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(somAgendamento);
            }
            else if (buttonView.equals(vibrarAgendamentoSC)){
                if (isChecked){
                    vibrarAgendamento.setValor(EBoolean.TRUE.toString());
                }
                else{
                    vibrarAgendamento.setValor(EBoolean.FALSE.toString());
                }

                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(vibrarAgendamento);
            }
            else if (buttonView.equals(notificacoesAgendamentoSC)){
                if (isChecked){
                    notificacoesAgendamento.setValor(EBoolean.TRUE.toString());
                    somAgendamentoSC.setEnabled(true);
                    vibrarAgendamentoSC.setEnabled(true);
                    lembretesSP.setEnabled(true);
                }
                else{
                    notificacoesAgendamento.setValor(EBoolean.FALSE.toString());
                    somAgendamentoSC.setEnabled(false);
                    vibrarAgendamentoSC.setEnabled(false);
                    lembretesSP.setEnabled(false);
                }

                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(notificacoesAgendamento);
            }
            else if (buttonView.equals(somVendasTratamentoSC)){
                if (isChecked){
                    somVendasTratamento.setValor(EBoolean.TRUE.toString());
                }
                else{
                    somVendasTratamento.setValor(EBoolean.FALSE.toString());
                }

                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(somVendasTratamento);
            }
            else if (buttonView.equals(vibrarVendasTratamentoSC)){
                if (isChecked){
                    vibrarVendasTratamento.setValor(EBoolean.TRUE.toString());
                }
                else{
                    vibrarVendasTratamento.setValor(EBoolean.FALSE.toString());
                }

                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(vibrarVendasTratamento);
            }
            else if (buttonView.equals(notificacoesVendasTratamentoSC)){
                if (isChecked){
                    notificacoesVendasTratamento.setValor(EBoolean.TRUE.toString());
                    somVendasTratamentoSC.setEnabled(true);
                    vibrarVendasTratamentoSC.setEnabled(true);
                }
                else{
                    notificacoesVendasTratamento.setValor(EBoolean.FALSE.toString());
                    somVendasTratamentoSC.setEnabled(false);
                    vibrarVendasTratamentoSC.setEnabled(false);
                }

                DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizar(notificacoesVendasTratamento);
            }
        }
        catch(Exception e){
            // A failure in any branch shows the same message and leaves the widget in its new
            // state.
            UtilActivity.makeShortToast("Não foi possível atualizar as notificações.", NotificacoesActivity.this);
        }
    }
}
