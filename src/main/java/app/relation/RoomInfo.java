/*
 * Plain holder for a room's level, title, count and list of user ids, with a getter and a setter
 * for each. The list is stored as passed, so later changes the caller makes to it show through
 * getUserIds.
 */
package app.relation;

import java.util.List;

public class RoomInfo {
    private int level;
    private String title;
    private int count;
    private List<Integer> userIds;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
