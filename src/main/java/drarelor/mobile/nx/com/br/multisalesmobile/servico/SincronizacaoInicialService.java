/*
 * Runs a one-time initial sync as a foreground service and stops itself when it finishes. The
 * first start command creates a HandlerTaskManager, shows the data-sync notification and queues
 * two tasks. The first task fetches tabulation counters from the server and stores them. The
 * second recovers schedules from the server and saves the ones not yet stored locally, along with
 * their Hp and tabulation records. Any later start command while the manager exists only re-posts
 * the notification, and the end-of-queue callback stops the service, which lets onDestroy finish
 * the manager.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.FiltroUsuarioPadraoNovo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Hp;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Tabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Usuario;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioAgendamentoRecuperacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioRelatorioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoAgendamentoRecuperacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoRelatorioTabulacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EBoolean;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.task.HandlerTaskManager;
import drarelor.mobile.nx.com.br.multisalesmobile.task.Task;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class SincronizacaoInicialService extends Service {

    /**
     * Non-null from the first onStartCommand until the service is destroyed, and acts as the flag
     * that a sync was already queued in this instance.
     */
    private HandlerTaskManager handlerTaskManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A manager is created only when no sync is running yet. onDestroy finishes it.
        boolean sincronizacaoEmAndamento = handlerTaskManager != null;
        if (!sincronizacaoEmAndamento) {
            handlerTaskManager = new HandlerTaskManager(getClass().getSimpleName());
        }

        // The typed startForeground overload exists only from Android Q. Earlier versions use the
        // untyped call with the same notification id, so a repeated start replaces the
        // notification instead of adding a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(), UtilActivity.criarNotificacaoServicosBackground(
                    getApplicationContext(),
                    R.string.msg_notificacao_servicos_background,
                    R.drawable.ic_stat_notify_app,
                    R.drawable.ic_app
            ), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(ENotificacaoCodigo.EXECUCAO_SERVICOS.getCodigo(), UtilActivity.criarNotificacaoServicosBackground(
                    getApplicationContext(),
                    R.string.msg_notificacao_servicos_background,
                    R.drawable.ic_stat_notify_app,
                    R.drawable.ic_app
            ));
        }

        // Only the start that created the manager queues the tasks, so repeated intents during a
        // sync never run it twice.
        if (!sincronizacaoEmAndamento) {
            iniciarSincronizacao();
        }

        // With START_STICKY the system may recreate a killed service; the new instance has a null
        // manager, so the sync runs again from the start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is finished here, after the end-of-queue callback has called stopSelf or
        // when the system destroys the service.
        handlerTaskManager.finalizar();
    }

    private void iniciarSincronizacao() {
        // Reads the user id from preferences, sends a counters request filtered by that user, and
        // on an OK code hands the returned counters to the DAO; any other or missing code shows
        // the same error toast as a thrown exception.
        final Task tarefaContadores = new Task() {
            @Override
            protected Object processar(Object input) throws Exception {
                int idUsuario = AppPreferences.getInstance(getApplicationContext()).getInt(AppPreferences.Key.ID_USUARIO);
                FiltroUsuarioPadraoNovo filtroUsuarioPadraoNovo = new FiltroUsuarioPadraoNovo(new Usuario(idUsuario));
                MobileEnvioRelatorioTabulacao mobileEnvioRelatorioTabulacao =
                        new MobileEnvioRelatorioTabulacao((MobSales) getApplicationContext(), filtroUsuarioPadraoNovo);
                MobileRetorno mobileRetorno = new MobileEnvioServico(MobileRetornoRelatorioTabulacao.class).send(mobileEnvioRelatorioTabulacao);
                // The null check comes before equals, and the cast is made only after the OK code,
                // because the service was built with the counters return class.
                if (mobileRetorno.getCodigoRetorno() != null && mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    MobileRetornoRelatorioTabulacao mobileRetornoRelatorioTabulacao = (MobileRetornoRelatorioTabulacao) mobileRetorno;
                    DAOFactory.getInstance(getApplicationContext()).getTabulacaoContadorDAO().atualizarContadores(mobileRetornoRelatorioTabulacao.getContadores());
                } else {
                    // Toasts are posted through enviarMainThread instead of being shown directly
                    // from processar.
                    enviarMainThread(new Runnable() {
                        @Override
                        public void run() {
                            br.com.nx.mobile.library.util.UtilActivity.makeShortToast(getApplicationContext(), getString(R.string.msg_erro_atualizar_contadores));
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onErro(Exception erro) {
                enviarMainThread(new Runnable() {
                    @Override
                    public void run() {
                        br.com.nx.mobile.library.util.UtilActivity.makeShortToast(getApplicationContext(), getString(R.string.msg_erro_atualizar_contadores));
                    }
                });
            }
        };

        // Recovers scheduled tabulations from the server and stores each one not yet known
        // locally, then reports how many were added.
        final Task tarefaAgendamentos = new Task() {
            @Override
            protected Object processar(Object input) throws Exception {
                enviarMainThread(new Runnable() {
                    @Override
                    public void run() {
                        br.com.nx.mobile.library.util.UtilActivity.makeShortToast(getApplicationContext(), "Verificando agendamentos");
                    }
                });
                MobileEnvioAgendamentoRecuperacao mobileEnvioAgendamentoRecuperacao = new MobileEnvioAgendamentoRecuperacao((MobSales) getApplicationContext());
                MobileRetorno mobileRetorno = new MobileEnvioServico(MobileRetornoAgendamentoRecuperacao.class).send(mobileEnvioAgendamentoRecuperacao);
                if (mobileRetorno.getCodigoRetorno() != null && mobileRetorno.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    MobileRetornoAgendamentoRecuperacao mobileRetornoAgendamentoRecuperacao = (MobileRetornoAgendamentoRecuperacao) mobileRetorno;
                    int quantidadeAgendamentosRecuperados = 0;
                    // A schedule whose server id already has a local row is skipped, so rerunning
                    // the sync does not duplicate it. For a new one, the Hp is inserted or updated
                    // by server id, the tabulation is saved as complete, and the schedule is
                    // linked to it and saved.
                    for (Tabulacao tabulacao : mobileRetornoAgendamentoRecuperacao.getAgendamentos()) {
                        if (DAOFactory.getInstance(getApplicationContext()).getTabulacaoAgendamentoDAO().obterPorIdServidor(tabulacao.getTabulacaoAgendamento().getId()) == null) {
                            Hp hpExistente = DAOFactory.getInstance(getApplicationContext()).getHpDAO().obterPorIdServidor(tabulacao.getHp().getId());
                            if (hpExistente == null) {
                                // A new Hp is replaced by the instance returned from salvar before
                                // the tabulation is saved with it.
                                tabulacao.setHp((Hp) DAOFactory.getInstance(getApplicationContext()).getHpDAO().salvar(tabulacao.getHp()));
                            } else {
                                // An existing Hp keeps its local id, so atualizar overwrites the
                                // stored row with the server's data.
                                tabulacao.getHp().setIdLocal(hpExistente.getIdLocal());
                                DAOFactory.getInstance(getApplicationContext()).getHpDAO().atualizar(tabulacao.getHp());
                                tabulacao.setHp(tabulacao.getHp());
                            }
                            tabulacao.setCompleta(EBoolean.TRUE);
                            Tabulacao tabulacaoSalva = (Tabulacao) DAOFactory.getInstance(getApplicationContext()).getTabulacaoDAO().salvar(tabulacao);
                            // The link is set only after the tabulation is saved, so the schedule
                            // points at the stored instance returned by salvar.
                            tabulacao.getTabulacaoAgendamento().setTabulacao(tabulacaoSalva);
                            DAOFactory.getInstance(getApplicationContext()).getTabulacaoAgendamentoDAO().salvarSemRetorno(tabulacao.getTabulacaoAgendamento());
                            // Counts only inserted schedules; with 3 returned and 1 already
                            // stored, the toast reads "2 agendamento(s) recuperado(s)".
                            quantidadeAgendamentosRecuperados++;
                        }
                    }

                    final StringBuilder builder = new StringBuilder();

                    if (quantidadeAgendamentosRecuperados > 0) {
                        builder.append(quantidadeAgendamentosRecuperados).append(" agendamento(s) recuperado(s)");
                    } else {
                        builder.append("Nenhum agendamento recuperado");
                    }
                    // The message is passed through initData so the runnable shows a value fixed
                    // at this point.
                    enviarMainThread(new Task.RunnableData<String>() {
                        @Override
                        public void run() {
                            br.com.nx.mobile.library.util.UtilActivity.makeShortToast(getApplicationContext(), getData());
                        }
                    }.initData(builder.toString()));
                } else {
                    // On a non-OK or missing code the server's own message is shown instead of a
                    // count.
                    enviarMainThread(new Task.RunnableData<String>() {
                        @Override
                        public void run() {
                            br.com.nx.mobile.library.util.UtilActivity.makeShortToast(getApplicationContext(), getData());
                        }
                    }.initData(mobileRetorno.getMensagem()));
                }
                return null;
            }

            @Override
            protected void onErro(Exception erro) {
                erro.printStackTrace();
                // The exception message is appended to the text, which is then shown as a toast.
                enviarMainThread(new Task.RunnableData<String>() {
                    @Override
                    public void run() {
                        br.com.nx.mobile.library.util.UtilActivity.makeShortToast(getApplicationContext(), "Não foi possível recuperar os agendamentos. ERRO: " + getData());
                    }
                }.initData(erro.getMessage()));
            }
        };

        // Counters run before schedules. When the queue ends, stopForeground(false) leaves the
        // notification in place and stopSelf ends the service, which leads to onDestroy.
        Task.Fila fila = Task.criarFila()
                .add(tarefaContadores.chamarProximoComErro())
                .add(tarefaAgendamentos.chamarProximoComErro())
                .addCallbackFimFila(new Task.CallbackFimFila() {
                    @Override
                    public void onFimFila() {
                        stopForeground(false);
                        stopSelf();
                    }
                });
        handlerTaskManager.executarFila(fila);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start commands.
        return null;
    }
}
