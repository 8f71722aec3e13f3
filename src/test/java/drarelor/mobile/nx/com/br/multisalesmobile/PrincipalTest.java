/*
 * Checks the home screen after login and sync. It covers the agent's name, a side menu of 9 items
 * whose intents each resolve to an activity, and the counters list fetched from servidor. It also
 * covers a profile photo taken through the camera intent and the app's FileProvider, a server
 * message shown as an alert until OK marks it read, and the sync icon switching when a tabulation
 * is pending. Tests that add entries to servidor's seed data take them out again in a finally
 * block.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import java.util.ArrayList;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendasActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FotoPerfilUsuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MensagemNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.VendaTratamentoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SistemaConstantes;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.MenuLateralItem;

/** The home screen: dashboard and side menu, counters, photo, server messages, sync icon. */
public class PrincipalTest extends AmbienteTeste {

    @Test
    public void j16InicioMostraOVendedorEMontaOMenuDasPermissoes() {
        MainActivity inicio = logarESincronizar();

        assertEquals("Agente Teste", ((TextView) inicio.findViewById(R.id.txtAgenteAutorizado)).getText().toString());
        ListView menu = inicio.findViewById(R.id.list_slidermenu);
        // Each of the nine items' intents is resolved through the package manager; a null entry
        // marks an item with no matching activity, and the list is printed in the failure message.
        assertEquals(9, menu.getAdapter().getCount());
        List<String> telas = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Intent intent = ((MenuLateralItem) menu.getAdapter().getItem(i)).getIntent();
            ResolveInfo tela = app.getPackageManager().resolveActivity(intent, 0);
            telas.add(tela == null ? null : tela.activityInfo.name);
        }
        assertTrue(telas.toString(), !telas.contains(null));
        // Earlier started activities are cleared so that the next one read is the one the menu
        // click started.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(menu).performItemClick(0);
        Intent aberta = shadowOf(app).getNextStartedActivity();
        // The first item opens by the action "VENDAS_HUGHES", which must resolve to
        // VendasActivity.
        assertEquals("VENDAS_HUGHES", aberta.getAction());
        assertEquals(VendasActivity.class.getName(), app.getPackageManager().resolveActivity(aberta, 0).activityInfo.name);
    }

    @Test
    public void j17ContadoresDoMenuDireitoVemDoServidor() {
        MainActivity inicio = logarESincronizar();
        // The request count is read before the tap, so exactly one more request proves the tap
        // fetched the counters.
        int pedidos = servidor.getRequisicoes("recuperar_contadores").size();

        clicar(inicio, "Contadores");
        ListView lista = inicio.findViewById(R.id.listView);
        esperar(() -> lista.getAdapter() != null && lista.getVisibility() == View.VISIBLE);

        assertEquals(pedidos + 1, servidor.getRequisicoes("recuperar_contadores").size());
        // One row per tabulation type (venda, não venda, agendamento) and the total.
        assertEquals(4, lista.getAdapter().getCount());
        // The date label must be "Última Atualização: " followed by text that starts with a digit.
        assertTrue(((TextView) inicio.findViewById(R.id.dataTV)).getText().toString().matches("Última Atualização: \\d.*"));
    }

    /** The home screen, with the camera's FileProvider in place. */
    private MainActivity inicioComFileProvider() throws Exception {
        // The system creates the manifest's FileProvider (grantUriPermissions="true") with the app's process.
        ProviderInfo provedor = app.getPackageManager().getProviderInfo(new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA);
        // FileProvider refuses to attach unless its ProviderInfo grants URI permissions, so the
        // flag is set before create.
        provedor.grantUriPermissions = true;
        // Creating the provider makes content URIs with its authority resolvable through the app's
        // content resolver.
        Robolectric.buildContentProvider(FileProvider.class).create(provedor);
        return logarESincronizar();
    }

    /** Taps the photo, picks the camera and hands back a picture written to the FileProvider's file. */
    private void fotografar(MainActivity inicio) throws Exception {
        inicio.findViewById(R.id.fotoUsuario).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The camera intent is awaited rather than read at once, since it may be started after the
        // dialog click returns.
        esperar(() -> shadowOf(inicio).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(inicio).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT holds the URI the camera is asked to write to, and its authority must be
        // the app's FileProvider.
        Uri foto = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(SistemaConstantes.ARQUIVO.getFileProvider(), foto.getAuthority());
        try (OutputStream saida = app.getContentResolver().openOutputStream(foto)) {
            // An 800x600 JPEG at quality 90 is written to that URI, as a camera would.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, saida);
        }
        // The result carries RESULT_OK with null data, so the picture can only be reached through
        // the URI the app supplied.
        shadowOf(inicio).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void j18FotoDaCameraPeloFileProviderViraAFotoDoPerfil() throws Exception {
        fotografar(inicioComFileProvider());

        FotoPerfilUsuario salva = DAOFactory.getInstance(app).getFotoPerfilUsuarioDAO().obterPorLogin("vendedor");
        // A non-empty image stored under login "vendedor" shows the capture was saved for the
        // logged-in user.
        assertTrue(salva.getImagem().length() > 0);
    }

    @Test
    public void j18SegundaFotoSubstituiAPrimeira() throws Exception {
        MainActivity inicio = inicioComFileProvider();
        fotografar(inicio);
        fotografar(inicio);

        // Two captures must leave a single FotoPerfilUsuario row, the second replacing the first.
        assertEquals(1, DAOFactory.getInstance(app).getFotoPerfilUsuarioDAO().obterTodos().size());
    }

    @Test
    public void j19MensagemDoServidorApareceAteOOk() throws Exception {
        JsonObject mensagem = new JsonObject();
        // The id is 500 plus the current array size, so with 3 messages already present it is 503.
        mensagem.addProperty("id", 500 + servidor.getDados().getAsJsonArray("mensagens_notificacao").size());
        mensagem.addProperty("mensagem", "Mensagem nova do servidor");
        mensagem.addProperty("exibir_alerta", "TRUE");
        mensagem.addProperty("exibir_notificacao", "FALSE");
        servidor.getDados().getAsJsonArray("mensagens_notificacao").add(mensagem);
        try {
            // This test logs in as "agenda". The wait after starting VendaTratamentoService
            // requires the message in the local unread list before any MainActivity is built.
            entrarNoInicio("agenda", "Agenda@123");
            iniciarServico(VendaTratamentoService.class);
            esperar(() -> naoLidas().stream().anyMatch(m -> "Mensagem nova do servidor".equals(m.getMensagem())));

            // A fresh MainActivity is set up, and the shown dialogs are scanned for one whose
            // message text matches; if none matches, alerta stays null and the click throws.
            Robolectric.buildActivity(MainActivity.class).setup();
            AlertDialog alerta = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(android.R.id.message) != null
                        && "Mensagem nova do servidor".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())) {
                    alerta = (AlertDialog) d;
                }
            }
            alerta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Pressing OK must take the message out of the unread list.
            esperar(() -> naoLidas().stream().noneMatch(m -> "Mensagem nova do servidor".equals(m.getMensagem())));
        } finally {
            // remove(mensagem) drops the same object added above, leaving the seed's other
            // messages intact.
            servidor.getDados().getAsJsonArray("mensagens_notificacao").remove(mensagem);
        }
    }

    /**
     * Wraps the DAO's checked exception in IllegalStateException so the method can be called
     * inside the lambdas passed to esperar.
     */
    private List<MensagemNotificacao> naoLidas() {
        try {
            return DAOFactory.getInstance(app).getMensagemNotificacaoDAO().obterTodosNaoLidos();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void j20IconeDeSincronizacaoMostraTabulacaoPendente() throws Exception {
        MainActivity inicio = logarESincronizar();
        ImageView icone = inicio.findViewById(R.id.botaoSyncIV);
        // Right after sync, the icon must come from the "sincronizado" drawable.
        assertEquals(R.drawable.ic_sincronizacao_sincronizado_branco, shadowOf(icone.getDrawable()).getCreatedFromResId());

        // A complete tabulation with motive 3, the motive id the standard non-sale sends, is saved
        // only locally, which leaves it pending.
        Tabulacao naoVenda = new Tabulacao();
        naoVenda.setMotivoTabulacao(DAOFactory.getInstance(app).getMotivoTabulacaoDAO().obterPorId(3));
        naoVenda.setCompleta(EBoolean.TRUE);
        DAOFactory.getInstance(app).getTabulacaoDAO().salvar(naoVenda);
        // The SINCRONIZACAO_CONCLUIDA broadcast is restricted to the app's package; afterwards the
        // icon must switch to the "sincronizar" drawable.
        app.sendBroadcast(new Intent("SINCRONIZACAO_CONCLUIDA").setPackage(app.getPackageName()));
        esperar(() -> shadowOf(icone.getDrawable()).getCreatedFromResId() == R.drawable.ic_sincronizacao_sincronizar_branco);
    }
}
