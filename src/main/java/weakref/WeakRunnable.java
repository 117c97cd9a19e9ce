/*
 * Runs the wrapped Runnable only while it is still strongly reachable elsewhere; once it has been
 * collected, run does nothing, and the wrapper does not keep it alive.
 */
package weakref;

import java.lang.ref.WeakReference;

public class WeakRunnable implements Runnable {

    private WeakReference<Runnable> runnableRef;

    public WeakRunnable(Runnable runnable) {
        this.runnableRef = new WeakReference<>(runnable);
    }

    @Override
    public void run() {
        Runnable runnable = runnableRef.get();
        if (runnable != null) {
            runnable.run();
        }
    }
}
