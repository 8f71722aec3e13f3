package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SincronizacaoPacoteActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** J07: login through the login screen against the sales server's replacement. */
public class LoginTest extends AmbienteTeste {

    private LoginActivity logar(String login, String senha) {
        LoginActivity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) tela.findViewById(R.id.loginET)).setText(login);
        ((EditText) tela.findViewById(R.id.senhaET)).setText(senha);
        tela.logarAplicacao(null);
        return tela;
    }

    @Test
    public void senhaCertaLevaASincronizacaoDoPacote() {
        LoginActivity tela = logar("vendedor", "Senha@123");
        esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);

        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(SincronizacaoPacoteActivity.class.getName(), proxima.getComponent().getClassName());
        AppPreferences preferencias = AppPreferences.getInstance(app);
        assertTrue(preferencias.getBoolean(AppPreferences.Key.LOGADO));
        assertEquals(1, preferencias.getInt(AppPreferences.Key.ID_USUARIO));
        assertEquals("vendedor", preferencias.getString(AppPreferences.Key.LOGIN));
    }

    @Test
    public void senhaErradaMostraAMensagemDoServidorEFicaNoLogin() {
        LoginActivity tela = logar("vendedor", "errada");
        esperar(() -> ShadowToast.getLatestToast() != null);

        assertEquals(servidor.getRequisicoes("login").get(servidor.getRequisicoes("login").size() - 1).get("login").getAsString(), "vendedor");
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("senha"));
        assertEquals(null, shadowOf(tela).getNextStartedActivity());
        assertFalse(AppPreferences.getInstance(app).getBoolean(AppPreferences.Key.LOGADO));
    }
}
