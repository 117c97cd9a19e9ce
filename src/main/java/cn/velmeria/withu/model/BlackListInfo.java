/*
 * Holds one page of a user's block list and the cursor id sent back with it. Equality and ordering
 * both look only at userId, so two instances with the same userId but different lists count as
 * equal and sort side by side.
 */
package cn.velmeria.withu.model;

import java.util.List;

public class BlackListInfo implements Comparable<BlackListInfo> {

    private int userId;
    /**
     * BlackListUI reads this as a paging cursor. A nonzero value means more entries remain and
     * becomes the start id of the next request. Zero means the list is complete.
     */
    private int latedtUserId;
    private List<WithuInfo> blackList;

    @Override
    public boolean equals(Object object) {
        // Against another BlackListInfo only userId is compared. For any other object it falls
        // back to Object identity, which is false here.
        if (object instanceof BlackListInfo)
            return userId == ((BlackListInfo) object).getUserId();
        else
            return super.equals(object);
    }

    @Override
    public int compareTo(BlackListInfo blackListInfo) {
        // A null argument ranks below this instance, so nulls come first in ascending order.
        if (blackListInfo == null) return 1;
        // Orders ascending by userId. For example, userId 3 against 7 gives a negative result, so
        // 3 sorts first.
        return Integer.compare(this.userId, blackListInfo.userId);
    }

    public List<WithuInfo> getBlackList() {
        return blackList;
    }

    public int getLatedtUserId() {
        return latedtUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBlackList(List<WithuInfo> blackList) {
        this.blackList = blackList;
    }

    public void setLatedtUserId(int latedtUserId) {
        this.latedtUserId = latedtUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BlackListInfo{" +
                "userId=" + userId +
                ", latedtUserId=" + latedtUserId +
                ", blackList=" + blackList +
                '}';
    }
}
