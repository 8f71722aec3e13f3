package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.RascunhosActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaCancelamentoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaDetalhesHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaHughesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaTratamentoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Rascunho;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;

/** J32 drafts, J38 cancellable sales, J39 sales to treat. */
public class VendaListasTest extends AmbienteVenda {

    @Before
    public void logar() {
        logarESincronizar();
    }

    @Test
    public void rascunhoListadoAbreOCadastro() throws Exception {
        RascunhoCliente cliente = new RascunhoCliente();
        cliente.setNome("Cliente Rascunho");
        Rascunho rascunho = new Rascunho();
        rascunho.setRascunhoCliente((RascunhoCliente) dao().getRascunhoClienteDAO().salvar(cliente));
        int id = ((Rascunho) dao().getRascunhoDAO().salvar(rascunho)).getId();

        RascunhosActivity tela = Robolectric.buildActivity(RascunhosActivity.class).setup().get();
        clicarItem(tela.findViewById(R.id.recyclerView), "Cliente Rascunho");

        assertEquals(id, iniciada(VendaSimplificadaHughesActivity.class).getIntExtra("idRascunho", 0));
    }

    @Test
    public void vendaCancelavelListadaPodeSerCancelada() throws Exception {
        int idVenda = criarVenda("Cliente Lista Cancelamento");
        enviar(idVenda);
        int id = dao().getTabulacaoDAO().obterPorVenda(idVenda).get(0).getId();

        VendaCancelamentoActivity tela = Robolectric.buildActivity(VendaCancelamentoActivity.class).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        clicarItem(lista, "Cliente Lista Cancelamento");
        confirmar(AlertDialog.BUTTON_POSITIVE);
        esperar(() -> servidor.getCancelamentosSolicitados().contains((long) id));

        esperar(() -> {
            try {
                return porIdServidor(id) == null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void vendaParaTratarListadaAbreOsDetalhes() throws Exception {
        int id = vendaParaTratar("Cliente Lista Tratamento");
        int idVenda = porIdServidor(id).getVenda().getId();

        VendaSimplificadaTratamentoActivity tela = Robolectric.buildActivity(VendaSimplificadaTratamentoActivity.class).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        esperar(() -> lista.getAdapter().getItemCount() > 0);
        clicarItem(lista, "Cliente Lista Tratamento");

        Intent detalhes = iniciada(VendaSimplificadaDetalhesHughesActivity.class);
        assertEquals(idVenda, detalhes.getIntExtra("idVenda", 0));
    }
}
