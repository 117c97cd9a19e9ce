package access;

import app.focus.FriendManager;

/**
 * Checks the master's blacklist (the friends of type 2 that FriendManager keeps) before a room
 * action on a user. Blocked users are skipped without any feedback.
 */
public class RoomBlockChecker {
    public static final RoomBlockChecker INSTANCE = new RoomBlockChecker();

    public boolean isBlocked(int userId) {
        return FriendManager.isSpecialFriend(userId);
    }

    /**
     * True when the action on the user must stop because the user is blocked.
     */
    public boolean intercept(int userId) {
        return isBlocked(userId);
    }
}
