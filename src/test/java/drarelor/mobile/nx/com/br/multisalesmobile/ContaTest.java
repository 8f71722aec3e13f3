/*
 * Runs account flows end to end against the fake server: the version check at login, a forced
 * password change and one made from the settings, the forgot-password code request and reset, and
 * logoff. The server's seed data is a shared JSON object that keeps changes between tests. For
 * that reason, each test here that changes a password or the app version puts the seed value back
 * in a finally block. Screens are chained with depoisDoClique, which clicks a labelled button,
 * waits for an activity of the given class and builds it with seguir.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.AlterarSenhaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.ConfiguracoesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.EsqueciSenhaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.RecuperarSenhaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SincronizacaoPacoteActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Version check, password change, code request, reset with the code, logoff. */
public class ContaTest extends AmbienteTeste {

    /**
     * Sets the text of the EditText with the given id; a wrong id fails with a null pointer or a
     * cast error.
     */
    private static void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /** Puts back a seed user's password (the server keeps what a test changed). */
    private void restaurar(String login, String senha, String alterarSenha) {
        // Walks every seed user and rewrites the password and must-change flag of each one whose
        // login matches. With no match the data is left unchanged. The callers pass the flag as
        // the strings TRUE or FALSE.
        for (com.google.gson.JsonElement u : servidor.getDados().getAsJsonArray("usuarios")) {
            if (login.equals(u.getAsJsonObject().get("login").getAsString())) {
                u.getAsJsonObject().addProperty("senha", senha);
                u.getAsJsonObject().addProperty("alterar_senha", alterarSenha);
            }
        }
    }

    /**
     * Returns the new screen typed as the requested class, so callers can keep chaining clicks
     * without casts.
     */
    private <A extends Activity> A depoisDoClique(Activity tela, String botao, Class<A> classe) {
        clicar(tela, botao);
        return seguir(esperarTela(classe));
    }

    @Test
    public void j06NovaVersaoOfereceAtualizarPelaLoja() {
        // Setting the server's current version to 2.60 is expected to bring up the update dialog
        // at login. The finally block puts back 2.56 even if an assertion fails, so later tests
        // log in without the dialog.
        JsonObject versao = servidor.getDados().getAsJsonObject("versao_aplicacao");
        versao.addProperty("versao_atual", "2.60");
        try {
            clicar(telaDeLogin("vendedor", "Senha@123"), "Entrar");
            esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button is labelled Logar, so declining still logs in; the positive
            // button must fire ACTION_VIEW at the store details page for this package.
            assertEquals("Logar", dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent loja = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, loja.getAction());
            assertEquals("market://details?id=drarelor.mobile.nx.com.br.multisalesmobile", loja.getDataString());
        } finally {
            versao.addProperty("versao_atual", "2.56");
        }
    }

    @Test
    public void j08SenhaPadraoObrigaATrocarEEntraComANova() {
        try {
            // This seed user must change the password on login. After the new one is sent, the app
            // returns to login and carries on into package sync, logged in as user id 2.
            AlterarSenhaActivity troca = entrarComSenha("novato", "123456");
            digitar(troca, R.id.novaSenhaET, "Novato@2");
            digitar(troca, R.id.confirmaSenhaET, "Novato@2");
            depoisDoClique(troca, "Enviar", LoginActivity.class);

            // The server's stored password proves the change was sent before the session checks
            // are made.
            assertEquals("Novato@2", servidor.getSenha("novato"));
            esperarTela(SincronizacaoPacoteActivity.class);
            assertEquals(2, AppPreferences.getInstance(app).getInt(AppPreferences.Key.ID_USUARIO));
            assertTrue(AppPreferences.getInstance(app).getBoolean(AppPreferences.Key.LOGADO));
        } finally {
            restaurar("novato", "123456", "TRUE");
        }
    }

    @Test
    public void j08TrocaPelasConfiguracoesPedeASenhaAtualEVoltaAoInicio() {
        try {
            // From the settings, the form also asks for the current password, and a successful
            // send leads back to MainActivity instead of the login screen.
            MainActivity inicio = entrarNoInicio("agenda", "Agenda@123");
            Activity configuracoes = depoisDoClique(inicio, "Configurações", ConfiguracoesActivity.class);
            AlterarSenhaActivity troca = depoisDoClique(configuracoes, "Alterar senha", AlterarSenhaActivity.class);
            digitar(troca, R.id.senhaAtualET, "Agenda@123");
            digitar(troca, R.id.novaSenhaET, "Agenda@456");
            digitar(troca, R.id.confirmaSenhaET, "Agenda@456");
            clicar(troca, "Enviar");

            esperarTela(MainActivity.class);
            assertEquals("Agenda@456", servidor.getSenha("agenda"));
        } finally {
            restaurar("agenda", "Agenda@123", "FALSE");
        }
    }

    /**
     * Starts from a fresh login screen, opens the forgot-password form, fills in login and e-mail,
     * and returns the code-entry screen the app starts after the request.
     */
    private RecuperarSenhaActivity pedirCodigo(String login, String email) {
        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EsqueciSenhaActivity esqueci = depoisDoClique(tela, "Esqueci minha senha", EsqueciSenhaActivity.class);
        digitar(esqueci, R.id.loginET, login);
        digitar(esqueci, R.id.emailET, email);
        return depoisDoClique(esqueci, "Recuperar senha", RecuperarSenhaActivity.class);
    }

    @Test
    public void j09EsqueciASenhaEnviaOCodigoPorEmail() {
        assertNotNull(pedirCodigo("novato", "novato@teste.example"));

        // The fake server must have issued a code for this login, and the last logged
        // forgot-password request must carry the e-mail typed in the form.
        assertNotNull(servidor.getCodigoRecuperacao("novato"));
        JsonObject pedido = servidor.getRequisicoes("esqueci_minha_senha").get(servidor.getRequisicoes("esqueci_minha_senha").size() - 1);
        assertEquals("novato@teste.example", pedido.get("email").getAsString());
    }

    @Test
    public void j10CodigoDoEmailRedefineASenhaEEntraComEla() {
        try {
            RecuperarSenhaActivity recuperar = pedirCodigo("agenda", "agenda@teste.example");
            // Types the code the fake server issued for this login, so the reset is attempted with
            // a valid code.
            digitar(recuperar, R.id.codigoET, servidor.getCodigoRecuperacao("agenda"));
            digitar(recuperar, R.id.novaSenhaET, "Agenda@789");
            digitar(recuperar, R.id.confirmaSenhaET, "Agenda@789");
            LoginActivity login = depoisDoClique(recuperar, "Alterar senha", LoginActivity.class);

            assertEquals("Agenda@789", servidor.getSenha("agenda"));
            // After the reset, the login screen comes prefilled with the login and goes on into
            // package sync as user id 3.
            assertEquals("agenda", ((EditText) login.findViewById(R.id.loginET)).getText().toString());
            esperarTela(SincronizacaoPacoteActivity.class);
            assertEquals(3, AppPreferences.getInstance(app).getInt(AppPreferences.Key.ID_USUARIO));
        } finally {
            restaurar("agenda", "Agenda@123", "FALSE");
        }
    }

    @Test
    public void j11SairConfirmadoEncerraASessaoEVoltaAoLogin() {
        // Sair asks for confirmation; after the positive button the session flag is cleared, login
        // is started and the home screen is finishing.
        MainActivity inicio = logarESincronizar();
        clicar(inicio, "Sair");
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        esperarTela(LoginActivity.class);
        assertFalse(AppPreferences.getInstance(app).getBoolean(AppPreferences.Key.LOGADO));
        assertTrue(inicio.isFinishing());
    }
}
