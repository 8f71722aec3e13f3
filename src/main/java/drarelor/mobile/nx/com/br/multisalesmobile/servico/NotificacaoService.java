package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Notificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioAtualizarFlagDeAcordo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioAtualizarFlagVisualizado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConsultaNotificacaoPush;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConsultaNotificacaoPushObrigatoria;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioConsultarComunicadoPorNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvioTokenPushNotification;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoAtualizarFlagDeAcordo;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoAtualizarFlagVisualizado;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConsultarComunicadoPorNotificacao;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConsultarNotificacoesObrigatorias;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoConsultarNotificacoesPaginadas;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornoTokenPushNotification;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class NotificacaoService {

    private static final String TAG = "NotificacaoService";
    /**
     * One pool of three threads serves every call in this class. At most three requests run at
     * once, and further ones wait in its queue. The pool is never shut down.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public interface OnNotificacoesPaginadasCarregadasListener {
        void onNotificacoesCarregadas(MobileRetornoConsultarNotificacoesPaginadas retorno);
        void onErroCarregarNotificacoes(String erro);
    }

    public interface OnNotificacoesObrigatoriasCarregadasListener {
        void onNotificacoesCarregadasObrigatorias(MobileRetornoConsultarNotificacoesObrigatorias retorno);
        void onErroCarregarNotificacoesObrigatorias(String erro);
    }

    public interface OnComunicadoCarregadoListener {
        void onComunicadoCarregado(MobileRetornoConsultarComunicadoPorNotificacao retorno);
        void onErroCarregarComunicado(String erro);
    }

    public interface TokenCallback {
        void onTokenReceived(String token);
    }

    /**
     * Registers the push token only when a stored user id is greater than 0, so nothing is sent
     * before a user is saved.
     */
    public static void atualizarTokenPushNotification(MobSales mobSales) {
        int usuarioId = AppPreferences.getInstance(mobSales.getApplicationContext())
                .getInt(AppPreferences.Key.ID_USUARIO);

        if (usuarioId <= 0) return;

        // This call uses its own single-thread executor rather than the shared pool. shutdown lets
        // the submitted task finish and the thread end afterwards. No callback reports the
        // outcome.
        ExecutorService executorUnico = Executors.newSingleThreadExecutor();
        executorUnico.submit(() -> {
            try {
                new MobileEnvioServico(MobileRetornoTokenPushNotification.class)
                        .send(new MobileEnvioTokenPushNotification(mobSales));
            } catch (Exception e) {
            }
        });
        executorUnico.shutdown();
    }

    /**
     * The listener is called on the main thread. Any exception leaves the result null, and the
     * listener then gets onErroCarregarNotificacoes with a fixed message.
     */
    public static void carregarNotificacoes(Context context, MobSales sales, int pageNumber, int pageSize, OnNotificacoesPaginadasCarregadasListener listener) {
        // The handler is bound to the main looper, so callbacks may touch views whatever thread
        // calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            MobileRetorno mobileRetorno = null;

            try {
                MobileEnvioConsultaNotificacaoPush envio = new MobileEnvioConsultaNotificacaoPush(sales);
                envio.setPageSize(pageSize);
                envio.setPageNumber(pageNumber);
                mobileRetorno = new MobileEnvioServico(MobileRetornoConsultarNotificacoesPaginadas.class).send(envio);

            } catch (Exception e) {
                Log.e(TAG, "Erro ao carregar notificações: ", e);
            }

            // Lambdas capture only effectively final locals, hence the copy.
            MobileRetorno finalMobileRetorno = mobileRetorno;
            handler.post(() -> {
                if (listener != null) {
                    if (finalMobileRetorno != null) {
                        listener.onNotificacoesCarregadas((MobileRetornoConsultarNotificacoesPaginadas) finalMobileRetorno);
                    } else {
                        listener.onErroCarregarNotificacoes("Falha ao carregar notificações. Tente novamente.");
                    }
                }
            });
        });
    }

    /**
     * When the server code is OK, the stored unread total is replaced with the server's figure
     * before the listener runs. The badge and the broadcast are therefore already current inside
     * the callback. A non-OK code still reaches the success callback, so the listener has to check
     * it.
     */
    public static void consultarNotificacoesObrigatorias(MobSales sales, OnNotificacoesObrigatoriasCarregadasListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            MobileRetorno retorno = null;
            try {
                retorno = new MobileEnvioServico(MobileRetornoConsultarNotificacoesObrigatorias.class)
                        .send(new MobileEnvioConsultaNotificacaoPushObrigatoria(sales));
            } catch (Exception e) {
                Log.e(TAG, "Erro ao carregar notificações: ", e);
            }

            MobileRetorno retornoFinal = retorno;
            handler.post(() -> {
                if (listener != null) {
                    if (retornoFinal != null) {
                        MobileRetornoConsultarNotificacoesObrigatorias mobileRetornoConsultarNotificacoesObrigatorias =
                                (MobileRetornoConsultarNotificacoesObrigatorias) retornoFinal;
                        // Objects.equals accepts a null code and treats it as not OK.
                        if (Objects.equals(mobileRetornoConsultarNotificacoesObrigatorias.getCodigoRetorno(), ED2DCodigoResponse.OK.getCodigo())) {
                            atualizarTotalNaoVisualizado(sales.getApplicationContext(), mobileRetornoConsultarNotificacoesObrigatorias.getTotalNaoVisualizadas());
                        }
                        listener.onNotificacoesCarregadasObrigatorias(mobileRetornoConsultarNotificacoesObrigatorias);
                    } else {
                        listener.onErroCarregarNotificacoesObrigatorias("Falha ao carregar notificações. Tente novamente.");
                    }
                }
            });
        });
    }

    /**
     * Fire-and-forget: there is no callback, and errors are only logged.
     */
    public static void atualizarFlagDeAcordo(MobSales sales, int idNotificacao) {
        executor.execute(() -> {
            try {
                MobileEnvioAtualizarFlagDeAcordo mobileEnvio = new MobileEnvioAtualizarFlagDeAcordo(sales);
                mobileEnvio.setIdNotificacaoPush(idNotificacao);
                new MobileEnvioServico(MobileRetornoAtualizarFlagDeAcordo.class).send(mobileEnvio);
            } catch (Exception e) {
                Log.e(TAG, "Erro ao atualizar flag De Acordo: ", e);
            }
        });
    }

    /**
     * The listener runs only when a response arrived. If send throws, neither callback is called.
     * A non-OK response passes the server message to onErroCarregarComunicado.
     */
    public static void carregarComunicado(MobSales sales, Integer idNotificacao, OnComunicadoCarregadoListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            MobileRetorno retorno = null;

            try {
                MobileEnvioConsultarComunicadoPorNotificacao mobileEnvio = new MobileEnvioConsultarComunicadoPorNotificacao(sales);
                mobileEnvio.setIdNotificacaoPush(idNotificacao);
                retorno = new MobileEnvioServico(MobileRetornoConsultarComunicadoPorNotificacao.class).send(mobileEnvio);
            } catch (Exception e) {
                Log.e(TAG, "Erro ao carregar comunicado: ", e);
            }

            MobileRetorno retornoFinal  = retorno;
            handler.post(() -> {
                if (retornoFinal != null && listener != null) {
                    if (retornoFinal.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                        listener.onComunicadoCarregado((MobileRetornoConsultarComunicadoPorNotificacao) retornoFinal);
                    } else {
                        listener.onErroCarregarComunicado(retornoFinal.getMensagem());
                    }
                }
            });
        });
    }

    /**
     * Once the server answers OK, the stored unread count is lowered by one instead of being
     * fetched again. For example, a stored 5 becomes 4. No listener is called, and failures are
     * only logged.
     */
    public static void atualizarFlagVisualizado(MobSales sales, int idNotificacao) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            MobileRetorno retorno = null;
            try {
                MobileEnvioAtualizarFlagVisualizado mobileEnvio = new MobileEnvioAtualizarFlagVisualizado(sales);
                mobileEnvio.setIdNotificacaoPush(idNotificacao);
                retorno = new MobileEnvioServico(MobileRetornoAtualizarFlagVisualizado.class).send(mobileEnvio);
            } catch (Exception e) {
                Log.e(TAG, "Erro ao atualizar flag Visualizado: ", e);
            }


            MobileRetorno retornoFinal = retorno;
            handler.post(() -> {
                // This runs on the main thread, so the read and write below happen in order with
                // the other counter updates posted from this class.
                if (retornoFinal != null && retornoFinal.getCodigoRetorno().equals(ED2DCodigoResponse.OK.getCodigo())) {
                    int quantidadeNotificacoesNaoVisualizadas = AppPreferences.getInstance(sales.getApplicationContext()).getInt(AppPreferences.Key.QUANTIDADE_NOTIFICACOES_NAO_VISUALIZADAS);
                   atualizarTotalNaoVisualizado(sales.getApplicationContext(), quantidadeNotificacoesNaoVisualizadas - 1);
                }
            });
        });
    }

    /**
     * This is the single place that sets the unread count. It stores the value, updates the badge
     * through UtilActivity, and then broadcasts "UPDATE_NOTIFICATIONS_BADGE" with the extra
     * "totalNaoVisualizado", limited to this app's package. Receivers must use these exact
     * strings.
     */
    public static void atualizarTotalNaoVisualizado(Context context, Integer valor) {
        AppPreferences.getInstance(context).put(AppPreferences.Key.QUANTIDADE_NOTIFICACOES_NAO_VISUALIZADAS, valor);
        UtilActivity.atualizarBadgeNotificacoesNaoVisualizadas(context, valor);

        Intent broadCastIntent = new Intent("UPDATE_NOTIFICATIONS_BADGE");
        broadCastIntent.putExtra("totalNaoVisualizado", valor);
        broadCastIntent.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);
    }

    /**
     * These keys must match the ones read in popularNotificacaoDeIntent. Optional values are
     * written only when present, so the reader gets null for missing strings and false for missing
     * flags.
     */
    public static void popularIntentComNotificacao(Intent intent, Notificacao notificacao) {
        intent.putExtra("idNotificacao", notificacao.getId());
        intent.putExtra("titulo", notificacao.getTitulo());
        intent.putExtra("texto", notificacao.getTexto());


        if (UtilActivity.isNotEmpty(notificacao.getLink())) intent.putExtra("link", notificacao.getLink());
        if (notificacao.getVisualizacaoObrigatoria() != null)
            intent.putExtra("visualizacaoObrigatoria", notificacao.getVisualizacaoObrigatoria());
        if (notificacao.getVisualizado() != null)
            intent.putExtra("visualizado", notificacao.getVisualizado());
        if (notificacao.getPossuiComunicado() != null)
            intent.putExtra("possuiComunicado", notificacao.getPossuiComunicado());

        if (UtilActivity.isNotEmpty(notificacao.getUrl())) intent.putExtra("url", notificacao.getUrl());
        if (UtilActivity.isNotEmpty(notificacao.getNomeArquivo())) intent.putExtra("nomeArquivo", notificacao.getNomeArquivo());
    }

    public static Notificacao popularNotificacaoDeIntent(Intent intent) {
        // A missing id extra reads as 0, and so does an id of 0. Either way the intent is treated
        // as carrying no notification and null is returned.
        if (intent.getIntExtra("idNotificacao", 0) == 0) return null;

        return new Notificacao(
                intent.getIntExtra("idNotificacao", 0),
                intent.getStringExtra("titulo"),
                intent.getStringExtra("texto"),
                intent.getStringExtra("link"),
                intent.getBooleanExtra("visualizacaoObrigatoria", Boolean.FALSE),
                intent.getBooleanExtra("visualizado", Boolean.FALSE),
                intent.getBooleanExtra("possuiComunicado", Boolean.FALSE),
                intent.getStringExtra("url"),
                intent.getStringExtra("nomeArquivo")
        );
    }

    /**
     * The callback receives null when the token request fails, so callers must handle a null
     * token.
     */
    public static void obterTokenFirebase(TokenCallback callback) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.d(TAG, "Falha ao obter o token: ", task.getException());
                        callback.onTokenReceived(null);
                        return;
                    }
                    callback.onTokenReceived(task.getResult().getToken());
                });
    }

}
