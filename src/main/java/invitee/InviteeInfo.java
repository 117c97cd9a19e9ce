package invitee;

import app.rank3.RankEntry;

/**
 * One apprentice of the master, as the invitation page shows it: the accompany value between the
 * two, the apprentice's missions and the reward progress. Progress stays null until the
 * apprentice's mission info has come in.
 */
public class InviteeInfo {

    private final int userId;
    private int accompanyValue;
    private RankEntry mission;
    private Progress progress;

    public InviteeInfo(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public int getAccompanyValue() {
        return accompanyValue;
    }

    public void setAccompanyValue(int accompanyValue) {
        this.accompanyValue = accompanyValue;
    }

    public RankEntry getMission() {
        return mission;
    }

    /**
     * Takes newer mission info; its score (the coins not yet claimed) becomes the progress count.
     */
    public void setMission(RankEntry entry) {
        if (mission == null) {
            mission = entry;
        } else {
            mission.merge(entry);
        }
        setProgress(entry.getScore());
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(int count) {
        if (progress == null) {
            progress = new Progress();
        }
        progress.count = count;
    }

    /**
     * Reward coins of this apprentice that the master can still claim.
     */
    public static class Progress {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
