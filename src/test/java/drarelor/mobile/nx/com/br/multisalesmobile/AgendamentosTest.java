/*
 * Robolectric tests drive the appointment screens end to end through inherited helpers. Each test
 * signs in, opens the appointments list from the menu and, with seguir, follows each started
 * Intent into the activity it opens. Local helpers fill and save the appointment form, create an
 * appointment for tomorrow at 10:30 from the list's floating button, open its details, and pick an
 * option in the tabulation chooser. Assertions then check Intent extras, the JSON returned by
 * ultimaTabulacao, the requests recorded by servidor and the rows read through DAOFactory.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.AgendamentoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.AgendamentoDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.AgendamentosActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NaoVendaActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.SelectDialog;

/** The appointments list and sync, create / reschedule, details, the "how to tabulate" chooser. */
public class AgendamentosTest extends AmbienteTeste {

    /**
     * Tomorrow at 10:30:00.000 local time. Zeroing seconds and milliseconds makes calls on the
     * same day return identical millis, which the assertions compare with stored and sent dates.
     */
    private static Calendar amanha() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Fills the appointment form for the given return date and taps Salvar. */
    private static void preencherESalvar(AgendamentoActivity tela, String nome, Calendar retorno) {
        ((EditText) tela.findViewById(R.id.nomeClienteET)).setText(nome);
        ((EditText) tela.findViewById(R.id.telCelularET)).setText("11987654321");
        NaoVendasTest.escolher(tela.findViewById(R.id.estadoSD), "São Paulo");
        NaoVendasTest.escolher(tela.findViewById(R.id.cidadeSD), "São Paulo");
        ((Spinner) tela.findViewById(R.id.motivoAgendamentoSP)).setSelection(1);
        ((EditText) tela.findViewById(R.id.dataET)).setText(new SimpleDateFormat("dd/MM/yyyy").format(retorno.getTime()));
        ((EditText) tela.findViewById(R.id.horaET)).setText(new SimpleDateFormat("HH:mm").format(retorno.getTime()));
        // Saving is a menu action, so the shadow clicks the menu item id instead of a button.
        shadowOf(tela).clickMenuItem(R.id.action_salvar_agendamento);
    }

    /** From the list's FAB, creates an appointment for tomorrow 10:30; returns the screen the app opens next. */
    private Intent agendar(String nome) {
        AgendamentosActivity lista = abrirMenu("AGENDAMENTOS");
        lista.findViewById(R.id.fab).performClick();
        // The FAB's Intent is awaited and followed, so the form being filled is the activity the
        // app really started.
        preencherESalvar(seguir(esperarPedido("AgendamentoActivity")), nome, amanha());
        // After a save the app starts the list again, and that Intent carries the result message
        // the tests read.
        return esperarPedido("AgendamentosActivity");
    }

    @Test
    public void agendamentoNovoEEnviadoAoServidor() throws Exception {
        entrarSincronizado();
        Intent depois = agendar("Cliente Agendado");

        assertEquals(AgendamentosActivity.class.getName(), depois.getComponent().getClassName());
        assertEquals("Agendamento salvo com sucesso!", depois.getStringExtra("mensagem"));
        JsonObject enviada = ultimaTabulacao();
        assertEquals(5, enviada.getAsJsonObject("motivo_tabulacao").get("id").getAsInt());
        // data_retorno is compared as epoch millis. Because amanha() is fixed at 10:30:00.000, the
        // value sent must equal a fresh call made the same day.
        assertEquals(amanha().getTimeInMillis(), enviada.getAsJsonArray("tabulacao_agendamento").get(0).getAsJsonObject().get("data_retorno").getAsLong());
        // Right after creation the appointment is still open, so it is the first one returned; its
        // id is then used to ask servidor which tabulation type it recorded.
        TabulacaoAgendamento local = DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().obterTabulacoesNaoTrabalhadas().get(0);
        assertEquals("AGENDAMENTO", servidor.getTipoTabulacao(local.getId()));
    }

    @Test
    public void listaMostraOAvisoESincronizaOAgendamentoOffline() throws Exception {
        entrarSincronizado();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo rede = cm.getActiveNetworkInfo();
        // Clearing the active network makes the save happen offline. The original info is kept in
        // rede and restored before the sync.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent depois = agendar("Cliente Offline");
        assertEquals("Agendamento salvo e não sincronizado.", depois.getStringExtra("mensagem"));
        shadowOf(cm).setActiveNetworkInfo(rede);
        // Counted after reconnecting, so the wait below expects exactly one new tabulation from
        // the sync button.
        int antes = servidor.getTabulacoes().size();

        AgendamentosActivity lista = seguir(depois);
        // The sync banner must be visible, since the appointment was saved while offline.
        assertEquals(View.VISIBLE, lista.findViewById(R.id.syncRL).getVisibility());
        lista.findViewById(R.id.sincronizarBT).performClick();
        esperar(() -> servidor.getTabulacoes().size() == antes + 1);
        RecyclerView rv = lista.findViewById(R.id.recyclerView);
        // Waits for a single row whose id text is non-empty, meaning the list was redrawn with the
        // synced record.
        esperar(() -> rv.getChildCount() == 1 && ((TextView) rv.getChildAt(0).findViewById(R.id.idTV)).length() > 0);

        TabulacaoAgendamento local = DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().obterTabulacoesNaoTrabalhadas().get(0);
        // The id shown on the row is the tabulation's id, not the appointment's.
        assertEquals(String.valueOf(local.getTabulacao().getId()), ((TextView) rv.getChildAt(0).findViewById(R.id.idTV)).getText().toString());
        assertEquals("Cliente Offline", ultimaTabulacao().getAsJsonObject("hp").get("nome").getAsString());
    }

    /** Opens the details of the only appointment in the list. */
    private AgendamentoDetalhesActivity abrirDetalhes(String nome) {
        AgendamentosActivity lista = seguir(agendar(nome));
        ((RecyclerView) lista.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        return seguir(esperarPedido("AgendamentoDetalhesActivity"));
    }

    @Test
    public void detalhesMostramOAgendamentoEDiscam() throws Exception {
        entrarSincronizado();
        AgendamentoDetalhesActivity detalhes = abrirDetalhes("Cliente Detalhe");

        assertEquals("Cliente Detalhe", ((TextView) detalhes.findViewById(R.id.nomeHpTV)).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(amanha().getTime()), ((TextView) detalhes.findViewById(R.id.dataTV)).getText().toString());
        assertEquals("10:30", ((TextView) detalhes.findViewById(R.id.horaTV)).getText().toString());
        // The reason shown is the one picked at spinner index 1 when the form was filled.
        assertEquals("RETORNAR DEPOIS", ((TextView) detalhes.findViewById(R.id.motivoTV)).getText().toString());
        // Tapping the mobile number must start a dial Intent carrying the number typed in the
        // form.
        detalhes.findViewById(R.id.celularTV).performClick();
        Intent discar = esperarPedido(Intent.ACTION_DIAL);
        assertEquals("tel:11987654321", discar.getDataString());
    }

    /** Menu Tabular on the details, then the chooser's option with this label; returns the labels the chooser showed. */
    private static List<String> tabularCom(AgendamentoDetalhesActivity detalhes, String opcao) {
        shadowOf(detalhes).clickMenuItem(R.id.tabular);
        // The chooser is the most recent dialog. Its RecyclerView fills only after layout, so the
        // helper waits for at least one child before reading labels.
        Dialog escolhedor = ShadowDialog.getLatestDialog();
        RecyclerView opcoes = escolhedor.findViewById(R.id.rv_bottom_sheet);
        esperar(() -> opcoes.getChildCount() > 0);
        List<String> rotulos = new ArrayList<>();
        View escolhida = null;
        for (int i = 0; i < opcoes.getChildCount(); i++) {
            String rotulo = ((TextView) opcoes.getChildAt(i).findViewById(R.id.textView)).getText().toString();
            rotulos.add(rotulo);
            // Labels are collected in display order for the caller to check. If two labels match,
            // the later child is the one clicked.
            escolhida = rotulo.equals(opcao) ? opcoes.getChildAt(i) : escolhida;
        }
        escolhida.performClick();
        return rotulos;
    }

    @Test
    public void tabularPeloEscolhedorReagendaEOAntigoFicaTrabalhado() throws Exception {
        entrarSincronizado();
        AgendamentoDetalhesActivity detalhes = abrirDetalhes("Cliente Reagendado");
        List<String> rotulos = tabularCom(detalhes, "Agendamento");
        // The whole label list is the failure message, so a missing option shows what was offered
        // instead.
        assertTrue(rotulos.toString(), rotulos.contains("Não Venda") && rotulos.contains("Agendamento"));

        AgendamentoActivity reagendar = seguir(esperarPedido("AgendamentoActivity"));
        // Choosing Agendamento opens the same form titled Reagendamento, with the customer's name
        // already filled in.
        assertEquals("Reagendamento", reagendar.getTitle().toString());
        assertEquals("Cliente Reagendado", ((EditText) reagendar.findViewById(R.id.nomeClienteET)).getText().toString());
        // The day after tomorrow at 10:30, one day past the first appointment.
        Calendar depois = amanha();
        depois.add(Calendar.DAY_OF_MONTH, 1);
        preencherESalvar(reagendar, "Cliente Reagendado", depois);
        esperarPedido("AgendamentosActivity");

        // Exactly one open appointment must remain, the new one, so the first must have been
        // marked as worked.
        List<TabulacaoAgendamento> abertos = DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().obterTabulacoesNaoTrabalhadas();
        assertEquals(1, abertos.size());
        assertEquals(depois.getTimeInMillis(), abertos.get(0).getDataRetorno().getTimeInMillis());
        // The hp id sent with the reschedule must match the local one, showing the same customer
        // record was reused.
        assertEquals(abertos.get(0).getTabulacao().getHp().getId().longValue(),
                ultimaTabulacao().getAsJsonObject("hp").get("id").getAsLong());
    }

    @Test
    public void naoVendaDoAgendamentoRecuperadoTrazOMotivoDoHp() throws Exception {
        // Starts from a session whose list already holds an appointment, so this test has no
        // creation step.
        entrarComAgendamentoRecuperado();
        AgendamentosActivity lista = abrirMenu("AGENDAMENTOS");
        ((RecyclerView) lista.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        tabularCom(seguir(esperarPedido("AgendamentoDetalhesActivity")), "Não Venda");

        NaoVendaActivity tela = seguir(esperarPedido("NaoVendaActivity"));
        // The reason preset on the non-sale form is checked by its id, read back from the
        // SelectDialog's value.
        assertEquals(Integer.valueOf(5), ((MotivoTabulacao) ((SelectDialog<?>) tela.findViewById(R.id.motivoNaoVendaSD)).getValue()).getId());
    }

    @Test
    public void dataNoPassadoERecusada() throws Exception {
        entrarSincronizado();
        AgendamentosActivity lista = abrirMenu("AGENDAMENTOS");
        lista.findViewById(R.id.fab).performClick();
        AgendamentoActivity tela = seguir(esperarPedido("AgendamentoActivity"));
        // Counting salvar_tabulacao requests first lets the test prove that the rejected save sent
        // nothing.
        int antes = servidor.getRequisicoes("salvar_tabulacao").size();
        // Tomorrow minus two days gives yesterday at 10:30, which is in the past at any time of
        // day.
        Calendar ontem = amanha();
        ontem.add(Calendar.DAY_OF_MONTH, -2);

        preencherESalvar(tela, "Cliente Atrasado", ontem);

        assertEquals("Data/Hora não pode ser menor que atual.", ShadowToast.getTextOfLatestToast());
        assertEquals(antes, servidor.getRequisicoes("salvar_tabulacao").size());
        // Nor may anything be stored locally.
        assertTrue(DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().obterTabulacoesNaoTrabalhadas().isEmpty());
    }
}
