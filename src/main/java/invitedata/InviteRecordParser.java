package invitedata;

import app.data.DiffItem;

import org.json.JSONObject;

/**
 * One user who registered with the master's code, read from an item of the invite-registration
 * list: "user_id" and "reg_dt" (seconds).
 */
public class InviteRecordParser implements DiffItem {

    private final int userId;
    private final long inviteTime;

    public InviteRecordParser(int userId, long inviteTime) {
        this.userId = userId;
        this.inviteTime = inviteTime;
    }

    public static InviteRecordParser parse(JSONObject json) {
        return new InviteRecordParser(json.optInt("user_id"), json.optLong("reg_dt"));
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Seconds since the epoch.
     */
    public long getInviteTime() {
        return inviteTime;
    }

    @Override
    public boolean isSameItem(DiffItem diffItem) {
        return diffItem instanceof InviteRecordParser && ((InviteRecordParser) diffItem).userId == userId;
    }

    @Override
    public boolean hasSameContent(DiffItem diffItem) {
        return isSameItem(diffItem) && ((InviteRecordParser) diffItem).inviteTime == inviteTime;
    }
}
