/*
 * Finishes a password reset. The user types a PIN code, a new password and its confirmation, which
 * are validated locally and then sent to the server in an AsyncTask. While the request runs,
 * validarCampoLogin hides the form and shows the loader, and any failure restores the form with a
 * toast. On success the screen opens LoginActivity with the login returned by the server and the
 * new password. Leaving through back or up goes to EsqueciSenhaActivity.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioRecuperarSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoRecuperarSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class RecuperarSenhaActivity extends AppCompatActivity {

    private EditText novaSenhaET;
    private EditText confirmaSenhaET;
    private EditText codigoET;

    private LinearLayout camposLogin;
    private LinearLayout textoLL;
    private RelativeLayout preLoaderLoginRL;
    private TextView copyrightTV;
    private MobSales mobSales;
    /**
     * The service is recreated on every submit and kept in a field so the background task can
     * reach it.
     */
    private MobileEnvioServico mobileEnvioServico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_senha);

        mobSales = (MobSales) getApplication();
        carregarCamposEntrada();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public void carregarCamposEntrada() {
        textoLL = (LinearLayout) findViewById(R.id.textoLL);
        preLoaderLoginRL = (RelativeLayout) findViewById(R.id.preLoaderLoginRL);
        camposLogin = (LinearLayout) findViewById(R.id.camposLoginLL);
        copyrightTV = (TextView) findViewById(R.id.copyrightTV);
        copyrightTV.setText(UtilActivity.getCopyright(false));

        novaSenhaET = (EditText) findViewById(R.id.novaSenhaET);
        confirmaSenhaET = (EditText) findViewById(R.id.confirmaSenhaET);
        codigoET = (EditText) findViewById(R.id.codigoET);
        // Pressing Done on the code field submits the form, just as logarAplicacao does.
        codigoET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    recuperarSenha();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * All three fields are checked so each empty one gets its own error, and only the code field
     * takes focus. The match check runs only when all three are filled. Example: new password
     * "abc" with confirmation "abd" puts the mismatch error on the confirmation field and returns
     * false.
     */
    private boolean validarCampoObrigatorio() {
        boolean camposVerificados = true;

        if (UtilActivity.isEmpty(codigoET)) {
            camposVerificados = false;
            codigoET.setError("Informe o Código PIN!");
            codigoET.requestFocus();
        }

        if (UtilActivity.isEmpty(novaSenhaET)) {
            camposVerificados = false;
            novaSenhaET.setError("Informe a nova senha!");
        }

        if (UtilActivity.isEmpty(confirmaSenhaET)) {
            camposVerificados = false;
            confirmaSenhaET.setError("Informe a confirmação da senha!");
        }

        if(camposVerificados && !this.novaSenhaET.getText().toString().equals(confirmaSenhaET.getText().toString())) {
            confirmaSenhaET.setError("As senhas não conferem!");
            return false;
        }

        return camposVerificados;
    }

    /**
     * This takes a View so it can act as a click handler, and it delegates to recuperarSenha.
     */
    public void logarAplicacao(View view) {
        recuperarSenha();
    }

    public void recuperarSenha() {
        UtilActivity.ocultarTeclado(this);

        // Invalid input returns before the form is hidden, so the field errors stay visible.
        if (!validarCampoObrigatorio()) {
            return;
        }

        // The form is hidden and the loader shown until the request ends.
        this.validarCampoLogin(false, true);

        mobileEnvioServico = new MobileEnvioServico(MobileRetornoRecuperarSenha.class);
        final MobileEnvioRecuperarSenha mobileEnvioRecuperarSenha = new MobileEnvioRecuperarSenha(mobSales);
        // The PIN the user typed is sent in the codigoEmail field.
        mobileEnvioRecuperarSenha.setCodigoEmail(codigoET.getText().toString());
        mobileEnvioRecuperarSenha.setNovaSenha(novaSenhaET.getText().toString());

        // Connectivity is checked before the task starts. When offline, nothing is sent and the
        // form is shown again.
        if (UtilActivity.isOnline(getApplicationContext())) {
            new AsyncTask<Void, Void, MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(Void... arg0) {
                    // An exception becomes a response with only a message and no code, which
                    // onPostExecute treats as a failure.
                    try {
                        return mobileEnvioServico.send(mobileEnvioRecuperarSenha);
                    } catch (Exception exception) {
                        MobileRetorno mobileLoginRetornoAux = new MobileRetornoRecuperarSenha();
                        mobileLoginRetornoAux.setMensagem(exception.getMessage());
                        return mobileLoginRetornoAux;
                    }
                }

                @Override
                protected void onPostExecute(MobileRetorno mobileLoginRetorno) {
                    super.onPostExecute(mobileLoginRetorno);

                    // A null code covers the exception path above. Any code other than OK shows
                    // the message and restores the form.
                    if (mobileLoginRetorno.getCodigoRetorno() == null || !mobileLoginRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                        UtilActivity.makeLongToast(mobileLoginRetorno.getMensagem(), RecuperarSenhaActivity.this);
                        validarCampoLogin(true, false);
                        return;
                    }

                    final MobileRetornoRecuperarSenha mobileRetornoRecuperarSenha = (MobileRetornoRecuperarSenha) mobileLoginRetorno;
                    UtilActivity.makeLongToast("Senha alterada com sucesso.", RecuperarSenhaActivity.this);

                    // The login comes from the server response and the password from the field.
                    // LoginActivity receives both, with origin ALTERAR_SENHA.
                    final Intent i = new Intent(RecuperarSenhaActivity.this, LoginActivity.class);
                    i.putExtra(LoginActivity.LOGIN_EXTRAS, mobileRetornoRecuperarSenha.getLogin());
                    i.putExtra(LoginActivity.SENHA_EXTRAS, novaSenhaET.getText().toString());
                    i.putExtra(LoginActivity.ORIGEM_EXTRAS, LoginActivity.Origem.ALTERAR_SENHA);

                    startActivity(i);
                    finish();
                }
            }.execute();
        } else {
            UtilActivity.makeLongToast("Verifique se sua conexão de dados está ativa e tente novamente.", this);
            this.validarCampoLogin(true, false);
        }
    }

    /**
     * login shows or hides the form and text, and load shows or hides the loader. Callers pass
     * (false, true) while the request runs and (true, false) after a failure.
     */
    private void validarCampoLogin(boolean login, boolean load) {
        if (login) {
            camposLogin.setVisibility(View.VISIBLE);
            textoLL.setVisibility(View.VISIBLE);
        } else {
            camposLogin.setVisibility(View.GONE);
            textoLL.setVisibility(View.GONE);
        }

        if (load) {
            preLoaderLoginRL.setVisibility(View.VISIBLE);
        } else {
            preLoaderLoginRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The up arrow also lands here. After the default back handling, this opens
        // EsqueciSenhaActivity and finishes the screen.
        super.onBackPressed();
        startActivity(new Intent(this, EsqueciSenhaActivity.class));
        finish();
    }
}
