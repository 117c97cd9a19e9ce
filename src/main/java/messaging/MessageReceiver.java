package messaging;

import android.os.Message;

/**
 * Receives the messages that a {@link DialogMessageHandler} takes from MessageProxy.
 */
public interface MessageReceiver {

    void handleMessage(Message msg);
}
