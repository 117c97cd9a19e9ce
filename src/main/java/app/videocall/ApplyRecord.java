/*
 * Holds one application record: applicant and target user IDs, arrival time, a display file name
 * with web and local paths, and state, attachment, read and type codes plus a remark. Only the
 * target user ID has a getter, so the other fields are read back here only through toString.
 */
package app.videocall;

public class ApplyRecord {
    /**
     * 申请ID
     */
    private int applyId;

    public int getBeApplyId() {
        return beApplyId;
    }

    /**
     * 被申请用户ID
     */
    private int beApplyId;

    /**
     * 到达时间
     */
    private long reachTime;

    /**
     * 显示文件名
     */
    private String fileName;

    /**
     * 文件网络地址
     */
    private String webPath;

    /**
     * 申请状态
     */
    private int applyState;

    /**
     * 附件类型
     */
    private int attachType;

    /**
     * 已下载到本地的文件路径
     */
    private String localPath;

    /**
     * 己读状态
     */
    private int readState;

    /**
     * 申请类型
     */
    private int applyType;

    /**
     * 备注
     */
    private String remark;

    @Override
    public String toString() {
        // Labels carry an m prefix except ApplyId, so they differ from the field names; null
        // strings print as the text null.
        return ApplyRecord.class.getSimpleName() + ",ApplyId=" + applyId + ", "
                + "mBeApplyId = " + beApplyId + ", "
                + "mReachTime = " + reachTime + ", "
                + "mFileName = "
                + fileName + ", "
                + "mWebPath = " + webPath + ", "
                + "mApplyState = "
                + applyState + ", "
                + "mAttachType = " + attachType + ", "
                + "mLocalPath = " + localPath + ","
                + " mReadState = "
                + readState + ", "
                + "mApplyType = " + applyType + ", "
                + "mRemark = "
                + remark;
    }
}
