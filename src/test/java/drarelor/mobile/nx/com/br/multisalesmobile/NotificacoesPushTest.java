/*
 * Tests push handling and the notification screens around MyFirebaseMessagingService. receber
 * builds a RemoteMessage from alternating key and value strings and feeds it to a freshly created
 * service. intencaoDaNotificacao reads back the posted notification's content intent, which
 * decides where a tap lands: the detail screen, login, or a list that forwards to a link. The list
 * tests check paging requests of 8 items against servidor. The comunicado tests add a mandatory
 * notice to servidor's seed data, and each removes it in a finally block so the shared seed stays
 * as the other tests expect.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.LoginActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NotificacaoDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NotificacoesListagemActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.MyFirebaseMessagingService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Push receipt and token, the notifications list, detail and 'de acordo', and their rules. */
public class NotificacoesPushTest extends AmbienteTeste {

    /**
     * Arguments are read in pairs: ("payload","1","title","Boas-vindas") adds payload=1 at i=0 and
     * title=Boas-vindas at i=2. An odd count makes the last key read past the array end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private MyFirebaseMessagingService receber(String... chavesValores) {
        RemoteMessage.Builder mensagem = new RemoteMessage.Builder("x@gcm");
        for (int i = 0; i < chavesValores.length; i += 2) {
            mensagem.addData(chavesValores[i], chavesValores[i + 1]);
        }
        // A new service instance is created through Robolectric for each message, so its onCreate
        // runs before onMessageReceived.
        MyFirebaseMessagingService servico = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        servico.onMessageReceived(mensagem.build());
        return servico;
    }

    private Intent intencaoDaNotificacao(int id) {
        // Looks up the posted notification by id and returns the Intent saved in its
        // PendingIntent, which is the screen a tap would open; an unknown id yields a null
        // notification and the next line throws.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private int naoVisualizadas() {
        // Reads the unread count kept in AppPreferences, which the push test expects to rise by
        // one per received message.
        return AppPreferences.getInstance(app).getInt(AppPreferences.Key.QUANTIDADE_NOTIFICACOES_NAO_VISUALIZADAS);
    }

    @Test
    public void pushPostaNotificacaoParaODetalheEAtualizaOContador() {
        MainActivity main = logarESincronizar();
        // antes is read after login and sync, so the later assertion measures only the increment
        // caused by the push.
        int antes = naoVisualizadas();
        // The device's launcher shows a count on app icons (it listens for the badge broadcast).
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "launcher.exemplo";
        launcher.activityInfo.name = "launcher.exemplo.Inicio";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);

        receber("payload", "1", "title", "Boas-vindas", "body", "Bem-vindo");
        // Idling the main looper lets pending UI work, such as the badge text update, run before
        // the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(antes + 1, naoVisualizadas());
        TextView badge = main.findViewById(R.id.notificacoesNaoVisualizadasTV);
        assertEquals(String.valueOf(antes + 1), badge.getText().toString());
        java.util.List<Intent> enviados = shadowOf(app).getBroadcastIntents();
        // The last broadcast's badge_count extra carries the new total; the default of -1 would
        // show the extra was missing.
        assertEquals(antes + 1, enviados.get(enviados.size() - 1).getIntExtra("badge_count", -1));
        // The id looked up is the COMUNICADO code plus 1, matching the payload "1" sent above and
        // the idNotificacao extra checked next.
        Intent intent = intencaoDaNotificacao(ENotificacaoCodigo.COMUNICADO.getCodigo() + 1);
        assertEquals(NotificacaoDetalhesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("idNotificacao", 0));
        assertEquals("Boas-vindas", intent.getStringExtra("titulo"));
        assertTrue(intent.getBooleanExtra("ORIGEM_NOTIFICACAO", false));
        // A plain notice: no comunicado and no "de acordo" box.
        NotificacaoDetalhesActivity detalhe = seguir(intent);
        assertEquals(View.GONE, detalhe.findViewById(R.id.comunicadoWebview).getVisibility());
        assertEquals(View.GONE, detalhe.findViewById(R.id.deAcordoRL).getVisibility());
    }

    @Test
    public void novoTokenEGuardadoEEnviadoAoServidor() {
        logarESincronizar();
        // The token is made unique with nanoTime, so a value left by an earlier test cannot
        // satisfy the check.
        String token = "token-" + System.nanoTime();

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);

        assertEquals(token, AppPreferences.getInstance(app).getString(AppPreferences.Key.TOKEN_PUSH_NOTIFICATION));
        // servidor.getTokenPush(1) reads the token stored for user id 1.
        esperar(() -> token.equals(servidor.getTokenPush(1)));
    }

    @Test
    public void listaMostraAPrimeiraPaginaEOToqueAbreODetalhe() {
        MainActivity main = logarESincronizar();
        main.abrirNotificacoes(null);
        NotificacoesListagemActivity lista = proximaTela();
        RecyclerView recycler = lista.findViewById(R.id.recyclerView);
        // The adapter can still be null before the first page arrives, so the condition checks it
        // before counting at least two items.
        esperar(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() >= 2);

        List<JsonObject> pedidos = servidor.getRequisicoes("consultar_notificacoes_paginadas");
        JsonObject pedido = pedidos.get(pedidos.size() - 1);
        assertEquals(1, pedido.get("pageNumber").getAsInt());
        // The first request asks for page 1 with 8 items; mostrarMais stays hidden here, while the
        // next test shows it with a full page of 8.
        assertEquals(8, pedido.get("pageSize").getAsInt());
        assertEquals(View.GONE, lista.findViewById(R.id.mostrarMais).getVisibility());

        // An explicit measure and a 480x2000 layout create the view holders; without a layout
        // pass, findViewHolderForAdapterPosition would return null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detalhe = shadowOf(lista).getNextStartedActivity();
        assertEquals(NotificacaoDetalhesActivity.class.getName(), detalhe.getComponent().getClassName());
        assertTrue(detalhe.getIntExtra("idNotificacao", 0) > 0);
    }

    @Test
    public void mostrarMaisPedeAProximaPaginaEAumentaALista() {
        // base is 60000 plus (nanoTime % 1000) * 10, so it falls between 60000 and 69990. For
        // example, a remainder of 42 gives 60420, with ids 60420 to 60427, outside the 5000 and
        // 6000 ranges used by the comunicado tests.
        int base = 60000 + (int) (System.nanoTime() % 1000) * 10;
        for (int i = 0; i < 8; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", base + i);
            n.addProperty("titulo", "Aviso " + i);
            n.addProperty("texto", "Aviso de teste.");
            servidor.getDados().getAsJsonArray("notificacoes").add(n);
        }
        // The try/finally removes the eight added items even when an assertion fails.
        try {
            MainActivity main = logarESincronizar();
            int total = servidor.getDados().getAsJsonArray("notificacoes").size();
            main.abrirNotificacoes(null);
            NotificacoesListagemActivity lista = proximaTela();
            RecyclerView recycler = lista.findViewById(R.id.recyclerView);
            // Exactly 8 items means a full first page, which is the case where mostrarMais must be
            // visible.
            esperar(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 8);
            assertEquals(View.VISIBLE, lista.findViewById(R.id.mostrarMais).getVisibility());

            lista.findViewById(R.id.mostrarMais).performClick();

            // After page 2 the adapter holds every notification on servidor, so total is the seed
            // count plus 8 and the button hides again.
            esperar(() -> recycler.getAdapter().getItemCount() == total);
            List<JsonObject> pedidos = servidor.getRequisicoes("consultar_notificacoes_paginadas");
            assertEquals(2, pedidos.get(pedidos.size() - 1).get("pageNumber").getAsInt());
            assertEquals(8, pedidos.get(pedidos.size() - 1).get("pageSize").getAsInt());
            assertEquals(View.GONE, lista.findViewById(R.id.mostrarMais).getVisibility());
        } finally {
            // asList() is a view backed by the Gson array, so removeIf edits servidor's data
            // directly; only ids in [base, base + 8) are removed.
            servidor.getDados().getAsJsonArray("notificacoes").asList().removeIf(n -> n.getAsJsonObject().get("id").getAsInt() >= base && n.getAsJsonObject().get("id").getAsInt() < base + 8);
        }
    }

    /** A fresh mandatory notice with a comunicado, opened from the list; removed from the seed after the test. */
    private NotificacaoDetalhesActivity abrirComunicadoObrigatorio(int id) {
        // Sets visualizacaoObrigatoria and possuiComunicado to true with HTML content, then logs
        // in and opens the list. Callers must call removerDaSeed with the same id in a finally
        // block.
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("titulo", "Comunicado " + id);
        n.addProperty("texto", "Leia e confirme.");
        n.addProperty("visualizacaoObrigatoria", true);
        n.addProperty("possuiComunicado", true);
        n.addProperty("comunicado", "<p>Regra <font color=\"#FF0000\">nova</font></p>");
        servidor.getDados().getAsJsonArray("notificacoes").add(n);
        MainActivity main = logarESincronizar();
        main.abrirNotificacoes(null);
        NotificacoesListagemActivity lista = proximaTela();
        RecyclerView recycler = lista.findViewById(R.id.recyclerView);
        esperar(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        // Position 0 is assumed to hold the newly added notice.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        NotificacaoDetalhesActivity detalhe = seguir(shadowOf(lista).getNextStartedActivity());
        // The detail is returned only once deAcordoRL is visible, so callers can tap the checkbox
        // straight away.
        esperar(() -> detalhe.findViewById(R.id.deAcordoRL).getVisibility() == View.VISIBLE);
        return detalhe;
    }

    /**
     * Removes every seed notice with the given id; nothing happens if none has it.
     */
    private void removerDaSeed(int id) {
        servidor.getDados().getAsJsonArray("notificacoes").asList().removeIf(n -> n.getAsJsonObject().get("id").getAsInt() == id);
    }

    @Test
    public void detalheMostraOComunicadoEMarcaVistoEDeAcordo() {
        // The id falls between 5000 and 5999, for example 5237 when nanoTime % 1000 is 237, which
        // keeps it apart from the back-press test's range.
        int id = 5000 + (int) (System.nanoTime() % 1000);
        try {
            NotificacaoDetalhesActivity detalhe = abrirComunicadoObrigatorio(id);
            assertEquals("Comunicado " + id, ((TextView) detalhe.findViewById(R.id.notificacaoTitulo)).getText().toString());
            assertEquals(View.VISIBLE, detalhe.findViewById(R.id.comunicadoWebview).getVisibility());
            // Opening the detail alone must report the notice as seen for user 1, before any
            // confirmation.
            esperar(() -> servidor.getNotificacoesVistas(1).contains(id));

            detalhe.findViewById(R.id.deAcordoCB).performClick();

            // The checkbox tap must reach servidor as a "de acordo" for this id and user 1.
            esperar(() -> servidor.getNotificacoesDeAcordo(1).contains(id));
        } finally {
            removerDaSeed(id);
        }
    }

    @Test
    public void comunicadoObrigatorioNaoSaiSemDeAcordo() {
        int id = 6000 + (int) (System.nanoTime() % 1000);
        try {
            NotificacaoDetalhesActivity detalhe = abrirComunicadoObrigatorio(id);

            // Back before agreeing shows the toast and keeps the activity alive; after the
            // checkbox tap, the same press finishes it.
            detalhe.onBackPressed();
            assertEquals("Comunicado obrigatório", ShadowToast.getTextOfLatestToast());
            assertFalse(detalhe.isFinishing());

            detalhe.findViewById(R.id.deAcordoCB).performClick();
            detalhe.onBackPressed();
            assertTrue(detalhe.isFinishing());
        } finally {
            removerDaSeed(id);
        }
    }

    @Test
    public void pushSemSessaoAbreOLogin() {
        // No login happens first, so the same push must route to LoginActivity with origin
        // NOTIFICACAO while still carrying notification id 1.
        receber("payload", "1", "title", "Boas-vindas", "body", "Bem-vindo");

        Intent intent = intencaoDaNotificacao(ENotificacaoCodigo.COMUNICADO.getCodigo() + 1);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LoginActivity.Origem.NOTIFICACAO, intent.getSerializableExtra("LoginActivity.origem"));
        assertEquals(1, intent.getIntExtra("idNotificacao", 0));
    }

    @Test
    public void pushComLinkAbreALinkEMarcaVista() {
        logarESincronizar();
        receber("payload", "1", "title", "Boas-vindas", "body", "Veja", "link", "https://exemplo.invalid/aviso");
        Intent intent = intencaoDaNotificacao(ENotificacaoCodigo.COMUNICADO.getCodigo() + 1);
        assertEquals(NotificacoesListagemActivity.class.getName(), intent.getComponent().getClassName());
        // antes is read before the list is created, so the wait below detects the request the list
        // sends.
        int antes = servidor.getRequisicoes("atualizar_flag_visualizado").size();

        // Only create() runs, so both the finish and the ACTION_VIEW start happen while the list
        // is being created.
        NotificacoesListagemActivity lista = Robolectric.buildActivity(NotificacoesListagemActivity.class, intent).create().get();

        assertTrue(lista.isFinishing());
        Intent link = shadowOf(lista).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://exemplo.invalid/aviso", link.getDataString());
        esperar(() -> servidor.getRequisicoes("atualizar_flag_visualizado").size() > antes);
        List<JsonObject> pedidos = servidor.getRequisicoes("atualizar_flag_visualizado");
        // The flag request names notification 1, the id sent as the payload.
        assertEquals(1, pedidos.get(pedidos.size() - 1).get("id").getAsInt());
    }
}
