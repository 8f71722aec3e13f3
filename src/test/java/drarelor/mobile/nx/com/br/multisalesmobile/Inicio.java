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
        EditText loginET = tela.findViewById(R.id.loginET);
        EditText senhaET = tela.findViewById(R.id.senhaET);
        loginET.setText(login);
        senhaET.setText(System.getProperty("senha", ""));
        ((LoginActivity) tela).logarAplicacao(null);
        // An empty field is refused on the screen, with the error on the field; a refused login
        // leaves the app on the login screen with the server's message as a toast.
        String erros = ((loginET.getError() == null ? "" : loginET.getError() + " ")
                + (senhaET.getError() == null ? "" : senhaET.getError())).trim();
        if (erros.isEmpty()) {
            esperar(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        }
        if (shadowOf(app).peekNextStartedActivity() == null) {
            System.out.println("Tela mantida: " + tela.getClass().getSimpleName() + " (" + tela.getTitle() + "), mensagem: "
                    + (erros.isEmpty() ? ShadowToast.getTextOfLatestToast() : erros));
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
