package app.chat.text;

import app.message.data.Message2;

/**
 * The message list entry of a chat with one user: its last message; the retry count is the
 * number of unread messages.
 */
public class MessagePendingItem extends PrioritizedTask {

    private Message2 message;

    public MessagePendingItem(Message2 message) {
        this(message, 0);
    }

    public MessagePendingItem(Message2 message, int unreadCount) {
        super(unreadCount);
        this.message = message;
    }

    public Message2 getMessage() {
        return message;
    }

    public void setMessage(Message2 message) {
        this.message = message;
    }

    /**
     * The preview text of the last message, as the message list shows it.
     */
    public CharSequence getText() {
        return MessageTextBuilder.getMessageText(message, this);
    }

    /**
     * The chat's user id.
     */
    @Override
    public int getTaskType() {
        return message != null ? message.getUserId() : 0;
    }

    @Override
    public long getTimestamp() {
        return message != null ? message.getLeaveTime() * 1000L : 0L;
    }
}
