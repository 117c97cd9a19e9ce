/*
 * A mutable row model for one entry: a moment with its badge, timestamp, level and editable flag,
 * all filled in by setters. ProfileInfoModel.buildFriendItems creates these from moments.
 */
package app.profile.intimate;

import app.moment.AttachInfo;
import app.moment.MomentInfo;

public class IntimateFriendItem {
    private int level;
    /**
     * Has a setter but no getter, so the id can only be written from outside.
     */
    private int userId;
    private MomentInfo moment;
    private boolean pinned;
    private long timestamp;
    /**
     * The attachment picked as the badge; it may be null for an editable pinned item.
     */
    private AttachInfo badge;
    private boolean editable;

    public AttachInfo getBadge() {
        return badge;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEditable() {
        return editable;
    }

    public MomentInfo getMoment() {
        return moment;
    }

    /**
     * Holds whatever the builder put in, which in buildFriendItems is the moment's type.
     */
    public int getLevel() {
        return level;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setBadge(AttachInfo badge) {
        this.badge = badge;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMoment(MomentInfo moment) {
        this.moment = moment;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
