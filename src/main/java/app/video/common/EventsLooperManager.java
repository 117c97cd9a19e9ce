/*
 * Lazily starts a single background thread running its own Looper and hands out a Handler bound to
 * it, plus a Handler on the main looper. init blocks the caller on a shared lock until the thread
 * has created its Handler, then publishes both handlers and sets the volatile flag. The getters
 * check that flag first, so after the first success they skip the synchronized init. Messages sent
 * to the events Handler are only logged.
 */
package app.video.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EventsLooperManager {

    private static final EventsLooperManager INSTANCE = new EventsLooperManager();


    private volatile boolean initialized = false;
    private Handler eventsHandler = null;
    private Handler mainHandler = null;
    private EventsThread eventsThread = null;
    private final Object lock = new Object();

    public Handler getEventsHandler() {
        if (!initialized) {
            init();
        }
        return eventsHandler;
    }

    public Handler getMainHandler() {
        if (!initialized) {
            init();
        }
        return mainHandler;
    }

    public synchronized boolean init() {
        if (!initialized) {
            eventsThread = new EventsThread();
            eventsThread.start();
            synchronized (lock) {
                // The loop covers both orders: if the thread already set its handler, no wait
                // happens; otherwise notify wakes this wait.
                while (eventsThread.handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        VideoLog.logError("Can not start events looper thread!");
                    }
                }
            }
            VideoLog.logDebug("Events looper thread handler is ready!");
            eventsHandler = eventsThread.handler;

            mainHandler = new Handler(Looper.getMainLooper());
            initialized = true;
            VideoLog.logInfo("LMVLooperMgr init OK!");
            return true;
        }
        return false;
    }

    public static EventsLooperManager getInstance() {
        return INSTANCE;
    }

    private class EventsThread extends Thread {

        public Handler handler = null;

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                // Created after Looper.prepare so it binds to this thread's looper, and assigned
                // under the lock so the waiting init sees it.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        VideoLog.logDebug("handleMessage in LMVideoEventsNotifyThread");
                    }
                };

                lock.notify();
                VideoLog.logDebug("Events looper thread started!");
            }
            // Blocks this thread for the life of the looper, processing queued messages.
            Looper.loop();
        }
    }
}
