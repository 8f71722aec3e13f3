/*
 * Shows one scheduled return, loaded by its local id, and lets the user dial the contact's phones,
 * open a chooser to record the outcome, or set a reminder alert. onCreate takes the id from saved
 * state or from the launching intent. It sends a logged-out user to login, then binds the views
 * and loads the full record. Every later step (menu, chooser, reminder, dialing) reads the record
 * from the shared tabulacaoAgendamento field. The origem extra decides back navigation: when the
 * screen was opened from a notification, the agenda list is started before this screen closes.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Alerta;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENavegacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETempoSegundos;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class AgendamentoDetalhesActivity extends AppCompatActivity {

    /**
     * Built on the first tabulate request and reused after that. onPause dismisses it so a shown
     * sheet does not stay up while the activity is paused.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Set by carregarDadosCompleto. It stays null when loading throws DataBaseException, which is
     * why onCreateOptionsMenu checks it before building the menu.
     */
    private TabulacaoAgendamento tabulacaoAgendamento;
    /**
     * Local database id of the record. It is 0 when the launching intent has no such extra, and it
     * is saved in onSaveInstanceState so recreation reloads the same record.
     */
    private Integer idAgendamento;
    private TextView nomeHpTV;
    private TextView dataTV;
    private TextView horaTV;
    private TextView enderecoTV;
    private TextView cidadeEstadoTV;
    private TextView cepTV;
    private TextView residencialTV;
    private TextView comercialTV;
    private TextView celularTV;
    private TextView motivoTV;
    private Spinner tempoDialogSP;
    /**
     * How the screen was reached, read from the "origem" extra. It is compared with NOTIFICACAO
     * when building the menu and on back navigation.
     */
    private ENavegacao origem;

    /**
     * All ETempoSegundos constants in declaration order. exibirModalLembrar offers only those that
     * end before the return date.
     */
    private ETempoSegundos[] intervalos = ETempoSegundos.values();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_detalhes);
        // On recreation the bundle holds the id that onSaveInstanceState stored, so it takes
        // priority over the intent extra.
        if(savedInstanceState != null) {
            idAgendamento = savedInstanceState.getInt("idAgendamento");
        }
        else {
            idAgendamento = getIntent().getIntExtra("idAgendamento", 0);
        }

        final AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
        // A logged-out user goes to LoginActivity with the same id forwarded. This activity then
        // finishes and returns before any view is bound or any data is loaded.
        if(!preferences.getBoolean(AppPreferences.Key.LOGADO)) {
            Intent it = new Intent(AgendamentoDetalhesActivity.this,
                    LoginActivity.class);
            it.putExtra("idAgendamento", idAgendamento);
            startActivity(it);
            finish();
            return;
        }

        origem = UtilActivity.getENavegacaoExtras(getIntent(), "origem");

        // Views must be bound first because carregarDadosCompleto writes straight into them.
        atribuirComponentes();
        carregarDadosCompleto();

        // The subtitle shows the tabulation's server id. A tabulation whose id is still null, as
        // with the unsynchronized ones the list screen detects, gets no subtitle.
        if(tabulacaoAgendamento != null
                && tabulacaoAgendamento.getTabulacao() != null
                && tabulacaoAgendamento.getTabulacao().getId() != null)
            getSupportActionBar().setSubtitle("Agendamento: " + tabulacaoAgendamento.getTabulacao().getId());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("idAgendamento", idAgendamento);
        super.onSaveInstanceState(outState);
    }

    private void atribuirComponentes() {
        nomeHpTV = findViewById(R.id.nomeHpTV);
        dataTV = findViewById(R.id.dataTV);
        horaTV = findViewById(R.id.horaTV);
        enderecoTV = findViewById(R.id.enderecoTV);
        cidadeEstadoTV = findViewById(R.id.cidadeEstadoTV);
        cepTV = findViewById(R.id.cepTV);
        residencialTV = findViewById(R.id.residencialTV);
        comercialTV = findViewById(R.id.comercialTV);
        celularTV = findViewById(R.id.celularTV);
        motivoTV = findViewById(R.id.motivoTV);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu when the record could not be loaded.
        if(tabulacaoAgendamento == null)
            return false;
        getMenuInflater().inflate(R.menu.menu_agendamento_detalhes, menu);
        // A record already marked trabalhado TRUE hides the tabular action, so its outcome is not
        // offered again.
        if(tabulacaoAgendamento.getTrabalhado() == EBoolean.TRUE)
            menu.findItem(R.id.tabular).setVisible(false);

        if( origem != ENavegacao.NOTIFICACAO ) {
            tabulacaoAgendamento.getAlertado();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.tabular:
                escolherComoTabular();
                break;
            default:
                break;
        }
        // Both handled cases still fall through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void escolherComoTabular() {
        // The action name is "TABULACAO_" plus MobileEnvioServico.APLICACAO_MOCK, and the chooser
        // offers handlers for it. The local ids of the tabulation and of the contact go along as
        // extras, and the contact id is sent as a string.
        Intent intent = new Intent("TABULACAO_" + MobileEnvioServico.APLICACAO_MOCK.toString());
        intent.putExtra("idTab", tabulacaoAgendamento.getTabulacao().getIdLocal());
        intent.putExtra("idHp", tabulacaoAgendamento.getTabulacao().getHp().getIdLocal().toString());
        // Only the first call builds the sheet through UtilActivity.createChooser. Later calls
        // reshow the stored sheet, so it keeps the intent it was first built with.
        if( mBottomSheetDialog == null ) {
            mBottomSheetDialog = UtilActivity.createChooser(this, intent, true, true);
        } else{
            mBottomSheetDialog.show();
        }
    }

    /**
     * Shows a non-cancelable reminder dialog offering only intervals that end before the return
     * date. On Salvar it stores an Alerta due that many seconds after the moment of saving.
     */
    public void exibirModalLembrar(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LayoutInflater inflater = this.getLayoutInflater();
        builder.setTitle("Lembrete");
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_lembrar_mais_tarde, null);
        tempoDialogSP = view.findViewById(R.id.tempoSP);
        List<String> intervalosOpcoes = new ArrayList<>();
        final List<ETempoSegundos> intervalosValidos = new ArrayList<>();
        // Example: with the return two hours away, a one-hour interval ends before it and is
        // offered, while a three-hour one is not. If no interval fits, the spinner is left empty.
        for(ETempoSegundos intervalo : intervalos) {
            Calendar atual = Calendar.getInstance();
            atual.add(Calendar.SECOND, intervalo.getTempoEmSegundos());
            if(atual.before(tabulacaoAgendamento.getDataRetorno())) {
                intervalosOpcoes.add(intervalo.getDescricao());
                // This list is filled in step with the spinner's options, so a selected position
                // maps straight back to its interval.
                intervalosValidos.add(intervalo);
            }
        }
        UtilActivity.setAdapter(this, tempoDialogSP, intervalosOpcoes);
        builder.setView(view)
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // A negative position means nothing is selected, as with an empty
                            // list. In that case no alert is saved and the dialog simply closes.
                            if(tempoDialogSP.getSelectedItemPosition() < 0)
                                return;
                            // The due time counts from the click, not from when the dialog was
                            // opened.
                            Calendar data = Calendar.getInstance();
                            data.add(Calendar.SECOND, intervalosValidos.get(tempoDialogSP.getSelectedItemPosition()).getTempoEmSegundos());
                            Alerta alerta = new Alerta();
                            alerta.setDataHora(data);
                            // The alert stores "AGENDAMENTO" as its intent and this record's local
                            // id as its extra. The same formatted return date and time is used for
                            // both the text and the alerta field.
                            alerta.setIntent("AGENDAMENTO");
                            alerta.setExtra(tabulacaoAgendamento.getIdLocal().toString());
                            alerta.setNotificacaoCodigo(ENotificacaoCodigo.AGENDAMENTO);
                            alerta.setTitulo(tabulacaoAgendamento.getTabulacao().getHp().getNome());
                            alerta.setTexto("Agendamento: " +
                                    DataUtil.formatarData(tabulacaoAgendamento.getDataRetorno().getTime(), EFormatoData.BRASILEIRO_DATA_HORA));
                            alerta.setAlerta("Agendamento: " + DataUtil.formatarData(tabulacaoAgendamento.getDataRetorno().getTime(), EFormatoData.BRASILEIRO_DATA_HORA));
                            // A DataBaseException is only logged. The dialog has already closed,
                            // so the user gets no message.
                            DAOFactory.getInstance(AgendamentoDetalhesActivity.this).getAlertaDAO().salvarSemRetorno(alerta);
                        } catch (DataBaseException e) {
                            Log.e("ERRO", e.getMessage(), e);;
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();
    }

    @Override
    protected void onPause() {
        if( mBottomSheetDialog != null && mBottomSheetDialog.isShowing() )
            mBottomSheetDialog.dismiss();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, the agenda list is started first so that
        // going back lands on it.
        if( ENavegacao.NOTIFICACAO.equals(origem) ) {
            Intent intent = new Intent(this, AgendamentosActivity.class);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }

    private void carregarDadosCompleto() {
        try {
            // The lines below read the related tabulation, contact, city, state and reason by
            // chaining calls from this loaded record.
            tabulacaoAgendamento = DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO()
                    .obterPorIdCompleto(idAgendamento);

            nomeHpTV.setText(tabulacaoAgendamento.getTabulacao().getHp().getNome());
            dataTV.setText(DataUtil.formatarData(tabulacaoAgendamento.getDataRetorno(), EFormatoData.BRASILEIRO_DATA));
            horaTV.setText(DataUtil.formatarData(tabulacaoAgendamento.getDataRetorno(), EFormatoData.BRASILEIRO_HORA_MINUTO));
            motivoTV.setText(tabulacaoAgendamento.getTabulacao().getMotivoTabulacao().getDescricao());

            enderecoTV.setText(UtilActivity.montarEndereco(tabulacaoAgendamento.getTabulacao().getHp()));
            String cidade =  tabulacaoAgendamento.getTabulacao().getHp().getCidade().getNome();
            String estado =  tabulacaoAgendamento.getTabulacao().getHp().getCidade().getEstado().getUf();
            cidadeEstadoTV.setText(cidade+"/"+estado);

            // Example: a CEP of "12345678" has length 8 (more than 7) and becomes "12345-678". A
            // shorter value is shown unchanged, and a null or empty one shows "N/D".
            if(tabulacaoAgendamento.getTabulacao().getHp().getCep() != null &&
                    !tabulacaoAgendamento.getTabulacao().getHp().getCep().isEmpty()) {
                String cep = tabulacaoAgendamento.getTabulacao().getHp().getCep();
                // Formata o CEP no padrão 00000-000
                if(cep.length() > 7) {
                    cep = cep.substring(0, 5) + "-" + cep.substring(5, 8);
                } else {
                    cep = tabulacaoAgendamento.getTabulacao().getHp().getCep();
                }
                cepTV.setText( cep );
            } else {
                cepTV.setText("N/D");
            }

            // Each of the three phones is shown formatted and underlined when present. When a
            // phone is empty its view is made non-clickable, so tapping it does not reach discar.
            if(UtilActivity.isNotEmpty(tabulacaoAgendamento.getTabulacao().getHp().getTelefone1())){
                SpannableString spannableString = new SpannableString(UtilActivity.formatarTelefone(tabulacaoAgendamento.getTabulacao().getHp().getTelefone1()));
                spannableString.setSpan(new UnderlineSpan(), 0 , spannableString.length(), 0);
                residencialTV.setText(spannableString);
            }else {
                residencialTV.setClickable(false);
            }


            if(UtilActivity.isNotEmpty(tabulacaoAgendamento.getTabulacao().getHp().getTelefone2())){
                SpannableString spannableString = new SpannableString(UtilActivity.formatarTelefone(tabulacaoAgendamento.getTabulacao().getHp().getTelefone2()));
                spannableString.setSpan(new UnderlineSpan(), 0 , spannableString.length(), 0);
                comercialTV.setText(spannableString);
            }else{
                comercialTV.setClickable(false);
            }


            if(UtilActivity.isNotEmpty(tabulacaoAgendamento.getTabulacao().getHp().getTelefone3())){
                SpannableString spannableString = new SpannableString(UtilActivity.formatarTelefone(tabulacaoAgendamento.getTabulacao().getHp().getTelefone3()));
                spannableString.setSpan(new UnderlineSpan(), 0 , spannableString.length(), 0);
                celularTV.setText(spannableString);
            } else {
                celularTV.setClickable(false);
            }


        } catch (DataBaseException e) {
            // On a database error the screen closes without showing any details.
            Log.e("ERRO", "Erro ao carregar dados completo agedamento: ", e);;
            finish();
        }
    }

    /**
     * The tapped view picks the number: residential uses telefone1, commercial telefone2 and
     * mobile telefone3. ACTION_DIAL only opens the dialer with the number filled in, and any other
     * view does nothing.
     */
    public void discar(View view){
        Intent intent = new Intent(Intent.ACTION_DIAL);

        if(view.equals(residencialTV)) {
            intent.setData(Uri.parse("tel:"+ tabulacaoAgendamento.getTabulacao().getHp().getTelefone1()));
            startActivity(intent);
        } else if (view.equals(comercialTV)) {
            intent.setData(Uri.parse("tel:"+ tabulacaoAgendamento.getTabulacao().getHp().getTelefone2()));
            startActivity(intent);
        } else if (view.equals(celularTV)) {
            intent.setData(Uri.parse("tel:"+ tabulacaoAgendamento.getTabulacao().getHp().getTelefone3()));
            startActivity(intent);
        }
    }

}
