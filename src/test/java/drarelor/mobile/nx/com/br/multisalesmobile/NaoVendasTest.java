/*
 * Exercises the non-sale flow from the list screen onward. The form is opened from the list's FAB
 * and the type dialog, select fields are filled by their visible labels, and the record is saved
 * through the menu. Each test then checks the JSON that servidor received and the rows in the
 * local Tabulacao store. The helpers chain: abrirFormulario feeds registrarPadrao, whose returned
 * Intent is the list screen the tests follow with seguir. Other tests cover GPS capture for the
 * community type, reopening a select dialog after recreation, an offline save followed by manual
 * syncs, and the details screen dialing the stored phone.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.NaoVendaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NaoVendaDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NaoVendasActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ListSeachAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

/** The non-sales list and sync, recording a non-sale (standard and community), its details. */
public class NaoVendasTest extends AmbienteTeste {

    /** Opens the form from the list's FAB and picks the type in the type dialog (1 standard, 2 community). */
    private NaoVendaActivity abrirFormulario(int tipo) {
        // abrirMenu with "NAO_VENDAS" yields the list activity whose FAB starts the form.
        NaoVendasActivity lista = abrirMenu("NAO_VENDAS");
        lista.findViewById(R.id.fab).performClick();
        NaoVendaActivity tela = seguir(esperarPedido("NaoVendaActivity"));
        // The type dialog is taken as the latest dialog shown, so it is looked up only after the
        // form has been followed.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialogo.findViewById(R.id.naoVendaTipoDialogSP)).setSelection(tipo);
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return tela;
    }

    /**
     * Selects a SelectDialog option by its displayed label instead of by position. It scans the
     * adapter items in order and calls onItemSelected with the first index whose label equals
     * rotulo. If no label matches, it throws an AssertionError, so a renamed option fails the test
     * instead of silently picking something else.
     */
    static void escolher(Object campo, String rotulo) {
        SelectDialog<?> sd = (SelectDialog<?>) campo;
        ListSeachAdapter<Object> adapter = sd.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The match uses equals, so case and accents must agree exactly; for example, "Sao
            // Paulo" would not match "São Paulo".
            if (adapter.getItemLabel(adapter.getItem(i)).equals(rotulo)) {
                sd.onItemSelected(i);
                return;
            }
        }
        throw new AssertionError("sem opção " + rotulo);
    }

    /** Fills the standard form (motive with a competitor), saves it, and returns the screen reached. */
    private Intent registrarPadrao(String nome) {
        NaoVendaActivity tela = abrirFormulario(1);
        ((EditText) tela.findViewById(R.id.txtNomeCliente)).setText(nome);
        ((EditText) tela.findViewById(R.id.txtTelCelular)).setText("11987654321");
        escolher(tela.findViewById(R.id.estadoSD), "São Paulo");
        escolher(tela.findViewById(R.id.cidadeSD), "Campinas");
        escolher(tela.findViewById(R.id.motivoNaoVendaSD), "SEM INTERESSE");
        // The motive and competitor labels chosen here are what the first test expects to arrive
        // as motivo_tabulacao id 3 and sub_motivo_tabulacao id 4.
        escolher(tela.findViewById(R.id.concorrenteSD), "PREÇO ALTO");
        shadowOf(tela).clickMenuItem(R.id.action_salvar_nao_venda);
        // The intent returned here is the list screen after saving; callers read its "mensagem"
        // extra or follow it.
        return esperarPedido("NaoVendasActivity");
    }

    @Test
    public void naoVendaPadraoEEnviadaAoServidor() throws Exception {
        entrarSincronizado();
        Intent lista = registrarPadrao("Cliente Padrão");

        assertEquals(NaoVendasActivity.class.getName(), lista.getComponent().getClassName());
        assertEquals("Não-venda salva com sucesso.", lista.getStringExtra("mensagem"));
        JsonObject enviada = ultimaTabulacao();
        assertEquals(3, enviada.getAsJsonObject("motivo_tabulacao").get("id").getAsInt());
        assertEquals(4, enviada.getAsJsonObject("sub_motivo_tabulacao").get("id").getAsInt());
        assertEquals("Cliente Padrão", enviada.getAsJsonObject("hp").get("nome").getAsString());
        Tabulacao local = DAOFactory.getInstance(app).getTabulacaoDAO().listarNaoVendas().get(0);
        // The id of the first local non-sale is looked up on servidor, which confirms the record
        // was stored there with type "NAO-VENDA".
        assertEquals("NAO-VENDA", servidor.getTipoTabulacao(local.getId()));
    }

    @Test
    public void naoVendaDeComunidadeCapturaOGps() throws Exception {
        entrarSincronizado();
        // Type 2 opens the community form, whose own spinners and text fields replace the standard
        // client fields.
        NaoVendaActivity tela = abrirFormulario(2);
        ((Spinner) tela.findViewById(R.id.viabilidadeComunidadeSP)).setSelection(1);
        ((EditText) tela.findViewById(R.id.txtCelularVendedorComunidade)).setText("11987654321");
        ((EditText) tela.findViewById(R.id.txtDataVisitaComunidade)).setText("10/01/2025");
        ((EditText) tela.findViewById(R.id.txtNomeComercioComunidade)).setText("Mercado Central");
        ((EditText) tela.findViewById(R.id.txtNomeResponsavelComunidade)).setText("Maria");
        ((EditText) tela.findViewById(R.id.txtTelefoneComunidade)).setText("1133334444");
        ((EditText) tela.findViewById(R.id.txtNomeLocalidadeComunidade)).setText("Vila Nova");
        ((Spinner) tela.findViewById(R.id.indicacaoTipoComunidadeSP)).setSelection(2);
        ((EditText) tela.findViewById(R.id.txtCodigoLocalidadeComunidade)).setText("LOC-7");
        ((EditText) tela.findViewById(R.id.txtQuantidadeCasasLocalidadeComunidade)).setText("120");
        ((Spinner) tela.findViewById(R.id.resultadoVisitaComunidadeSP)).setSelection(1);
        // The location is simulated only after the button press, and a non-empty latitude field
        // shows the screen took the fix.
        tela.findViewById(R.id.consultarLocalizacaoBTN).performClick();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(local(5f));
        esperar(() -> ((EditText) tela.findViewById(R.id.txtLatitudeComunidade)).length() > 0);

        shadowOf(tela).clickMenuItem(R.id.action_salvar_nao_venda);
        Intent lista = esperarPedido("NaoVendasActivity");

        JsonObject enviada = ultimaTabulacao();
        // comunidade and local_viavel arrive as the strings "TRUE", not JSON booleans;
        // local_viavel follows viability spinner position 1.
        assertEquals("TRUE", enviada.get("comunidade").getAsString());
        assertEquals("TRUE", enviada.get("local_viavel").getAsString());
        // -23.5 is the latitude set in local(), compared with a zero delta, so it must pass
        // through unrounded.
        assertEquals(-23.5, enviada.getAsJsonObject("hp").get("latitude").getAsDouble(), 0);
        assertEquals("Mercado Central", enviada.getAsJsonObject("hp").get("nome").getAsString());
        assertEquals("Não-venda salva com sucesso.", lista.getStringExtra("mensagem"));
    }

    /**
     * Builds a GPS-provider fix at fixed coordinates (-23.5, -46.6), with the given accuracy in
     * metres and stamped with the current time.
     */
    private static Location local(float precisao) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-23.5);
        l.setLongitude(-46.6);
        l.setAccuracy(precisao);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Checks that a select dialog opened before the activity is recreated does not block
     * reopening. After recreate the same field is tapped again, and the "EditTextDialog" fragment
     * must then be added.
     */
    @Test
    public void listaDeUmCampoAbertaAoGirarATelaFechaEAbreDeNovo() throws Exception {
        entrarSincronizado();
        abrirMenu("NAO_VENDAS").findViewById(R.id.fab).performClick();
        // An ActivityController is built here instead of using seguir, because only the controller
        // offers recreate to simulate a configuration change.
        org.robolectric.android.controller.ActivityController<NaoVendaActivity> tela =
                org.robolectric.Robolectric.buildActivity(NaoVendaActivity.class, esperarPedido("NaoVendaActivity")).setup();
        tela.get().findViewById(R.id.estadoSD).performClick();
        tela.recreate();
        tela.get().findViewById(R.id.estadoSD).performClick();
        // Idling the main looper runs pending fragment transactions before the fragment manager is
        // queried.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(tela.get().getFragmentManager().findFragmentByTag("EditTextDialog").isAdded());
    }

    @Test
    public void listaMostraOAvisoESincronizaANaoVendaOffline() throws Exception {
        entrarSincronizado();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo rede = cm.getActiveNetworkInfo();
        // A null active network makes the device appear offline; the original NetworkInfo is kept
        // in rede so it can be restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent depois = registrarPadrao("Cliente Offline");
        assertEquals("Não-venda salva e não sincronizada.", depois.getStringExtra("mensagem"));
        shadowOf(cm).setActiveNetworkInfo(rede);
        // antes counts the tabulations already on servidor. The later waits expect antes + 1 after
        // the button sync and antes + 2 after the menu sync.
        int antes = servidor.getTabulacoes().size();

        NaoVendasActivity lista = seguir(depois);
        assertEquals(View.VISIBLE, lista.findViewById(R.id.syncRL).getVisibility());
        // outra is the pending offline record, reused below as the template for a second record.
        Tabulacao outra = DAOFactory.getInstance(app).getTabulacaoDAO().listarTabulacaoNaoSincronizadasPorTipo().get(0);
        lista.findViewById(R.id.sincronizarBT).performClick();
        // A non-sale saved while that send is under way goes out on the next sync.
        outra.setIdLocal(null);
        outra.setHashTabulacao("durante" + System.nanoTime());
        DAOFactory.getInstance(app).getTabulacaoDAO().salvar(outra);
        // Only one more tabulation arrives from the button sync, so the record saved during the
        // send is not part of it.
        esperar(() -> servidor.getTabulacoes().size() == antes + 1);
        RecyclerView rv = lista.findViewById(R.id.recyclerView);
        // The list must show two rows, and the top row's id text must be filled before its content
        // is compared.
        esperar(() -> rv.getChildCount() == 2 && ((TextView) rv.getChildAt(0).findViewById(R.id.idTV)).length() > 0);

        Tabulacao local = DAOFactory.getInstance(app).getTabulacaoDAO().listarNaoVendas().get(0);
        // The top row shows the id of the first non-sale returned by listarNaoVendas.
        assertEquals(String.valueOf(local.getId()), ((TextView) rv.getChildAt(0).findViewById(R.id.idTV)).getText().toString());
        assertEquals("Cliente Offline", ultimaTabulacao().getAsJsonObject("hp").get("nome").getAsString());
        // The menu's sync action sends the record saved mid-send, bringing servidor's count to
        // antes + 2.
        shadowOf(lista).clickMenuItem(R.id.action_sincronizar);
        esperar(() -> servidor.getTabulacoes().size() == antes + 2);
    }

    @Test
    public void detalhesMostramANaoVendaEDiscam() throws Exception {
        entrarSincronizado();
        NaoVendasActivity lista = seguir(registrarPadrao("Cliente Detalhe"));
        RecyclerView rv = lista.findViewById(R.id.recyclerView);
        // Tapping the first row opens the just-saved non-sale, whose name and labels the details
        // screen must repeat.
        rv.getChildAt(0).performClick();
        NaoVendaDetalhesActivity detalhes = seguir(esperarPedido("NaoVendaDetalhesActivity"));

        assertEquals("Cliente Detalhe", ((TextView) detalhes.findViewById(R.id.nomeHpTV)).getText().toString());
        assertEquals("SEM INTERESSE", ((TextView) detalhes.findViewById(R.id.motivoNaoVendaTV)).getText().toString());
        assertEquals("PREÇO ALTO", ((TextView) detalhes.findViewById(R.id.concorrenteTV)).getText().toString());
        detalhes.findViewById(R.id.celularTV).performClick();
        // Tapping the cell number starts ACTION_DIAL with a tel: URI built from the number typed
        // in registrarPadrao.
        Intent discar = esperarPedido(Intent.ACTION_DIAL);
        assertEquals("tel:11987654321", discar.getDataString());
    }
}
