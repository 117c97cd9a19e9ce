/*
 * A plain holder of five counters and a read flag, set and read through accessors with no parsing
 * or checks of its own.
 */
package app.message.data;

/**
 * Counters of a shared item as the server reports them, and whether the user has read it.
 */
public class StatInfo {

    /**
     * The counters start at 0 and read starts at false until a setter runs. The setters accept any
     * int, negative values included, and do not keep the counts in step with each other.
     */
    private int shareCount;
    private int replyCount;
    private int likeCount;
    private int collectCount;
    private int viewCount;
    private boolean read;

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
