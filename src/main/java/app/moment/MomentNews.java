/*
 * Holds one message record tied to a user and a moment, as a serializable bean with a getter and
 * setter for each field. Two records count as equal when their user ID, content ID, moment ID and
 * type match. The hash is built from those same four fields, so records behave consistently as
 * keys in hash-based sets and maps. Name, author, content, upstream ID, commit time and state take
 * no part in identity.
 */
package app.moment;

import java.io.Serializable;
import java.util.Objects;

public class MomentNews implements Serializable {

    private int userId;
    private String userName; // 用户昵称
    private int authorId;//作者ID
    /**
     * Starts at 1, so a record whose type is never set still compares and hashes with type 1.
     */
    private int type = 1; //消息类型
    private String content;// 消息内容
    private String contentId; //消息ID
    private String momentId;   //所在dt的动态ID
    private String uplinkContentId; //上游消息ID
    private long commitTime;   //动态提交时间
    /**
     * Starts at 1 until setState is called, and plays no part in equality.
     */
    private int state = 1; //动态状态

    @Override
    public boolean equals(Object obj) {
        // Any other class, and null, gives false.
        if (obj instanceof MomentNews) {
            MomentNews momentNews = (MomentNews) obj;
            // The int user ID is compared first, and the string IDs are read only when it matches.
            // They are read from this object, so its content ID and moment ID must be set before
            // equals runs with a matching user.
            if (this.userId == momentNews.getUserId()) {
                return contentId.equals(momentNews.getContentId()) && momentId.equals(momentNews.getMomentId())
                        && this.getType() == momentNews.getType();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal records give equal hashes,
        // and Objects.hash accepts null IDs.
        return Objects.hash(userId, contentId, momentId, type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUplinkContentId(String uplinkContentId) {
        this.uplinkContentId = uplinkContentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAuthorId() {
        return authorId;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getUplinkContentId() {
        return uplinkContentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Labels carry an m prefix and commitTime prints as mCommitDT, so log text does not match
        // the field names.
        return "MomentNews{" +
                "mUserId=" + userId +
                ", mUserName='" + userName + '\'' +
                ", mAuthorId=" + authorId +
                ", mType=" + type +
                ", mContent='" + content + '\'' +
                ", mContentId='" + contentId + '\'' +
                ", mMomentId='" + momentId + '\'' +
                ", mUplinkContentId='" + uplinkContentId + '\'' +
                ", mCommitDT=" + commitTime +
                ", mState=" + state +
                '}';
    }
}
