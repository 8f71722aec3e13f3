/*
 * Owns a dedicated HandlerThread and offers posting to it or to the main thread, plus entry points
 * that bind Task objects or chained Task queues to this manager and start them. finalizar stops
 * the thread and clears both handlers.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerTaskManager {

    private Looper mLooper;
    private Handler mHandler;
    private Handler mMainHandler;

    public HandlerTaskManager(String nome) {

        HandlerThread mHandlerThread = new HandlerThread("HandlerTaskManager[" + nome + "]");
        mHandlerThread.start();

        // getLooper blocks until the started thread has prepared its Looper, so mHandler is valid
        // as soon as the constructor returns.
        mLooper = mHandlerThread.getLooper();
        mHandler = new Handler(mLooper);
    }

    /**
     * Work runs on the background thread in posting order. After finalizar, mHandler is null, so
     * this must not be called.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postOnMain(Runnable runnable) {
        // The main-thread handler is created lazily, on first use.
        if(mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(runnable);
    }

    /**
     * Método para executar tarefas independentes sem vínculo direto
     */
    public void executeTask(Task task, Object param) {
        task.setManager(this).executar(param);
    }

    /**
     * Método para executar tarefas independentes sem vínculo direto
     */
    public void executeTask(Task task) {
        executeTask(task, null);
    }

    /**
     * Método para executar tarefas encadeadas de forma serializada
     */
    public void executarFila(Task.Fila fila, Object param) {
        // serializar runs before setManager, so the manager is set on whatever serializar returns;
        // the queue is then started with param.
        fila.serializar().setManager(this).executar(param);
    }

    /**
     * Método para executar tarefas encadeadas de forma serializada
     */
    public void executarFila(Task.Fila fila) {
       executarFila(fila, null);
    }

    /**
     * Pending callbacks are removed before the looper quits. Because the fields are nulled, the
     * manager cannot be reused after this call.
     */
    public void finalizar() {
        this.mHandler.removeCallbacksAndMessages(null);
        if(mMainHandler != null) {
            this.mMainHandler.removeCallbacksAndMessages(null);
        }
        this.mLooper.quit();
        this.mHandler = null;
        this.mMainHandler = null;
        this.mLooper = null;
    }

}
