package androidhooks;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Hook points for the main-thread scheduler. No hook is installed, so the default scheduler is
 * built from its Callable and handed out unchanged.
 */
public final class MainThreadHooks {

    private MainThreadHooks() {
    }

    /**
     * Builds the default scheduler; a Callable that throws or yields null is an error.
     */
    public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        try {
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
