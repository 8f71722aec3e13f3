/*
 * Drives the Clientes screen's CEP lookup against the shared local server and checks both what the
 * screen shows and whether verificar_cep was called. Each test goes through consultar, which logs
 * in and syncs, opens the screen from MainActivity, fills the CEP and the product-type spinner,
 * runs the lookup and waits for the viability text. The server and its request log outlive each
 * test, so the tests compare request counts with a value read before the lookup rather than with
 * zero.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.ClientesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.CepText;

/** CEP viability and the plan/price lookup on the Clientes screen. */
public class ClientesTest extends AmbienteTeste {

    private ClientesActivity consultar(String cep) {
        MainActivity main = logarESincronizar();
        main.abrirClientes(null);
        ClientesActivity tela = proximaTela();
        ((CepText) tela.findViewById(R.id.cepET)).setText(cep);
        ((Spinner) tela.findViewById(R.id.produtoTipoSateliteSP)).setSelection(2);
        tela.consultarCep(null);
        // The lookup's result arrives on the main thread later, so this polls until the viability
        // view exists and shows any text.
        esperar(() -> tela.findViewById(R.id.viabilidadeTV) != null && texto(tela, R.id.viabilidadeTV).length() > 0);
        return tela;
    }

    private static String texto(ClientesActivity tela, int id) {
        return String.valueOf(((TextView) tela.findViewById(id)).getText());
    }

    @Test
    public void cepDisponivelMostraEnderecoDoServidorEAbasDePagamento() {
        // Read first because the static server keeps requests from earlier tests; exactly one new
        // verificar_cep is expected, and its CEP is read at index antes.
        int antes = servidor.getRequisicoes("verificar_cep").size();
        ClientesActivity tela = consultar("01311000");
        // The viability text showing does not by itself mean the server's address has been filled
        // in, hence this second wait on the street.
        esperar(() -> texto(tela, R.id.logradouroTV).contains("AUGUSTA"));

        assertEquals(antes + 1, servidor.getRequisicoes("verificar_cep").size());
        assertEquals(app.getString(R.string.msg_cep_disponivel), texto(tela, R.id.viabilidadeTV));
        assertEquals("01311000", servidor.getRequisicoes("verificar_cep").get(antes).get("cep").getAsString());
        assertEquals("RUA AUGUSTA", texto(tela, R.id.logradouroTV));
        assertEquals("São Paulo", texto(tela, R.id.cidadeTV));
        // A serviceable CEP yields four tabs, while the blocked case below leaves one.
        assertEquals(4, ((ViewPager) tela.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(DAOFactory.getInstance(app).getCepEnderecoConsolidadoDAO().consultarCepLocal("01311000") != null);
    }

    @Test
    public void cepBloqueadoOuForaDaAreaNaoConsultaOServidor() {
        int antes = servidor.getRequisicoes("verificar_cep").size();
        ClientesActivity tela = consultar("01310999");
        assertEquals(app.getString(R.string.msg_cep_bloqueado), texto(tela, R.id.viabilidadeTV));
        assertEquals(1, ((ViewPager) tela.findViewById(R.id.pager)).getAdapter().getCount());

        ((CepText) tela.findViewById(R.id.cepET)).setText("99999999");
        // The wait ends once the blocked message is replaced; the unchanged request count then
        // shows that neither the blocked nor the out-of-area CEP reached the server.
        tela.consultarCep(null);
        esperar(() -> !texto(tela, R.id.viabilidadeTV).equals(app.getString(R.string.msg_cep_bloqueado)));
        assertEquals(app.getString(R.string.msg_cep_indisponivel), texto(tela, R.id.viabilidadeTV));
        assertEquals(antes, servidor.getRequisicoes("verificar_cep").size());
    }

    @Test
    public void cepQueOServidorNaoConheceMostraAMensagemDele() {
        ClientesActivity tela = consultar("01399000");
        esperar(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("Endereço não encontrado"));
        // A CEP the server does not know leaves the street showing the nd placeholder string,
        // alongside the server's message in a toast.
        assertEquals(app.getString(R.string.nd), texto(tela, R.id.logradouroTV));
    }
}
