/*
 * Plain mutable holder for one sign-in state. The four int fields start at 0 until their setters
 * run. Setters store values unchanged and do no range checks, and toString prints every field for
 * logs.
 */
package cn.velmeria.signin.model;

/**
 * 签到信息: the master's sign-in state as the server reports it.
 */
public class SignInInfo {

    /** 连续签到天数 */
    private int attendDays;
    /** 还可签到(含补签)的次数, today included */
    private int replenishSignCount;
    /** 上次签到时间 (unix seconds) */
    private int lastSignDT;
    /** 本次签到获得的金币数 */
    private int rewardCount;

    public int getAttendDays() {
        return attendDays;
    }

    public void setAttendDays(int attendDays) {
        this.attendDays = attendDays;
    }

    public int getReplenishSignCount() {
        return replenishSignCount;
    }

    public void setReplenishSignCount(int replenishSignCount) {
        this.replenishSignCount = replenishSignCount;
    }

    public int getLastSignDT() {
        return lastSignDT;
    }

    public void setLastSignDT(int lastSignDT) {
        // A signed int of unix seconds holds values only up to 2147483647.
        this.lastSignDT = lastSignDT;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public String toString() {
        // Includes all four fields, so a whole server reply can be checked in one log line.
        return "SignInInfo{attendDays=" + attendDays + ", replenishSignCount=" + replenishSignCount
                + ", lastSignDT=" + lastSignDT + ", rewardCount=" + rewardCount + '}';
    }
}
