/*
 * Wraps a task so the thread running it first sets its Android priority to 0, the default level,
 * and then runs the task.
 */
package threading;

final class PriorityRunnable implements Runnable {
    private final Runnable delegate;

    public PriorityRunnable(Runnable runnable, int i10) {
        delegate = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        delegate.run();
    }
}
