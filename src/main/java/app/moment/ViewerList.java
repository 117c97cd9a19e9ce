package app.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Page of viewers with a paging cursor that starts as "0" and a total. copyFrom replaces the
 * cursor, total and list contents, sharing the ViewerInfo objects. getViewers returns the live
 * list. The cursor can only change through copyFrom.
 */
public class ViewerList implements Serializable {

    private List<ViewerInfo> viewers = new ArrayList<>();
    private String cursor = "0"; // 翻页游标
    private int total;

    public ViewerList() {
    }

    public void copyFrom(ViewerList viewerInfo) {
        cursor = viewerInfo.getCursor();
        total = viewerInfo.getTotal();
        viewers.clear();
        viewers.addAll(viewerInfo.getViewers());
    }

    public String getCursor() {
        return cursor;
    }

    public List<ViewerInfo> getViewers() {
        return viewers;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
