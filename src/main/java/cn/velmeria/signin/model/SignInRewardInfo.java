/*
 * Plain mutable holder for one sign-in reward rule. The int fields default to 0 and updateDate to
 * null until set. Setters copy values in unchanged, and toString lists every field.
 */
package cn.velmeria.signin.model;

/**
 * 签到奖励配置: what signing in on a given day (signInNum) gives.
 */
public class SignInRewardInfo {

    /** 第几次签到 */
    private int signInNum;
    /** 奖励id (gift id, level id, ...) */
    private int rewardId;
    /** 奖励数量 */
    private int rewardCount;
    /** 奖励类型 */
    private int type;
    /** 是否循环 */
    private int isLoop;
    /** 配置更新时间 */
    private String updateDate;

    public int getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(int signInNum) {
        this.signInNum = signInNum;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        // What rewardId points at depends on type, so the two must be read together.
        this.rewardId = rewardId;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsLoop() {
        return isLoop;
    }

    public void setIsLoop(int isLoop) {
        // isLoop is an int flag, not a boolean; any int is stored as given.
        this.isLoop = isLoop;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        // updateDate is the only reference field; until set it is null, and toString then prints
        // "null".
        this.updateDate = updateDate;
    }

    @Override
    public String toString() {
        return "SignInRewardInfo{signInNum=" + signInNum + ", rewardId=" + rewardId + ", rewardCount="
                + rewardCount + ", type=" + type + ", isLoop=" + isLoop + ", updateDate=" + updateDate + '}';
    }
}
