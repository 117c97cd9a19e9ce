/*
 * One moment (post) with its scalar fields and a set of nested sub-objects. The sub-objects are
 * attachments, a child moment list, stats, likes, quote, share, counter, viewers, reward and user
 * tags. They are created with each instance and are never null. Replies are created lazily as a
 * synchronized list. Identity is userId plus momentId. deepCopy clones the whole object graph
 * through Java serialization. Many String getters map a null field to "", while getContent and
 * getExtra return the raw value.
 */
package app.moment;

import android.text.TextUtils;

import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MomentInfo implements Serializable {

    private int userId;
    private String userName;
    private String momentId;
    private String rootMomentId; //主动态ID
    private int authorId;//发表作者id
    private String authorName = "";//发表作者昵称

    /**
     * Creates the list on first use, then copies the elements of list into it. The argument itself
     * is not kept, so later changes to it don't show here. A null list throws NullPointerException
     * from addAll.
     */
    public void setReplies(List<MomentInfo> list) {
        if (replies == null) {
            replies = Collections.synchronizedList(new ArrayList<>());
        }
        replies.clear();
        replies.addAll(list);
    }

    /**
     * Writes this object and everything reachable from it to a byte array, then reads it back into
     * a new, independent MomentInfo. Every reachable object must be Serializable. On any exception
     * the stack trace is printed and null is returned, so callers must handle a null copy.
     */
    public MomentInfo deepCopy() {
        ByteArrayOutputStream bos;
        ObjectOutputStream oos;
        ByteArrayInputStream bis;
        ObjectInputStream ois;
        Object obj = null;
        MomentInfo copy = null;
        try {
            //写入字节流
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            oos.flush();
            // Flushing and closing push any buffered stream data into bos before toByteArray reads
            // it.
            oos.close();
            //分配内存，写入原始对象，生成新对象
            bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // obj is null only when an exception was caught above.
        if (obj != null) {
            copy = (MomentInfo) obj;
        }
        return copy;
    }

    /**
     * Uses instanceof, so instances of a subclass can match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MomentInfo))
            return false;
        MomentInfo info = (MomentInfo) obj;
        if (this.getUserId() != info.getUserId()) {
            return false;
        }
        // getMomentId maps null to "", so a null id and an empty id compare equal. For example,
        // userId 3 with a null id equals userId 3 with "".
        return this.getMomentId() != null ? this.getMomentId().equals(info.getMomentId())
                : info.getMomentId() == null;
    }

    @Override
    public int hashCode() {
        // Uses the same getters as equals to stay consistent. For example, userId 3 with a null or
        // empty id gives 3*31+0 = 93.
        int result = getUserId();
        result = result * 31 + (getMomentId() != null ? getMomentId().hashCode() : 0);
        return result;
    }

    /**
     * A null or empty string returns early and leaves any existing tagIds untouched.
     */
    public void setTagIdsFromString(String tagIds) {
        if (TextUtils.isEmpty(tagIds)) {
            return;
        }
        // split drops trailing empty pieces. "1,2," yields two pieces, and "," yields none.
        String[] tagStrings = tagIds.split(",");
        // With zero pieces, as for ",", tagIds keeps its old value instead of becoming an empty
        // list.
        if (tagStrings.length > 0) {
            // Replaces any previous list. It is assigned before parsing, so if a later piece is
            // not a number, tagIds keeps the entries parsed up to that point.
            this.tagIds = new ArrayList<>();
            for (String tagId : tagStrings) {
                // Integer.valueOf accepts no spaces or blanks. "1,2,3" gives [1, 2, 3], while "1,
                // 2" or ",1" throws NumberFormatException.
                this.tagIds.add(Integer.valueOf(tagId));
            }
        }
    }

    /**
     * Never returns null. The returned synchronized list is the live one, so changes made through
     * it change this moment.
     */
    public List<MomentInfo> getReplies() {
        if (replies == null) {
            replies = Collections.synchronizedList(new ArrayList<>());
        }
        return replies;
    }

    /**
     * Null until getReplies or setReplies first runs. A deserialized copy keeps whatever state was
     * serialized.
     */
    private List<MomentInfo> replies;
    private int type;//动态类型
    private String extra;//扩展字段
    private int state = -3;//动态状态
    private String content; //动态内容
    private MomentExtra extraInfo; //扩展消息
    private long commitTime;//动态提交时间
    private long lastUpdateTime;//最后更新提交时间
    private int playNum; //播放次数
    private boolean recommended = false; //是否推荐
    private int visibility;
    private boolean pinned;
    private List<Integer> tagIds;
    private String remark;
    private int powerType = 0;  //权限
    private boolean playing = false; //是否播放中
    private int position = -1;
    private boolean commentAllowed = false; //支持评论
    private boolean locked = false;
    private boolean deleted = false;
    private String formatDesc;
    private String extraText = "";//副文本内容
    private int commentCount = 0;//评论数量
    /**
     * These final members have no setters. Update them through their own setters or copyFrom
     * methods.
     */
    private final AttachList attachments = new AttachList(); //附件列表
    private final MomentList momentList = new MomentList();
    private final MomentStats statsInfo = new MomentStats(); //统计信息
    private final MomentLike likeInfo = new MomentLike(); //点赞列表
    private final MomentQuote quoteInfo = new MomentQuote(); //引用信息
    private final MomentShare shareInfo = new MomentShare(); //分享信息
    private final MomentCounter counterInfo = new MomentCounter(); //统计信息
    private final ViewerList viewerInfo = new ViewerList(); //浏览者信息
    private final MomentReward rewardInfo = new MomentReward(); //打赏信息
    private final MomentUserList userTagInfo = new MomentUserList();
    private RoomInfo media;

    public MomentStats getStatsInfo() {
        return statsInfo;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    // the current user always sees visibility 0 on own moments
    public int getVisibility() {
        return (userId == MasterManager.getMasterId()) ? 0 : visibility;
    }

    // the stored visibility, unmasked: 1 when the moment was posted to the world
    public boolean isToWorld() {
        return visibility == 1;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public MomentUserList getUserTagInfo() {
        return userTagInfo;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public MomentQuote getQuoteInfo() {
        return quoteInfo;
    }

    public MomentReward getRewardInfo() {
        return rewardInfo;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public MomentCounter getCounterInfo() {
        return counterInfo;
    }

    public void setMedia(RoomInfo media) {
        this.media = media;
    }

    public MomentShare getShareInfo() {
        return shareInfo;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public ViewerList getViewerInfo() {
        return viewerInfo;
    }

    public void setRootMomentId(String rootMomentId) {
        this.rootMomentId = rootMomentId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setExtraInfo(MomentExtra extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPowerType() {
        return powerType;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public RoomInfo getMedia() {
        return media;
    }

    /**
     * Inverse of setTagIdsFromString. For example, [4, 7] gives "4,7", and a null or empty list
     * gives "".
     */
    public String getTagIdsString() {
        if (tagIds == null || tagIds.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagIds.size(); i++) {
            builder.append(tagIds.get(i));
            if (i < tagIds.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Never null. An unset root id reads as "".
     */
    public String getRootMomentId() {
        return rootMomentId == null ? "" : rootMomentId;
    }

    public String getExtraText() {
        return extraText == null ? "" : extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public int getState() {
        return state;
    }

    public MomentExtra getExtraInfo() {
        return extraInfo;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName == null ? "" : authorName;
    }

    public long getCommitTime() {
        return commitTime;
    }

    /**
     * Unlike most String getters here, this returns the stored value, which may be null.
     */
    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getExtra() {
        return extra;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public int getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getFormatDesc() {
        return formatDesc == null ? "" : formatDesc;
    }

    public boolean isCommentAllowed() {
        return commentAllowed;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isLocked() {
        return locked;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCommentAllowed(boolean commentAllowed) {
        this.commentAllowed = commentAllowed;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AttachList getAttachments() {
        return attachments;
    }

    public MomentList getMomentList() {
        return momentList;
    }

    public void setCommentCount(int mCommentCount) {
        this.commentCount = mCommentCount;
    }

    /**
     * Never null. This value, not the raw field, drives equals and hashCode.
     */
    public String getMomentId() {
        return momentId == null ? "" : momentId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public MomentLike getLikeInfo() {
        return likeInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFormatDesc(String formatDesc) {
        this.formatDesc = formatDesc;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Only 1 means true. For example, 0, 2 and -1 all store false.
     */
    public void setRecommended(int recommended) {
        this.recommended = (recommended == 1);
    }

    /**
     * Same mapping as setRecommended: only 1 locks.
     */
    public void setLocked(int locked) {
        this.locked = (locked == 1);
    }

    /**
     * Lists only the scalar fields. Nested sub-objects, replies, tags and visibility are left out.
     */
    @Override
    public String toString() {
        return "MomentInfo{" +
                "mUserId=" + userId +
                ", mUserName='" + userName + '\'' +
                ", mMomentId='" + momentId + '\'' +
                ", mAuthorId=" + authorId +
                ", mAuthorName='" + authorName + '\'' +
                ", mRootMomentId='" + rootMomentId + '\'' +
                ", mFormatDesc='" + formatDesc + '\'' +
                ", mState=" + state +
                ", mType=" + type +
                ", mContent='" + content + '\'' +
                ", mCommitDT=" + commitTime +
                ", mLastUpdateDT=" + lastUpdateTime +
                ", mPlayNum=" + playNum +
                ", mIsRecommend=" + recommended +
                ", mPowerType=" + powerType +
                ", mIsPlaying=" + playing +
                '}';
    }
}
