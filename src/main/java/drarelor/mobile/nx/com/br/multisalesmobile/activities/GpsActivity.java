package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFuncionalidadeMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilPermissaoMobile;

/**
 * Base of the screens that capture coordinates. iniciarGps asks the GPS provider for repeated
 * fixes, delivered to onLocationChanged on the main thread, until the subclass calls pararGps.
 */
public abstract class GpsActivity extends AppCompatActivity implements LocationListener {

    private LocationManager locationManager;

    /**
     * True from iniciarGps until pararGps. The updates stop while the screen is paused and start
     * again on resume, also after the permission dialog grants the location permission.
     */
    private boolean buscandoLocalizacao = false;

    public void iniciarGps() {
        buscandoLocalizacao = true;
        // Without the permission the system dialog is opened and the updates start on resume.
        if (UtilPermissaoMobile.validarPermissoes(this, EFuncionalidadeMobile.POSICIONAMENTO)) {
            solicitarAtualizacoes();
        }
    }

    public void pararGps() {
        buscandoLocalizacao = false;
        getLocationManager().removeUpdates(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (buscandoLocalizacao
                && UtilPermissaoMobile.permissaoDesabilitada(this, EFuncionalidadeMobile.POSICIONAMENTO).length == 0) {
            solicitarAtualizacoes();
        }
    }

    @Override
    protected void onPause() {
        getLocationManager().removeUpdates(this);
        super.onPause();
    }

    @SuppressWarnings("MissingPermission")
    private void solicitarAtualizacoes() {
        // No minimum time or distance, so every fix reaches onLocationChanged.
        getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
    }

    private LocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    /**
     * Abstract in LocationListener before API 30, so they must exist on older devices.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
