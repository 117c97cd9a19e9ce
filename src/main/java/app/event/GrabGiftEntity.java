/*
 * Serializable data holder for one gift-grab round: who spread it, which gift, how many were sent,
 * grabbed and held in total, how many people took part, its postscript, timing, display state and
 * the grab records. Every member is a plain getter or setter with no checks or derived values, so
 * the class keeps no rule between its counts. toString prints the ids, counts, postscript, state
 * and duration under m-prefixed labels.
 */
package app.event;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding, removing or retyping a field makes streams written with the earlier shape fail to
 * deserialize.
 */
public class GrabGiftEntity implements Serializable {

    //发红包的id
    private int spreadUserId;
    //礼物的id
    private int giftId;
    //礼物的个数
    private int giftNum;

    public int getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
    }

    private int stateFlag;

    public int getSentCount() {
        return sentCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    //发的个数
    private int sentCount;

    public GrabRecord getGrabRecord() {
        return grabRecord;
    }

    public void setGrabRecord(GrabRecord grabRecord) {
        this.grabRecord = grabRecord;
    }

    /**
     * A single record kept apart from the records list; setting one never updates the other.
     */
    private GrabRecord grabRecord;

    public int getOwnerCount() {
        return ownerCount;
    }

    public void setOwnerCount(int ownerCount) {
        this.ownerCount = ownerCount;
    }

    private int ownerCount;

    public int getShownFlag() {
        return shownFlag;
    }

    public void setShownFlag(int shownFlag) {
        this.shownFlag = shownFlag;
    }

    private int shownFlag;


    public int getGrabPersonNum() {
        return grabPersonNum;
    }

    public void setGrabPersonNum(int grabPersonNum) {
        this.grabPersonNum = grabPersonNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    private int personNum;


    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    private String postscript;

    public int getGrabGiftNum() {
        return grabGiftNum;
    }

    public void setGrabGiftNum(int grabGiftNum) {
        this.grabGiftNum = grabGiftNum;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    public void setGiftTotalNum(int giftTotalNum) {
        this.giftTotalNum = giftTotalNum;
    }

    /**
     * Stored independently of personNum; nothing here checks that grabPersonNum stays within
     * personNum or that grabGiftNum stays within giftTotalNum.
     */
    private int grabPersonNum;

    //已经被抢到的礼物的个数
    private int grabGiftNum;
    //礼物显示的时长
    private int duration;
    //礼物当前的状态
    private int curState;

    public String getExtra() {
        return extra;
    }

    private String extra;

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this entity;
     * setRecords likewise keeps the caller's list, and it stays null until set.
     */
    public ArrayList<GrabRecord> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<GrabRecord> records) {
        this.records = records;
    }

    private ArrayList<GrabRecord> records;

    //礼物的总个数
    private int giftTotalNum;

    public int getSpreadUserId() {
        return spreadUserId;
    }

    public void setSpreadUserId(int spreadUserId) {
        this.spreadUserId = spreadUserId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    //发送一个红包开始的时间
    private long sendTime;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurState() {
        return curState;
    }

    public void setCurState(int curState) {
        this.curState = curState;
    }



    public void setExtra(String extra) {
        this.extra = extra;
    }



    /**
     * Records, grabRecord, sendTime, the flags and sentCount are not printed, and postscript is
     * unquoted, so a null shows as null.
     */
    @Override
    public String toString() {
        return "GrabGiftEntity{" +
                "mSpreadUserID=" + spreadUserId +
                ", mGiftID=" + giftId +
                ", mGiftNum=" + giftNum +
                ", mPostscript=" + postscript +
                ", mPersonNum=" + personNum +
                ", mGrabPersonNum=" + grabPersonNum +
                ", mGiftTotalNum=" + giftTotalNum +
                ", mGrabGiftNum=" + grabGiftNum +
                ", mCurState=" + curState +
                ", mDuration=" + duration +
                '}';
    }
}
