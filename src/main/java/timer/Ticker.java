/*
 * Calls the listener repeatedly on the main thread, re-posting message 1 after each tick with the
 * interval in milliseconds. stop bumps stopCount and removes pending messages. handleMessage
 * compares the count before and after onTick, so a stop made inside the listener keeps the next
 * tick from being posted.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Ticker {

    private Handler handler;

    private int interval;

    private TickListener listener;

    private int stopCount;

    public Ticker(int interval, TickListener listener) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    int stopsBefore = Ticker.this.stopCount;
                    Ticker.this.listener.onTick();
                    if (stopsBefore == Ticker.this.stopCount) {
                        sendEmptyMessageDelayed(1, Ticker.this.interval);
                    }
                }
            }
        };
        this.interval = interval;
        this.listener = listener;
    }

    public void start() {
        // The first tick is posted with no delay.
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        stopCount++;
        handler.removeMessages(1);
    }

    public interface TickListener {

        void onTick();
    }
}
