/*
 * Plain holder of a moment's like, reply, comment, share and collect counts, plus a label, an icon
 * and a timestamp. Numbers default to 0 and strings to null. Setters store values without
 * validation, so negative counts are kept as given. MomentInfo also has its own commentCount
 * field. Nothing shown here keeps the two in sync, so code that updates one must update the other
 * if both are read.
 */
package app.moment;

import java.io.Serializable;

public class MomentStats implements Serializable {
    private int likeCount;
    private int replyCount;
    private int commentCount;
    private String label;
    private String icon;
    private int shareCount;
    private int collectCount;
    private long timestamp;

    public int getLikeCount() {
        return likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
