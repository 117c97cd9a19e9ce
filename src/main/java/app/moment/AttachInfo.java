/*
 * Serializable record of one attachment that belongs to a moment. It holds the owner, moment id,
 * index, type, name, size, commit time, an assistant string and an upload state. Identity (equals
 * and hashCode) uses only userId, attachType, momentId and attachName, so two records that differ
 * only in index, size, time or upload state compare equal.
 */
package app.moment;

import java.io.Serializable;
import java.util.Objects;

public class AttachInfo implements Serializable {

    private int userId;
    private String momentId; //动态ID
    private int attachIdx; // 附件ID
    private int attachType; // 附件类型
    private String attachName; // 附件名称
    private float attachSize; // 附件大小
    private long commitTime; //上传时间
    /**
     * Starts as "", but setAssistant accepts null.
     */
    private String assistant = "";
    /**
     * Stays -2 until setUploadState is called.
     */
    private int uploadState = -2; //上传状态

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAssistant() {
        return assistant;
    }

    public int getAttachIdx() {
        return attachIdx;
    }

    public String getAttachName() {
        return attachName;
    }

    public float getAttachSize() {
        return attachSize;
    }

    public int getAttachType() {
        return attachType;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getUploadState() {
        return uploadState;
    }

    public int getUserId() {
        return userId;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public void setAttachIdx(int attachIdx) {
        this.attachIdx = attachIdx;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public void setAttachSize(float attachSize) {
        this.attachSize = attachSize;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    @Override
    public String toString() {
        return "AttachInfo{" +
                "mUserId=" + userId +
                ", mMomentId='" + momentId + '\'' +
                ", mAttachIDX=" + attachIdx +
                ", mAttachType=" + attachType +
                ", mAttachName='" + attachName + '\'' +
                ", mAttachSize=" + attachSize +
                ", mCommitDT=" + commitTime +
                ", mAsstst='" + assistant + '\'' +
                ", mUploadState=" + uploadState +
                '}';
    }

    /**
     * attachIdx, attachSize, commitTime, assistant and uploadState are ignored here, so a record
     * keeps its identity while its upload progresses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // AttachInfo.
        if (o == null || getClass() != o.getClass()) return false;
        AttachInfo that = (AttachInfo) o;
        if (userId != that.userId) return false;
        if (attachType != that.attachType) return false;
        if (!Objects.equals(momentId, that.momentId)) return false;
        return Objects.equals(attachName, that.attachName);
    }

    @Override
    public int hashCode() {
        // Covers the same four fields as equals, so equal records hash alike. For example, userId
        // 5, null momentId, type 2 and null name give 12, then 372, then 11534, then 357554.
        int result = userId + 7;
        result = 31 * result + (momentId != null ? momentId.hashCode() : 0);
        result = 31 * result + attachType;
        result = 31 * result + (attachName != null ? attachName.hashCode() : 0);
        return result;
    }
}
