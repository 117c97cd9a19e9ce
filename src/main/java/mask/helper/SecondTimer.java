package mask.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs its task once a second on a background thread, the first time right at start, until
 * destroy. The task must post view changes to the UI thread itself. A destroyed timer can be
 * started again.
 */
public class SecondTimer {

    public interface Task {
        void run();
    }

    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "SecondTimer");
        thread.setDaemon(true);
        return thread;
    });

    private Task mTask;
    private ScheduledFuture<?> mFuture;

    public synchronized void setTask(Task task) {
        mTask = task;
    }

    /**
     * Starts ticking with the task set before; a run already going is replaced.
     */
    public synchronized void start() {
        destroy();
        final Task task = mTask;
        if (task == null) {
            return;
        }
        mFuture = EXECUTOR.scheduleAtFixedRate(task::run, 0, 1, TimeUnit.SECONDS);
    }

    public synchronized void start(Task task) {
        setTask(task);
        start();
    }

    /**
     * Stops the ticks; a tick already running finishes.
     */
    public synchronized void destroy() {
        if (mFuture != null) {
            mFuture.cancel(false);
            mFuture = null;
        }
    }
}
