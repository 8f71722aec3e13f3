/*
 * Runs a package synchronization as a foreground service. onStartCommand reads the origin from the
 * intent, clears an earlier failure notification, stores the RODANDO status, shows a progress
 * notification and hands a SincronizacaoPacoteTask to the HandlerTaskManager. The task reports
 * back through the NotificacaoSincronizacao callbacks. Progress updates the notification and
 * broadcasts step 1. Success broadcasts step 2 and an error broadcasts step 3. Both endings store
 * the final status, broadcast, remove the foreground notification and stop the service. Origin 1
 * gets a tappable notification and a lasting failure notification, while other origins get a toast
 * on error.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.nx.mobile.library.util.UtilActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.activities.SincronizacaoPacoteActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.application.MobSales;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ENotificacaoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EStatusSincronizacaoPacote;
import drarelor.mobile.nx.com.br.multisalesmobile.task.HandlerTaskManager;
import drarelor.mobile.nx.com.br.multisalesmobile.task.SincronizacaoPacoteTask;
import drarelor.mobile.nx.com.br.multisalesmobile.task.Task;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.AppPreferences;

public class SincronizacaoPacoteService extends Service implements SincronizacaoPacoteTask.NotificacaoSincronizacao{

    /**
     * Action of the local broadcast sent by enviarBroadcast, with the step number (1 in progress,
     * 2 finished, 3 finished with error) and an optional message.
     */
    public static final String SINCRONIZACAO_BROADCAST = "SincronizacaoPacoteService.sincbroadcast";

    public static final String SINCRONIZACAO_ETAPA_EXTRAS = "SincronizacaoPacoteService.sincetapaextras";
    /**
     * Intent extra read in onStartCommand; when the extra or the whole intent is missing, the
     * origin falls back to 1.
     */
    public static final String ORIGEM_SINCRONIZACAO_EXTRAS = "SincronizacaoPacoteService.origemsincronizacaoextras";

    public static final String SINCRONIZACAO_MSG_EXTRAS = "SincronizacaoPacoteService.sincmsgextras";

    /**
     * Created in onCreate and finalized in onDestroy; it runs the sync task and posts the error
     * toast.
     */
    private HandlerTaskManager handlerTaskManager;

    /**
     * Shared by criarNotificacao, atualizarNotificacao and criarNotificacaoErro, and replaced each
     * time criarNotificacao runs.
     */
    private NotificationCompat.Builder mNotificationBuilder;

    // 1 = sincronizacao iniciada no inicio do app
    private int origemSincronizacao;

    @Override
    public void onCreate() {
        super.onCreate();

        this.handlerTaskManager = new HandlerTaskManager(getClass().getSimpleName());
    }

    @Nullable @Override public IBinder onBind(Intent intent) {return null;}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A START_STICKY restart can deliver a null intent, and that case is treated as origin 1.
        this.origemSincronizacao = intent != null ? intent.getIntExtra(ORIGEM_SINCRONIZACAO_EXTRAS, 1) : 1;

        // Removes a failure notification left by an earlier failed run, since that one is not
        // ongoing and stays after the service stops.
        UtilActivity.cancelNotification(getApplicationContext(), ENotificacaoCodigo.SINCRONIZACAO_PACOTE_FALHA.getCodigo());

        AppPreferences appPreferences = AppPreferences.getInstance(getApplicationContext());
        appPreferences.put(AppPreferences.Key.STATUS_SINC_PACOTE, EStatusSincronizacaoPacote.RODANDO);

        // Must run before startForeground, which builds from mNotificationBuilder.
        criarNotificacao();

        // From Android Q on, the three-argument startForeground declares the data sync service
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                    ENotificacaoCodigo.SINCRONIZACAO_PACOTE.getCodigo(),
                    mNotificationBuilder.build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(ENotificacaoCodigo.SINCRONIZACAO_PACOTE.getCodigo(), mNotificationBuilder.build());
        }

        iniciarSincronizacao();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        // Shuts down the task manager before the service itself is destroyed.
        handlerTaskManager.finalizar();

        super.onDestroy();

    }

    //Criar a notificação básica comum a todos.
    private void criarNotificacao(){

        mNotificationBuilder = UtilActivity.getNotificationBuilder(getApplicationContext());

        if(isOrigemInicio()){

            mNotificationBuilder.setContentTitle(getApplicationContext().getString(R.string.msg_tit_notificacao_sinc_pacote))
                    .setContentText(getApplicationContext().getString(R.string.msg_contx_notificacao_sinc_pacote_inicio));

            Intent intent = new Intent(getApplicationContext(), SincronizacaoPacoteActivity.class);
            // The tap opens SincronizacaoPacoteActivity; request code 0 and FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            mNotificationBuilder.setContentIntent(pendingIntent);

        } else {

            mNotificationBuilder.setContentTitle(getApplicationContext().getString(R.string.msg_tit_notificacao_sinc_pacote_atualizacao))
                    .setContentText(getApplicationContext().getString(R.string.msg_contx_notificacao_sinc_pacote_atualizacao));
        }

        // setProgress(100, 0, true) shows an indeterminate bar, and setOngoing keeps the
        // notification from being swiped away while syncing.
        mNotificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_app)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_app))
                .setProgress(100, 0, true)
                .setAutoCancel(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }

    private void iniciarSincronizacao(){

        SincronizacaoPacoteTask sincronizacaoPacoteTask = new SincronizacaoPacoteTask(this);

        handlerTaskManager.executeTask(sincronizacaoPacoteTask, getApplicationContext());

    }


    @Override
    public void onErro(Exception ex) {

        ex.printStackTrace();

        // 3 = finalizada com erro
        int etapa = 3;
        // Other origins end with CONCLUIDO even on error, so only origin 1 stores FALHA.
        EStatusSincronizacaoPacote statusSincronizacaoPacote = EStatusSincronizacaoPacote.CONCLUIDO;

        if(isOrigemInicio()){

            ((MobSales)getApplicationContext()).resetarLogoff();

            criarNotificacaoErro();

            statusSincronizacaoPacote = EStatusSincronizacaoPacote.FALHA;

        } else {

            // The exception message is handed in through initData and read back with getData when
            // the toast runs.
            handlerTaskManager.postOnMain(new Task.RunnableData<String>() {
                @Override
                public void run() {
                    UtilActivity.makeShortToast(SincronizacaoPacoteService.this.getApplicationContext(),
                            getData());
                }
            }.initData(ex.getMessage()));
        }

        // ex.getMessage() may be null, and enviarBroadcast then leaves out the message extra.
        finalizarServico(etapa, ex.getMessage(), statusSincronizacaoPacote);
    }


    @Override
    public void onSucesso(boolean requerReinicio) {

        // For example, requerReinicio true selects msg_sinc_completa and false selects
        // msg_sinc_parcial.
        int idStringFinalizado = requerReinicio ? R.string.msg_sinc_completa : R.string.msg_sinc_parcial;

        // 2 = finalizada
        finalizarServico(2, getString(idStringFinalizado), EStatusSincronizacaoPacote.CONCLUIDO);
    }

    private void finalizarServico(int etapa, String mensagemStatus, EStatusSincronizacaoPacote statusSincronizacaoPacote){

        AppPreferences appPreferences = AppPreferences.getInstance(getApplicationContext());
        // The status is stored before the broadcast, so a receiver that reads AppPreferences on
        // step 2 or 3 sees the final value.
        appPreferences.put(AppPreferences.Key.STATUS_SINC_PACOTE, statusSincronizacaoPacote);

        enviarBroadcast(etapa, mensagemStatus);

        // Removes the progress notification; the failure notification uses the
        // SINCRONIZACAO_PACOTE_FALHA code, so it survives this call.
        stopForeground(true);

        stopSelf();

    }

    @Override
    public void onNotificarProgresso(String mensagem) {

        atualizarNotificacao(mensagem);

        // 1 = em andamento
        enviarBroadcast(1, mensagem);
    }

    private void atualizarNotificacao(String mensagem){

        // Only the text changes; the title, icons and indeterminate bar from criarNotificacao are
        // kept.
        mNotificationBuilder.setContentText(mensagem);

        notificar(ENotificacaoCodigo.SINCRONIZACAO_PACOTE.getCodigo(), mNotificationBuilder.build());
    }

    private void criarNotificacaoErro(){

        // Rebuilds the base notification, then turns off the bar, ongoing and auto-cancel so the
        // error stays visible after the service stops.
        criarNotificacao();

        mNotificationBuilder.setContentText(getApplicationContext().getString(R.string.msg_contx_notificacao_sinc_pacote_erro))
                .setProgress(0, 0, false)
                .setAutoCancel(false)
                .setOngoing(false);

        notificar(ENotificacaoCodigo.SINCRONIZACAO_PACOTE_FALHA.getCodigo(), mNotificationBuilder.build());
    }

    private void notificar(int codigo, Notification notificacao){

        UtilActivity.notify(getApplicationContext(), R.string.app_name, R.string.descricao_canal_notificacoes, codigo, notificacao);
    }

    //Etapas e mensangens enviadas para quem estiver observando para o usuário.
    private void enviarBroadcast(int etapa, String msg) {

        Intent broadcastIntent = new Intent(SINCRONIZACAO_BROADCAST);
        broadcastIntent.putExtra(SINCRONIZACAO_ETAPA_EXTRAS, etapa);

        // A null message adds no extra, so receivers must handle its absence.
        if (msg != null) {
            broadcastIntent.putExtra(SINCRONIZACAO_MSG_EXTRAS, msg);
        }

        //To limit what important information you broadcast within your app you can restrict your broadcast to a target package:
        broadcastIntent.setPackage(getApplicationContext().getPackageName());

        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .sendBroadcast(broadcastIntent);
    }

    private boolean isOrigemInicio(){
        // 1 marks a sync started when the app starts; any other value is treated as an update.
        return this.origemSincronizacao == 1;
    }
}
