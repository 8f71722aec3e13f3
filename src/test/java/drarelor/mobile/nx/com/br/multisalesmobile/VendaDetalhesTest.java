/*
 * Drives the Hughes sale details screen over sales made by the AmbienteVenda helpers. It covers
 * the page order and interaction history, a screen rotation followed by dialing, the menu of an
 * unsent sale, boleto resend, and cancellation both accepted and refused by the fake server. The
 * @Before step logs in and syncs, so every test starts with server data in place. Sales sent
 * earlier have a server id, and porIdServidor maps that id back to the local tabulation, whose
 * sale's local id is what the screen opens with.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaDetalhesHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EVendaFluxo;

/** Sale details with its interaction history and menu, boleto resend, cancellation request. */
public class VendaDetalhesTest extends AmbienteVenda {

    @Before
    public void logar() {
        logarESincronizar();
    }

    @Test
    public void detalhesMostramAbasEHistoricoDaVendaTratada() throws Exception {
        // vendaParaTratar returns the server id. The details screen needs the local sale id, which
        // is taken from the local tabulation.
        int id = vendaParaTratar("Cliente Detalhes");

        VendaSimplificadaDetalhesHughesActivity tela = detalhes(porIdServidor(id).getVenda().getId());

        ViewPager pager = tela.findViewById(R.id.pager);
        // The interactions page comes first, then the client page.
        assertEquals(EVendaFluxo.INTERACOES.getTitulo(), pager.getAdapter().getPageTitle(0));
        assertEquals(EVendaFluxo.CLIENTE.getTitulo(), pager.getAdapter().getPageTitle(1));
        // The treated sale from the fixture carries 2 interactions.
        assertEquals(2, tela.getVenda().getVendasInteracao().size());
    }

    @Test
    public void detalhesGiradosMostramEDiscamParaOCliente() throws Exception {
        int idVenda = criarVenda("Cliente Giro");
        Intent intent = new Intent(app, VendaSimplificadaDetalhesHughesActivity.class).putExtra("idVenda", idVenda);
        ActivityController<VendaSimplificadaDetalhesHughesActivity> tela = Robolectric.buildActivity(VendaSimplificadaDetalhesHughesActivity.class, intent).setup();
        // Waits for the pager before recreating, so the first setup has finished loading.
        esperar(() -> ((ViewPager) tela.get().findViewById(R.id.pager)).getAdapter() != null);
        // Recreating the activity stands in for a rotation. The new instance must rebuild its
        // pages.
        tela.recreate();
        // The phone field exists only once the client page is rebuilt and filled, so the test
        // waits for both conditions.
        esperar(() -> tela.get().findViewById(R.id.residencialTV) != null
                && ((TextView) tela.get().findViewById(R.id.residencialTV)).length() > 0);

        tela.get().findViewById(R.id.residencialTV).performClick();
        // The rotated screen dials through the client page that it shows.
        assertEquals("tel:1133334444", esperarPedido(Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void vendaNaoEnviadaSoOfereceEditar() throws Exception {
        VendaSimplificadaDetalhesHughesActivity tela = detalhes(criarVenda("Cliente Menu"));

        // The options menu as the action bar builds it.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(tela);
        // Builds the menu directly on a RoboMenu and keeps only the visible titles.
        tela.onCreateOptionsMenu(menu);
        java.util.List<String> visiveis = new java.util.ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visiveis.add(menu.getItem(i).getTitle().toString());
            }
        }
        // A sale not yet sent offers only "Editar".
        assertEquals(java.util.List.of("Editar"), visiveis);
    }

    @Test
    public void reenviarBoletoPedeAoServidor() throws Exception {
        int idVenda = criarVenda("Cliente Boleto");
        // Sending first gives the sale a server id, which the resend request carries.
        enviar(idVenda);
        int id = dao().getTabulacaoDAO().obterPorVenda(idVenda).get(0).getId();
        // What the pending-boleto report stores for this sale.
        Venda venda = dao().getVendaDAO().obterPorId(idVenda);
        venda.setRelatorioBoletoPendente(EBoolean.TRUE);
        dao().getVendaDAO().atualizar(venda);

        VendaSimplificadaDetalhesHughesActivity tela = detalhes(idVenda);
        shadowOf(tela).clickMenuItem(R.id.reenviarBoleto);
        confirmar(AlertDialog.BUTTON_POSITIVE);
        // The fake server records the resend under the tabulation's server id.
        esperar(() -> servidor.getReenviosBoleto().contains(id));

        esperar(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Boleto reenviado"));
    }

    @Test
    public void solicitarCancelamentoApagaAVendaLocal() throws Exception {
        int id = vendaParaTratar("Cliente Cancelar");

        VendaSimplificadaDetalhesHughesActivity tela = detalhes(porIdServidor(id).getVenda().getId());
        shadowOf(tela).clickMenuItem(R.id.solicitarCancelamento);
        // Confirming the dialog is what sends the cancellation request.
        confirmar(AlertDialog.BUTTON_POSITIVE);
        esperar(tela::isFinishing);

        // The server logs cancellation ids as long, hence the cast.
        assertTrue(servidor.getCancelamentosSolicitados().contains((long) id));
        assertNull(porIdServidor(id));
    }

    @Test
    public void cancelamentoRecusadoMantemAVendaLocal() throws Exception {
        int id = vendaParaTratar("Cliente Recusa Cancelamento");
        // Sets the sale's situation on the server to 3, which this test expects the server to
        // refuse for cancellation.
        servidor.alterarSituacaoVenda(id, 3);

        VendaSimplificadaDetalhesHughesActivity tela = detalhes(porIdServidor(id).getVenda().getId());
        shadowOf(tela).clickMenuItem(R.id.solicitarCancelamento);
        confirmar(AlertDialog.BUTTON_POSITIVE);
        esperar(tela::isFinishing);

        // The screen still closes, but the toast names the sale and the local tabulation is kept.
        assertEquals("A venda " + id + " não pode ser cancelada.", ShadowToast.getTextOfLatestToast());
        assertTrue(porIdServidor(id) != null);
    }
}
