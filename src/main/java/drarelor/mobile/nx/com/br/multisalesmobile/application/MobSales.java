/*
 * Every activity in the process reports its lifecycle here, so each resumed activity gets a GPS
 * check and a session check. On resume a receiver for location provider changes is registered, and
 * it is unregistered again on pause. While the GPS provider is off, a dialog that cannot be
 * dismissed is shown. Only one dialog is kept, in alertGps, and it is cancelled before each new
 * check. When the stored session has expired, login state is cleared and background services are
 * stopped. The splash activity's intent is then flagged, or any other activity's task is replaced
 * by the login screen. Role checks read from the stored group level are also exposed.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SplashActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENivelGrupo;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.LimparTabulacaoAntigaService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.TimerService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.VendaTratamentoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Application que intercepta todas as activities para verificar a sessão dos usuários
 */
public class MobSales extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Extra key put as true on SplashActivity's intent when it is resumed with an expired session.
     */
    public static String FORCE_LOGOFF_EXTRAS = "FORCE_LOGOFF_EXTRAS";

    /**
     * Dialog from the latest GPS check, shared by all activities; it is cancelled before each new
     * check so dialogs do not stack.
     */
    private AlertDialog alertGps;
    /**
     * Replaced on every resume; onActivityPaused unregisters whichever receiver is held here, so
     * each pause must follow a resume for registration and unregistration to match.
     */
    private BroadcastReceiver receiverGps;

    @Override
    public void onCreate() {
        super.onCreate();
        // Hooks this class into every activity's lifecycle; the GPS and session logic runs from
        // onActivityResumed and onActivityPaused.
        registerActivityLifecycleCallbacks(this);
        Log.d("CONFIG", "URL: http://www.sales.example/rest/mobile");
        UtilActivity.criarNotificationChannel(this, "NOTIFICATION_CHANNEL_VENDASHN");
        // Registered on the application context, so it stays active for the process and not just
        // one activity.
        registerReceiver(new drarelor.mobile.nx.com.br.multisalesmobile.utils.VerificadorInternet(), new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * True for the COMERCIAL, SUPORTE and CADASTRO group levels, or when the stored login
     * upper-cased equals NXADMIN; each clause reads the preference again.
     */
    public boolean isNivelNX() {
        return AppPreferences.getInstance(this).getEnum(AppPreferences.Key.NIVEL_GRUPO, ENivelGrupo.class) == ENivelGrupo.COMERCIAL
                || AppPreferences.getInstance(this).getEnum(AppPreferences.Key.NIVEL_GRUPO, ENivelGrupo.class) == ENivelGrupo.SUPORTE
                || AppPreferences.getInstance(this).getEnum(AppPreferences.Key.NIVEL_GRUPO, ENivelGrupo.class) == ENivelGrupo.CADASTRO
                || AppPreferences.getInstance(this).getString(AppPreferences.Key.LOGIN).toUpperCase().equals("NXADMIN");
    }

    /**
     * Narrower than isNivelNX: only the COMERCIAL level counts.
     */
    public boolean isComercial() {
        return AppPreferences.getInstance(this).getEnum(AppPreferences.Key.NIVEL_GRUPO, ENivelGrupo.class) == ENivelGrupo.COMERCIAL;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Captures this activity, so a later provider change builds the GPS dialog on the activity
        // that is currently in front.
        receiverGps = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                verificarGps(activity);
            }
        };
        registerReceiver(receiverGps, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        // Checks at once as well, because the broadcast only arrives on a later change of provider
        // state.
        verificarGps(activity);

        // Checked on every resume, so coming back to any screen after expiry logs the user out.
        if (AppPreferences.getInstance(this).isSessaoExpirada()) {
            // The splash screen is not redirected: its intent is flagged and only local state is
            // reset; other activities go through fazerLogoff, which also opens the login screen.
            if (activity instanceof SplashActivity) {
                activity.getIntent().putExtra(FORCE_LOGOFF_EXTRAS, true);
                resetarLogoff();
            } else {
                fazerLogoff();
            }
        }
    }

    private void verificarGps(final Activity activity) {
        // Cancelling first means that when GPS is found enabled nothing replaces the old dialog,
        // which is how it disappears after the user turns GPS on.
        if(alertGps != null) {
            alertGps.cancel();
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsIsEnabled) {

            // Built on the activity and not the application, since a dialog needs an activity
            // window.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
            final String message = "GPS desativado, reative-o para continuar.";

            // Not cancelable, so the only action left is the settings button; the dialog stays
            // until a later check finds GPS on.
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Ativar GPS",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface d, int id) {
                                    // Started from the application context, which is why
                                    // FLAG_ACTIVITY_NEW_TASK is set.
                                    MobSales.this.startActivity(new Intent(action).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            });
            alertGps = builder.create();
            alertGps.show();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        unregisterReceiver(receiverGps);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Clears the logged-in flag and stored logoff time, cancels all notifications and stops the
     * three background services; it does not navigate, so each caller decides what the screen does
     * next.
     */
    public void resetarLogoff(){
        AppPreferences.getInstance(this).put(AppPreferences.Key.LOGADO, false);
        AppPreferences.getInstance(this).put(AppPreferences.Key.DATA_HORA_LOGOFF, "");

        br.com.nx.mobile.library.util.UtilActivity.cancellAllNotifications((this));

        stopService(new Intent(this, LimparTabulacaoAntigaService.class));

        stopService(new Intent(this, VendaTratamentoService.class));
        stopService(new Intent(this, TimerService.class));
    }

    private void fazerLogoff() {
        try {
            resetarLogoff();
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to
            // screens of the expired session.
            startActivity(new Intent(this, LoginActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            br.com.nx.mobile.library.util.UtilActivity.makeLongToast(this, getString(R.string.msg_sessao_expirada));
        } catch (Exception e) {
            // Any failure in reset or navigation ends only in this toast; the user stays on the
            // current screen.
            br.com.nx.mobile.library.util.UtilActivity.makeShortToast(this, "Não foi possível sair do sistema.");
        }
    }
}
