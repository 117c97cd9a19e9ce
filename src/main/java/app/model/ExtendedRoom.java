/*
 * Subclass of RoomInfo that adds counters and timestamps, and copies a mix of inherited and added
 * values into a new RoomInfo2 snapshot. Several added fields land in snapshot slots with different
 * names, so toRoomSnapshot is the one place that fixes which value goes where.
 */
package app.model;

/** 扩展Room：包含额外统计信息 */
public class ExtendedRoom extends RoomInfo {
    private long startTime;
    private long totalIncome;
    private int shareCount;
    private long lastEnterTime;
    private int visitorCount;
    private int priorityLevel;
    private int extraCount;

    /**
     * Treats startTime as epoch seconds: with startTime 1000 and the clock at 1,005,000 ms, 1005 -
     * 1000 gives 5; a startTime of 0 or below yields 0, and a startTime in the future gives a
     * negative result.
     */
    public long getElapsedSeconds() {
        return startTime > 0 ? (System.currentTimeMillis() / 1000) - startTime : 0;
    }

    public RoomInfo2 toRoomSnapshot() {
        RoomInfo2 snapshot = new RoomInfo2();
        // Both ids come from getId() cast to int, which keeps only the low 32 bits, as does the
        // income cast below; getPriorityLevel reads this class's own field, not the popularity
        // value set through setPopularityNum.
        snapshot.setOwnerId((int) getId());
        snapshot.setRoomId((int) getId());
        snapshot.setRoomName(getName());
        snapshot.setRoomIntro(getIntro());
        snapshot.setChargeSetting(getCharge());
        snapshot.setRoomAvatarToken(getToken());
        snapshot.setFavoriteCount(getFavoriteNum());
        snapshot.setLikeCount(getPriorityLevel());
        snapshot.setArea(getArea());
        snapshot.setOpenSeconds(getCreateSeconds());
        snapshot.setLastOpenSeconds(getElapsedSeconds());
        snapshot.setMaxOnline(getVisitorCount());
        snapshot.setMaxOnlineDate(getLastEnterTime());
        snapshot.setMaxHeatValue(getShareCount());
        snapshot.setMaxHeatValueDate((int) getTotalIncome());
        snapshot.setRoomBgId(getBackgroundId());
        return snapshot;
    }

    public long getTotalIncome() {
        return totalIncome;
    }

    public int getShareCount() {
        return shareCount;
    }

    public long getLastEnterTime() {
        return lastEnterTime;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalIncome(long income) {
        this.totalIncome = income;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setLastEnterTime(long lastEnterTime) {
        this.lastEnterTime = lastEnterTime;
    }

    public void setVisitorCount(int maxOnline) {
        this.visitorCount = maxOnline;
    }

    public void setPriorityLevel(int maxOnlineDate) {
        this.priorityLevel = maxOnlineDate;
    }
}
