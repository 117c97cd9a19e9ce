/*
 * Creates a pending item for a message by passing the message and retry count to the parent.
 */
package app.chat.text;

import app.message.data.Message2;

public class LoadTask extends MessagePendingItem {
    public LoadTask(Message2 message, int retryCount) {
        super(message, retryCount);
    }

}
