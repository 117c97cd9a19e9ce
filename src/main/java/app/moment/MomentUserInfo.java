package app.moment;

import java.io.Serializable;

/**
 * One entry in a like list (MomentLike holds these): the user, the moment id, a remark and a
 * commit time. toString prints id, name, moment id and time, but not the remark. No equals
 * override is shown, so lookups compare by reference.
 */
public class MomentUserInfo implements Serializable {

    private int userId; //用户id
    private String userName; //用户名字
    private String momentId; //点赞动态id
    private String remark;//备注
    private long commitTime; // 点赞时间

    public long getCommitTime() {
        return commitTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getUserId() {
        return userId;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setMomentId(String mMomentId) {
        this.momentId = mMomentId;
    }

    public void setRemark(String mRemark) {
        this.remark = mRemark;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "mUserId = " + userId + ", mUserName = " + userName + ", mMomentId = " + momentId + ", mCommitDT = " + commitTime;
    }
}
