package common.ui;

import android.os.Handler;
import android.os.Message;

import androidx.core.util.Pair;

import java.util.List;

/**
 * Receives the MessageProxy messages of a page, view model or presenter and hands each to the
 * callback bound to its id.
 */
public interface MessageActor {

    /**
     * Binds each callback to its message id and registers the ids with MessageProxy.
     */
    void registerHandlers(List<Pair<Integer, ObjectCallback>> handlers);

    /**
     * Offered every message before its bound callback; returning true consumes it.
     */
    boolean interceptMessage(Message message);

    /**
     * Offers the message to interceptMessage, then to its bound callback; true when either took
     * it.
     */
    boolean deliverMessage(Message message);

    /**
     * Sends a message with this id to this actor alone after delay ms.
     */
    void scheduleMessage(int what, int delay);

    Handler getHandler();

    /**
     * Unregisters every id and drops the pending messages.
     */
    void clear();
}
