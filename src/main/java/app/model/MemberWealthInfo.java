/*
 * Carries a member's charm, online duration and wealth figures, which are set only through the
 * constructors. It also holds a user id, a VIP flag and a flag for showing dynamic messages, all
 * of which can be changed through setters. It is Serializable, and wealth is the only one of the
 * three totals with a getter.
 */
package app.model;

import java.io.Serializable;

public class MemberWealthInfo implements Serializable {

    private long mCharm;
    private long mOnlineDur;
    private long mWealth;
    private int mUserId;
    private boolean mIsShowDynamicMessage = false;
    private boolean isVip;

    /**
     * The only constructor that sets the dynamic-message flag; the other two leave it false.
     */
    public MemberWealthInfo(long charm, long onlineDur, long wealth, boolean isShowDynamicMessage) {
        this.mCharm = charm;
        this.mOnlineDur = onlineDur;
        this.mWealth = wealth;
        this.mIsShowDynamicMessage = isShowDynamicMessage;
    }

    public MemberWealthInfo(long charm, long onlineDur, long wealth) {
        this.mCharm = charm;
        this.mOnlineDur = onlineDur;
        this.mWealth = wealth;
    }

    /**
     * Leaves every figure at zero and both flags false, ready to be filled in through setters.
     */
    public MemberWealthInfo() {

    }

    public int getUserId() {
        return mUserId;
    }

    public long getWealth() {
        return mWealth;
    }

    public boolean isShowDynamicMessage() {
        return mIsShowDynamicMessage;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setShowDynamicMessage(boolean mIsShowDynamicMessage) {
        this.mIsShowDynamicMessage = mIsShowDynamicMessage;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    @Override
    public String toString() {
        return "MemberWealthInfo{" +
                "mCharm=" + mCharm +
                ", mOnlineDur=" + mOnlineDur +
                ", mWealth=" + mWealth +
                ", mUserId=" + mUserId +
                ", mIsShowDynamicMessage=" + mIsShowDynamicMessage +
                ", isVip=" + isVip +
                '}';
    }
}
