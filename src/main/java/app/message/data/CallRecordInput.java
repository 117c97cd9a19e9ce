/*
 * Plain mutable holder of five counters (like, reply, share, view and collect) and a read flag,
 * with no JSON handling of its own. A new instance has every counter at 0 and read set to false.
 * Each setter overwrites one field with no range check, so a negative count is stored as given.
 */
package app.message.data;

public class CallRecordInput {

    private int likeCount;
    private int replyCount;
    private int shareCount;
    private int viewCount;
    private int collectCount;
    private boolean read;

    public int getCollectCount() {
        return collectCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
