package invitedata;

/**
 * One mission line of an invitation card: its text and its state (0 open, anything else done).
 */
public class InvitationMissionItem {

    private String content;
    private int status;
    /**
     * Filled from an accepted invite's reward list ("receive_dt", "reward_cnt", "reason",
     * "remark").
     */
    private int receiveTime;
    private int rewardCount;
    private int reason;
    private int remark;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReceiveTime(int receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }
}
