package app.config;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread a fixed number of times: the first tick after delayMillis, then one
 * every periodMillis. Each tick hands the listener the milliseconds elapsed since start, so the
 * last of count ticks reports delayMillis + (count - 1) * periodMillis.
 */
public class CountdownTimer {

    public interface TickListener {
        void onTick(long elapsedMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;

    /**
     * Starting again cancels the ticks still pending from an earlier start.
     */
    public void start(TickListener listener, long delayMillis, long periodMillis, int count) {
        cancel();
        if (count <= 0) {
            return;
        }
        tickRunnable = new Runnable() {
            private int ticks;

            @Override
            public void run() {
                ticks++;
                long elapsed = delayMillis + (ticks - 1) * periodMillis;
                if (ticks < count) {
                    handler.postDelayed(this, periodMillis);
                }
                listener.onTick(elapsed);
            }
        };
        handler.postDelayed(tickRunnable, delayMillis);
    }

    public void cancel() {
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
        }
    }
}
