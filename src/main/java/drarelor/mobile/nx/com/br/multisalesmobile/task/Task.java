/*
 * Base for background jobs that run on a HandlerTaskManager and can be chained into a queue.
 * executar stores the parameter in the task's worker and posts it to the manager. The worker runs
 * processar, records the status, calls onErro on an exception and then finalizar. finalizar hands
 * the result to the next task as its parameter, passing on the same manager; for the last task it
 * calls the end-of-queue callback instead, and after an error either step happens only if
 * chamarProximoComErro was set. Fila links a list of tasks in order and returns the first one to
 * start.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.task;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<P,R> {

    private enum Status {AGUARDANDO, EXECUTANDO, FINALIZADO, ERRO}

    /**
     * When set, the manager is finalized after this task ends, whether it failed or not.
     */
    private boolean finalizarManagerAoFim = false;

    /**
     * Lets the chain continue after processar throws; the next task then receives a null
     * parameter.
     */
    private boolean chamarProximoComErro = false;

    private Status mStatus = Status.AGUARDANDO;

    private HandlerTaskManager mManager;

    private Task nextTask;

    private Workder mWorker;

    private CallbackFimFila mCallbackFimFila;

    /**
     * A task built without a manager needs one from setManager, or from the previous task in a
     * chain, before executar, because executar posts straight to mManager.
     */
    public Task() {
        iniciarWorker();
    }

    public Task(HandlerTaskManager manager) {
        this.mManager = manager;
        iniciarWorker();

    }

    private void iniciarWorker() {
        mWorker = new Workder() {
            public void run() {
                mStatus = Status.EXECUTANDO;
                R res = null;
                try {
                    res = processar(param);
                    mStatus = Status.FINALIZADO;
                } catch (Exception e) {
                    mStatus = Status.ERRO;
                    onErro(e);
                } finally {
                    // Runs after success and failure alike, so chaining and manager shutdown are
                    // decided in one place.
                    finalizar(res);
                }
            }
        };
    }

    public void executar(P param) {
        // The parameter lives on the single worker instance, so it is set before posting and read
        // when the worker runs.
        this.mWorker.param = param;
        mManager.post(mWorker);
    }

    private void finalizar(R result) {
        // For example, a task that failed without chamarProximoComErro neither starts the next
        // task nor calls the end callback.
        if (mStatus != Status.ERRO || chamarProximoComErro) {
            if (nextTask != null) {
                nextTask.setManager(mManager);
                nextTask.executar(result);
            } else {
                if (mCallbackFimFila != null) {
                    mCallbackFimFila.onFimFila();
                }
            }
        }
        if (finalizarManagerAoFim) {
            mManager.finalizar();
        }
    }

    private abstract class Workder implements Runnable {
        protected P param;
    }

    protected abstract R processar(P param) throws Exception;

    protected void onErro(Exception e) {
    }

    public void enviarMainThread(Runnable runnable) {
        mManager.postOnMain(runnable);
    }

    /**
     * Returns the added task so links can be chained, as in a.enfileirar(b).enfileirar(c).
     */
    public Task enfileirar(Task task) {
        this.nextTask = task;
        return nextTask;
    }

    public Task setManager(HandlerTaskManager manager) {
        this.mManager = manager;
        return this;
    }

    public Task finalizarManagerAoFim() {
        this.finalizarManagerAoFim = true;
        return this;
    }

    public Task chamarProximoComErro() {
        this.chamarProximoComErro = true;
        return this;
    }

    public static Fila criarFila() {
        return new Fila();
    }

    private void setCallbackFimFila(CallbackFimFila callbackFimFila) {
        this.mCallbackFimFila = callbackFimFila;
    }

    public static class Fila {

        private List<Task> tasks;
        private CallbackFimFila callbackFimFila;

        public Fila add(Task task) {
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            tasks.add(task);
            return this;
        }

        public Fila addCallbackFimFila(CallbackFimFila callbackFimFila) {
            this.callbackFimFila = callbackFimFila;
            return this;
        }

        /**
         * For tasks [a, b, c], a links to b, b links to c, and only c gets the callback, which
         * finalizar calls when nextTask is null. Only the returned first task needs a manager,
         * since each task passes its own manager to the next.
         */
        public Task serializar() {
            if (tasks == null || tasks.size() == 0) {
                throw new IllegalArgumentException("A fila nao pode estar vazia!");
            }
            for (int i = 0; i < tasks.size(); ++i) {
                if (i + 1 < tasks.size()) {
                    Task nextTask = tasks.get(i + 1);
                    tasks.get(i).enfileirar(nextTask);
                } else if (this.callbackFimFila != null) {
                    tasks.get(i).setCallbackFimFila(this.callbackFimFila);
                }
            }
            return tasks.get(0);
        }
    }

    public interface CallbackFimFila {
        void onFimFila();
    }

    public static abstract class RunnableData<T> implements Runnable {

        private T data;

        /**
         * Returns the same instance, so the data can be set and the runnable posted in one
         * expression.
         */
        public Runnable initData(T data) {
            this.data = data;
            return this;
        }

        public T getData() {
            return data;
        }

    }

}
