package app.moment;

/**
 * One reward given to a moment: who gave it, the moment (thread), the gift and when.
 */
public class RewardItem {

    private int userId;
    private String userName;
    private String threadId;
    private int productId;
    private long commitTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * The moment the reward was given to (the same id as the thread).
     */
    public void setMomentId(String momentId) {
        this.threadId = momentId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setTime(long time) {
        this.commitTime = time;
    }
}
