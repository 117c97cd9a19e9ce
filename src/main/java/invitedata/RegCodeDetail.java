package invitedata;

/**
 * The answer to getRegCode: the user's code with its quota, the reward per invitee, and who
 * invited this user (0 while nobody has).
 */
public class RegCodeDetail {

    private final RegCodeQuota quota;
    private final int rewardCount;
    private final int invitedBy;

    public RegCodeDetail(String regCode, int todayRemaining, int monthRemaining, int rewardCount, int invitedBy) {
        this.quota = new RegCodeQuota(regCode, todayRemaining, monthRemaining);
        this.rewardCount = rewardCount;
        this.invitedBy = invitedBy;
    }

    public RegCodeQuota getQuota() {
        return quota;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    /**
     * 0 while the user has not accepted an invitation, else the inviter's id.
     */
    public int getInviteState() {
        return invitedBy;
    }
}
