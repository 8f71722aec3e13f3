/*
 * Lets the user change their password and sends the change to the server on a background
 * AsyncTask. A current password and login may arrive in the starting Intent or in restored state.
 * When a current password is supplied, its input field is hidden. Whether that field is hidden
 * (isSenhaPadrao) later decides which checks apply, which values are sent and where the user goes
 * next, so carregarCamposEntrada must run first. On success a toast is shown and LoginActivity or
 * MainActivity is started before finishing; the back key and the Up arrow take the same route.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioAlterarSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoAlterarSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoRecuperarSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class AlterarSenhaActivity extends AppCompatActivity {

    /**
     * These keys serve both as Intent extras and as saved-state keys, so a recreated activity
     * keeps the values its caller passed.
     */
    public static final String SENHA_ATUAL = "AlterarSenhaActivity.senhaAtual";
    public static final String LOGIN_ATUAL = "AlterarSenhaActivity.loginAtual";
    private String senhaAtual;
    private String loginAtaul;
    private MobSales mobSales;

    private EditText senhaAtualET;
    private EditText novaSenhaET;
    private EditText confirmaSenhaET;
    private TextView copyrightTV;

    private Button enviarBT;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterar_senha);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobSales = (MobSales) getApplication();

        // After recreation, such as a rotation, the values come from the saved Bundle written by
        // onSaveInstanceState rather than from the Intent.
        if (savedInstanceState != null) {
            senhaAtual = savedInstanceState.getString(SENHA_ATUAL);
            loginAtaul = savedInstanceState.getString(LOGIN_ATUAL);
        } else {
            senhaAtual = getIntent().getStringExtra(SENHA_ATUAL);
            loginAtaul = getIntent().getStringExtra(LOGIN_ATUAL);
        }

        carregarCamposEntrada();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString(SENHA_ATUAL, senhaAtual);
        outState.putString(LOGIN_ATUAL, loginAtaul);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow goes through onBackPressed so it reaches the same LoginActivity or
        // MainActivity target as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public void carregarCamposEntrada() {

        copyrightTV = (TextView) findViewById(R.id.copyrightTV);
        copyrightTV.setText(UtilActivity.getCopyright(false));

        senhaAtualET = (EditText) findViewById(R.id.senhaAtualET);
        // An empty passed-in password means the user must type the current one. A non-empty one
        // hides the field, and that GONE state is what isSenhaPadrao reads afterwards.
        if (UtilActivity.isEmpty(senhaAtual)) {
            senhaAtualET.setVisibility(View.VISIBLE);
        } else {
            senhaAtualET.setVisibility(View.GONE);
        }

        novaSenhaET = (EditText) findViewById(R.id.novaSenhaET);
        confirmaSenhaET = (EditText) findViewById(R.id.confirmaSenhaET);

        enviarBT = (Button) findViewById(R.id.enviarBT);

        enviarBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alterarSenha();
            }
        });

    }

    /**
     * All three fields are checked before returning, so every empty field shows its error at once.
     * The match check runs only when all required fields are filled and compares exact strings.
     * For example, new "abc" and confirmation "abd" sets "As senhas não conferem!" and returns
     * false.
     */
    private boolean validarCampoObrigatorio() {

        boolean isValido = true;
        // The current password is required only while its field is visible.
        if (UtilActivity.isEmpty(senhaAtualET) && !isSenhaPadrao()) {
            isValido = false;
            senhaAtualET.setError("Informe a senha atual!");
        }

        if (UtilActivity.isEmpty(novaSenhaET)) {
            isValido = false;
            novaSenhaET.setError("Informe a nova senha!");
        }

        if (UtilActivity.isEmpty(confirmaSenhaET)) {
            isValido = false;
            confirmaSenhaET.setError("Informe a confirmação da senha!");
        }

        if (isValido && !novaSenhaET.getText().toString().equals(confirmaSenhaET.getText().toString())) {
            confirmaSenhaET.setError("As senhas não conferem!");
            return false;
        }

        return isValido;
    }

    public void alterarSenha() {

        UtilActivity.ocultarTeclado(this);

        if (!validarCampoObrigatorio()) {
            return;
        }

        // The request is built on the UI thread before the task starts, so doInBackground reads no
        // views.
        final MobileEnvioAlterarSenha mobileEnvioAlterarSenha = popularMobileEnvioAlterarSenha();

        new AsyncTask<Void, Void, MobileRetorno>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The overlay is kept in a field so onPostExecute can dismiss it.
                progressDialog = UtilActivity.mostrarOverlayPadrao(AlterarSenhaActivity.this);
            }

            @Override
            protected MobileRetorno doInBackground(Void... params) {
                try {
                    MobileEnvioServico<MobileRetornoAlterarSenha> servico =
                            new MobileEnvioServico<>(MobileRetornoAlterarSenha.class);

                    return servico.send(mobileEnvioAlterarSenha);

                } catch (Exception e) {
                    // Any exception becomes an error result carrying its message and the ERROR
                    // code, so onPostExecute always receives a non-null value.
                    MobileRetorno retorno = new MobileRetornoRecuperarSenha();
                    retorno.setMensagem(e.getMessage());
                    retorno.setCodigoRetorno(ED2DCodigoResponse.ERROR.getCodigo());

                    return retorno;
                }
            }

            @Override
            protected void onPostExecute(MobileRetorno retorno) {
                super.onPostExecute(retorno);

                // Only the OK code counts as success. Any other code, including the ERROR set
                // above, shows the returned message and keeps the user on this screen to retry.
                if (ED2DCodigoResponse.OK.getCodigo().equals(retorno.getCodigoRetorno())) {
                    UtilActivity.makeLongToast("Senha alterada com sucesso.", AlterarSenhaActivity.this);

                    Intent intent = getIntentRetorno();
                    // When the password came from the caller, LoginActivity receives the origin,
                    // the login and the new password as extras under its own key names.
                    if (isSenhaPadrao()) {
                        intent.putExtra("LoginActivity.origem", LoginActivity.Origem.ALTERAR_SENHA);
                        intent.putExtra("LoginActivity.login", mobileEnvioAlterarSenha.getLoginAtual());
                        intent.putExtra("LoginActivity.senha", mobileEnvioAlterarSenha.getNovaSenha());
                    }

                    startActivity(intent);
                    finish();
                } else {
                    UtilActivity.makeLongToast(retorno.getMensagem(), AlterarSenhaActivity.this);
                }

                // The overlay is dismissed on both paths, including after finish() on success.
                UtilActivity.esconderOverlay(progressDialog);
            }

        }.execute();
    }

    /**
     * A password passed in by the caller wins over the typed one. The login falls back to the
     * LOGIN value stored in AppPreferences when none was passed.
     */
    private MobileEnvioAlterarSenha popularMobileEnvioAlterarSenha() {

        MobileEnvioAlterarSenha retorno = new MobileEnvioAlterarSenha(mobSales);
        retorno.setNovaSenha(novaSenhaET.getText().toString());
        if (UtilActivity.isNotEmpty(senhaAtual)) {
            retorno.setSenhaAtual(senhaAtual);
        } else {
            retorno.setSenhaAtual(senhaAtualET.getText().toString());
        }

        if (UtilActivity.isNotEmpty(loginAtaul)) {
            retorno.setLoginAtual(loginAtaul);
        } else {
            retorno.setLoginAtual(AppPreferences.getInstance(getApplication()).getString(AppPreferences.Key.LOGIN));
        }

        return retorno;
    }

    @Override
    public void onBackPressed() {
        // The super call runs first, and the chosen target activity is then started explicitly.
        super.onBackPressed();

        Intent intent = getIntentRetorno();
        startActivity(intent);
        finish();
    }

    /**
     * Goes to the login screen when the password came from the caller, otherwise to the main
     * screen.
     */
    private Intent getIntentRetorno() {
        if (isSenhaPadrao()) {
            return new Intent(this, LoginActivity.class);
        }

        return new Intent(this, MainActivity.class);
    }

    /**
     * Reads the field's visibility, so it needs carregarCamposEntrada to have assigned
     * senhaAtualET.
     */
    private boolean isSenhaPadrao() {
        return senhaAtualET.getVisibility() == View.GONE;
    }

}
