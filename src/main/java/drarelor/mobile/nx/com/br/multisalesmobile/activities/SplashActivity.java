package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

/**
 * Launcher screen. It only shows the splash layout and hands over to LoginActivity, which routes a
 * logged-in user on to the sync screen or MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        // MobSales checks the session inside super.onResume. When it has expired it already ran
        // resetarLogoff (LOGADO false, services stopped) and flagged this intent, so the login
        // screen opens with the fields instead of skipping ahead.
        super.onResume();
        Intent intent = new Intent(this, LoginActivity.class);
        if (getIntent().getBooleanExtra(MobSales.FORCE_LOGOFF_EXTRAS, false)) {
            UtilActivity.makeLongToast(getString(R.string.msg_sessao_expirada), this);
            // As in MobSales.fazerLogoff, screens of the expired session are dropped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }
}
