package cn.velmeria.common.torvedor.utils;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide message bus keyed by message id ("what"). Handlers register for the ids they want and
 * every message sent with that id is delivered to each registered handler on that handler's own
 * thread, as an ordinary {@link Message} (what, arg1, arg2, obj).
 */
public final class MessageProxy {

    private static final SparseArray<List<Handler>> sHandlers = new SparseArray<>();

    private MessageProxy() {
    }

    public static void register(int what, Handler handler) {
        register(what, handler, false);
    }

    /**
     * With unique set, handlers registered earlier for this id are dropped, so only this handler
     * receives it from now on.
     */
    public static void register(int what, Handler handler, boolean unique) {
        if (handler == null) {
            return;
        }
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            if (handlers == null) {
                handlers = new ArrayList<>();
                sHandlers.put(what, handlers);
            }
            if (unique) {
                handlers.clear();
            }
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void register(int[] whats, Handler handler) {
        register(whats, handler, false);
    }

    public static void register(int[] whats, Handler handler, boolean unique) {
        if (whats == null) {
            return;
        }
        for (int what : whats) {
            register(what, handler, unique);
        }
    }

    public static void unregister(int what, Handler handler) {
        if (handler == null) {
            return;
        }
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            if (handlers != null) {
                handlers.remove(handler);
                if (handlers.isEmpty()) {
                    sHandlers.remove(what);
                }
            }
        }
        handler.removeMessages(what);
    }

    public static void unregister(int[] whats, Handler handler) {
        if (whats == null) {
            return;
        }
        for (int what : whats) {
            unregister(what, handler);
        }
    }

    public static void sendEmptyMessage(int what) {
        dispatch(what, 0, 0, null, 0);
    }

    public static void sendEmptyMessageDelay(int what, long delayMillis) {
        dispatch(what, 0, 0, null, delayMillis);
    }

    /**
     * The sendMessage forms return whether any handler was registered for the id and got the
     * message.
     */
    public static boolean sendMessage(int what) {
        return dispatch(what, 0, 0, null, 0);
    }

    /**
     * Callers hand an int result here as well (boxed): it goes out both as obj and as arg1, since
     * their handlers read it from either.
     */
    public static boolean sendMessage(int what, Object obj) {
        return dispatch(what, obj instanceof Integer ? (Integer) obj : 0, 0, obj, 0);
    }

    public static boolean sendMessage(int what, int arg1, Object obj) {
        return dispatch(what, arg1, 0, obj, 0);
    }

    public static boolean sendMessage(int what, int arg1, int arg2) {
        return dispatch(what, arg1, arg2, null, 0);
    }

    public static boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return dispatch(what, arg1, arg2, obj, 0);
    }

    public static void sendMessageDelay(int what, int arg1, long delayMillis) {
        dispatch(what, arg1, 0, null, delayMillis);
    }

    public static void sendMessageDelay(int what, int arg1, Object obj, long delayMillis) {
        dispatch(what, arg1, 0, obj, delayMillis);
    }

    public static void sendMessageDelay(int what, int arg1, int arg2, Object obj, long delayMillis) {
        dispatch(what, arg1, arg2, obj, delayMillis);
    }

    /**
     * Drops the not yet delivered messages of this id from every registered handler.
     */
    public static void removeMessage(int what) {
        for (Handler handler : handlersOf(what)) {
            handler.removeMessages(what);
        }
    }

    private static List<Handler> handlersOf(int what) {
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            return handlers == null ? new ArrayList<Handler>() : new ArrayList<>(handlers);
        }
    }

    private static boolean dispatch(int what, int arg1, int arg2, Object obj, long delayMillis) {
        // Each handler gets its own Message, since a Message can sit in one queue only.
        boolean delivered = false;
        for (Handler handler : handlersOf(what)) {
            Message message = Message.obtain(handler, what, arg1, arg2, obj);
            boolean queued;
            if (delayMillis > 0) {
                queued = handler.sendMessageDelayed(message, delayMillis);
            } else {
                queued = handler.sendMessage(message);
            }
            delivered |= queued;
        }
        return delivered;
    }
}
