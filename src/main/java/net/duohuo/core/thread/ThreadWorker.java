/*
 * Runs thread Tasks on a cached pool of daemon threads, which is grown per concurrent task and
 * reused when idle.
 */
package net.duohuo.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs Tasks on a pool of background threads.
 */
public class ThreadWorker {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ThreadWorker");
            t.setDaemon(true);
            return t;
        }
    });

    public static void execute(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.doInBackground();
                } finally {
                    // The finally block makes the final doInUI(null, 0) run even when
                    // doInBackground throws; the exception still escapes on the worker thread.
                    task.postUI(null, 0);
                }
            }
        });
    }
}
