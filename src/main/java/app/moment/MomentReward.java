/*
 * Reward data for a moment: reward items, a count, a finish flag that starts as true, a state and
 * a paging symbol that starts as "0". It follows the same shape as MomentLike. copyFrom overwrites
 * every field and copies the item references into this object's own final list, which is cleared
 * first so the copy replaces rather than appends. The RewardItem objects are shared, not cloned.
 */
package app.moment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentReward implements Serializable {

    private final List<RewardItem> rewardList = new ArrayList<>();
    private int rewardNum;
    private boolean rewardFinish = true;
    private int rewardState;
    private String rewardSymbol = "0";

    public MomentReward() {
    }

    public void copyFrom(MomentReward rewardInfo) {
        rewardNum = rewardInfo.getRewardNum();
        rewardFinish = rewardInfo.isRewardFinish();
        rewardState = rewardInfo.getRewardState();
        rewardSymbol = rewardInfo.getRewardSymbol();
        rewardList.clear();
        rewardList.addAll(rewardInfo.getRewardList());
    }

    public List<RewardItem> getRewardList() {
        return rewardList;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardState() {
        return rewardState;
    }

    public String getRewardSymbol() {
        return rewardSymbol;
    }

    public boolean isRewardFinish() {
        return rewardFinish;
    }

    public void setRewardFinish(boolean rewardFinish) {
        this.rewardFinish = rewardFinish;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardState(int rewardState) {
        this.rewardState = rewardState;
    }

    public void setRewardSymbol(String rewardSymbol) {
        this.rewardSymbol = rewardSymbol;
    }

    @Override
    public String toString() {
        // The list part uses each RewardItem's own toString.
        return "MomentReward: {" +
                "mRewardNum: " + rewardNum +
                ",mRewardFinish: " + rewardFinish +
                ",mRewardState: " + rewardState +
                ",mRewardSymbol: " + rewardSymbol +
                ",mRewardList: " + rewardList +
                "}";
    }
}
