/*
 * Tracks a paged list of members who liked a room: the collected entries, the last user id used as
 * a cursor, and whether paging has finished. reset returns to the start state, and copyFrom adds
 * another model's state onto this one.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class RoomLikeModel {
    private int lastUserId;
    private boolean finish;
    private final List<MemberInfo> likeList = new ArrayList<>();

    public RoomLikeModel() {
        lastUserId = 0;
        finish = true;
    }

    public void reset() {
        this.lastUserId = 0;
        this.finish = true;
        likeList.clear();
    }

    /**
     * Appends the other list rather than replacing it, so entries already here remain; reset first
     * to get an exact copy. A null argument throws.
     */
    public void copyFrom(RoomLikeModel other) {
        lastUserId = other.getLastUserId();
        finish = other.isFinish();
        likeList.addAll(other.getLikeList());
    }

    public RoomLikeModel(int lastUserId, boolean finish, List<MemberInfo> likeList) {
        this.lastUserId = lastUserId;
        this.finish = finish;
        this.likeList.addAll(likeList);
    }

    public int getLastUserId() {
        return lastUserId;
    }

    /**
     * Returns the live internal list, so a caller's edits change this model.
     */
    public List<MemberInfo> getLikeList() {
        return likeList;
    }

    public boolean isFinish() {
        return finish;
    }

    @Override public String toString() {
        return "RoomLikeModel{" +
                "mLastUserID=" + lastUserId +
                ", mIsFinish=" + finish +
                ", mLikeList=" + likeList +
                '}';
    }
}
