/*
 * Form for a new friend referral. onCreate binds the fields and the phone mask and fills in the
 * referrer when the intent names one. The save action hides the keyboard, checks name and phone,
 * then builds and stores an IndicacaoAmigo. After that it opens the referral list with a message
 * saying whether an upload was started. Back always reopens the list instead of going to the
 * previous screen.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

/**
 * New friend referral. It is stored locally without a server id, which is what
 * SincronizacaoServico.sincronizarIndicacoes uploads; the upload starts at once when online.
 */
public class IndicacaoActivity extends AppCompatActivity {

    private EditText nomeIndicadoET;
    private EditText telIndicadoET;
    private EditText quemIndicouET;
    private EditText observacaoET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicacao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nomeIndicadoET = (EditText) findViewById(R.id.nomeIndicadoET);
        telIndicadoET = (EditText) findViewById(R.id.telIndicadoET);
        quemIndicouET = (EditText) findViewById(R.id.quemIndicouET);
        observacaoET = (EditText) findViewById(R.id.observacaoET);
        // The mask formats the phone as the user types; unmask removes it again on save.
        UtilMask.setMascaraTelefone(telIndicadoET);

        // Coming from a finished sale, the client who bought is the one referring.
        String nome = getIntent().getStringExtra("nome");
        if (UtilActivity.isNotEmpty(nome)) {
            quemIndicouET.setText(nome);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_indicacao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_salvar_indicacao) {
            // Hidden before validation, so the keyboard closes even when a toast then reports a
            // missing field.
            UtilActivity.ocultarTeclado(this);
            if (validarCamposObrigatorios()) {
                salvarIndicacao();
            }
            // The item counts as handled whether or not the save ran, so it is not passed on to
            // super.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean validarCamposObrigatorios() {
        // Checks run in order and stop at the first failure, so only one toast shows for each
        // attempt.
        if (UtilActivity.isEmpty(nomeIndicadoET)) {
            UtilActivity.makeShortToast("Informe o nome do indicado.", this);
            return false;
        }
        // isTelefone accepts empty text, so presence is checked first.
        if (UtilActivity.isEmpty(telIndicadoET)) {
            UtilActivity.makeShortToast("Informe o telefone do indicado.", this);
            return false;
        }
        if (!UtilMask.isTelefone(telIndicadoET.getText().toString())) {
            UtilActivity.makeShortToast("Telefone inválido.", this);
            return false;
        }
        return true;
    }

    private void salvarIndicacao() {
        IndicacaoAmigo indicacaoAmigo = new IndicacaoAmigo();
        // Text fields are trimmed. The referrer and the observation may be stored as empty
        // strings.
        indicacaoAmigo.setNomePessoaIndicada(nomeIndicadoET.getText().toString().trim());
        // Stored without the mask, as the list formats it again.
        indicacaoAmigo.setTelefonePessoaIndicada(UtilMask.unmask(telIndicadoET.getText().toString()));
        indicacaoAmigo.setNomePessoaQuemIndicou(quemIndicouET.getText().toString().trim());
        indicacaoAmigo.setObservacao(observacaoET.getText().toString().trim());
        // The referral is dated with the device's current time when it is saved.
        indicacaoAmigo.setDataIndicacao(Calendar.getInstance());
        // New referrals start unworked, which keeps the tabulate item visible in
        // IndicacaoDetalhesActivity.
        indicacaoAmigo.setTrabalhado(EBoolean.FALSE);

        // If the save fails, a toast is shown and the form stays open, so the typed data is kept.
        try {
            DAOFactory.getInstance(this).getIndicacaoAmigoDAO().salvar(indicacaoAmigo);
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            UtilActivity.makeShortToast("Não foi possível salvar a indicação.", this);
            return;
        }

        Intent intent = new Intent(this, IndicacoesActivity.class);
        // Being online only decides whether an upload is started now and which message the list
        // receives. The referral was already stored in both branches.
        if (UtilActivity.isOnline(this)) {
            // Built after the save, so its pending list already holds this referral.
            new SincronizacaoServico(getApplication()).sincronizarIndicacoes(false, false);
            intent.putExtra("mensagem", "Indicação salva com sucesso.");
        } else {
            intent.putExtra("mensagem", "Indicação salva e não sincronizada.");
        }
        startActivity(intent);
        // Closing the form removes it from the back stack, so pressing back in the list does not
        // return to a filled-in form.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both callers finish themselves when opening this screen, so the list is opened again.
        startActivity(new Intent(this, IndicacoesActivity.class));
        // Removes this form from the stack after opening the list, as the save path does.
        finish();
    }
}
