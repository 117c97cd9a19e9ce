/*
 * Holds one user's vote tally in a room: the user id, the vote count, and whether the current user
 * voted. selfVote starts false, and toString prints all three under m-prefixed labels.
 */
package app.room.vote;

public class RoomVoteInfo {
    private int userId;
    private int voteCount;
    private boolean selfVote = false;

    public int getUserId() {
        return userId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public boolean isSelfVote() {
        return selfVote;
    }

    public void setSelfVote(boolean selfVote) {
        this.selfVote = selfVote;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public String toString() {
        return "RoomVoteInfo{" +
                "mUserId=" + userId +
                ", mVoteCount=" + voteCount +
                ", mIsSelfVote=" + selfVote +
                '}';
    }
}
