package br.com.nx.mobile.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background executor. After finish, the next post creates a new one.
 */
public final class UtilThreadPool {

    private static ExecutorService executor;

    private UtilThreadPool() {

    }

    public static synchronized void post(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(runnable);
    }

    public static synchronized void finish() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
