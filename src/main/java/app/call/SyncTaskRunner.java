/*
 * Runs each task on the calling thread under one shared lock, so submitted tasks never overlap; a
 * null task is ignored.
 */
package app.call;

/**
 * 封装同步代码块.
 */
public class SyncTaskRunner {
    private static final Object LOCK = new Object();

    public static void submit(Runnable task) {
        if (task == null) {
            return;
        }

        synchronized (LOCK) {
            CallManager.log("CallSyncTask.submit(), task run");
            task.run();
        }
    }

}
