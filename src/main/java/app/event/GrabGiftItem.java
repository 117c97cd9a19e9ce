package app.event;

/**
 * One gift of a grab record: which gift and how many of it were grabbed.
 */
public class GrabGiftItem {
    private int giftId;
    private int giftNum;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    /**
     * The number grabbed, as the result header shows it.
     */
    public int getGrabNum() {
        return giftNum;
    }

    /**
     * The number grabbed, as the record list shows it.
     */
    public int getCount() {
        return giftNum;
    }
}
