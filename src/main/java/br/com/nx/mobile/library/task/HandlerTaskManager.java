/*
 * Runs Runnables and Task chains on one dedicated background HandlerThread, and lazily creates a
 * second handler for posting work to the main thread. The constructor starts the thread, and then
 * post, executeTask and executarFila queue work on it. finalizar drops pending work, quits the
 * looper and nulls the fields, so the instance must not be used afterwards.
 */
package br.com.nx.mobile.library.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Um gerenciador de multi-thread
 */
public class HandlerTaskManager {

    private Looper mLooper;
    private Handler mHandler;
    private Handler mMainHandler;

    public HandlerTaskManager(String nome) {
        HandlerThread handlerThread = new HandlerThread("HandlerTaskManager[" + nome + "]");
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start()
        // must be called first.
        mLooper = handlerThread.getLooper();
        mHandler = new Handler(mLooper);
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postOnMain(Runnable runnable) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(runnable);
    }

    public void executeTask(Task task, Object data) {
        // The manager is set before executar because executar posts through it.
        task.setManager(this).executar(data);
    }

    public void executeTask(Task task) {
        executeTask(task, null);
    }

    public void executarFila(Task.Fila fila, Object data) {
        // serializar links the tasks and returns the first one, so only that task receives this
        // manager here, and each later task gets it from the task before it when that task
        // finishes.
        fila.serializar().setManager(this).executar(data);
    }

    public void executarFila(Task.Fila fila) {
        executarFila(fila, null);
    }

    public void finalizar() {
        mHandler.removeCallbacksAndMessages(null);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        mLooper.quit();
        mHandler = null;
        mMainHandler = null;
        mLooper = null;
    }

}
