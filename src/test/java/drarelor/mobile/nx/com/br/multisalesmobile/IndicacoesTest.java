/*
 * Exercises the referral screens against the fake server: saving a new referral, saving one
 * offline and syncing it later, working a referral from its details as a non-sale, and refusing
 * one with no phone. indicar fills the form and returns the intent started when the form finishes,
 * or null if it stays open. local finds a referral by name among the unworked records in the local
 * database, and noServidor finds it among those the server received. A referral counts as sent
 * once its local id is set and equals the server's id.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicacaoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicacaoDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicacoesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NaoVendaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicacaoAmigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;

/** The referrals list and sync, a new referral, referral details and working it. */
public class IndicacoesTest extends AmbienteTeste {

    /** From the list's FAB, fills and saves a referral; returns the screen the app opens next. */
    private Intent indicar(String nome, String telefone) {
        // Opens the list from the home menu, then the form through the FAB; seguir builds the form
        // from the intent the list started.
        IndicacoesActivity lista = abrirMenu("INDICACOES");
        lista.findViewById(R.id.fab).performClick();
        IndicacaoActivity tela = seguir(esperarPedido("IndicacaoActivity"));
        ((EditText) tela.findViewById(R.id.nomeIndicadoET)).setText(nome);
        ((EditText) tela.findViewById(R.id.telIndicadoET)).setText(telefone);
        ((EditText) tela.findViewById(R.id.observacaoET)).setText("Mora perto");
        // Saves through the options menu; only a finishing form has started the list again, so a
        // refused save returns null without waiting.
        shadowOf(tela).clickMenuItem(R.id.action_salvar_indicacao);
        return tela.isFinishing() ? esperarPedido("IndicacoesActivity") : null;
    }

    /**
     * Searches only unworked referrals, so a worked one comes back as null; the first name match
     * wins.
     */
    private IndicacaoAmigo local(String nome) {
        for (IndicacaoAmigo i : DAOFactory.getInstance(app).getIndicacaoAmigoDAO().obterNaoTrabalhado()) {
            if (nome.equals(i.getNomePessoaIndicada())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Scans what the fake server received by the nome_pessoa_indicada field; null means nothing
     * arrived under that name.
     */
    private static JsonObject noServidor(String nome) {
        for (JsonObject i : servidor.getIndicacoes()) {
            if (nome.equals(i.get("nome_pessoa_indicada").getAsString())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void indicacaoNovaESalvaEEnviada() throws Exception {
        entrarSincronizado();
        Intent depois = indicar("Ana Indicada", "11987654321");

        // With network, the form returns to the list with the success message. The send runs
        // afterwards, so the test polls for the server id before comparing the ids and the phone.
        assertEquals(IndicacoesActivity.class.getName(), depois.getComponent().getClassName());
        assertEquals("Indicação salva com sucesso.", depois.getStringExtra("mensagem"));
        esperar(() -> local("Ana Indicada").getId() != null);
        JsonObject enviada = noServidor("Ana Indicada");
        assertEquals(local("Ana Indicada").getId().intValue(), enviada.get("id").getAsInt());
        assertEquals("11987654321", enviada.get("telefone_pessoa_indicada").getAsString());
    }

    @Test
    public void listaMostraOAvisoESincronizaAIndicacaoOffline() throws Exception {
        entrarSincronizado();
        // Keeps the current network info so it can be restored once the offline save is done.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo rede = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent depois = indicar("Beto Offline", "1133334444");
        // Offline, the form still saves and reports the record as not synced; the list then shows
        // it as the only row, with the sync banner visible.
        assertEquals("Indicação salva e não sincronizada.", depois.getStringExtra("mensagem"));
        shadowOf(cm).setActiveNetworkInfo(rede);

        IndicacoesActivity lista = seguir(depois);
        RecyclerView rv = lista.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getChildCount());
        assertEquals(View.VISIBLE, lista.findViewById(R.id.syncRL).getVisibility());
        IndicacaoAmigo outra = local("Beto Offline");
        lista.findViewById(R.id.sincronizarBT).performClick();
        // A referral saved while that send is under way goes out on the next sync.
        outra.setIdLocal(null);
        outra.setNomePessoaIndicada("Caio Durante");
        DAOFactory.getInstance(app).getIndicacaoAmigoDAO().salvar(outra);
        // The button sync must deliver Beto with matching ids; the later menu sync must then
        // deliver Caio as well.
        esperar(() -> noServidor("Beto Offline") != null && local("Beto Offline").getId() != null);
        assertEquals(local("Beto Offline").getId().intValue(), noServidor("Beto Offline").get("id").getAsInt());
        shadowOf(lista).clickMenuItem(R.id.action_sincronizar);
        esperar(() -> noServidor("Caio Durante") != null && local("Caio Durante").getId() != null);
    }

    @Test
    public void detalhesTabulamAIndicacaoComoNaoVenda() throws Exception {
        entrarSincronizado();
        IndicacoesActivity lista = seguir(indicar("Carla Detalhe", "11987654321"));
        // Waits for the server id before opening the row, because the non-sale sent at the end is
        // checked against that id.
        esperar(() -> local("Carla Detalhe").getId() != null);
        ((RecyclerView) lista.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        IndicacaoDetalhesActivity detalhes = seguir(esperarPedido("IndicacaoDetalhesActivity"));
        assertEquals("Carla Detalhe", ((TextView) detalhes.findViewById(R.id.nomeIndicadoTV)).getText().toString());
        assertEquals("Mora perto", ((TextView) detalhes.findViewById(R.id.observacaoTV)).getText().toString());

        // The tabulate menu opens a bottom sheet whose options fill in asynchronously; the loop
        // clicks the row labelled Não Venda.
        shadowOf(detalhes).clickMenuItem(R.id.tabular);
        RecyclerView opcoes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_sheet);
        esperar(() -> opcoes.getChildCount() > 0);
        for (int i = 0; i < opcoes.getChildCount(); i++) {
            if (((TextView) opcoes.getChildAt(i).findViewById(R.id.textView)).getText().toString().equals("Não Venda")) {
                opcoes.getChildAt(i).performClick();
            }
        }
        NaoVendaActivity naoVenda = seguir(esperarPedido("NaoVendaActivity"));
        // The non-sale screen first asks for a type; choosing index 1 and confirming leaves the
        // customer name filled from the referral.
        AlertDialog tipo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) tipo.findViewById(R.id.naoVendaTipoDialogSP)).setSelection(1);
        tipo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Carla Detalhe", ((EditText) naoVenda.findViewById(R.id.txtNomeCliente)).getText().toString());
        // State, city and reason are picked with NaoVendasTest.escolher, then saving through the
        // menu must lead to the non-sales list.
        NaoVendasTest.escolher(naoVenda.findViewById(R.id.estadoSD), "São Paulo");
        NaoVendasTest.escolher(naoVenda.findViewById(R.id.cidadeSD), "São Paulo");
        NaoVendasTest.escolher(naoVenda.findViewById(R.id.motivoNaoVendaSD), "CLIENTE AUSENTE");
        shadowOf(naoVenda).clickMenuItem(R.id.action_salvar_nao_venda);
        esperarPedido("NaoVendasActivity");

        // The last tabulation sent must carry the referral's id. The local record, found by the id
        // extra the details screen got, must be marked worked, and that takes it out of local's
        // unworked search.
        JsonObject enviada = ultimaTabulacao();
        IndicacaoAmigo trabalhada = (IndicacaoAmigo) DAOFactory.getInstance(app).getIndicacaoAmigoDAO().obterPorId(detalhes.getIntent().getIntExtra("idIndicacaoAmigo", 0));
        assertEquals(trabalhada.getId().intValue(), enviada.getAsJsonObject("indicacao_amigo").get("id").getAsInt());
        assertEquals(EBoolean.TRUE, trabalhada.getTrabalhado());
        assertEquals(null, local("Carla Detalhe"));
    }

    @Test
    public void indicacaoSemTelefoneERecusada() throws Exception {
        entrarSincronizado();
        // Takes the server's count first: an empty phone must show the toast, keep the form open,
        // and neither store nor send anything.
        int antes = servidor.getIndicacoes().size();
        Intent depois = indicar("Sem Telefone", "");

        assertEquals("Informe o telefone do indicado.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, depois);
        assertEquals(null, local("Sem Telefone"));
        assertEquals(antes, servidor.getIndicacoes().size());
    }
}
