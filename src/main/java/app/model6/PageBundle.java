/*
 * Groups three paged results of different element types with a tag string. All three pages start
 * null and the tag starts empty.
 */
package app.model6;

import app.model.RoomInfo;

import app.model.seat.SeatUser;

import app.moment.MomentInfo;

public class PageBundle {
    private PageResult<SeatUser> itemsA;
    private PageResult<RoomInfo> itemsB;
    private PageResult<MomentInfo> itemsC;
    private String tag = "";

    /**
     * itemsC has only this getter, and nothing in this class assigns it.
     */
    public PageResult<MomentInfo> getItemsC() {
        return this.itemsC;
    }

    public PageResult<RoomInfo> getItemsB() {
        return this.itemsB;
    }

    public String getTag() {
        return this.tag;
    }

    public PageResult<SeatUser> getItemsA() {
        return this.itemsA;
    }

    public void setItemsB(PageResult<RoomInfo> pageResult) {
        this.itemsB = pageResult;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setItemsA(PageResult<SeatUser> pageResult) {
        this.itemsA = pageResult;
    }
}
