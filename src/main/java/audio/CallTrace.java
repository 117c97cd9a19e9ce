package audio;

import android.os.SystemClock;

import app.log.Log2;

/**
 * Logs the steps of setting up a call's audio, each with the time since the step before.
 */
public final class CallTrace {

    private static final String TAG = "CallTrace";
    private static long lastStepAt = 0;

    private CallTrace() {
    }

    public static synchronized void mark(String step) {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = lastStepAt == 0 ? 0 : now - lastStepAt;
        lastStepAt = now;
        Log2.debug(TAG, step + " +" + sinceLast + "ms");
    }

    public static void trace(String step) {
        mark(step);
    }

    public static void record(String step) {
        mark(step);
    }
}
