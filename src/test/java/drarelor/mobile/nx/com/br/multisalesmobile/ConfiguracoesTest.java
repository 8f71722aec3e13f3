/*
 * Drives the settings screen under Robolectric, starting from a logged-in, synced session from the
 * shared test base. Results are checked against three things: the fake server's request log, the
 * app's preferences and its local database. Most tests open the screen through
 * MainActivity.abrirConfiguracoes and take the next started activity. The progress test instead
 * sets the package-sync status before opening, so that order matters. Network loss is simulated by
 * clearing the shadow connectivity manager's active network and broadcasting a connectivity
 * change.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.ConfiguracoesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.MainActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NotificacoesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SplashActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EIntervaloLembrete;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

/** Configurações (device info, server check), notification preferences, reset. */
public class ConfiguracoesTest extends AmbienteTeste {

    /**
     * Logs in and syncs first, because the settings screen is reached from MainActivity; the
     * result is the activity the main screen started next, typed as the caller expects.
     */
    private ConfiguracoesActivity abrirConfiguracoes() {
        MainActivity main = logarESincronizar();
        main.abrirConfiguracoes(null);
        return proximaTela();
    }

    /**
     * Reads one system setting's stored value from the local database by its enum key; any DAO
     * failure propagates and fails the calling test.
     */
    private String valor(EConfiguracaoSistema chave) throws Exception {
        return DAOFactory.getInstance(app).getConfiguracaoSistemaDAO().obterPorDescricao(chave).getValor();
    }

    @Test
    public void configuracoesMostraOAparelhoEVerificaOServidor() {
        // Counts the connection-check requests already logged, since login and sync may have made
        // some; the test then needs only a larger count, not an exact total.
        int antes = servidor.getRequisicoes("verificar_conexao").size();
        ConfiguracoesActivity tela = abrirConfiguracoes();
        TextView conexao = tela.findViewById(R.id.conexaoTV);

        // The connection check answers asynchronously, so the label is polled until it reads OK
        // instead of being read right after opening.
        esperar(() -> "OK".contentEquals(conexao.getText()));
        assertTrue(servidor.getRequisicoes("verificar_conexao").size() > antes);
        // The database label must show the fixed text 73, and the version label must equal the
        // emulated device's Android release string.
        assertEquals("73", ((TextView) tela.findViewById(R.id.bancoTextoTV)).getText().toString());
        assertEquals(android.os.Build.VERSION.RELEASE, ((TextView) tela.findViewById(R.id.versaoTextoTV)).getText().toString());
    }

    @Test
    public void abertaDuranteASincronizacaoDoPacoteMostraOProgresso() {
        // The status must be RODANDO before abrirConfiguracoes is called, because the progress
        // dialog is expected to be showing as soon as the screen is created.
        MainActivity main = logarESincronizar();
        AppPreferences.getInstance(app).put(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.RODANDO);
        main.abrirConfiguracoes(null);
        ConfiguracoesActivity tela = proximaTela();

        // Takes the newest dialog Robolectric recorded; a cast error here means some other dialog
        // was shown after the progress one.
        ProgressDialog progresso = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progresso.isShowing());
        assertEquals(tela.getString(R.string.label_sincronizando_pacote_inicial), shadowOf(progresso).getMessage().toString());
    }

    @Test
    public void semRedeNaoConsultaOServidor() {
        ConfiguracoesActivity tela = abrirConfiguracoes();
        // Waits for the check made on opening to finish before taking the baseline, so that
        // request cannot arrive later and break the final equality.
        esperar(() -> "OK".contentEquals(((TextView) tela.findViewById(R.id.conexaoTV)).getText()));
        int antes = servidor.getRequisicoes("verificar_conexao").size();
        // With the active network cleared the app sees no connection; the broadcast lets the
        // screen react, and idling the main looper delivers it before the assertions.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Without network the label shows the check-your-connection message and no new connection
        // request reaches the server.
        assertEquals(tela.getString(R.string.msg_verifique_sua_conexao), ((TextView) tela.findViewById(R.id.conexaoTV)).getText().toString());
        assertEquals(antes, servidor.getRequisicoes("verificar_conexao").size());
    }

    @Test
    public void preferenciasDeNotificacaoSaoGravadas() throws Exception {
        ConfiguracoesActivity configuracoes = abrirConfiguracoes();
        configuracoes.editarNotificacoes(null);
        NotificacoesActivity tela = proximaTela();

        // One click on each switch is expected to store both settings as FALSE, and spinner index
        // 0 maps to the first EIntervaloLembrete value; idling the looper runs the listeners
        // before the database is read.
        tela.findViewById(R.id.somAgendamentoSC).performClick();
        tela.findViewById(R.id.notificacoesVendasTratamentoSC).performClick();
        ((Spinner) tela.findViewById(R.id.lembretesSP)).setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("FALSE", valor(EConfiguracaoSistema.SOM_AGENDAMENTO));
        assertEquals("FALSE", valor(EConfiguracaoSistema.NOTIFICACOES_VENDA_TRATAMENTO));
        assertEquals(EIntervaloLembrete.values()[0].toString(), valor(EConfiguracaoSistema.TEMPO_ALERTA_AGENDAMENTO));
    }

    @Test
    public void redefinirApagaOsDadosEVoltaAoInicio() throws Exception {
        ConfiguracoesActivity tela = abrirConfiguracoes();
        // Confirms permissions exist after login and sync, so the empty list after the reset
        // proves the reset deleted them.
        assertFalse(DAOFactory.getInstance(app).getMobilePermissaoDAO().obterTodosOrdenadoPorSequencia().isEmpty());

        // redefinir only shows a confirmation; the data is cleared after the positive button is
        // clicked and the main looper is idled.
        tela.redefinir(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(AppPreferences.getInstance(app).getBoolean(AppPreferences.Key.LOGADO));
        assertTrue(DAOFactory.getInstance(app).getMobilePermissaoDAO().obterTodosOrdenadoPorSequencia().isEmpty());
        // The settings screen must start SplashActivity as its next activity.
        assertEquals(SplashActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }
}
