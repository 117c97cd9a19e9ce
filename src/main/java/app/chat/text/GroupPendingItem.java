package app.chat.text;

/**
 * The entry of interaction notices; the retry count is the number not read yet.
 */
public class GroupPendingItem extends PrioritizedTask {

    private final int userId;

    public GroupPendingItem(int userId, int unreadCount) {
        super(unreadCount);
        this.userId = userId;
    }

    @Override
    public int getTaskType() {
        return userId;
    }
}
