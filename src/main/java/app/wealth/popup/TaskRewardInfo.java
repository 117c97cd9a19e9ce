/*
 * Plain holder for one task reward: title, subtitle, reward type and count, icon and jump URLs,
 * and whether the reward was already received. Every field starts at its default (null, 0 or
 * false) and changes only through its setter; there is no other logic.
 */
package app.wealth.popup;

public class TaskRewardInfo {
    private String title;
    private int rewardType;
    private int rewardCount;
    private String iconUrl;
    private String subtitle;
    private String jumpUrl;
    /**
     * Stays false until setReceived(true) is called.
     */
    private boolean received;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
