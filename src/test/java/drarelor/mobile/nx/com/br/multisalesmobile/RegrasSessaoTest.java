/*
 * Robolectric tests of the session rules around login. After a password login, the logoff moment
 * kept in AppPreferences must fall on today at 23:59. Moving that moment back a day and starting
 * MainActivity must send the user to LoginActivity on a cleared task, with the expiry toast. A
 * server whose minimum version is above the app's must stop login with a dialog that cannot be
 * dismissed. Logging in as a second user must wipe the first user's local photo and pending book
 * date.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FotoPerfilUsuario;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Rules under the entry jobs: session end, forced update, local wipe on a user switch. */
public class RegrasSessaoTest extends AmbienteTeste {

    @Test
    public void sessaoTerminaAs235959DoDiaDoLoginEMandaAoLogin() {
        entrarComSenha("vendedor", "Senha@123");
        AppPreferences preferencias = AppPreferences.getInstance(app);
        // The logoff moment is written by the login itself; the asserts below read it back from
        // preferences, not from the screen.
        Calendar logoff = preferencias.getDate(AppPreferences.Key.DATA_HORA_LOGOFF);
        Calendar hoje = Calendar.getInstance();
        // Only the day of year, hour and minute are compared, so the seconds of 23:59:59 are not
        // checked.
        assertEquals(hoje.get(Calendar.DAY_OF_YEAR), logoff.get(Calendar.DAY_OF_YEAR));
        assertEquals(23, logoff.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, logoff.get(Calendar.MINUTE));
        assertTrue(preferencias.isSessaoValida());

        // The same login made yesterday: its session ended at 23:59:59 of that day.
        logoff.add(Calendar.DAY_OF_MONTH, -1);
        // Writing the moved Calendar back makes the stored logoff yesterday at 23:59:59. For a
        // login made today at 10:00, that moment is already past, so the session must count as
        // expired.
        preferencias.put(AppPreferences.Key.DATA_HORA_LOGOFF, logoff);
        // setup() drives the activity through create, start and resume, which is where the expired
        // session is noticed.
        Robolectric.buildActivity(MainActivity.class).setup();

        // MobSales drops the screens of the expired session (MainActivity also asks for the login on its own).
        esperar(() -> {
            // Each call takes the next started intent off the queue, so repeated checks step past
            // earlier launches until one matches.
            Intent i = shadowOf(app).getNextStartedActivity();
            // The bitwise test requires FLAG_ACTIVITY_CLEAR_TASK to be set, so an intent to
            // LoginActivity that leaves the old screens in place does not count.
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName())
                    && (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        });
        assertEquals(app.getString(R.string.msg_sessao_expirada), ShadowToast.getTextOfLatestToast());
        assertFalse(preferencias.getBoolean(AppPreferences.Key.LOGADO));
    }

    @Test
    public void atualizacaoObrigatoriaNaoDeixaLogar() {
        // Gson hands back the object held inside the server data, so the edits below change what
        // the fake server answers.
        JsonObject versao = servidor.getDados().getAsJsonObject("versao_aplicacao");
        versao.addProperty("versao_atual", "2.60");
        versao.addProperty("versao_minima", "2.60");
        try {
            // The number of login requests before the tap is the baseline for the check that no
            // login was sent.
            int logins = servidor.getRequisicoes("login").size();
            clicar(telaDeLogin("vendedor", "Senha@123"), "Entrar");
            esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog cannot be dismissed with back or an outside tap, so the only way on is
            // the update button.
            assertFalse(shadowOf(dialogo).isCancelable());
            assertEquals(View.GONE, dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertEquals("Atualizar", dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // An unchanged request count shows that the version check stops the flow before any
            // login call reaches the server.
            assertEquals(logins, servidor.getRequisicoes("login").size());
            assertFalse(AppPreferences.getInstance(app).getBoolean(AppPreferences.Key.LOGADO));
        } finally {
            // The finally block puts back 2.56 and 2.50 even when an assert fails, so the version
            // change does not leak into other tests.
            versao.addProperty("versao_atual", "2.56");
            versao.addProperty("versao_minima", "2.50");
        }
    }

    @Test
    public void outroUsuarioNoAparelhoApagaOsDadosDoAnterior() throws Exception {
        entrarComSenha("vendedor", "Senha@123");
        FotoPerfilUsuario foto = new FotoPerfilUsuario();
        foto.setLogin("vendedor");
        foto.setImagem("foto");
        // The photo and the date below belong to "vendedor" and are exactly what the user switch
        // must remove.
        DAOFactory.getInstance(app).getFotoPerfilUsuarioDAO().salvarSemRetorno(foto);
        AppPreferences.getInstance(app).put(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE, Calendar.getInstance());
        ((MobSales) app).resetarLogoff();

        // A different login on the same device is what starts the wipe.
        entrarComSenha("agenda", "Agenda@123");

        assertNull(DAOFactory.getInstance(app).getFotoPerfilUsuarioDAO().obterPorLogin("vendedor"));
        assertNull(AppPreferences.getInstance(app).getDate(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE));
        // After the switch, the stored user id must be 3, the id this test expects for "agenda".
        assertEquals(3, AppPreferences.getInstance(app).getInt(AppPreferences.Key.ID_USUARIO));
    }
}
