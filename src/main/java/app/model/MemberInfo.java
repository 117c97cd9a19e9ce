/*
 * Holds the per-room state of one member: identity, name, speaking and ban status, gift and magic
 * counters, wealth details, and a set of video flags whose combinations drive isVideoShown and
 * isVideoBlocked. A pending flag tracks a delayed update. scheduleUpdate asks InviteSpeakerDialogs
 * for an interval, and postDelayedUpdate queues work on an Android Handler. When that work runs,
 * sendMemberUpdate clears the flag and broadcasts the given property through MessageProxy. A copy
 * constructor duplicates identity, status and video state but leaves counters and wealth at their
 * defaults.
 */
package app.model;

import app.chatroom.InviteSpeakerDialogs;

import android.os.Handler;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class MemberInfo extends BaseMember implements RoomKind {

    private String description = "";
    private int forbidSpeak; // 禁言状态
    private SpeakState speakState = new SpeakState();

    private boolean receiveNotice = false;
    private int likeCount;
    private int actionId;
    private int receiveGiftNumber;
    private int giveGiftNumber;
    private int magicCount;
    private int beMagicedCount;

    private MemberWealthInfo wealthInfo;

    private boolean videoHidden = true;
    private boolean sharingVideo = false;
    private boolean videoInvited = false;
    private boolean videoEnabled = false;
    private boolean videoLocked;

    // 音频状态
    private volatile int speakFlag = 0;

    // 等待更新
    private boolean pending = false;
    private String userName;
    private int joinTime;
    private int status;
    private boolean applyCancelForbid;
    private boolean inSoloMode;
    private boolean videoFullscreen;

    public MemberInfo() {
        this.userName = "";
    }

    /**
     * Runs on the handler's thread when a delayed update fires; clearing pending first marks the
     * member as no longer awaiting an update before the message carrying the property id goes out.
     */
    private void sendMemberUpdate(int prop) {
        pending = false;
        MessageProxy.sendMessage(40120357, prop);
    }

    /**
     * Enabling or disabling video always clears the lock, so a lock set earlier must be set again
     * afterwards to take effect.
     */
    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        videoLocked = false;
    }

    public MemberInfo setSharingVideo(boolean sharingVideo) {
        this.sharingVideo = sharingVideo;
        // Starting to share replaces an outstanding invitation, so the invited flag is cleared;
        // stopping sharing leaves that flag unchanged.
        if (sharingVideo) {
            this.videoInvited = false;
        }
        return this;
    }

    /**
     * The interval is compared against -1 as the marker for no delay to wait on; in that case
     * pending is cleared and nothing is posted. Otherwise pending stays true until the posted task
     * runs. With a null handler nothing is posted, and pending stays set.
     */
    public void scheduleUpdate(Handler handler, int prop) {
        Long interval = InviteSpeakerDialogs.getInviteElapsedTime(getUserId());
        if (interval != -1) {
            pending = true;
            postDelayedUpdate(handler, prop, interval);
        } else {
            pending = false;
        }
    }

    /**
     * Copies identity, seat, name, description, join time, status, the solo and cancel-ban flags,
     * all video flags and the audio flag. Ban state, the notice flag, likes, gift and magic
     * counters, wealth info and pending keep their defaults in the copy.
     */
    public MemberInfo(MemberInfo rhs) {
        setUserId(rhs.getUserId());
        setSeatNumber(rhs.getSeatNumber());
        this.userName = rhs.userName;
        this.description = rhs.description;
        this.joinTime = rhs.joinTime;
        this.status = rhs.status;
        // Shares the same SpeakState instance with the source, so changes made through either
        // member show in both.
        this.speakState = rhs.getSpeakState();
        this.applyCancelForbid = rhs.applyCancelForbid;
        this.inSoloMode = rhs.inSoloMode;
        this.videoFullscreen = rhs.videoFullscreen;
        videoHidden = rhs.videoHidden;
        sharingVideo = rhs.sharingVideo;
        videoInvited = rhs.videoInvited;
        videoEnabled = rhs.videoEnabled;
        videoLocked = rhs.videoLocked;
        speakFlag = rhs.speakFlag;
    }

    public void setApplyCancelForbid(boolean applyCancelForbid) {
        this.applyCancelForbid = applyCancelForbid;
    }

    public void setBeMagicedCount(int beMagicedCount) {
        this.beMagicedCount = beMagicedCount;
    }

    public void setForbidSpeak(int forbidSpeak) {
        this.forbidSpeak = forbidSpeak;
    }

    public void setGiveGiftNumber(int giveGiftNumber) {
        this.giveGiftNumber = giveGiftNumber;
    }

    public MemberInfo setVideoFullscreen(boolean videoFullscreen) {
        this.videoFullscreen = videoFullscreen;
        return this;
    }

    public MemberInfo setVideoHidden(boolean videoHidden) {
        this.videoHidden = videoHidden;
        return this;
    }

    public MemberInfo setVideoInvited(boolean videoInvited) {
        this.videoInvited = videoInvited;
        return this;
    }

    public void setJoinTime(int joinTime) {
        this.joinTime = joinTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMagicCount(int magicCount) {
        this.magicCount = magicCount;
    }

    public void setWealthInfo(MemberWealthInfo wealthInfo) {
        this.wealthInfo = wealthInfo;
    }

    public void setReceiveGiftNumber(int receiveGiftNumber) {
        this.receiveGiftNumber = receiveGiftNumber;
    }

    public void setReceiveNotice(boolean receiveNotice) {
        this.receiveNotice = receiveNotice;
    }

    public void setSpeakFlag(int audioState) {
        this.speakFlag = audioState;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setInSoloMode(boolean inSoloMode) {
        this.inSoloMode = inSoloMode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoLocked(boolean videoLocked) {
        this.videoLocked = videoLocked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getForbidSpeak() {
        return forbidSpeak;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public MemberWealthInfo getWealthInfo() {
        return wealthInfo;
    }

    public int getSpeakFlag() {
        return speakFlag;
    }

    public SpeakState getSpeakState() {
        return speakState;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isApplyCancelForbid() {
        return applyCancelForbid;
    }

    public boolean isInSoloMode() {
        return inSoloMode;
    }

    public boolean isReceiveNotice() {
        return receiveNotice;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Shown only when video is enabled and not locked; enabled with the lock set gives false here
     * and also false from isVideoBlocked.
     */
    public boolean isVideoShown() {
        return !videoLocked && videoEnabled;
    }

    public boolean isSharingVideo() {
        return sharingVideo;
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    public boolean isVideoHidden() {
        return videoHidden;
    }

    public boolean isVideoInvited() {
        return videoInvited;
    }

    /**
     * Blocked only when video is locked and disabled; disabled and unlocked counts as neither
     * shown nor blocked.
     */
    public boolean isVideoBlocked() {
        return !videoEnabled && videoLocked;
    }

    /**
     * A null handler schedules nothing; the posted lambda keeps this member reachable until the
     * delay has passed.
     */
    public void postDelayedUpdate(final Handler handler, final int prop, final long delay) {
        if (handler != null) {
            handler.postDelayed(() -> sendMemberUpdate(prop), delay);
        }
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "mUserName='" + userName + '\'' +
                ", mJoinDT=" + joinTime +
                ", mStatus=" + status +
                ", mIsInSoloMode=" + inSoloMode +
                ", mIsApplyCancelForbid=" + applyCancelForbid +
                ", mSpeakState=" + speakState +
                ", mForbidSpeak=" + forbidSpeak +
                ", mIsReceiveNotice=" + receiveNotice +
                ", mLikeCount=" + likeCount +
                ", mActionId=" + actionId +
                ", mReceiveGiftMumber=" + receiveGiftNumber +
                ", mGiveGiftMumber=" + giveGiftNumber +
                ", mMagicCnt=" + magicCount +
                ", mBeMagicedCnt=" + beMagicedCount +
                ", mIsVideoFullscreen=" + videoFullscreen +
                ", mIsVideoHidden=" + videoHidden +
                ", mIsSharingVideo=" + sharingVideo +
                ", mIsVideoInvited=" + videoInvited +
                ", mMemberWealthInfo=" + wealthInfo +
                '}';
    }
}
