package app.chat.text;

/**
 * The entry of a group chat; the task type is the group id, the retry count its unread messages.
 */
public class FriendPendingItem extends PrioritizedTask {

    private final int groupId;

    public FriendPendingItem(int groupId, int unreadCount) {
        super(unreadCount);
        this.groupId = groupId;
    }

    @Override
    public int getTaskType() {
        return groupId;
    }
}
