/*
 * Handles Firebase Cloud Messaging callbacks. On each received message it raises the unread
 * counter, builds a Notificacao from the data keys, picks a target activity from the session state
 * and link, and posts a system notification. A refreshed token is saved in AppPreferences and then
 * passed to NotificacaoService for updating.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NotificacaoDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NotificacoesListagemActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FIREBASE_MESSAGING";

    public static final String UPDATE_NOTIFICATIONS_BADGE = "UPDATE_NOTIFICATIONS_BADGE";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "ON NEW TOKEN");
        salvarNovoToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Reads the stored count and passes it pre-incremented, so a stored 3 becomes 4.
        int quantidadeNaoVisualizadas = AppPreferences.getInstance(getApplicationContext()).getInt(AppPreferences.Key.QUANTIDADE_NOTIFICACOES_NAO_VISUALIZADAS);

        NotificacaoService.atualizarTotalNaoVisualizado(getApplicationContext(), ++quantidadeNaoVisualizadas);

        // A flag is TRUE only when the data value equals EBoolean.TRUE.name() exactly. A missing
        // key or any other text gives FALSE.
        Boolean statement = (Objects.equals(remoteMessage.getData().get("statement"), EBoolean.TRUE.name())) ? Boolean.TRUE : Boolean.FALSE;
        Boolean mandatory = (Objects.equals(remoteMessage.getData().get("mandatory"), EBoolean.TRUE.name())) ? Boolean.TRUE : Boolean.FALSE;

        String payloadString = remoteMessage.getData().get("payload");
        int payload = 0;
        // A missing, blank or non-numeric payload leaves the id at 0. Surrounding spaces are
        // trimmed, so " 42 " becomes 42.
        if (payloadString != null && !payloadString.trim().isEmpty()) {
            try {
                payload = Integer.parseInt(payloadString.trim());
            } catch (NumberFormatException e) {
                Log.e(TAG, "Payload inválido para conversão em inteiro: " + payloadString, e);
            }
        }
        Notificacao notificacao = new Notificacao(payload, remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), remoteMessage.getData().get("link"), mandatory, false, statement, remoteMessage.getData().get("url"), remoteMessage.getData().get("filename"));

        Log.d(TAG, "Notificação recebida: " + notificacao);
        Intent intent;
        // With no valid session the tap goes to login and carries the notification origin.
        // Otherwise a non-empty link opens the listing, and its absence opens the details screen.
        if (!AppPreferences.getInstance(getApplicationContext()).isSessaoValida()) {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("LoginActivity.origem", LoginActivity.Origem.NOTIFICACAO);
        } else if (UtilActivity.isNotEmpty(notificacao.getLink())) {
            intent = new Intent(getApplicationContext(), NotificacoesListagemActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), NotificacaoDetalhesActivity.class);
        }

        intent.putExtra("ORIGEM_NOTIFICACAO", true);

        NotificacaoService.popularIntentComNotificacao(intent, notificacao);

        // The notification id is the COMUNICADO code plus the notification id. Messages with the
        // same payload, including every fallback 0, reuse one id.
        UtilActivity.makeNotification(getApplicationContext(), ENotificacaoCodigo.COMUNICADO.getCodigo() + notificacao.getId(), R.drawable.ic_stat_notify_app, notificacao.getTitulo(), notificacao.getTexto(), intent);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * The token is stored in preferences first and then passed to
     * NotificacaoService.atualizarTokenPushNotification. Both steps are skipped when
     * getApplication returns null.
     */
    private void salvarNovoToken(String token) {
        MobSales mobSales = (MobSales) getApplication();
        if (mobSales != null) {
            AppPreferences.getInstance(getApplicationContext()).put(AppPreferences.Key.TOKEN_PUSH_NOTIFICATION, token);
            NotificacaoService.atualizarTokenPushNotification(mobSales);
        }
    }
}
