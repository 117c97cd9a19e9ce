/*
 * Mutable holder for one accompany card. Only the id is set by the constructor; every other int
 * field stays 0 until its setter runs. Each getter and setter matches one field, with no checks or
 * conversion. Times and durations share the int type, so mixing them up compiles silently.
 */
package cn.velmeria.withu.model;

/**
 * 偶遇卡: the story of the master and one user (times in unix seconds, durations in seconds).
 */
public class WithuCard {

    private int accompanyID;
    private int meetDT;
    /**
     * Stored as an int, not text; what the number codes is not defined in this class.
     */
    private int meetAddr;
    /**
     * As an int of seconds, a duration tops out at 2147483647, about 68 years.
     */
    private int accompanyDur;
    private int roomTimes;
    private int smsTimes;
    private int beFocusedTimes;
    private int callDur;
    private int frequencyValue;
    private int lastInteractDT;
    /**
     * Thousandths: 875 means the user beats 87.5% of others, so divide by 10 for a percent.
     */
    private int defeatNum;
    /**
     * Server time arrives with the card, so elapsed times can use it instead of the device clock:
     * curDT 1000 and lastInteractDT 400 give 600 seconds since the last interaction.
     */
    private int curDT;

    public WithuCard(int accompanyID) {
        // Leaves every other field at 0, so a card built only from an id reads as no meeting and
        // no interaction.
        this.accompanyID = accompanyID;
    }

    /** The other user's id. */
    public int getAccompanyID() {
        return accompanyID;
    }

    public void setAccompanyID(int accompanyID) {
        this.accompanyID = accompanyID;
    }

    /** 相遇时间 */
    public int getMeetDT() {
        return meetDT;
    }

    public void setMeetDT(int meetDT) {
        this.meetDT = meetDT;
    }

    /** 相遇地点 */
    public int getMeetAddr() {
        return meetAddr;
    }

    public void setMeetAddr(int meetAddr) {
        this.meetAddr = meetAddr;
    }

    /** 陪伴时长 */
    public int getAccompanyDur() {
        return accompanyDur;
    }

    public void setAccompanyDur(int accompanyDur) {
        this.accompanyDur = accompanyDur;
    }

    /** 同房次数 */
    public int getRoomTimes() {
        return roomTimes;
    }

    public void setRoomTimes(int roomTimes) {
        this.roomTimes = roomTimes;
    }

    /** 私信条数 */
    public int getSmsTimes() {
        return smsTimes;
    }

    public void setSmsTimes(int smsTimes) {
        this.smsTimes = smsTimes;
    }

    /** 被关注次数 */
    public int getBeFocusedTimes() {
        return beFocusedTimes;
    }

    public void setBeFocusedTimes(int beFocusedTimes) {
        this.beFocusedTimes = beFocusedTimes;
    }

    /** 通话时长 */
    public int getCallDur() {
        return callDur;
    }

    public void setCallDur(int callDur) {
        this.callDur = callDur;
    }

    /** 陪伴值 */
    public int getFrequencyValue() {
        return frequencyValue;
    }

    public void setFrequencyValue(int frequencyValue) {
        this.frequencyValue = frequencyValue;
    }

    /** 最后互动时间 */
    public int getLastInteractDT() {
        return lastInteractDT;
    }

    public void setLastInteractDT(int lastInteractDT) {
        this.lastInteractDT = lastInteractDT;
    }

    /** 击败了千分之几的用户 */
    public int getDefeatNum() {
        return defeatNum;
    }

    public void setDefeatNum(int defeatNum) {
        this.defeatNum = defeatNum;
    }

    /** 服务器当前时间 */
    public int getCurDT() {
        return curDT;
    }

    public void setCurDT(int curDT) {
        this.curDT = curDT;
    }
}
