/*
 * One page of moments with a paging cursor that starts as "0", a hasMore flag that starts as true
 * and a total. copyFrom and setMoments copy elements into this object's own final list rather than
 * adopting the caller's list. getMoments returns that live list.
 */
package app.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentList implements Serializable {

    private final List<MomentInfo> moments = new ArrayList<>();
    private boolean hasMore = true;
    private String cursor = "0";
    private int total;

    public MomentList() {
    }

    /**
     * Copies the scalar fields and the element references. The MomentInfo objects are shared with
     * the source.
     */
    public void copyFrom(MomentList momentList) {
        hasMore = momentList.isHasMore();
        total = momentList.getTotal();
        cursor = momentList.getCursor();
        moments.clear();
        moments.addAll(momentList.getMoments());
    }

    public void setMoments(List<MomentInfo> moments) {
        // A null list is ignored and the current moments are kept. A non-null list, even an empty
        // one, replaces them.
        if (moments != null) {
            this.moments.clear();
            this.moments.addAll(moments);
        }
    }

    public List<MomentInfo> getMoments() {
        return moments;
    }

    public int getTotal() {
        return total;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
