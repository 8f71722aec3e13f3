/*
 * Covers what happens when the app starts: launcher routing when a synced session exists, the
 * dialog that blocks login while GPS is off, and the dialog shown when location and phone-state
 * permissions were denied. Each test sets the shadow system state (preferences, location provider,
 * permissions) before the activity is built, because the checks run during screen setup. Results
 * are read from the latest dialog Robolectric recorded and from the intents started by the app or
 * the activity.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Launch routing, the GPS guard and the runtime-permission gate. */
public class EntradaTest extends AmbienteTeste {

    /**
     * Builds whatever activity the package's launcher intent names, so the test follows the
     * manifest instead of naming the first screen.
     */
    private Activity abrirPeloLauncher() {
        return seguir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void j01UsuarioLogadoESincronizadoVaiDoLauncherAoInicio() {
        AppPreferences preferencias = AppPreferences.getInstance(app);
        // Both flags are set before launch: logged in, and the package sync finished.
        preferencias.put(AppPreferences.Key.LOGADO, true);
        preferencias.put(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.CONCLUIDO);

        abrirPeloLauncher();
        // The launcher screen hands over to LoginActivity, which must finish at once and start
        // MainActivity without showing the form.
        Activity login = proximaTela();

        assertTrue(login instanceof LoginActivity);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j02GpsDesligadoPrendeATelaAteAbrirAsConfiguracoesDeLocalizacao() {
        // GPS is turned off before setup because the check runs while the login screen is being
        // created.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        Robolectric.buildActivity(LoginActivity.class).setup();

        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // The dialog cannot be cancelled, so the only way out is the positive button, which must
        // open the system location settings.
        assertFalse(shadowOf(dialogo).isCancelable());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void j03PermissaoDeLocalizacaoNegadaSoOfereceAtivar() {
        // All three permissions are denied and the rationale flag is set for fine location before
        // the login screen is built, which leads to the dialog checked below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialogo).isCancelable());
        // The negative button is hidden, so activating is the only option. The click must request
        // all three permissions together under request code 1001. They are compared as sets, so
        // their order does not matter.
        assertEquals(View.GONE, dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(() -> shadowOf(login).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest pedido = shadowOf(login).getLastRequestedPermission();
        assertEquals(1001, pedido.requestCode);
        assertEquals(Set.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE), Set.of(pedido.requestedPermissions));
    }
}
