/*
 * Drives the login screen through both outcomes and checks what each leaves behind. A correct
 * password moves on to package sync and stores the session in AppPreferences: the logged-in flag,
 * user id 1 and the login. A wrong password keeps the login screen open, shows the server's
 * message in a toast and leaves the logged-in flag false.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SincronizacaoPacoteActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Login through the login screen against the sales server's replacement. */
public class LoginTest extends AmbienteTeste {

    @Test
    public void senhaCertaLevaASincronizacaoDoPacote() {
        // The activity returned here is compared by class name with the package-sync screen, so
        // the test fails if login lands anywhere else.
        Activity proxima = entrarComSenha("vendedor", "Senha@123");

        assertEquals(SincronizacaoPacoteActivity.class.getName(), proxima.getClass().getName());
        AppPreferences preferencias = AppPreferences.getInstance(app);
        assertTrue(preferencias.getBoolean(AppPreferences.Key.LOGADO));
        assertEquals(1, preferencias.getInt(AppPreferences.Key.ID_USUARIO));
        assertEquals("vendedor", preferencias.getString(AppPreferences.Key.LOGIN));
    }

    @Test
    public void senhaErradaMostraAMensagemDoServidorEFicaNoLogin() {
        LoginActivity tela = telaDeLogin("vendedor", "errada");
        clicar(tela, "Entrar");
        esperar(() -> ShadowToast.getLatestToast() != null);

        // The last request sent to the "login" endpoint is read back from servidor, which proves
        // the typed login went out before the toast is checked.
        assertEquals(servidor.getRequisicoes("login").get(servidor.getRequisicoes("login").size() - 1).get("login").getAsString(), "vendedor");
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("senha"));
        // A null next activity means the login screen started no other screen after the failure.
        assertEquals(null, shadowOf(tela).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance(app).getBoolean(AppPreferences.Key.LOGADO));
    }
}
