package app.chat.text;

/**
 * The entry of room notifications; the retry count is the number not read yet.
 */
public class ServicePendingItem extends PrioritizedTask {

    private final int userId;

    public ServicePendingItem(int userId, int unreadCount) {
        super(unreadCount);
        this.userId = userId;
    }

    @Override
    public int getTaskType() {
        return userId;
    }
}
