package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SincronizacaoPacoteActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoPacoteService;

/**
 * The start command (see README): runs the app from its launcher under Robolectric, its host, with
 * the sales server's replacement running, and reports each screen it reaches. Given -Dlogin and
 * -Dsenha, it logs in on the login screen and follows the package sync to the home screen.
 */
public class Inicio extends AmbienteTeste {

    @Test
    public void iniciar() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity tela = seguir(launcher);
        relatar(tela);
        tela = proximaTela();
        relatar(tela);
        String login = System.getProperty("login");
        if (login == null || !(tela instanceof LoginActivity)) {
            return;
        }
        ((EditText) tela.findViewById(R.id.loginET)).setText(login);
        ((EditText) tela.findViewById(R.id.senhaET)).setText(System.getProperty("senha", ""));
        ((LoginActivity) tela).logarAplicacao(null);
        // A refused login leaves the app on the login screen with the server's message as a toast.
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        if (shadowOf(app).peekNextStartedActivity() == null) {
            System.out.println("Tela mantida: " + tela.getClass().getSimpleName() + " (" + tela.getTitle() + "), mensagem: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        tela = proximaTela();
        relatar(tela);
        if (tela instanceof SincronizacaoPacoteActivity) {
            iniciarServico(SincronizacaoPacoteService.class);
            esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
            tela = proximaTela();
            relatar(tela);
        }
    }

    private static void relatar(Activity tela) {
        System.out.println("Tela alcançada: " + tela.getClass().getSimpleName() + " (" + tela.getTitle() + ")");
    }
}
