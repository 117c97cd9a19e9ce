package state;

/**
 * Whether a user's video in the room is open, as last reported for that user.
 */
public class VideoState {
    private final int userId;
    private boolean open;

    public VideoState(int userId, boolean open) {
        this.userId = userId;
        this.open = open;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
