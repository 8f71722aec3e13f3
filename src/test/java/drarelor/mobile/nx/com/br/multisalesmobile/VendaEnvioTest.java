/*
 * Covers the review-and-send step of a sale and what each server answer leaves locally. It also
 * covers archiving or deleting from the review screen, the referral offer after a send, and
 * VendaActivity passing its extras on to the sale form. Sales are made with criarVenda and sent
 * with enviar. The request logs of servidor are compared against counts taken beforehand, so
 * earlier traffic does not count. Changing ID_USUARIO to 999 is how these tests get a refused
 * send.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicacaoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaConfirmacaoHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendasActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Review and send, archive/delete from the review screen, the referral offer and the trampoline. */
public class VendaEnvioTest extends AmbienteVenda {

    @Before
    public void logar() {
        logarESincronizar();
    }

    /**
     * Gives the sale's first local tabulation, or null once it has been deleted. Several tests use
     * null to check a local deletion.
     */
    private Tabulacao tabulacao(int idVenda) throws Exception {
        return dao().getTabulacaoDAO().obterPorVenda(idVenda).stream().findFirst().orElse(null);
    }

    @Test
    public void salvarEnviaAVendaComoTabulacaoEOfereceIndicacao() throws Exception {
        int idVenda = criarVenda("Cliente Envio");
        // The request at this index of the log is the one made by this send.
        int antes = servidor.getRequisicoes("salvar_tabulacao").size();

        VendaSimplificadaConfirmacaoHughesActivity tela = enviar(idVenda);

        JsonObject enviada = servidor.getRequisicoes("salvar_tabulacao").get(antes).getAsJsonObject("tabulacao");
        assertEquals("Cliente Envio", enviada.getAsJsonArray("venda").get(0).getAsJsonObject().getAsJsonObject("cliente").get("nome").getAsString());
        Tabulacao local = tabulacao(idVenda);
        // The local tabulation's server id leads to a server record with the same hash that was
        // sent.
        assertEquals(enviada.get("hash_tabulacao").getAsString(), servidor.getTabulacoes().stream()
                .filter(t -> t.get("id").getAsInt() == local.getId()).findFirst().get().get("hash_tabulacao").getAsString());
        assertEquals(EBoolean.TRUE, local.getCompleta());
        // The HP of the newest server tabulation must also be stored locally under its server id.
        assertNotNull(dao().getHpDAO().obterPorIdServidor(servidor.getTabulacoes().get(servidor.getTabulacoes().size() - 1).getAsJsonObject("hp").get("id").getAsLong()));
        // The referral offer opens the referral screen with the client's name.
        confirmar(AlertDialog.BUTTON_POSITIVE);
        Intent indicacao = iniciada(IndicacaoActivity.class);
        assertEquals(IndicacaoActivity.class.getName(), indicacao.getComponent().getClassName());
        assertEquals("Cliente Envio", indicacao.getStringExtra("nome"));
        assertTrue(tela.isFinishing());
    }

    @Test
    public void envioRecusadoDeixaAVendaCompletaMasNaoSincronizada() throws Exception {
        int idVenda = criarVenda("Cliente Recusado");
        // With user 999 the fake server refuses the send.
        AppPreferences.getInstance(app).put(AppPreferences.Key.ID_USUARIO, 999);

        enviar(idVenda);

        // The sale is still saved as complete, has no server id, and stays in the list of unsynced
        // sales, which is matched by local id.
        assertEquals("Venda salva com sucesso mas não sincronizada.", ShadowToast.getTextOfLatestToast());
        Tabulacao local = tabulacao(idVenda);
        assertEquals(EBoolean.TRUE, local.getCompleta());
        assertNull(local.getId());
        assertTrue(dao().getTabulacaoDAO().listarVendasNaoSincronizadas().stream().anyMatch(t -> t.getIdLocal().equals(local.getIdLocal())));
    }

    @Test
    public void indicacaoJaTrabalhadaApagaAVendaLocal() throws Exception {
        IndicacaoAmigo indicacao = new IndicacaoAmigo();
        indicacao.setId((int) (System.nanoTime() % 100000) + 500000);
        indicacao.setNomePessoaIndicada("Amigo");
        indicacao = (IndicacaoAmigo) dao().getIndicacaoAmigoDAO().salvar(indicacao);
        // Both sales point to the same referral, so the second send meets a referral that has
        // already been worked.
        int primeira = criarVenda("Primeira Indicada"), segunda = criarVenda("Segunda Indicada");
        for (int id : new int[]{primeira, segunda}) {
            Tabulacao t = tabulacao(id);
            t.setIndicacaoAmigo(indicacao);
            dao().getTabulacaoDAO().atualizar(t);
        }
        enviar(primeira);

        enviar(segunda);

        assertEquals("Esta indicação já foi trabalhada.", ShadowToast.getTextOfLatestToast());
        // The refused second sale is deleted locally, while the first one keeps its server id.
        assertNull(tabulacao(segunda));
        assertNotNull(tabulacao(primeira).getId());
    }

    @Test
    public void vendaTratadaEnviaEdicaoEApagaACopiaLocal() throws Exception {
        int id = vendaParaTratar("Cliente Tratado");
        int idVenda = porIdServidor(id).getVenda().getId();
        int antes = servidor.getEdicoesVenda().size();
        Tabulacao t = porIdServidor(id);
        // With the treated sale marked incomplete, sending it adds exactly one entry to the
        // server's edit log, carrying the same server id. The local copy is then deleted.
        t.setCompleta(EBoolean.FALSE);
        dao().getTabulacaoDAO().atualizar(t);

        VendaSimplificadaConfirmacaoHughesActivity tela = enviar(idVenda);

        assertEquals(antes + 1, servidor.getEdicoesVenda().size());
        assertEquals(id, servidor.getEdicoesVenda().get(antes).getAsJsonArray("venda").get(0).getAsJsonObject().get("id").getAsInt());
        assertNull(porIdServidor(id));
        assertTrue(tela.isFinishing());
    }

    @Test
    public void arquivarVendaSincronizadaPedeAoServidorEApagaLocal() throws Exception {
        int idVenda = criarVenda("Cliente Arquivo");
        enviar(idVenda);
        // Only a synced sale has a server id to archive.
        int id = tabulacao(idVenda).getId();

        VendaSimplificadaConfirmacaoHughesActivity tela = revisar(idVenda);
        shadowOf(tela).clickMenuItem(R.id.action_arquivar);
        confirmar(AlertDialog.BUTTON_POSITIVE);
        // Archiving goes to the server first, so the test waits for the screen to close.
        esperar(tela::isFinishing);

        assertTrue(servidor.isVendaArquivada(id));
        assertNull(porIdServidor(id));
    }

    @Test
    public void apagarVendaNaoSincronizadaSoApagaLocal() throws Exception {
        int idVenda = criarVenda("Cliente Apagar");
        // A sale that was never synced must produce no archive request.
        int antes = servidor.getRequisicoes("arquivar_venda").size();

        VendaSimplificadaConfirmacaoHughesActivity tela = revisar(idVenda);
        shadowOf(tela).clickMenuItem(R.id.action_arquivar);
        confirmar(AlertDialog.BUTTON_POSITIVE);

        // Deleting only locally finishes without waiting.
        assertTrue(tela.isFinishing());
        assertNull(tabulacao(idVenda));
        assertEquals(antes, servidor.getRequisicoes("arquivar_venda").size());
    }

    @Test
    public void vendaActivityAbreOCadastroComAVendaEAIndicacao() throws Exception {
        int idVenda = criarVenda("Cliente Trampolim");
        IndicacaoAmigo indicado = new IndicacaoAmigo();
        indicado.setNomePessoaIndicada("Amigo Indicado");
        indicado = (IndicacaoAmigo) dao().getIndicacaoAmigoDAO().salvar(indicado);
        // The trampoline reads idVenda as an int, while idHp (empty here) and idIndicacaoAmigo are
        // passed as strings.
        Intent intent = new Intent("TABULACAO_HUGHES").setClass(app, VendaActivity.class).putExtra("idVenda", idVenda)
                .putExtra("idHp", "").putExtra("idIndicacaoAmigo", String.valueOf(indicado.getIdLocal()));

        VendaActivity trampolim = Robolectric.buildActivity(VendaActivity.class, intent).setup().get();
        // VendaActivity starts the form and closes itself. The form must then load both the sale
        // and the referral.
        VendaSimplificadaHughesActivity tela = aberto(iniciada(VendaSimplificadaHughesActivity.class));

        assertTrue(trampolim.isFinishing());
        assertEquals(idVenda, tela.getVenda().getId().intValue());
        assertEquals(indicado.getIdLocal(), tela.getIndicacaoAmigo().getIdLocal());
        android.view.View cliente = tela.getVendaClienteCadastroSimplificadoHughesFragment().getView();
        // The name field shows the referred person's name. The CPF, compared with the mask
        // stripped, is 52998224725.
        assertEquals("Amigo Indicado", ((android.widget.EditText) cliente.findViewById(R.id.txtNomeCliente)).getText().toString());
        assertEquals("52998224725", ((android.widget.EditText) cliente.findViewById(R.id.txtCpf)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void listaMostraAVendaNaoSincronizadaEOMenuAEnvia() throws Exception {
        int idVenda = criarVenda("Cliente Lista");
        // The send with user 999 leaves the sale unsynced. Restoring user 1 afterwards lets the
        // manual sync succeed.
        AppPreferences.getInstance(app).put(AppPreferences.Key.ID_USUARIO, 999);
        enviar(idVenda);
        AppPreferences.getInstance(app).put(AppPreferences.Key.ID_USUARIO, 1);
        int antes = servidor.getRequisicoes("salvar_tabulacao").size();

        VendasActivity lista = abrirMenu("VENDAS");
        androidx.recyclerview.widget.RecyclerView linhas = lista.findViewById(R.id.recyclerView);
        // RecyclerView creates rows only during layout. Measuring 1080 wide and up to 20000 tall
        // lays the rows out, so getChildAt(0) exists.
        linhas.measure(1080, android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
        linhas.layout(0, 0, 1080, linhas.getMeasuredHeight());
        // The first row shows the client and the unsynced tag, and the sync banner is visible.
        assertTrue(mostra(linhas.getChildAt(0), "Cliente Lista") && mostra(linhas.getChildAt(0), "(NÃO SINCRONIZADO)"));
        assertEquals(android.view.View.VISIBLE, lista.findViewById(R.id.syncRL).getVisibility());
        shadowOf(lista).clickMenuItem(R.id.action_sincronizar);
        // Waits until the tabulation gets a server id. An exception while reading counts as not
        // yet done.
        esperar(() -> {
            try {
                return tabulacao(idVenda).getId() != null;
            } catch (Exception e) {
                return false;
            }
        });

        JsonObject enviada = servidor.getRequisicoes("salvar_tabulacao").get(antes).getAsJsonObject("tabulacao");
        assertEquals("Cliente Lista", enviada.getAsJsonArray("venda").get(0).getAsJsonObject().getAsJsonObject("cliente").get("nome").getAsString());
        assertEquals(servidor.getTabulacoes().get(servidor.getTabulacoes().size() - 1).get("id").getAsInt(), (int) tabulacao(idVenda).getId());
    }
}
