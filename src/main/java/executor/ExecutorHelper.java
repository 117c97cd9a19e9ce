/*
 * Runs tasks on one shared thread pool built at class load, printing submission errors instead of
 * throwing them.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    private static ExecutorService executor;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        // A SynchronousQueue holds no tasks, so once all 2*cores+1 threads are busy a task is
        // rejected; 4 cores give 4 core threads and up to 9 in total.
        executor = new ThreadPoolExecutor(cores, 2 * cores + 1, 20, TimeUnit.SECONDS, new SynchronousQueue<>());
    }

    public static void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
