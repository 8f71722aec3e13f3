/*
 * Login screen that first checks the app version with the server, then sends the credentials,
 * stores the returned session data in AppPreferences and moves on to the sync screen, the main
 * screen or the password change screen. On creation it clears sync flags left set and then chooses
 * a path: skip login when already logged in, log in directly with credentials handed over by the
 * password change flow, keep a notification to forward later, or play the intro animation. A
 * manual login goes from the button or the password field's editor action to
 * verificarVersaoAplicacao, which may show an update dialog, then to logar, and on success to
 * redirecionarProxima. loginEmAndamento is set while the login request runs so onResume does not
 * reveal the fields mid-request, and showAnimations gates every stage of the animation chain.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.nx.mobile.library.util.UtilService;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioLogin;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioVersaoAplicacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoLogin;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoVersaoAplicacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.LimparTabulacaoAntigaService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MobileEnvioServico;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.NotificacaoService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.TimerService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.VendaTratamentoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class LoginActivity extends BloqueioPermissaoActivity {

    /**
     * Intent extra keys: the login and password values are read only when the origin is
     * ALTERAR_SENHA, to fill the fields and log in without typing; ORIGEM_EXTRAS carries an Origem
     * value read by getOrigem.
     */
    public static final String LOGIN_EXTRAS = "LoginActivity.login";
    public static final String SENHA_EXTRAS = "LoginActivity.senha";
    public static final String ORIGEM_EXTRAS = "LoginActivity.origem";

    /**
     * Filled only when the screen was opened with origin NOTIFICACAO; redirecionarProxima copies
     * it into the intent of whichever screen comes next.
     */
    private Notificacao notificacao;

    /**
     * Selects the start-up branch in validarPrimeiroLogin; an intent without ORIGEM_EXTRAS counts
     * as PADRAO.
     */
    public enum Origem {
        PADRAO(),
        ALTERAR_SENHA(),
        NOTIFICACAO();
    }

    private EditText loginET, senhaET;
    private MobSales mobSales;
    private RelativeLayout preLoaderLoginRL;
    private LinearLayout camposLogin;
    private TextView txtVielCopyright;
    private FrameLayout logoFL;
    /**
     * Read in every onAnimationEnd of the intro chain and set false only when the last logo stage
     * starts, so later end callbacks do nothing.
     */
    private Boolean showAnimations = true;
    /**
     * True from just before the login task starts until its onPostExecute, or until an exception
     * while starting it; onResume reads it to leave the preloader in place.
     */
    private boolean loginEmAndamento = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must be looked up before validarPrimeiroLogin, because that
        // method may write to the fields, call logar or animate views; mobSales must be set before
        // any request is built from it.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        mobSales = (MobSales) getApplication();
        carregarCamposEntrada();
        inserirMock();
        validarPrimeiroLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, unless a login request is running, the fields are shown and
        // the preloader hidden, for example after returning from the update link.
        if (!loginEmAndamento) {
            validarCampoLogin(true, false);
        }
    }

    /**
     * Faz referência aos campos da interface e adiciona ação ao campo de senha
     */
    public void carregarCamposEntrada() {
        loginET = (EditText) findViewById(R.id.loginET);
        senhaET = (EditText) findViewById(R.id.senhaET);
        // The password field's editor action starts the same path as the login button, version
        // check included.
        senhaET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // Only the action with id 6 is handled and consumed by returning true; any other
                // action returns false so default handling still runs.
                if (id == 6) {
                    verificarVersaoAplicacao();
                    return true;
                }
                return false;
            }
        });
        preLoaderLoginRL = (RelativeLayout) findViewById(R.id.preLoaderLoginRL);
        camposLogin = (LinearLayout) findViewById(R.id.camposLoginLL);
        txtVielCopyright = (TextView) findViewById(R.id.txtViewCopyright);
        txtVielCopyright.setText(UtilActivity.getCopyright(false));
    }

    /**
     * Verifica a existência de usuario logado
     */
    private void validarPrimeiroLogin() {
        try {
            // Runs before any routing, so flags left TRUE by an interrupted sync are cleared even
            // when the user is already logged in; if it throws, none of the branches below run and
            // only the error toast appears.
            resetarSincronizacao();
            // Already logged in: login is skipped and the next screen depends on the stored
            // package sync status.
            if (AppPreferences.getInstance(getApplicationContext()).getBoolean(AppPreferences.Key.LOGADO)) {
                redirecionarProxima(true);
            } else if (this.getOrigem() == Origem.ALTERAR_SENHA) {
                this.loginET.setText(getIntent().getStringExtra(LOGIN_EXTRAS));
                this.senhaET.setText(getIntent().getStringExtra(SENHA_EXTRAS));
                logar();
            } else if (this.getOrigem() == Origem.NOTIFICACAO) {
                // From a notification the login form stays as it is, without the animation; the
                // notification is only kept so it can be forwarded after the user logs in.
                this.notificacao = NotificacaoService.popularNotificacaoDeIntent(getIntent());
            } else if (this.showAnimations) {
                carregarAnimacao();
            }
        } catch (Exception e) {
            UtilActivity.makeShortToast("Erro ao validar login.", this);
            Log.e("ERRO", "Erro ao carregar dados em LoginActivity: ", e);
        }
    }

    /**
     * Seta qual animação será reproduzida na tela de login
     */
    private void carregarAnimacao() {
        // Hides the form and makes it transparent at once (duration 0); when that ends, the form
        // becomes visible and fades in after a 900 ms delay over 450 ms.
        camposLogin.setVisibility(View.GONE);
        camposLogin.animate().setDuration(0);
        camposLogin.animate().alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (showAnimations) {
                    camposLogin.setVisibility(View.VISIBLE);
                    // Each animate() call on the same view returns that view's one animator, so
                    // the delay and duration set here apply to the alpha(1) started on the next
                    // line.
                    camposLogin.animate().setStartDelay(900);
                    camposLogin.animate().setDuration(450);
                    camposLogin.animate().alpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The logo runs a chained sequence, each stage started from the previous stage's end: hide
        // and move 250 px down instantly, go transparent instantly, then show and fade in over 750
        // ms, then slide back to its place over 450 ms.
        logoFL = (FrameLayout) findViewById(R.id.logoFL);
        logoFL.setVisibility(View.GONE);
        logoFL.animate().setDuration(0);
        logoFL.animate().translationY(250).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (showAnimations) {
                    logoFL.animate().setDuration(0);
                    logoFL.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (showAnimations) {
                                logoFL.setVisibility(View.VISIBLE);
                                logoFL.animate().setDuration(750);
                                logoFL.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (showAnimations) {
                                            logoFL.animate().setDuration(450);
                                            logoFL.animate().translationY(0);
                                            // Ends the chain; listeners still attached to the
                                            // animators may fire again on later animations, but
                                            // each checks this flag first and does nothing.
                                            showAnimations = false;
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Evento de Click em button da interface
     */
    public void logarAplicacao(View v) {
        // Click handler taking the clicked View; it goes through the version check first, the same
        // as the password field's editor action.
        verificarVersaoAplicacao();
    }

    /**
     * Validação dos campos de entrada
     */
    private boolean validarCampoObrigatorio() {
        // Both fields are checked so both errors can appear at once, but focus moves only to
        // login. For example, login empty and password "x" gives a login error with focus and
        // false; login "ana" and password empty gives a password error and false.
        boolean isValidLogin = true;
        if (UtilActivity.isEmpty(loginET)) {
            loginET.setError("Informe o Login!");
            loginET.requestFocus();
            isValidLogin = false;
        }
        if (UtilActivity.isEmpty(senhaET)) {
            senhaET.setError("Informe Senha!");
            return false;
        }
        return isValidLogin;
    }

    /**
     * Verifica a versão da aplicação de forma assíncrona
     */
    private void verificarVersaoAplicacao() {
        // Nothing happens if a field is empty. Otherwise the form is hidden and the preloader
        // shown, and each outcome later either opens the update dialog, calls logar or shows the
        // form again.
        if (validarCampoObrigatorio()) {
            this.validarCampoLogin(false, true);
            UtilActivity.ocultarTeclado(this);
            AsyncTask<Void, Void, MobileRetorno> verificarVersao;
            verificarVersao = new AsyncTask<Void, Void, MobileRetorno>() {
                @Override
                protected MobileRetorno doInBackground(Void... params) {
                    try {
                        MobileEnvioVersaoAplicacao mobileEnvio = new MobileEnvioVersaoAplicacao(mobSales);
                        MobileEnvioServico envioServico = new MobileEnvioServico(MobileRetornoVersaoAplicacao.class);
                        return envioServico.send(mobileEnvio);
                    } catch (Exception e) {
                        Log.e("ERRO", "Erro ao verificar versão da aplicação: ", e);
                        // On any error a return holding only the exception message is used. Its
                        // null code leads to the error branch in onPostExecute.
                        MobileRetornoVersaoAplicacao retornoErro = new MobileRetornoVersaoAplicacao();
                        retornoErro.setMensagem(e.getMessage());
                        return retornoErro;
                    }
                }

                @Override
                protected void onPostExecute(MobileRetorno mobileRetorno) {
                    super.onPostExecute(mobileRetorno);
                    MobileRetornoVersaoAplicacao retornoVersao = (MobileRetornoVersaoAplicacao) mobileRetorno;
                    // Only a non-null code equal to OK continues; a null code, like the one in the
                    // error return above, or any other code shows the returned message and
                    // restores the form.
                    if (mobileRetorno.getCodigoRetorno() != null && mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                        // The update flag is a Boolean that may be null; null or false counts as
                        // no update and the login starts right away.
                        if (retornoVersao.getAtualizacaoAplicacao() != null && retornoVersao.getAtualizacaoAplicacao()) {
                            exibirNotificacaoVersaoAplicacao(retornoVersao);
                        } else {
                            logar();
                        }
                    } else {
                        UtilActivity.makeLongToast(mobileRetorno.getMensagem(), LoginActivity.this);
                        validarCampoLogin(true, false);
                    }
                }
            };
            // The request runs off the main thread; onPostExecute runs on the main thread, so it
            // can touch the views.
            verificarVersao.execute();
        }
    }

    /**
     * Notifica o usuario sobre uma nova versão da aplicação na playstore
     */
    private void exibirNotificacaoVersaoAplicacao(final MobileRetornoVersaoAplicacao mobileRetorno) {
        // Not cancelable, so the user must press one of the buttons; each button either logs in,
        // opens the update link or shows the form again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atualização disponível");
        builder.setMessage("O que deseja fazer?");
        builder.setCancelable(false);
        // "Atualizar" is offered only when an update URL came back. Otherwise the positive button
        // closes the dialog and shows the fields again.
        if (UtilActivity.isNotEmpty(mobileRetorno.getUrlAtualizacaoAplicacao())) {
            builder.setPositiveButton("Atualizar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // If opening the link works, the form stays hidden, and onResume shows it
                        // again when the user comes back, since no login is running.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mobileRetorno.getUrlAtualizacaoAplicacao())));
                    } catch (Exception e) {
                        UtilActivity.makeAlertDialog(LoginActivity.this, "Atenção", "Favor verificar atualização na Play Store.");
                        validarCampoLogin(true, false);
                        Log.e("ERRO", e.getMessage(), e);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    validarCampoLogin(true, false);
                    dialog.dismiss();
                }
            });
        }
        // "Logar" is offered only when the mandatory flag is explicitly false; when it is true or
        // null the dialog has a single button and the user cannot log in from it.
        if (mobileRetorno.getAtualizacaoAplicacaoObrigatoria() != null && !mobileRetorno.getAtualizacaoAplicacaoObrigatoria()) {
            builder.setNegativeButton("Logar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logar();
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * Submete as informações de login e senha para serem validadas
     */
    public void logar() {
        // Validates again because logar is also reached from the update dialog and from the
        // ALTERAR_SENHA start, not only after verificarVersaoAplicacao.
        if (validarCampoObrigatorio()) {
            this.validarCampoLogin(false, true);
            UtilActivity.ocultarTeclado(this);
            // The login is trimmed and the password is sent as typed, so spaces at either end of
            // the password are kept.
            final MobileEnvioLogin mobileEnvioLogin = new MobileEnvioLogin(mobSales,
                    loginET.getText().toString().trim(), senhaET.getText().toString());
            try {
                // Offline: no request is made; the user gets a toast and the form comes back.
                if (UtilActivity.isOnline(getApplicationContext())) {
                    // Set before the task starts so an onResume during the request keeps the
                    // preloader showing.
                    loginEmAndamento = true;
                    new AsyncTask<Void, Void, MobileRetorno>() {

                        @Override
                        protected MobileRetorno doInBackground(Void... voids) {
                            try {
                                MobileEnvioServico envioServico = new MobileEnvioServico(MobileRetornoLogin.class);
                                return envioServico.send(mobileEnvioLogin);
                            } catch (Exception e) {
                                // Any exception becomes a return holding only its message; with no
                                // code it goes to the error branch and the message is shown as a
                                // toast.
                                MobileRetorno mobileRetorno = new MobileRetornoLogin();
                                mobileRetorno.setMensagem(e.getMessage());
                                return mobileRetorno;
                            }
                        }

                        @Override
                        protected void onPostExecute(MobileRetorno mobileRetorno) {
                            super.onPostExecute(mobileRetorno);
                            // Cleared first, whatever the outcome, so onResume can show the form
                            // again.
                            loginEmAndamento = false;
                            if (mobileRetorno.getCodigoRetorno() != null && mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                                try {
                                    MobileRetornoLogin mobileRetornoLogin = (MobileRetornoLogin) mobileRetorno;
                                    // When a different user logs in, all tables and preferences
                                    // are wiped first. For example, stored id 12 and returned id
                                    // 15 wipe everything, while a stored 0 wipes nothing. A null
                                    // returned id throws here and ends in the catch below with the
                                    // error toast.
                                    if (AppPreferences.getInstance(getApplication()).getInt(AppPreferences.Key.ID_USUARIO) > 0 && AppPreferences.getInstance(getApplication()).getInt(AppPreferences.Key.ID_USUARIO) != mobileRetornoLogin.getIdUsuario().intValue()) {
                                        DAOFactory.getInstance(getApplicationContext()).getEntityManager().resetAllTables();
                                        AppPreferences.getInstance(getApplicationContext()).clear();
                                    }
                                    // These values are stored in both branches below, before the
                                    // password change flag is checked.
                                    AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.LOGIN, mobileEnvioLogin.getLogin());
                                    // Resets the package sync status, so a later start with LOGADO
                                    // true goes to the sync screen until that status becomes
                                    // CONCLUIDO.
                                    AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.AGUARDANDO);
                                    AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.ID_USUARIO, mobileRetornoLogin.getIdUsuario());
                                    AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.ID_AGENTE_AUTORIZADO, mobileRetornoLogin.getIdAgenteAutorizado());
                                    AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.NOME_AGENTE_AUTORIZADO, mobileRetornoLogin.getNomeAgenteAutorizado());
                                    AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.NOME_DISTRIBUIDOR, mobileRetornoLogin.getNomeDistribuidor());
                                    // Only an explicit FALSE logs the user in fully; TRUE or null
                                    // sends them to the password change screen, and LOGADO stays
                                    // unset.
                                    if (EBoolean.FALSE.equals(mobileRetornoLogin.getAlterarSenha())) {
                                        AppPreferences.getInstance(getApplicationContext()).edit();
                                        AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.NOME_USUARIO, mobileRetornoLogin.getNomeUsuario());
                                        AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.LOGADO, true);
                                        AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.NIVEL_GRUPO, mobileRetornoLogin.getNivelGrupo());
                                        // Missing evidence flags from the server are stored as
                                        // FALSE.
                                        AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.EVIDENCIA_OBRIGATORIA,
                                                mobileRetornoLogin.getEvidenciaObrigatoria() != null ? mobileRetornoLogin.getEvidenciaObrigatoria() : EBoolean.FALSE);
                                        AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.SEM_EVIDENCIA,
                                                mobileRetornoLogin.getSemEvidencia() != null ? mobileRetornoLogin.getSemEvidencia() : EBoolean.FALSE);
                                        // The logoff time is today at 23:59:59 in the device's
                                        // local time zone; for example, a login at 08:15 stores
                                        // 23:59:59 of that same day. Milliseconds are left as they
                                        // were.
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                                        calendar.set(Calendar.MINUTE, 59);
                                        calendar.set(Calendar.SECOND, 59);
                                        AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.DATA_HORA_LOGOFF, calendar);
                                        AppPreferences.getInstance(getApplicationContext()).commit();
                                        // After a fresh login the sync screen always comes next.
                                        redirecionarProxima(false);
                                    } else {
                                        // The password change screen gets the typed password and
                                        // login, untrimmed, and this screen closes.
                                        Intent intent = new Intent(LoginActivity.this, AlterarSenhaActivity.class);
                                        intent.putExtra("AlterarSenhaActivity.senhaAtual", senhaET.getText().toString());
                                        intent.putExtra("AlterarSenhaActivity.loginAtual", loginET.getText().toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    Log.e("ERRO", e.getMessage(), e);
                                    validarCampoLogin(true, false);
                                    UtilActivity.makeShortToast("Erro ao efeturar login.", LoginActivity.this);
                                }
                            } else {
                                UtilActivity.makeShortToast(mobileRetorno.getMensagem(), LoginActivity.this);
                                validarCampoLogin(true, false);
                            }
                        }
                    }.execute();
                } else {
                    UtilActivity.makeShortToast("Verifique se sua conexão de dados está ativa e tente novamente.", this);
                    validarCampoLogin(true, false);
                }
            } catch (Exception e) {
                loginEmAndamento = false;
                UtilActivity.makeShortToast("Não foi possível autenticar.", this);
                validarCampoLogin(true, false);
            }
        }
    }

    /**
     * Alterna a exibição dos campos de login e do preloader
     */
    private void validarCampoLogin(boolean mostrarCampos, boolean preloaderLogin) {
        // The two flags are independent; the calls use (true, false) to show the form and (false,
        // true) while a request runs.
        if (mostrarCampos) {
            camposLogin.setVisibility(View.VISIBLE);
        } else {
            camposLogin.setVisibility(View.GONE);
        }
        if (preloaderLogin) {
            preLoaderLoginRL.setVisibility(View.VISIBLE);
        } else {
            preLoaderLoginRL.setVisibility(View.GONE);
        }
    }

    /**
     * Redireciona para a tela de sincronização ou main activity
     */
    public void redirecionarProxima(boolean naoExibirSincronizacao) {
        // true is passed on start-up when already logged in and false after a fresh login, which
        // always leads to the sync screen.
        Intent intent;
        if (naoExibirSincronizacao) {
            EStatusSincronizacaoPacote statusSinc = AppPreferences.getInstance(getApplicationContext()).
                    getEnum(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.class);
            // CONCLUIDO goes to the main screen; any other status, null included, goes to the sync
            // screen with the launching intent's idAgendamento passed on if present.
            if (EStatusSincronizacaoPacote.CONCLUIDO == statusSinc) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), SincronizacaoPacoteActivity.class);
                if (getIntent().hasExtra("idAgendamento")) {
                    intent.putExtra("idAgendamento", getIntent().getIntExtra("idAgendamento", 0));
                }
            }
        } else {
            intent = new Intent(getApplicationContext(), SincronizacaoPacoteActivity.class);
        }
        // The kept notification is attached to whichever screen comes next.
        if (this.notificacao != null) {
            NotificacaoService.popularIntentComNotificacao(intent, this.notificacao);
        }
        // The background services start only when the device is online; offline, the next screen
        // opens without them.
        if (UtilActivity.isOnline(this.getApplicationContext())) {
            UtilService.startService(this.getApplicationContext(), LimparTabulacaoAntigaService.class);
            UtilService.startService(this.getApplicationContext(), TimerService.class);
            UtilService.startService(this.getApplicationContext(), VendaTratamentoService.class);
        }
        // Finishing removes the login screen from the back stack.
        startActivity(intent);
        finish();
    }

    /**
     * Sets the in-sync flag to FALSE for six sync types: sync, consult and send treatment sale, no
     * sale, scheduling and sale. Only records marked TRUE are written. A lookup that returns null
     * throws here, and validarPrimeiroLogin catches it.
     */
    private void resetarSincronizacao() throws DataBaseException {
        StatusSincronizacao statusSinc = DAOFactory.getInstance(this).getStatusSincronizacaoDAO().
                obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.SINCRONIZACAO);
        if(statusSinc.getEmSincronizacao().equals(EBoolean.TRUE)){
            statusSinc.setEmSincronizacao(EBoolean.FALSE);
            DAOFactory.getInstance(this).getStatusSincronizacaoDAO().atualizar(statusSinc);
        }
        StatusSincronizacao statusSincVendaTratamento = DAOFactory.getInstance(this).getStatusSincronizacaoDAO().
                obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.CONSULTAR_VENDA_TRATAMENTO);
        if(statusSincVendaTratamento.getEmSincronizacao().equals(EBoolean.TRUE)){
            statusSincVendaTratamento.setEmSincronizacao(EBoolean.FALSE);
            DAOFactory.getInstance(this).getStatusSincronizacaoDAO().atualizar(statusSincVendaTratamento);
        }
        StatusSincronizacao statusSincEnviarVendaTratamento = DAOFactory.getInstance(this).getStatusSincronizacaoDAO().
                obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.ENVIAR_VENDA_TRATAMENTO);
        if(statusSincEnviarVendaTratamento.getEmSincronizacao().equals(EBoolean.TRUE)){
            statusSincEnviarVendaTratamento.setEmSincronizacao(EBoolean.FALSE);
            DAOFactory.getInstance(this).getStatusSincronizacaoDAO().atualizar(statusSincEnviarVendaTratamento);
        }
        StatusSincronizacao statusSincNaoVenda = DAOFactory.getInstance(this).getStatusSincronizacaoDAO().
                obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.NAO_VENDA);
        if(statusSincNaoVenda.getEmSincronizacao().equals(EBoolean.TRUE)){
            statusSincNaoVenda.setEmSincronizacao(EBoolean.FALSE);
            DAOFactory.getInstance(this).getStatusSincronizacaoDAO().atualizar(statusSincNaoVenda);
        }
        StatusSincronizacao statusSincAgendamento = DAOFactory.getInstance(this).getStatusSincronizacaoDAO().
                obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.AGENDAMENTO);
        if(statusSincAgendamento.getEmSincronizacao().equals(EBoolean.TRUE)){
            statusSincAgendamento.setEmSincronizacao(EBoolean.FALSE);
            DAOFactory.getInstance(this).getStatusSincronizacaoDAO().atualizar(statusSincAgendamento);
        }
        StatusSincronizacao statusSincVenda = DAOFactory.getInstance(this).getStatusSincronizacaoDAO().
                obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.VENDA);
        if(statusSincVenda.getEmSincronizacao().equals(EBoolean.TRUE)){
            statusSincVenda.setEmSincronizacao(EBoolean.FALSE);
            DAOFactory.getInstance(this).getStatusSincronizacaoDAO().atualizar(statusSincVenda);
        }

        // If no last tabulation cleanup date is stored yet, one is recorded now.
        if(UtilActivity.isEmpty(DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().
                obterDataUltimaAtualizacao(EConfiguracaoSistema.ULTIMA_LIMPEZA_TABULACAO))){
            DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().atualizarUltimaAtualizacaoLimpezaTabulacao();
        }

    }

    /**
     * Back opens the home screen, finishes this screen and then ends the whole process.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * The login screen finishes when the forgotten password screen opens.
     */
    public void esqueciSenha(View v) {
        startActivity(new Intent(this, EsqueciSenhaActivity.class));
        finish();
    }

    /**
     * The extra is cast straight to Origem; with no extra PADRAO is returned.
     */
    private Origem getOrigem() {
        if (this.getIntent().hasExtra(ORIGEM_EXTRAS)) {
            return (Origem) this.getIntent().getExtras().get(ORIGEM_EXTRAS);
        }
        return Origem.PADRAO;
    }

    private void inserirMock() {
    }

    /**
     * Returning false means no options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

}
