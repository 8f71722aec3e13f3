/*
 * Checks the sync flows through the real activities and services. The package sync fills the local
 * tables and then lets MainActivity open. The Configurações update restarts that sync with origin
 * 2. A pending book raises a prompt that leads to Configurações, and appointment recovery runs
 * through the initial sync service. Each test logs in first, then runs the service itself with
 * iniciarServico, because a service started under Robolectric is only recorded as an intent. The
 * assertions read back preferences, DAO contents and the request log kept by servidor.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.ConfiguracoesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoInicialService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.SincronizacaoPacoteService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Blocking package sync, package update from Configurações, the new-book prompt, counters and appointment recovery. */
public class SincronizacaoTest extends AmbienteTeste {

    /**
     * Intent extra holding the sync origin. j13 identifies the restart from Configurações by
     * finding the value 2 under this key among the started service intents.
     */
    private static final String ORIGEM = "SincronizacaoPacoteService.origemsincronizacaoextras";

    /**
     * Looks up the DAOFactory for app on every call, so each assertion reads what is in the
     * database at that moment.
     */
    private DAOFactory dao() {
        return DAOFactory.getInstance(app);
    }

    @Test
    public void j12SincronizacaoDoPacoteGravaAsTabelasELiberaOInicio() throws Exception {
        // Counts the CEP requests already logged, so that only the pages fetched by this sync are
        // compared at the end.
        int paginasAntes = servidor.getRequisicoes("pacote_cep_consolidado").size();
        entrarComSenha("vendedor", "Senha@123");

        // Runs the package sync directly. Once it finishes, MainActivity is expected to open, and
        // the test waits for that before checking the results.
        SincronizacaoPacoteService servico = iniciarServico(SincronizacaoPacoteService.class);
        esperarTela(MainActivity.class);

        // Every count below matches the fake server's fixture: 3 cities, 9 permissions and 3 book
        // group CEP ranges. CEP 20040002 must also be found locally once paging is done.
        assertEquals(EStatusSincronizacaoPacote.CONCLUIDO, AppPreferences.getInstance(app).getEnum(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.class));
        assertEquals(3, dao().getCidadeDAO().obterTodos().size());
        assertEquals(9, dao().getMobilePermissaoDAO().obterTodosOrdenadoPorSequencia().size());
        assertNotNull(dao().getCepEnderecoConsolidadoDAO().consultarCepLocal("20040002"));
        assertEquals(3, dao().getBookGrupoCepRangeDAO().obterTodos().size());
        // 2 pages of consolidated CEPs, 2 of ranges and 1 of blocked CEPs (page size 2).
        assertEquals(5, servidor.getRequisicoes("pacote_cep_consolidado").size() - paginasAntes);
    }

    @Test
    public void j13VerificarAtualizacoesNasConfiguracoesRefazOPacote() throws Exception {
        entrarComSenha("vendedor", "Senha@123");
        ConfiguracoesActivity configuracoes = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();

        // The button only asks for confirmation. The positive button on the dialog is what
        // requests the restart.
        clicar(configuracoes, "Verificar atualizações");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until one of the recorded service intents carries origin 2. Because recording does
        // not run the service, the next line runs it.
        esperar(() -> !shadowOf(app).getAllStartedServices().isEmpty()
                && shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getIntExtra(ORIGEM, 0) == 2));
        iniciarServico(SincronizacaoPacoteService.class);
        // Both conditions are awaited, since the date label is filled in only after the status
        // reaches CONCLUIDO.
        esperar(() -> AppPreferences.getInstance(app).getEnum(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.class) == EStatusSincronizacaoPacote.CONCLUIDO
                && ((TextView) configuracoes.findViewById(R.id.dataAtualizacaoTV)).getText().length() > 0);

        // The label must show exactly the date string stored in preferences.
        assertEquals(AppPreferences.getInstance(app).getString(AppPreferences.Key.DATA_ULTIMA_ATUALIZACAO),
                ((TextView) configuracoes.findViewById(R.id.dataAtualizacaoTV)).getText().toString());
        // Running the sync again must still leave 9 permissions, so the permission rows are
        // replaced rather than added to.
        assertEquals(9, dao().getMobilePermissaoDAO().obterTodosOrdenadoPorSequencia().size());
    }

    @Test
    public void j14BookNovoPerguntaEAbreAsConfiguracoes() {
        entrarComSenha("vendedor", "Senha@123");
        // Opening MainActivity after login is what raises the new-book prompt, using the fixture's
        // newer book version.
        Robolectric.buildActivity(MainActivity.class).setup();

        // The dialog appears asynchronously, so the test waits until it is both created and
        // showing.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sim", dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The pending book date is already stored before the user answers the prompt.
        assertNotNull(AppPreferences.getInstance(app).getDate(AppPreferences.Key.DATA_ATT_BOOK_PENDENTE));
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperarTela(ConfiguracoesActivity.class);
        assertFalse(servidor.getRequisicoes("versao_book").isEmpty());
    }

    @Test
    public void j15RecuperarAgendamentosGravaOAgendamentoEOsContadores() throws Exception {
        // The "agenda" user is the fixture account that has an appointment to recover.
        entrarComSenha("agenda", "Agenda@123");
        Activity configuracoes = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();

        clicar(configuracoes, "Recuperar agendamentos");
        iniciarServico(SincronizacaoInicialService.class);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        esperar(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("recuperado"));

        assertEquals("1 agendamento(s) recuperado(s)", ShadowToast.getTextOfLatestToast());
        // The server ids 901 (the HP) and 900 (the appointment tabulation) and the 3 counters all
        // come from the fixture.
        assertEquals("CLIENTE RETORNO", dao().getHpDAO().obterPorIdServidor(901L).getNome());
        assertNotNull(dao().getTabulacaoAgendamentoDAO().obterPorIdServidor(900));
        assertEquals(3, dao().getTabulacaoContadorDAO().obterTodos().size());
    }
}
