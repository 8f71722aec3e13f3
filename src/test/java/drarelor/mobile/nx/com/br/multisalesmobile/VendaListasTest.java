/*
 * Exercises the three list screens: drafts, sales that can be cancelled, and sales to treat. Each
 * test seeds its data through the DAOs or the AmbienteVenda helpers, opens the list activity, and
 * clicks a row by its visible text with clicarItem. It then checks the screen that opens or the
 * request the fake server logged. The @Before step logs in and syncs, so city 1, product 1 and
 * satellite type 1 are already stored for the draft.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Cidade;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Produto;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoCliente;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoEnderecoInstalacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.RascunhoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoPessoa;

/** Drafts, cancellable sales and sales to treat. */
public class VendaListasTest extends AmbienteVenda {

    @Before
    public void logar() {
        logarESincronizar();
    }

    @Test
    public void rascunhoListadoAbreOCadastroComSeusDadosEOSubstituiAoSalvar() throws Exception {
        // Each part of the draft is saved before it is attached, so the draft refers to stored
        // rows.
        RascunhoCliente cliente = new RascunhoCliente();
        cliente.setTipoPessoa(ETipoPessoa.PF);
        cliente.setNome("Cliente Rascunho");
        cliente.setCpfCnpj("52998224725");
        Rascunho rascunho = new Rascunho();
        rascunho.setRascunhoCliente((RascunhoCliente) dao().getRascunhoClienteDAO().salvar(cliente));
        // A draft resumes with its address and plan (the package tab restores them), as the wizard saves it once they are chosen.
        RascunhoEnderecoInstalacao endereco = new RascunhoEnderecoInstalacao();
        endereco.setCep("01311000");
        endereco.setCidade((Cidade) dao().getCidadeDAO().obterPorId(1));
        rascunho.setRascunhoEnderecoInstalacao((RascunhoEnderecoInstalacao) dao().getRascunhoEnderecoInstalacaoDAO().salvar(endereco));
        RascunhoPacote pacote = new RascunhoPacote();
        pacote.setProduto((Produto) dao().getProdutoDAO().obterPorId(1));
        pacote.setProdutoTipoSatelite((ProdutoTipoSatelite) dao().getProdutoTipoSateliteDAO().obterPorId(1));
        rascunho.setRascunhoPacote((RascunhoPacote) dao().getRascunhoPacoteDAO().salvar(pacote));
        // Keeps the draft id to show later that saving again makes a new draft.
        int id = ((Rascunho) dao().getRascunhoDAO().salvar(rascunho)).getId();

        RascunhosActivity lista = Robolectric.buildActivity(RascunhosActivity.class).setup().get();
        // Opening the row must start the sale form filled in from the draft.
        clicarItem(lista.findViewById(R.id.recyclerView), "Cliente Rascunho");
        VendaSimplificadaHughesActivity tela = aberto(iniciada(VendaSimplificadaHughesActivity.class));
        android.view.View aba = tela.getVendaClienteCadastroSimplificadoHughesFragment().getView();
        assertEquals("Cliente Rascunho", ((EditText) aba.findViewById(R.id.txtNomeCliente)).getText().toString());
        assertEquals("52998224725", ((EditText) aba.findViewById(R.id.txtCpf)).getText().toString().replaceAll("\\D", ""));

        shadowOf(tela).clickMenuItem(R.id.action_salvar_rascunho);
        confirmar(AlertDialog.BUTTON_POSITIVE);

        java.util.List<Rascunho> rascunhos = dao().getRascunhoDAO().obterTodosParaListagem();
        // Still exactly one draft, but with a different id. Saving replaces the old draft rather
        // than updating it.
        assertEquals(1, rascunhos.size());
        assertTrue(rascunhos.get(0).getId() != id);
        assertEquals("Cliente Rascunho", dao().getRascunhoDAO().obterRacunhoCompleto(rascunhos.get(0).getId()).getRascunhoCliente().getNome());
    }

    @Test
    public void vendaCancelavelListadaPodeSerCancelada() throws Exception {
        int idVenda = criarVenda("Cliente Lista Cancelamento");
        // Sending first gives the sale the server id that the cancellation request uses.
        enviar(idVenda);
        int id = dao().getTabulacaoDAO().obterPorVenda(idVenda).get(0).getId();

        VendaCancelamentoActivity tela = Robolectric.buildActivity(VendaCancelamentoActivity.class).setup().get();
        RecyclerView lista = tela.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for rows before clicking.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        clicarItem(lista, "Cliente Lista Cancelamento");
        confirmar(AlertDialog.BUTTON_POSITIVE);
        esperar(() -> servidor.getCancelamentosSolicitados().contains((long) id));

        // The local deletion may come after the server request, so the test polls. An exception
        // while reading counts as not yet deleted.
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

        // The details screen receives the local sale id in the idVenda extra.
        Intent detalhes = iniciada(VendaSimplificadaDetalhesHughesActivity.class);
        assertEquals(idVenda, detalhes.getIntExtra("idVenda", 0));
    }
}
