package receiver;

import android.content.Context;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * Base for receivers that share one IntentFilter, callback and context; subclasses read callback
 * and receivers directly.
 */
public abstract class ActionReceiver {

    /**
     * Callback interface for providing updates back to consumer.
     */
    protected final ReceiverCallback callback;
    /**
     * The underlying IntentFilter.
     */
    private final IntentFilter filter;
    /**
     * The application's {@link Context}.
     */
    private final Context context;
    protected final Set receivers = new HashSet();

    /**
     * Volatile so a registration change made on one thread is seen by other threads without
     * locking.
     */
    private volatile boolean registered = false;


    /**
     * Constructs a new ActionReceiver using the given context, callback and filter.
     *
     * @param context  the application context to use.
     * @param callback the callback to use for providing updates.
     * @param filter   the IntentFilter to use.
     */
    protected ActionReceiver(ReceiverCallback callback, IntentFilter filter, Context context) {
        this.callback = callback;
        this.filter = filter;
        this.context = ContextUtils.getApplicationContext(context);
    }



}
