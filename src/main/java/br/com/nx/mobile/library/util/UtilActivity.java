/*
 * Static helpers for Android screens: number parsing, toasts, the soft keyboard, connectivity
 * checks, notifications, device id, dialogs and progress overlays, RecyclerView and ViewPager
 * tweaks, and filling TextViews. Every notification method uses a single channel whose id comes
 * from the package name, and creates that channel (API 26+) before it builds or posts.
 * makeNotification reads the vibrate and sound switches from AppPreferences. Many helpers catch
 * exceptions, log them under the "ERRO" tag and fall back to a default or a toast instead of
 * throwing.
 */
package br.com.nx.mobile.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.nx.mobile.library.R;
import br.com.nx.mobile.library.exception.ConversaoException;
import br.com.nx.mobile.library.util.mascaras.UtilMask;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.BigDecimal;
import java.util.Calendar;

public final class UtilActivity {

    /**
     * Only static methods; no instances are made.
     */
    private UtilActivity() {

    }

    /**
     * Removes every comma before parsing, so commas act as thousands separators: "1,234.50"
     * becomes 1234.50 and "12,5" becomes 125. Empty input returns null, and text that can't be
     * parsed is logged and also returns null.
     */
    public static BigDecimal stringToBigDecimal(String valor) {

        if (!UtilString.isNotEmpty(valor)) {
            return null;
        }
        try {
            valor = valor.replaceAll(",", "");

            return new BigDecimal(valor);
        } catch (NumberFormatException ex) {
            Log.e("ERRO", ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Same conversion as stringToBigDecimal, but a parse failure is thrown as ConversaoException
     * wrapping the NumberFormatException; empty input still gives null.
     */
    public static BigDecimal toBigDecimalThrowable(String valor) throws ConversaoException {

        if (!UtilString.isNotEmpty(valor)) {
            return null;
        }
        try {
            valor = valor.replaceAll(",", "");

            return new BigDecimal(valor);
        } catch (NumberFormatException ex) {
            Log.e("ERRO", ex.getMessage(), ex);
            throw new ConversaoException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns null for null rather than the text "null".
     */
    public static String bigDecimalToString(BigDecimal bigDecimal){
        if(bigDecimal !=null){
            return bigDecimal.toString();
        }
        return null;
    }

    /**
     * A null view counts as empty; otherwise UtilString.isEmpty decides on the view's text.
     */
    public static boolean isEmpty(TextView textView) {
        return textView == null ? true : UtilString.isEmpty(textView.getText()
                .toString());
    }

    public static boolean isNotEmpty(TextView textView) {
        return !isEmpty(textView);
    }

    public static void makeShortToast(Context contexto, String texto) {
        Toast.makeText(contexto, texto, Toast.LENGTH_SHORT).show();
    }

    public static void makeShortToast(Context contexto, int resId) {
        Toast.makeText(contexto, resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongToast(Context contexto, String texto) {
        Toast.makeText(contexto, texto, Toast.LENGTH_LONG).show();
    }

    public static void makeLongToast(Context contexto, int resId) {
        Toast.makeText(contexto, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes the year from the device clock each time it is called.
     */
    public static String getCopyright(String nomeApp) {
        Calendar cal = Calendar.getInstance();
        return "© " + cal.get(Calendar.YEAR) + " Acme Soluções " + nomeApp;
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public static void ocultarTeclado(Activity act) {
        try {
            View focusedView = act.getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("ERRO", "", e);
        }
    }

    /**
     * Gives the view focus first so the input method has a target to show the keyboard for.
     */
    public static void mostrarTeclado(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            view.requestFocus();
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao mostrar teclado", e);
        }
    }

    public static boolean isNotOnline(Context contexto) {
        return !isOnline(contexto);
    }

    /**
     * Online means there is an active network and it reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isOnline(Context contexto) {
        ConnectivityManager conectivityManager = (ConnectivityManager) contexto
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The builder is tied to the shared channel id; on API 26+ the channel must already exist, for
     * example through criarNotificationChannel.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context contexto) {
        return new NotificationCompat.Builder(contexto, getNotificationChannelId(contexto));
    }

    /**
     * Creates the channel before posting; any failure is logged and a short error toast is shown.
     */
    public static void notify(Context contexto, int nomeChannelResId, int descricaoChannelResId, int notificationId,
                              Notification notification) {
        try {
            criarNotificationChannel(contexto, nomeChannelResId, descricaoChannelResId);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(contexto);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            makeShortToast(contexto, contexto.getString(R.string.msg_erro_criar_notificacao));
        }
    }

    /**
     * One channel per app, for example package "a.b" gives "NOTIFI_CHANNEL_a.b".
     */
    public static String getNotificationChannelId(Context contexto) {
        return "NOTIFI_CHANNEL_" + contexto.getPackageName();
    }

    /**
     * Runs only on API 26 and up; calling it again with the same id is allowed by the platform,
     * which keeps the existing channel and updates its name and description.
     */
    public static void criarNotificationChannel(Context contexto, int nomeChannelResId, int descricaoChannelResId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = contexto.getString(nomeChannelResId);
                String description = contexto.getString(descricaoChannelResId);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(getNotificationChannelId(contexto), name, importance);
                mChannel.setDescription(description);

                NotificationManager notificationManager = contexto.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    public static void makeNotification(Context context, int nomeChannelResId, int descricaoChannelResId,
                                        Integer notificationId, int smallIcon, String contentTitle,
                                        String contentText, String ticker, Intent intencao, Boolean ongoing) {

        // Posts with no tag, so only the id tells notifications apart.
        makeNotification(context, nomeChannelResId, descricaoChannelResId, null, notificationId,
                smallIcon, contentTitle, contentText, ticker, intencao, ongoing);
    }

    /**
     * Order: create the channel, vibrate for 1000 ms and play a sound if the user switches are on
     * (both read as false when unset), build the notification, then post it. It is auto-cancelled
     * on tap unless ongoing is set.
     */
    public static void makeNotification(Context context, int nomeChannelResId, int descricaoChannelResId, String tag,
                                        Integer notificationId, int smallIcon, String contentTitle,
                                        String contentText, String ticker, Intent intencao, Boolean ongoing) {

        criarNotificationChannel(context, nomeChannelResId, descricaoChannelResId);

        if (AppPreferences.get(context).getBoolean(AppPreferences.DefautKey.ATIVAR_VIBRAR_NOTIFICACAO)) {
            vibrate(context, 1000);
        }

        if (AppPreferences.get(context).getBoolean(AppPreferences.DefautKey.ATIVAR_SOM_NOTIFICACAO)) {
            alert(context);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getNotificationChannelId(context))
                .setSmallIcon(smallIcon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                .setTicker(ticker)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        PendingIntent intent;

        if (intencao != null) {
            // With NO_HISTORY the opened activity is not kept in the back stack once the user
            // leaves it.
            intencao.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The notification id is the request code, so each id gets its own PendingIntent;
            // FLAG_UPDATE_CURRENT puts the new intent's extras into an existing one with the same
            // code.
            intent = PendingIntent.getActivity(context, notificationId, intencao, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(intent);
        }

        // Ongoing overrides auto-cancel, so the user can't swipe or tap it away.
        if (ongoing) {
            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(false);
        }

        Notification notification = notificationBuilder.build();

        // The tag and the id together name the notification, so the same id with different tags
        // shows separate entries.
        if (tag != null) {
            notificationManager.notify(tag, notificationId, notification);
        } else {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Builds a persistent, non-cancelable notification titled with the channel name and returns it
     * without posting it. setOnlyAlertOnce stops sound or vibration from repeating when it is
     * updated.
     */
    public static Notification criarNotificacaoServicosBackground(Context context, int nomeChannelResId, int descricaoChannelResId, int textResId,
                                                                  int smallIconResId, int largeIconResId) {
        criarNotificationChannel(context, nomeChannelResId, descricaoChannelResId);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getNotificationChannelId(context));

        notificationBuilder.setContentTitle(context.getString(nomeChannelResId))
                .setContentText(context.getText(textResId))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getText(textResId)))
                .setSmallIcon(smallIconResId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconResId))
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        return notificationBuilder.build();
    }

    /**
     * Removes only the notification posted with this id and no tag; any failure is logged and
     * shown as a toast.
     */
    public static void cancelNotification(Context contexto, Integer idNotification) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(contexto);
            notificationManager.cancel(idNotification);
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            makeShortToast(contexto, contexto.getString(R.string.msg_erro_remover_notificacoes));
        }
    }

    public static void cancellAllNotifications(Context contexto) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(contexto);
            notificationManager.cancelAll();
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            makeShortToast(contexto, contexto.getString(R.string.msg_erro_remover_notificacoes));
        }
    }

    /**
     * Duration is in milliseconds; makeNotification passes 1000.
     */
    public static void vibrate(Context contexto, long milisegundos) {
        try {
            Vibrator v = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(milisegundos);
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * Plays the default notification sound once.
     */
    public static void alert(Context contexto) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(contexto, notification);
        r.play();
    }

    public static String getImei(Context contexto) {
        return getImei(contexto, false);
    }

    /**
     * Fallback order: if simular is set or READ_PHONE_STATE is not granted, return the
     * default_imei resource. Otherwise use getImei on API 26+ or getDeviceId below it, then
     * ANDROID_ID if that is empty. Any exception returns the resource.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context contexto, boolean simular) {
        try {
            if (simular) {
                return contexto.getString(R.string.default_imei);
            }
            if (ActivityCompat.checkSelfPermission(contexto, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return contexto.getString(R.string.default_imei);
            }
            String id = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                id = ((TelephonyManager) contexto.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            } else {
                id = ((TelephonyManager) contexto.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            if (UtilString.isEmpty(id)) {
                id = Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return id;
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
            return contexto.getString(R.string.default_imei);
        }
    }

    /**
     * The dialog can't be cancelled from outside; its single button only dismisses it.
     */
    public static void makeAlertDialog(Activity activity, int titulo, int mensagem, int positiveButtonText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(titulo);
        alertDialogBuilder.setMessage(mensagem).setCancelable(false);
        alertDialogBuilder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    public static ProgressDialog mostrarOverlay(Context contexto) {
        return mostrarOverlay(contexto, "Processando...");
    }

    public static ProgressDialog mostrarOverlay(Context contexto, String mensagem) {
        ProgressDialog progressDialog = new ProgressDialog(contexto);
        progressDialog.setMessage(mensagem);
        mostrarOverlay(progressDialog);
        return progressDialog;
    }

    /**
     * Indeterminate and not cancelable, so it stays until esconderOverlay or other code closes it.
     */
    public static void mostrarOverlay(ProgressDialog progressDialog) {
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Ignores a null dialog or one that is not showing.
     */
    public static void esconderOverlay(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Hides the button while the list scrolls and shows it again once scrolling stops.
     */
    public static void addHideFabOnScrollView(RecyclerView scrollView, final FloatingActionButton fab) {
        scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dy < 0 && fab.isShown()) {
                    fab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Uses legacy mode on API 24+ and the single-argument call on older versions.
     */
    @SuppressWarnings("deprecation")
    public static Spanned converteHtmlEmString(String conteudo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(conteudo, Html.FROM_HTML_MODE_LEGACY);
        }

        return Html.fromHtml(conteudo);
    }

    public static Spanned converteHtmlEmString(Context contexto, int idStringRecurso) {
        return converteHtmlEmString(contexto.getString(idStringRecurso));
    }

    public static Bundle createBundle(String chave, String valor) {
        Bundle bundle = new Bundle();
        bundle.putString(chave, valor);
        return bundle;
    }

    public static Bundle createBundle(String chave, int valor) {
        Bundle bundle = new Bundle();
        bundle.putInt(chave, valor);
        return bundle;
    }

    public static Bundle createBundle(String chave, long valor) {
        Bundle bundle = new Bundle();
        bundle.putLong(chave, valor);
        return bundle;
    }

    /**
     * Null or negative indexes are ignored; valid ones move with smooth scrolling.
     */
    public static void viewPagerScroll(ViewPager viewPager, Integer index) {
        if (index != null && index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * True when some element of valores equals valor; the search is done by UtilCollection.has
     * with an equals predicate.
     */
    public static boolean isIn(final Integer valor, Integer... valores) {
        return UtilCollection.has(valores, new UtilCollection.Predicate<Integer>() {
            @Override
            public boolean test(Integer object) {
                return valor.equals(object);
            }
        });
    }

    public static void addDividerItemDecorator(Context context, RecyclerView scroll) {
        addDividerItemDecorator(context, scroll, R.drawable.shape_separator);
    }

    /**
     * Always adds a vertical divider; the drawable is loaded from the given context, while the
     * decoration uses the list's own context.
     */
    public static void addDividerItemDecorator(Context context, RecyclerView scroll, int drawableId) {
        int orientation = DividerItemDecoration.VERTICAL;
        DividerItemDecoration itemDecoration = new DividerItemDecoration(scroll.getContext(), orientation);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, drawableId));
        scroll.addItemDecoration(itemDecoration);
    }

    /**
     * Null shows the default string resource; if setting the text throws, the default is used as
     * long as the view exists.
     */
    public static void setValue(TextView textView, Object valor, int resourceIdPadrao) {
        try {
            if (valor == null) {
                textView.setText(resourceIdPadrao);
            } else {
                textView.setText(valor.toString());
            }
        } catch (Exception e) {
            if (textView != null) {
                textView.setText(resourceIdPadrao);
            }
        }
    }

    /**
     * Non-null values go through eFormatador; a formatting error falls back to the default
     * resource.
     */
    public static void setValue(TextView textView, Object valor, UtilMask.EFormatador eFormatador, int resourceIdPadrao) {
        try {
            if (valor == null) {
                textView.setText(resourceIdPadrao);
            } else {
                textView.setText(eFormatador.formatar(valor));
            }
        } catch (Exception e) {
            if (textView != null) {
                textView.setText(resourceIdPadrao);
            }
        }
    }

    /**
     * Posted so it runs after layout, when getBottom is known; the scroll puts the field's bottom
     * edge at the top of the visible area.
     */
    public static void setScrollFieldPosition(final ScrollView scrollView, final View field) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, field.getBottom());
            }
        });
    }
}
