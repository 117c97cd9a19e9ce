/*
 * Routes MessageProxy messages and self-scheduled messages through one main-thread Handler into
 * deliverMessage. registerHandlers fills the id-to-callback table and registers each id with
 * MessageProxy; clear undoes both and drops pending messages, so it must be called to stop
 * delivery.
 */
package common.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

/**
 * MessageActor whose messages arrive on the main thread. A message that interceptMessage does not
 * consume goes to the callback bound to its id, if any.
 */
public abstract class BaseMessageActor implements MessageActor {

    private final SparseArray<ObjectCallback> callbacks = new SparseArray<>();

    /**
     * Messages from MessageProxy and from scheduleMessage both arrive here, always on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            deliverMessage(msg);
        }
    };

    @Override
    public boolean deliverMessage(Message message) {
        if (interceptMessage(message)) {
            return true;
        }
        // Lookup is by message.what; an id with no callback returns false so the message counts as
        // unhandled.
        ObjectCallback callback = callbacks.get(message.what);
        if (callback == null) {
            return false;
        }
        callback.deliver(message);
        return true;
    }

    @Override
    public void registerHandlers(List<Pair<Integer, ObjectCallback>> handlers) {
        if (handlers == null) {
            return;
        }
        for (Pair<Integer, ObjectCallback> item : handlers) {
            // Entries with a null pair or id are skipped; a null callback is still stored and
            // later leads deliverMessage to return false.
            if (item == null || item.first == null) {
                continue;
            }
            // A later callback for the same id replaces the earlier one.
            callbacks.put(item.first, item.second);
            MessageProxy.register(item.first, handler);
        }
    }

    @Override
    public void scheduleMessage(int what, int delay) {
        // The delayed empty message carries only its id, and still passes interceptMessage before
        // reaching the callback.
        handler.sendEmptyMessageDelayed(what, delay);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void clear() {
        // Every bound id is unregistered before the table is emptied, since clearing first would
        // lose the ids.
        for (int i = 0; i < callbacks.size(); i++) {
            MessageProxy.unregister(callbacks.keyAt(i), handler);
        }
        callbacks.clear();
        // Pending scheduled messages are dropped too, so none fires after clear.
        handler.removeCallbacksAndMessages(null);
    }
}
