/*
 * Serializable record of one user's grab, holding the user id, grab time, total and remaining
 * counts and a list of grabbed items, all written through plain setters without checks.
 */
package app.event;

import java.io.Serializable;
import java.util.ArrayList;

public class GrabRecord implements Serializable {

    /**
     * The getter hands back this same list object, which stays null until setRecords is called.
     */
    private ArrayList<GrabGiftItem> records;

    public ArrayList<GrabGiftItem> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<GrabGiftItem> records) {
        this.records = records;
    }

    private int totalCount;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    //剩余抢的个数
    private int remainCount;

    public long getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(long grabTime) {
        this.grabTime = grabTime;
    }

    //抢到礼物的时间
    private long grabTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    //抢的用户Id
    private int userId;

    @Override
    public String toString() {
        return "mUserid = " + userId + ",mGrabDT = " + grabTime;
    }
}
