/*
 * Like data for a moment: the users who liked it, a like count, a state, a paging symbol that
 * starts as "0" and a finish flag that starts as true. copyFrom takes all of these from another
 * instance. It copies the list elements into this object's own final list, so the MomentUserInfo
 * objects themselves are shared, not cloned.
 */
package app.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentLike implements Serializable {

    private final List<MomentUserInfo> likeList = new ArrayList<>();
    private String symbol = "0";
    private boolean finish = true;
    private int likeNum;
    private int state;

    public MomentLike() {
    }

    public void copyFrom(MomentLike likeInfo) {
        finish = likeInfo.isFinish();
        symbol = likeInfo.getSymbol();
        likeNum = likeInfo.getLikeNum();
        state = likeInfo.getState();
        // Clearing first makes the copy replace this list's contents rather than append to them.
        likeList.clear();
        likeList.addAll(likeInfo.getLikeList());
    }

    public List<MomentUserInfo> getLikeList() {
        return likeList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getState() {
        return state;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        // Includes each liked user's own toString via the list.
        return "likeNUm= " + likeNum + " state= " + state + " list  " + likeList + " finish " + finish + " symbol " + symbol;
    }
}
