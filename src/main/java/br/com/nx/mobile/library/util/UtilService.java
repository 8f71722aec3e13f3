package br.com.nx.mobile.library.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The services started here call startForeground, so API 26+ starts them as foreground services
 * (also allowed from the background, e.g. boot and connectivity receivers).
 */
public final class UtilService {

    private UtilService() {

    }

    public static void startService(Context context, Class<? extends Service> servico) {
        startService(context, new Intent(context, servico));
    }

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }
}
