package br.com.nx.mobile.library.task;

import java.util.ArrayList;
import java.util.List;

/**
 * A Task já nasce multi-thread, pois já utiliza um mini gerenciador de threads.
 */
public abstract class Task<P, R> {

    public interface CallbackFimFila {
        void onFimFila();
    }
    
    /**
     * A task moves from AGUARDANDO to EXECUTANDO, then ends in either FINALIZADO or ERRO.
     */
    private enum Status { AGUARDANDO, EXECUTANDO, FINALIZADO, ERRO }

    private HandlerTaskManager mManager;
    private Task nextTask;
    private boolean finalizarManagerAoFim = false;
    private boolean chamarProximoComErro = false;

    private Workder mWorker;
    private Status mStatus = Status.AGUARDANDO;
    private CallbackFimFila mCallbackFimFila;

    /**
     * There is one worker per task, and it holds the parameter for the next run. Calling executar
     * again before the worker runs overwrites param.
     */
    private abstract class Workder implements Runnable {

        protected P param;
    }

    public Task() {
        iniciarWorker();
    }

    public Task(HandlerTaskManager mManager) {
        this.mManager = mManager;
        iniciarWorker();
    }

    private void iniciarWorker() {
        mWorker = new Workder() {
            @Override
            public void run() {
                mStatus = Status.EXECUTANDO;
                R result = null;
                try {
                    // processar runs on the manager's thread, not the main thread. Use
                    // enviarMainThread for UI work.
                    result = processar(this.param);
                    mStatus = Status.FINALIZADO;
                } catch (Exception e) {
                    mStatus = Status.ERRO;
                    onErro(e);
                    // The return does not skip the finally block. finalizar still runs, with a
                    // null result, and the next task starts only if chamarProximoComErro was set.
                    return;
                } finally {
                    finalizar(result);
                }
            }
        };
    }

    /**
     * A manager is required. The no-argument constructor leaves mManager null until setManager is
     * called.
     */
    public void executar(P param) {
        mWorker.param = param;
        mManager.post(mWorker);
    }

    /**
     * The next task gets this task's result as its parameter and the same manager. The
     * end-of-queue callback fires only on a task with no successor. After an error without
     * chamarProximoComErro, neither the next task nor the callback runs.
     */
    private void finalizar(R result) {
        if (mStatus != Status.ERRO || chamarProximoComErro) {
            if (nextTask != null) {
                nextTask.setManager(mManager);
                nextTask.executar(result);
            } else {
                if (mCallbackFimFila != null) {
                    mCallbackFimFila.onFimFila();
                }
            }
        } else if (!finalizarManagerAoFim && sucessorFinalizaManager()) {
            mManager.finalizar();
        }
        // This runs even after an error. If the task has a successor, quitting the manager removes
        // the successor's pending post before it can run.
        if (finalizarManagerAoFim) {
            mManager.finalizar();
        }
    }

    private boolean sucessorFinalizaManager() {
        for (Task t = nextTask; t != null; t = t.nextTask) {
            if (t.finalizarManagerAoFim) {
                return true;
            }
        }
        return false;
    }

    /**
     * Envia o runnable para ser executado na main thread.
     */
    public void enviarMainThread(Runnable runnable) {
        mManager.postOnMain(runnable);
    }

    /**
     * Método que você define a próxima tarefa
     *
     * @return o enfileirado
     */
    public Task enfileirar(Task nextTask) {
        // Returning the next task lets calls chain, as in a.enfileirar(b).enfileirar(c).
        this.nextTask = nextTask;
        return nextTask;
    }

    public Task setManager(HandlerTaskManager mManager) {
        this.mManager = mManager;
        return this;
    }

    /**
     * define que o manager deve ser finalizado ao fim desta task
     *
     * @return a própria task
     */
    public Task finalizarManagerAoFim() {
        finalizarManagerAoFim = true;
        return this;
    }

    /**
     * por padrão, ao ocorrer uma exception, a fila é finalizada sem chamar a próxima task.
     * Caso queira que mesmo com erro chame o próxima, há do uso esse método.
     */
    public Task chamarProximoComErro() {
        chamarProximoComErro = true;
        return this;
    }
    
    private void setCallbackFimFila(CallbackFimFila callback) {
        mCallbackFimFila = callback;
    }

    protected abstract R processar(P param) throws Exception;

    /**
     * Método que é chamado ao ocorrer uma exception na "processar(param)" para ser
     * tratado na sequencia.
     *
     * @param e A execption lançada.
     */
    protected void onErro(Exception e) {
    }

    /**
     * Runnable que carrega um dado.
     */
    public abstract static class RunnableData<T> implements Runnable {

        private T data;

        /**
         * Returning the runnable itself lets a call such as post(r.initData(x)) attach the data
         * and post it in one expression.
         */
        public Runnable initData(T object) {
            data = object;
            return this;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Cria uma fila que faz o encadeamento das tarefas, sendo so necessario enfileirar e executar a
     * primeira tarefa
     */
    public static Fila criarFila(){
        return new Fila();
    }
    
    public static class Fila {
        
        private List<Task> tasks;
        private Task.CallbackFimFila callbackFimFila;

        public Fila add(Task task) {
            if (tasks == null) {
                tasks = new ArrayList<Task>();
            }
            tasks.add(task);
            return this;
        }
        
        public Fila addCallbackFimFila(Task.CallbackFimFila callback) {
            this.callbackFimFila = callback;
            return this;
        }

        /**
         * An empty or unfilled queue throws IllegalArgumentException. The method returns the head
         * task.
         */
        public Task serializar() {
            if (tasks == null || tasks.size() == 0) {
                throw new IllegalArgumentException("A fila nao pode estar vazia!");
            }
            // For the list [a, b, c], a is linked to b, b is linked to c, and only c receives the
            // end-of-queue callback.
            for (int i = 0; i < tasks.size(); i++) {
                if (i + 1 < tasks.size()) {
                    tasks.get(i).enfileirar(tasks.get(i + 1));
                } else {
                    if (callbackFimFila != null) {
                        tasks.get(i).setCallbackFimFila(callbackFimFila);
                    }
                }
            }
            return tasks.get(0);
        }
    }
}
