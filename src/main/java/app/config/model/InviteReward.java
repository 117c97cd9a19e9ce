package app.config.model;

/**
 * What an invitation reason is worth: the reason, its introduction and the reward text.
 */
public class InviteReward {

    private final int reason;
    private final String introduction;
    private final String reward;

    public InviteReward(int reason, String introduction, String reward) {
        this.reason = reason;
        this.introduction = introduction;
        this.reward = reward;
    }

    public int getReason() {
        return reason;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getReward() {
        return reward;
    }

    public String getContent() {
        return introduction;
    }
}
