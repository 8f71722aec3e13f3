/*
 * Forgot-password screen: the user enters a login and an e-mail and submits with the button or the
 * keyboard's Done key. Both fields are checked, the form is swapped for a loader and, if online, a
 * request built from both values is sent on a background thread. A response whose code equals OK's
 * code opens RecuperarSenhaActivity and finishes this screen. A missing or different code, or an
 * exception, shows the message in a toast and restores the form. Back and Up both lead to
 * LoginActivity.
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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioEsqueciMinhaSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoEsqueciMinhaSenha;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class EsqueciSenhaActivity extends AppCompatActivity {

    //Campos de entrada
    private TextView copyrightTV;
    private EditText loginET;

    private EditText emailET;

    //Textos
    private LinearLayout textoLL;
    /**
     * Loader shown while a request is in flight; validarCampoLogin toggles it against camposLogin
     * and textoLL.
     */
    private RelativeLayout preLoaderLoginRL;
    private LinearLayout camposLogin;
    /**
     * Created anew on each submit, with MobileRetornoEsqueciMinhaSenha as its response type.
     */
    private MobileEnvioServico mobileEnvioServico;
    private MobSales mobSales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esqueci_senha);
        mobSales = (MobSales) getApplication();
        carregarCamposEntrada();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, which opens LoginActivity; there is no return here,
            // so the item also reaches super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carregar  Campos de Entarda
     */
    public void carregarCamposEntrada() {
        //Campos
        textoLL = (LinearLayout) findViewById(R.id.textoLL);
        preLoaderLoginRL = (RelativeLayout) findViewById(R.id.preLoaderLoginRL);
        camposLogin = (LinearLayout) findViewById(R.id.camposLoginLL);

        copyrightTV = (TextView) findViewById(R.id.copyrightTV);
        copyrightTV.setText(UtilActivity.getCopyright(false));

        loginET = (EditText) findViewById(R.id.loginET);
        emailET = (EditText) findViewById(R.id.emailET);
        emailET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The Done key on the e-mail field submits just like the button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    enviarEmail();
                    return true;
                }
                return false;
            }
        });
    }


    private boolean validarCampoObrigatorio() {
        boolean isValido = true;
        // Both fields are checked every time, so both errors can show at once; focus moves only to
        // the login field, and only when it is empty.
        if (UtilActivity.isEmpty(loginET)) {
            isValido = false;
            loginET.setError("Informe o Login!");
            loginET.requestFocus();
        }
        if (UtilActivity.isEmpty(emailET)) {
            isValido = false;
            emailET.setError("Informe o E-mail!");
        }
        return isValido;
    }

    public void logarAplicacao(View v) {
        enviarEmail();
    }

    public void enviarEmail() {
        final boolean isCampoObrigatorio;

        //Oculta Teclado
        UtilActivity.ocultarTeclado(this);

        isCampoObrigatorio = validarCampoObrigatorio();

        // Stops before touching the loader, so an invalid form stays visible with its errors.
        if (!isCampoObrigatorio) {
            return;
        }
        //Exibir PreLoader
        validarCampoLogin(false, true);

        mobileEnvioServico = new MobileEnvioServico(MobileRetornoEsqueciMinhaSenha.class);

        // The request is built from the current field text before the online check, so it captures
        // what was validated.
        final MobileEnvioEsqueciMinhaSenha mobileEnvioEsqueciMinhaSenha = new MobileEnvioEsqueciMinhaSenha(mobSales, emailET.getText().toString(), loginET.getText().toString());
        if (UtilActivity.isOnline(getApplicationContext())) {
            new AsyncTask<Void, Void, MobileRetorno>() {

                @Override
                protected MobileRetorno doInBackground(Void... params) {
                    try {
                        return mobileEnvioServico.send(mobileEnvioEsqueciMinhaSenha);
                    } catch (Exception ex) {
                        // An exception becomes a response carrying only the message; its code
                        // stays null, which sends onPostExecute down the failure branch.
                        MobileRetorno mobileRetorno = new MobileRetornoEsqueciMinhaSenha();
                        mobileRetorno.setMensagem(ex.getMessage());
                        return mobileRetorno;
                    }

                }

                @Override
                protected void onPostExecute(MobileRetorno mobileRetorno) {
                    super.onPostExecute(mobileRetorno);
                    // The null check comes first because responses built from an exception have no
                    // code.
                    if (mobileRetorno.getCodigoRetorno() == null
                            || !mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                        UtilActivity.makeLongToast(mobileRetorno.getMensagem(), EsqueciSenhaActivity.this);
                        validarCampoLogin(true, false);
                    } else {
                        UtilActivity.makeLongToast("Código envia para o e-mail informado.", EsqueciSenhaActivity.this);
                        startActivity(new Intent(EsqueciSenhaActivity.this, RecuperarSenhaActivity.class));
                        finish();
                    }
                }
            }.execute();
        } else {
            UtilActivity.makeLongToast("Verifique se sua conexão de dados está ativa e tente novamente.", this);
            // The loader was already shown, so the form must be restored here when offline.
            validarCampoLogin(true, false);
        }
    }

    /**
     * The two flags are independent; callers pass (false, true) to show the loader and (true,
     * false) to bring the form back.
     */
    private void validarCampoLogin(boolean exibirCampos, boolean exibirPre) {
        if (exibirCampos) {
            camposLogin.setVisibility(View.VISIBLE);
            textoLL.setVisibility(View.VISIBLE);
        } else {
            camposLogin.setVisibility(View.GONE);
            textoLL.setVisibility(View.GONE);
        }

        if (exibirPre) {
            preLoaderLoginRL.setVisibility(View.VISIBLE);
        } else {
            preLoaderLoginRL.setVisibility(View.GONE);
        }
    }

    public void recupearSenha(View v) {
        // Opens RecuperarSenhaActivity directly without sending a request, then finishes this
        // screen.
        Intent intent = new Intent(this, RecuperarSenhaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then LoginActivity is started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
