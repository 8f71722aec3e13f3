/*
 * Runs the launch path without the shared test base. iniciar turns GPS on in the shadow location
 * manager, checks that the manifest launcher is SplashActivity and builds it with that intent. The
 * tests read the activity the splash started. With no session it goes straight to login. With a
 * session whose logoff time is past, the splash must carry the force-logoff extra, clear the login
 * flag and start login with FLAG_ACTIVITY_CLEAR_TASK.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SplashActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** The start: the manifest's launcher, SplashActivity, leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    /**
     * GPS is switched on first so that a GPS-off state cannot interfere with the route under test.
     */
    private Activity iniciar() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void splashLevaAoLogin() {
        Activity splash = iniciar();
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), proxima.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sessaoExpiradaFazLogoffAntesDoLogin() {
        AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // A logoff time one day in the past, stored with the logged-in flag, marks the session as
        // expired before launch.
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        preferences.put(AppPreferences.Key.LOGADO, true);
        preferences.put(AppPreferences.Key.DATA_HORA_LOGOFF, ontem);

        Activity splash = iniciar();

        assertTrue(splash.getIntent().getBooleanExtra(drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales.FORCE_LOGOFF_EXTRAS, false));
        assertFalse(preferences.getBoolean(AppPreferences.Key.LOGADO));
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), proxima.getComponent().getClassName());
        // The bitwise test requires CLEAR_TASK to be set while allowing other flags on the login
        // intent.
        assertTrue((proxima.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
