/*
 * Runs as a started foreground service that polls the local database on two self-repeating timers
 * sharing one Handler. The first fires every ETempoSegundos.UM_MINUTO. It turns due appointments
 * (TabulacaoAgendamento) and stored Alerta rows into notifications with vibration and sound. The
 * second fires every ETempoSegundos.CINCO_MINUTOS. It deletes non-sale tabulations and worked
 * scheduled tabulations registered before today, along with their Hp once it has no tabulations
 * left. Both timers start from the first onStartCommand and stop in onDestroy. onDestroy then
 * restarts the service while AppPreferences reports a valid session.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import br.com.nx.mobile.library.util.UtilService;

import java.util.Calendar;
import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.AgendamentoDetalhesActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Alerta;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.MotivoTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.TabulacaoAgendamento;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EConfiguracaoSistema;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EIntervaloLembrete;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENavegacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETempoSegundos;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class TimerService extends Service {

    /**
     * Created on the first onStartCommand, and its null check doubles as the "already running"
     * flag: later start commands skip the setup, so each timer loop exists once per service
     * instance.
     */
    private Handler mHandler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mHandler == null) {
            mHandler = new Handler();
            // Both runnables are invoked directly, so the first checks run synchronously inside
            // onStartCommand; after that each one reposts itself through mHandler.
            mStatusChecker.run();
            validacaoTabulacoes.run();
        }


        // The three-argument startForeground overload, which also takes a foreground service type
        // flag, exists only from API 29; older versions use the two-argument form with the same
        // notification id and content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(),
                    UtilActivity.criarNotificacaoServicosBackground(getApplicationContext(),
                            R.string.msg_notificacao_servicos_background,
                            R.drawable.ic_stat_notify_app,
                            R.drawable.ic_app), 1);
        } else {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(),
                    UtilActivity.criarNotificacaoServicosBackground(getApplicationContext(),
                            R.string.msg_notificacao_servicos_background,
                            R.drawable.ic_stat_notify_app,
                            R.drawable.ic_app));

        }
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance has a null mHandler, so both loops are set up again and the intent, which may
        // then be null, is never read.
        return START_STICKY;
    }

    /**
     * Reposts only after both checks return, so the interval is counted from the end of one run to
     * the start of the next. ETempoSegundos values are seconds, hence the multiplication by 1000
     * for postDelayed.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            verificarAgendamentos();
            verificarAlertas();
            mHandler.postDelayed(mStatusChecker, ETempoSegundos.UM_MINUTO.getTempoEmSegundos() * 1000);
        }
    };

    /**
     * Same self-rescheduling pattern as mStatusChecker, but for the cleanup pass and with the
     * CINCO_MINUTOS interval.
     */
    Runnable validacaoTabulacoes = new Runnable() {
        @Override
        public void run() {
            verificarTabulacoesAntigas();
            mHandler.postDelayed(validacaoTabulacoes, ETempoSegundos.CINCO_MINUTOS.getTempoEmSegundos() * 1000);
        }
    };

    @Override
    public void onDestroy() {
        // Removes any pending posts so the loops of this instance stop before it goes away. A
        // restarted instance creates its own Handler and loops.
        mHandler.removeCallbacks(mStatusChecker);
        mHandler.removeCallbacks(validacaoTabulacoes);
        stopForeground(true);
        // The restart happens only while the session is valid, so after logout the service stays
        // stopped.
        if (AppPreferences.getInstance(getApplicationContext()).isSessaoValida()) {
            UtilService.startService(getApplicationContext(), TimerService.class);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    /**
     * Reads the reminder settings, works out the lead time in seconds and asks the DAO for
     * appointments due within it. For each one it vibrates and plays a sound if enabled, posts a
     * notification that opens AgendamentoDetalhesActivity, then marks the appointment alerted and
     * saves it.
     */
    private void verificarAgendamentos() {
        try {
            ConfiguracaoSistema notificacao = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.NOTIFICACOES_AGENDAMENTO);
            // A missing setting counts as enabled; only a stored value other than EBoolean.TRUE's
            // text turns appointment notifications off.
            if (notificacao == null || notificacao.getValor().equals(EBoolean.TRUE.toString())) {
                ConfiguracaoSistema configuracaoSistema = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.TEMPO_ALERTA_AGENDAMENTO);
                // When no lead time is stored, UMA_HORA_ANTES is saved as the default, so later
                // runs read it from the database.
                if (configuracaoSistema == null) {
                    configuracaoSistema = new ConfiguracaoSistema();
                    configuracaoSistema.setValor(EIntervaloLembrete.UMA_HORA_ANTES.toString());
                    configuracaoSistema.setDescricao(EConfiguracaoSistema.TEMPO_ALERTA_AGENDAMENTO.toString());
                    DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().salvarSemRetorno(configuracaoSistema);
                }

                // Stays 0 if the stored text matches no EIntervaloLembrete constant, or matches
                // one the switch does not list.
                long tempoMapeado = 0L;
                // Compares the stored text with each constant's toString and takes that constant's
                // seconds. For example, the default UMA_HORA_ANTES text selects
                // UMA_HORA_ANTES.getTempoEmSegundos().
                for (EIntervaloLembrete intervaloLembrete : EIntervaloLembrete.values()) {
                    if (configuracaoSistema.getValor().equals(intervaloLembrete.toString())) {
                        switch (intervaloLembrete) {
                            case QUINZE_MINUTOS_MIN:
                                tempoMapeado = EIntervaloLembrete.QUINZE_MINUTOS_MIN.getTempoEmSegundos();
                                break;
                            case TRINTA_MINUTOS_MIN:
                                tempoMapeado = EIntervaloLembrete.TRINTA_MINUTOS_MIN.getTempoEmSegundos();
                                break;
                            case QUARENTA_E_CINCO_MINUTOS:
                                tempoMapeado = EIntervaloLembrete.QUARENTA_E_CINCO_MINUTOS.getTempoEmSegundos();
                                break;
                            case UMA_HORA_ANTES:
                                tempoMapeado = EIntervaloLembrete.UMA_HORA_ANTES.getTempoEmSegundos();
                                break;
                            case DUAS_HORAS_ANTES:
                                tempoMapeado = EIntervaloLembrete.DUAS_HORAS_ANTES.getTempoEmSegundos();
                                break;
                            case TRES_HORAS_ANTES:
                                tempoMapeado = EIntervaloLembrete.TRES_HORAS_ANTES.getTempoEmSegundos();
                                break;
                            case QUATRO_HORAS_ANTES:
                                tempoMapeado = EIntervaloLembrete.QUATRO_HORAS_ANTES.getTempoEmSegundos();
                                break;
                            case CINCO_HORAS_ANTES:
                                tempoMapeado = EIntervaloLembrete.CINCO_HORAS_ANTES.getTempoEmSegundos();
                                break;
                            case SEIS_HORAS_ANTES:
                                tempoMapeado = EIntervaloLembrete.SEIS_HORAS_ANTES.getTempoEmSegundos();
                                break;
                            case DOZE_HORAS_ANTES:
                                tempoMapeado = EIntervaloLembrete.DOZE_HORAS_ANTES.getTempoEmSegundos();
                                break;
                            case UM_DIA_ANTES:
                                tempoMapeado = EIntervaloLembrete.UM_DIA_ANTES.getTempoEmSegundos();
                                break;
                        }
                    }
                }

                List<TabulacaoAgendamento> agendamentos = DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().obterParaAlerta(tempoMapeado);
                for (TabulacaoAgendamento ta : agendamentos) {
                    // Vibration and sound settings are read again for every appointment; as above,
                    // a missing row means on.
                    ConfiguracaoSistema vibrar = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.VIBRAR_AGENDAMENTO);
                    if (vibrar == null || vibrar.getValor().equals(EBoolean.TRUE.toString())) {
                        UtilActivity.vibrate(this, 1000L);
                    }

                    ConfiguracaoSistema som = DAOFactory.getInstance(this).getConfiguracaoSistemaDAO().obterPorDescricao(EConfiguracaoSistema.SOM_AGENDAMENTO);
                    if (som == null || som.getValor().equals(EBoolean.TRUE.toString())) {
                        UtilActivity.alert(this);
                    }

                    Intent intent = new Intent(this, AgendamentoDetalhesActivity.class);
                    intent.putExtra("idAgendamento", ta.getIdLocal());
                    intent.putExtra("origem", ENavegacao.NOTIFICACAO);

                    // The notification id is AGENDAMENTO's getCodigoAleatorio() plus the
                    // appointment's local id. Title and body both show the return date in
                    // BRASILEIRO_DATA_HORA format.
                    UtilActivity.makeNotification(this,
                            ENotificacaoCodigo.AGENDAMENTO.getCodigoAleatorio() + ta.getIdLocal(),
                            R.drawable.ic_stat_notify_app,
                            getResources().getString(R.string.app_name),
                            "Agendamento: " + DataUtil.formatarData(ta.getDataRetorno(), EFormatoData.BRASILEIRO_DATA_HORA),
                            "Agendamento: " + DataUtil.formatarData(ta.getDataRetorno(), EFormatoData.BRASILEIRO_DATA_HORA),
                            intent, false);

                    // The alerted flag is set and persisted only after the notification has been
                    // posted.
                    ta.setAlertado(EBoolean.TRUE);
                    DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().atualizar(ta);
                }
            }
        } catch (DataBaseException e) {
            // Only DataBaseException is caught here. The error is logged, and the appointments
            // left in the loop are skipped for this run.
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * Loads every stored Alerta and fires each one whose date and time have passed. It posts a
     * notification with the alert's title, text and ticker, vibrates, plays a sound and deletes
     * the row, so each alert fires once.
     */
    private void verificarAlertas() {
        try {
            // One timestamp is taken before the loop, so every alert is compared against the same
            // instant.
            final Calendar data = Calendar.getInstance();

            List<Alerta> alertas = DAOFactory.getInstance(this).getAlertaDAO().obterTodos();

            for (Alerta alerta : alertas) {
                if (data.after(alerta.getDataHora())) {
                    Integer codigo = alerta.getNotificacaoCodigo().getCodigoAleatorio();
                    Intent intent = new Intent(alerta.getIntent());

                    if (alerta.getNotificacaoCodigo() == ENotificacaoCodigo.AGENDAMENTO) {
                        // For appointment alerts the extra must be a numeric string.
                        // Integer.valueOf throws on anything else, and the catch below then ends
                        // processing of the remaining alerts for this run.
                        intent.putExtra("idAgendamento", Integer.valueOf(alerta.getExtra()));
                    }

                    intent.putExtra("origem", ENavegacao.NOTIFICACAO);

                    // With an extra, the notification id is the code plus the numeric extra, e.g.
                    // code 1000 and extra "42" give id 1042. Without one, the code alone is used.
                    if (alerta.getExtra() != null) {
                        UtilActivity.makeNotification(this,
                                codigo + Integer.valueOf(alerta.getExtra()),
                                R.drawable.ic_stat_notify_app,
                                alerta.getTitulo(),
                                alerta.getTexto(),
                                alerta.getAlerta(),
                                intent, false);
                    } else {
                        UtilActivity.makeNotification(this,
                                codigo,
                                R.drawable.ic_stat_notify_app,
                                alerta.getTitulo(),
                                alerta.getTexto(),
                                alerta.getAlerta(),
                                intent, false);
                    }

                    UtilActivity.vibrate(this, 1000L);
                    UtilActivity.alert(this);
                    // The row is deleted only after notifying. If anything earlier throws, the
                    // alert stays stored and is tried again on the next run.
                    DAOFactory.getInstance(this).getAlertaDAO().deletar(alerta);
                }
            }
        } catch (Exception e) {
            // Catches every exception, so the surrounding runnable still reposts itself.
            Log.e("ERRO", e.getMessage(), e);
        }
    }

    /**
     * Runs two deletion passes against a cutoff at the start of today. The first handles non-sale
     * tabulations, the second scheduled tabulations already worked. After each deletion, the
     * tabulation's Hp is removed when it has no tabulations left. The exception is an Hp whose
     * last reason is the first "CLIENTE AUSENTE" MotivoTabulacao; it is kept.
     */
    public void verificarTabulacoesAntigas() {
        // With a cutoff at midnight today, a tabulation registered yesterday at 23:59 is before it
        // and removed, while one from 00:01 today is kept.
        Calendar calendario = DataUtil.obterInicioDia(Calendar.getInstance());

        try {
            List<Tabulacao> tabulacoes = DAOFactory.getInstance(this).getTabulacaoDAO().listarNaoVendas();
            for (Tabulacao tab : tabulacoes) {
                // Tabulations with a null id are never deleted, whatever their date.
                if (tab.getId() != null && tab.getDataCadastro().before(calendario)) {
                    DAOFactory.getInstance(this).getTabulacaoDAO().deletar(tab);

                    // The lookup runs after the delete, so the removed tabulation no longer counts
                    // toward the Hp's remaining ones.
                    List<Tabulacao> tabulacoesHp = DAOFactory.getInstance(this).getTabulacaoDAO().obterPorHp(tab.getHp().getIdLocal());
                    if (UtilActivity.isEmpty(tabulacoesHp)) {
                        List<MotivoTabulacao> motivos = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterPorDescricao("CLIENTE AUSENTE");

                        if (UtilActivity.isNotEmpty(motivos)) {
                            // Only the first motive returned for "CLIENTE AUSENTE" is compared. An
                            // Hp whose last reason has that id survives even with no tabulations.
                            if (!tab.getHp().getUltimoMotivoTabulacao().getId().equals(motivos.get(0).getId())) {
                                DAOFactory.getInstance(this).getHpDAO().deletar(tab.getHp());
                            }
                        } else {
                            DAOFactory.getInstance(this).getHpDAO().deletar(tab.getHp());
                        }
                    }
                }
            }

            // Second pass: a scheduled tabulation qualifies only when it has an id, its tabulation
            // was registered before today and it is marked worked.
            List<TabulacaoAgendamento> agendamentos = DAOFactory.getInstance(this).getTabulacaoDAO().listarAgendamentos();
            for (TabulacaoAgendamento ta : agendamentos) {
                if (ta.getId() != null && ta.getTabulacao().getDataCadastro().before(calendario) && ta.getTrabalhado() == EBoolean.TRUE) {
                    // The schedule row is deleted first, then its tabulation, then the same Hp
                    // check as in the first pass.
                    DAOFactory.getInstance(this).getTabulacaoAgendamentoDAO().deletar(ta);
                    DAOFactory.getInstance(this).getTabulacaoDAO().deletar(ta.getTabulacao());

                    List<Tabulacao> tabulacoesHp = DAOFactory.getInstance(this).getTabulacaoDAO().obterPorHp(ta.getTabulacao().getHp().getIdLocal());
                    if (UtilActivity.isEmpty(tabulacoesHp)) {
                        List<MotivoTabulacao> motivos = DAOFactory.getInstance(this).getMotivoTabulacaoDAO().obterPorDescricao("CLIENTE AUSENTE");

                        if (UtilActivity.isNotEmpty(motivos)) {
                            if (!ta.getTabulacao().getHp().getUltimoMotivoTabulacao().getId().equals(motivos.get(0).getId())) {
                                DAOFactory.getInstance(this).getHpDAO().deletar(ta.getTabulacao().getHp());
                            }
                        } else {
                            DAOFactory.getInstance(this).getHpDAO().deletar(ta.getTabulacao().getHp());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ERRO", e.getMessage(), e);
        }
    }
}
