/*
 * Robolectric tests of the app's background work: the pending-upload guard, fetching sales to
 * treat and uploading treated ones, TimerService alerts and cleanup, the cleanup service's next
 * run, and starts on a network change or boot. mudarRede imitates the system by changing the
 * active network first and then broadcasting CONNECTIVITY_ACTION. Notifications and started
 * services are read from Robolectric shadows, and servicosIniciados keeps the order in which the
 * services were started. Local records are built with the same DAOs the screens use:
 * tabulacaoPendente stores a client and a complete tabulation, and agendamento and naoVendaDeOntem
 * build on it. Every test except the last logs in and syncs first.
 */
package drarelor.mobile.nx.com.br.multisalesmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.activities.IndicacaoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.NaoVendasActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.VendaSimplificadaTratamentoActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.AgendamentoDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Alerta;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.StatusSincronizacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EIntervaloLembrete;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMotivoTabulacaoTipo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETabulacaoOrigem;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.LimparTabulacaoAntigaService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.TimerService;
import drarelor.mobile.nx.com.br.multisalesmobile.servico.VendaTratamentoService;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;

/**
 * The pending-tabulation upload's guard (its uploads and the referral upload are crossed by the list-sync tests of sales,
 * non-sales, appointments and referrals), fetch of sales to treat, upload of treated sales, TimerService alerts, cleanup,
 * connectivity change and boot, as the system and the app start them; and the session rule.
 */
public class ServicosSegundoPlanoTest extends AmbienteVenda {

    private ConnectivityManager rede() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Changes the network as the system does: new state, then the CONNECTIVITY_ACTION broadcast. */
    private void mudarRede(NetworkInfo ativa) {
        // The state changes before the broadcast, so receivers that query the active network see
        // the new value.
        shadowOf(rede()).setActiveNetworkInfo(ativa);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the receivers now, so the test can check their effects on
        // the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<Notification> notificacoes() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String titulos() {
        StringBuilder b = new StringBuilder();
        // Each notification is written as "title|text;". The result serves both as a searchable
        // string and as the failure message.
        notificacoes().forEach(n -> b.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append('|').append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append(';'));
        return b.toString();
    }

    private List<String> servicosIniciados() {
        List<String> l = new ArrayList<>();
        // The shadow lists services in the order they were started; clearStartedServices resets
        // the list.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            l.add(i.getComponent().getClassName());
        }
        return l;
    }

    /** A referral saved on the referral screen while offline (kept unsynced). */
    private String indicacaoOffline() {
        // The nanoTime suffix keeps the name unique, so servidorTemIndicacao can find this
        // referral among earlier ones.
        String nome = "Indicado " + System.nanoTime();
        IndicacaoActivity tela = Robolectric.buildActivity(IndicacaoActivity.class).setup().get();
        ((EditText) tela.findViewById(R.id.nomeIndicadoET)).setText(nome);
        ((EditText) tela.findViewById(R.id.telIndicadoET)).setText("11987654321");
        // Saving goes through the screen's menu action, the same path a user takes, while the
        // network is down.
        shadowOf(tela).clickMenuItem(R.id.action_salvar_indicacao);
        return nome;
    }

    private boolean servidorTemIndicacao(String nome) {
        // The match is a substring search on each stored referral's JSON text.
        return servidor.getIndicacoes().stream().anyMatch(i -> i.toString().contains(nome));
    }

    /** A non-sale stored as the non-sale screen stores it, not yet sent. */
    private Tabulacao naoVendaPendente() throws Exception {
        return tabulacaoPendente(EMotivoTabulacaoTipo.NAO_VENDA);
    }

    private Tabulacao tabulacaoPendente(EMotivoTabulacaoTipo tipo) throws Exception {
        DAOFactory dao = DAOFactory.getInstance(app);
        // The first parent motive of the given type is used; get(0) throws if the synced data has
        // none.
        MotivoTabulacao motivo = dao.getMotivoTabulacaoDAO().obterMotivoTabulacaoPaiPorEMotivoTabulacaoTipo(tipo).get(0);
        Hp hp = new Hp();
        hp.setNome("Cliente " + System.nanoTime());
        hp.setLogradouro("Rua das Flores");
        hp.setNumero("10");
        hp.setBairro("Centro");
        hp.setCep("01001000");
        hp.setUltimoMotivoTabulacao(motivo);
        // The value returned by salvar is kept so the tabulation points to the stored client
        // record.
        hp = (Hp) dao.getHpDAO().salvar(hp);
        Tabulacao tabulacao = new Tabulacao();
        tabulacao.setTabulacaoOrigem(ETabulacaoOrigem.ANDROID);
        tabulacao.setMotivoTabulacao(motivo);
        tabulacao.setDataCadastro(Calendar.getInstance());
        tabulacao.setHp(hp);
        // The tabulation is marked complete and gets a unique hash, as a finished but unsent
        // record.
        tabulacao.setCompleta(EBoolean.TRUE);
        tabulacao.setHashTabulacao(String.valueOf(System.nanoTime()));
        return dao.getTabulacaoDAO().salvarInicializar(tabulacao);
    }

    @Test
    public void sincronizacaoEmAndamentoNaoEnviaDeNovo() throws Exception {
        logarESincronizar();
        naoVendaPendente();
        // Marking the SINCRONIZACAO status as in progress is what the sync menu must honour.
        StatusSincronizacao status = DAOFactory.getInstance(app).getStatusSincronizacaoDAO().obterStatusSincronizacaoPorTipo(EMotivoTabulacaoTipo.SINCRONIZACAO);
        status.setEmSincronizacao(EBoolean.TRUE);
        DAOFactory.getInstance(app).getStatusSincronizacaoDAO().atualizar(status);
        // This baseline shows whether the tap sent the pending non-sale anyway.
        int antes = servidor.getRequisicoes("salvar_tabulacao").size();
        NaoVendasActivity tela = Robolectric.buildActivity(NaoVendasActivity.class).setup().get();

        // The sync action is fired from the menu, and the looper is idled so its toast is posted.
        shadowOf(tela).clickMenuItem(R.id.action_sincronizar);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Sincronização em andamento", ShadowToast.getTextOfLatestToast());
        assertEquals(antes, servidor.getRequisicoes("salvar_tabulacao").size());
    }

    @Test
    public void vendaTratadaOfflineEEnviadaPeloBotaoSincronizar() throws Exception {
        logarESincronizar();
        int id = vendaParaTratar("Cliente Tratado Offline");
        Tabulacao t = porIdServidor(id);
        // As the wizard's salvarDados leaves a treated sale: tabulation incomplete, treatment not synced.
        t.setCompleta(EBoolean.FALSE);
        dao().getTabulacaoDAO().atualizar(t);
        dao().getVendaDAO().atualizarColunaTratamentoSincronizacao(EBoolean.FALSE, t.getVenda().getId());
        NetworkInfo online = rede().getActiveNetworkInfo();
        // With no network, enviar keeps the treated sale local; the network is restored afterwards
        // so only the menu tap can send it.
        shadowOf(rede()).setActiveNetworkInfo(null);
        enviar(t.getVenda().getId());
        shadowOf(rede()).setActiveNetworkInfo(online);
        // Exactly one treatment must be waiting, the one just saved.
        assertEquals(1, dao().getTabulacaoDAO().listarTabulacaoDeTratamentoVendaNaoSincronizadas().size());
        int antes = servidor.getEdicoesVenda().size();
        VendaSimplificadaTratamentoActivity tela = Robolectric.buildActivity(VendaSimplificadaTratamentoActivity.class).setup().get();

        shadowOf(tela).clickMenuItem(R.id.menu_sincronizar);

        esperar(() -> servidor.getEdicoesVenda().size() > antes);
        // The first sale edit received after the baseline must carry the treated sale's server id.
        assertEquals(id, servidor.getEdicoesVenda().get(antes).getAsJsonArray("venda").get(0).getAsJsonObject().get("id").getAsInt());
        // After the upload, the local tabulation must be removed. The checked exception is wrapped
        // because the condition lambda cannot throw it.
        esperar(() -> {
            try {
                return porIdServidor(id) == null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void vendaTratamentoServiceBuscaEGuardaAsMensagens() throws Exception {
        // nanoTime can be negative and % keeps the sign, so the id falls between 6001 and 7999.
        int id = 7000 + (int) (System.nanoTime() % 1000);
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("mensagem", "Mensagem " + id);
        m.addProperty("exibir_alerta", "TRUE");
        m.addProperty("exibir_notificacao", "TRUE");
        // The message is added to the server data before login so the fetch below can return it.
        servidor.getDados().getAsJsonArray("mensagens_notificacao").add(m);
        try {
            logarESincronizar();
            int antes = servidor.getRequisicoes("obter_vendas_tratamento").size();

            // iniciarServico starts VendaTratamentoService, and the server must then receive a new
            // obter_vendas_tratamento request.
            iniciarServico(VendaTratamentoService.class);

            esperar(() -> servidor.getRequisicoes("obter_vendas_tratamento").size() > antes);
            esperar(() -> {
                try {
                    return DAOFactory.getInstance(app).getMensagemNotificacaoDAO().obterTodosNaoLidos().stream().anyMatch(x -> x.getId() == id);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // The condition ignores n and tests the joined text of all notifications, so it holds
            // when at least one notification exists and the message appears in a title or text.
            assertTrue(titulos(), notificacoes().stream().anyMatch(n -> titulos().contains("Mensagem " + id)));
        } finally {
            // Removing the message by id from the array's list view changes the server data
            // itself.
            servidor.getDados().getAsJsonArray("mensagens_notificacao").asList().removeIf(x -> x.getAsJsonObject().get("id").getAsInt() == id);
        }
    }

    @Test
    public void timerServiceNotificaOAlertaVencidoEApaga() throws Exception {
        logarESincronizar();
        Alerta alerta = new Alerta();
        Calendar passado = Calendar.getInstance();
        // An alert due one minute ago is already past due when TimerService runs.
        passado.add(Calendar.MINUTE, -1);
        alerta.setDataHora(passado);
        alerta.setIntent("AGENDAMENTO");
        // The extra "7" must come back as the integer idAgendamento on the notification's intent.
        alerta.setExtra("7");
        alerta.setNotificacaoCodigo(ENotificacaoCodigo.AGENDAMENTO);
        alerta.setTitulo("Lembrete");
        alerta.setTexto("Agendamento: retorno ao cliente");
        alerta.setAlerta("Agendamento");
        DAOFactory.getInstance(app).getAlertaDAO().salvarSemRetorno(alerta);

        iniciarServico(TimerService.class);

        Notification n = notificacoes().stream().filter(x -> "Lembrete".equals(x.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null);
        assertNotNull(titulos(), n);
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("AGENDAMENTO", intent.getAction());
        assertEquals(7, intent.getIntExtra("idAgendamento", 0));
        // A fired alert is deleted, so the alerts table must be empty afterwards.
        assertTrue(DAOFactory.getInstance(app).getAlertaDAO().obterTodos().isEmpty());
    }

    @Test
    public void timerServiceLembraOAgendamentoProximoEMarcaAlertado() throws Exception {
        logarESincronizar();
        ConfiguracaoSistema lembrete = new ConfiguracaoSistema();
        lembrete.setDescricao(EConfiguracaoSistema.TEMPO_ALERTA_AGENDAMENTO.toString());
        // A 30-minute window makes the appointment due in 20 minutes eligible and the one due in
        // 40 minutes not.
        lembrete.setValor(EIntervaloLembrete.TRINTA_MINUTOS_MIN.toString());
        DAOFactory.getInstance(app).getConfiguracaoSistemaDAO().salvarSemRetorno(lembrete);
        TabulacaoAgendamento proximo = agendamento(20), distante = agendamento(40);

        iniciarServico(TimerService.class);

        // Notifications without a content intent are skipped before their saved intent is read.
        Notification n = notificacoes().stream().filter(x -> x.contentIntent != null
                && shadowOf(x.contentIntent).getSavedIntent().getIntExtra("idAgendamento", 0) == proximo.getIdLocal()).findFirst().orElse(null);
        assertNotNull(titulos(), n);
        // The text is "Agendamento: " followed by the return time in the Brazilian date-time
        // format.
        assertEquals("Agendamento: " + DataUtil.formatarData(proximo.getDataRetorno(), EFormatoData.BRASILEIRO_DATA_HORA), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AgendamentoDetalhesActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Only the appointment inside the window is marked as alerted, so it is not reminded
        // again.
        assertEquals(EBoolean.TRUE, agendamentoLocal(proximo).getAlertado());
        assertEquals(EBoolean.FALSE, agendamentoLocal(distante).getAlertado());
    }

    /** An appointment stored as the appointment screen stores it, due in this many minutes. */
    private TabulacaoAgendamento agendamento(int minutos) throws Exception {
        TabulacaoAgendamento ta = new TabulacaoAgendamento();
        // Each appointment gets its own pending appointment tabulation and client.
        ta.setTabulacao(tabulacaoPendente(EMotivoTabulacaoTipo.AGENDAMENTO));
        Calendar retorno = Calendar.getInstance();
        retorno.add(Calendar.MINUTE, minutos);
        ta.setDataRetorno(retorno);
        return DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().salvar(ta);
    }

    private TabulacaoAgendamento agendamentoLocal(TabulacaoAgendamento ta) throws Exception {
        return DAOFactory.getInstance(app).getTabulacaoAgendamentoDAO().obterPorId(ta.getIdLocal());
    }

    /** A non-sale of yesterday, sent (server id) or not, whose client was last tabulated with this motive. */
    private Tabulacao naoVendaDeOntem(boolean enviada, String ultimoMotivo) throws Exception {
        DAOFactory dao = DAOFactory.getInstance(app);
        Tabulacao t = naoVendaPendente();
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        t.setDataCadastro(ontem);
        // A sent non-sale gets a server id of 900000 plus nanoTime modulo 100000, while an unsent
        // one keeps a null id.
        t.setId(enviada ? 900000 + (int) (System.nanoTime() % 100000) : null);
        dao.getTabulacaoDAO().atualizar(t);
        // Changing the client's last motive is what decides whether cleanup also removes the
        // client.
        t.getHp().setUltimoMotivoTabulacao(dao.getMotivoTabulacaoDAO().obterPorDescricao(ultimoMotivo).get(0));
        dao.getHpDAO().atualizar(t.getHp());
        return t;
    }

    @Test
    public void timerServiceApagaNaoVendasEnviadasAntesDeHojeEOsHpsSemUso() throws Exception {
        logarESincronizar();
        // There are three cases from yesterday: sent with "SEM INTERESSE", sent with "CLIENTE
        // AUSENTE", and unsent with "SEM INTERESSE".
        Tabulacao enviada = naoVendaDeOntem(true, "SEM INTERESSE"), ausente = naoVendaDeOntem(true, "CLIENTE AUSENTE"),
                pendente = naoVendaDeOntem(false, "SEM INTERESSE");
        DAOFactory dao = DAOFactory.getInstance(app);

        iniciarServico(TimerService.class);

        // The sent "SEM INTERESSE" non-sale and its client are both removed; the sent "CLIENTE
        // AUSENTE" one loses only its tabulation; the unsent one stays.
        assertNull(dao.getTabulacaoDAO().obterPorHash(enviada.getHashTabulacao()));
        assertTrue(dao.getHpDAO().obterTodos().stream().noneMatch(h -> h.getIdLocal().equals(enviada.getHp().getIdLocal())));
        assertNull(dao.getTabulacaoDAO().obterPorHash(ausente.getHashTabulacao()));
        assertTrue(dao.getHpDAO().obterTodos().stream().anyMatch(h -> h.getIdLocal().equals(ausente.getHp().getIdLocal())));
        assertNotNull(dao.getTabulacaoDAO().obterPorHash(pendente.getHashTabulacao()));
    }

    @Test
    public void limpezaVencidaRodaEMarcaAProxima() throws Exception {
        logarESincronizar();
        Calendar ontem = Calendar.getInstance();
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        // A last cleanup dated yesterday makes the cleanup overdue.
        DAOFactory.getInstance(app).getConfiguracaoSistemaDAO().atualizarDataUltimaAtualizacao(ontem, EConfiguracaoSistema.ULTIMA_LIMPEZA_TABULACAO);
        Calendar amanha = Calendar.getInstance();
        amanha.add(Calendar.DAY_OF_MONTH, 1);
        // The expected next run is tomorrow at 02:00; for a run on the 10th, that is the 11th at
        // 02:00.
        amanha.set(Calendar.HOUR_OF_DAY, 2);
        amanha.set(Calendar.MINUTE, 0);
        String esperada = DataUtil.formatarData(amanha.getTime(), EFormatoData.BRASILEIRO_DATA_HORA);

        iniciarServico(LimparTabulacaoAntigaService.class);

        // The stored date of the last cleanup becomes the next scheduled run, compared as
        // formatted text.
        esperar(() -> esperada.equals(DAOFactory.getInstance(app).getConfiguracaoSistemaDAO().obterDataUltimaAtualizacao(EConfiguracaoSistema.ULTIMA_LIMPEZA_TABULACAO)));
    }

    @Test
    public void mudancaDeRedeAvisaOfflineESincronizaAoVoltar() {
        logarESincronizar();
        NetworkInfo online = rede().getActiveNetworkInfo();
        mudarRede(null);
        // The connection notice is looked up by its fixed code, so going back online can remove
        // it.
        Notification offline = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ENotificacaoCodigo.CONEXAO.getCodigo());
        assertEquals("Trabalhando Offline", offline.extras.getString(Notification.EXTRA_TEXT));
        String nome = indicacaoOffline();
        // Clearing the list ensures only services started by the reconnection are counted.
        shadowOf(app).clearStartedServices();

        mudarRede(online);

        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(ENotificacaoCodigo.CONEXAO.getCodigo()));
        // containsAll does not care about order or about extra services.
        assertTrue(servicosIniciados().containsAll(List.of(TimerService.class.getName(), LimparTabulacaoAntigaService.class.getName(), VendaTratamentoService.class.getName())));
        // The referral saved offline must reach the server once the network is back.
        esperar(() -> servidorTemIndicacao(nome));
    }

    @Test
    public void bootIniciaOsServicos() {
        logarESincronizar();
        // Clearing the list ensures only the starts caused by the boot broadcast are counted.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Boot must start exactly these three services, in this order.
        assertEquals(List.of(LimparTabulacaoAntigaService.class.getName(), TimerService.class.getName(), VendaTratamentoService.class.getName()), servicosIniciados());
    }

    @Test
    public void semSessaoNadaRodaEmSegundoPlano() {
        // There is no login here, so neither boot nor a network change may start services or post
        // notifications.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mudarRede(null);

        assertTrue(servicosIniciados().isEmpty());
        assertTrue(notificacoes().isEmpty());
    }
}
