package app.chat.text;

import app.message.data.Message2;

/**
 * The entry of the official account's messages.
 */
public class OfficialPendingItem extends MessagePendingItem {

    public OfficialPendingItem(Message2 message) {
        super(message);
    }

    public OfficialPendingItem(Message2 message, int unreadCount) {
        super(message, unreadCount);
    }
}
