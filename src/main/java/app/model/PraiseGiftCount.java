/*
 * Mutable record of a gift id, total count, per-send count, giving user and praised user, plus a
 * tag string and an open flag. Setters store values unchecked; setOpen alone returns this, so it
 * can be chained after construction.
 */
package app.model;

public class PraiseGiftCount {
    private int mGiftId;

    private int mGiftCount;

    /**
     * Defaults to 1 only under the empty constructor; the five-argument constructor overwrites it
     * with whatever it is given, 0 included.
     */
    private int mOnceGiftCount = 1;

    private int mPraiseGiveGiftUserId;

    private int mPraiseUserId;

    /**
     * Starts as an empty string, and open starts false, under both constructors, since neither
     * constructor sets them.
     */
    private String tag = "";

    private boolean open = false;

    public PraiseGiftCount() {
    }

    public PraiseGiftCount(int giftId, int giftCount, int onceGiftCount, int praiseGiveGiftUserId, int praiseUserId) {
        this.mGiftId = giftId;
        this.mGiftCount = giftCount;
        this.mOnceGiftCount = onceGiftCount;
        this.mPraiseGiveGiftUserId = praiseGiveGiftUserId;
        this.mPraiseUserId = praiseUserId;
    }

    public int getGiftCount() {
        return mGiftCount;
    }

    public int getGiftId() {
        return mGiftId;
    }

    public int getOnceGiftCount() {
        return mOnceGiftCount;
    }

    public int getPraiseGiveGiftUserId() {
        return mPraiseGiveGiftUserId;
    }

    public int getPraiseUserId() {
        return mPraiseUserId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isOpen() {
        return open;
    }

    public void setGiftCount(int giftCount) {
        this.mGiftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.mGiftId = giftId;
    }

    public void setOnceGiftCount(int onceGiftCount) {
        this.mOnceGiftCount = onceGiftCount;
    }

    public PraiseGiftCount setOpen(boolean open) {
        this.open = open;
        return this;
    }

    public void setPraiseGiveGiftUserId(int praiseGiveGiftUserId) {
        this.mPraiseGiveGiftUserId = praiseGiveGiftUserId;
    }

    public void setPraiseUserId(int praiseUserId) {
        this.mPraiseUserId = praiseUserId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Omits the tag, prints open under the name mIsOpen, and labels the output
        // PraiseGiftCntModel.
        return "PraiseGiftCntModel{" +
                "mGiftId=" + mGiftId +
                ", mGiftCount=" + mGiftCount +
                ", mOnceGiftCount=" + mOnceGiftCount +
                ", mPraiseGiveGiftUserID=" + mPraiseGiveGiftUserId +
                ", mPraiseUserID=" + mPraiseUserId +
                ", mIsOpen=" + open +
                '}';
    }
}
