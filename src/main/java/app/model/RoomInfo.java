/*
 * Holds one room's listing and session data as a mutable, serializable object with plain getters
 * and setters. Identity rests on the numeric id alone: equals and hashCode both read only that
 * field, and isValid further needs a non-zero owner id. Several accessors are second names over
 * the same storage: popularity is kept in priorityLevel, and room id, sort index, chat stage,
 * painting and background URL map to other fields. Seat bookkeeping uses two collections created
 * with the object, a seat list handed out as is and a set of seat ids marked full.
 */
package app.model;

import app.topic.RoomTopicLabel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 房间
 */
public class RoomInfo implements Serializable {

    /**
     * Sole key for equals and hashCode; a value of 0 makes isValid false.
     */
    private long id;
    /**
     * Must be non-zero for isValid; also returned as the sort index by getRoomSortIndex.
     */
    private int ownerId;
    /**
     * Text fields start as empty strings, so getters and toString give "" rather than null until a
     * setter stores something else, null included.
     */
    private String name = "";
    private int state;
    private int maxUserNum;
    /**
     * Starts at 9 and keeps that value until setMaxSpeakerNum is called.
     */
    private int maxSpeakerNum = 9;
    private int onlineNum;
    private int currentSpeakerNum;
    private int type;
    private long createDt;
    private long pcmsAddress;
    private int pcmsPort;
    private RoomTopicLabel roomTopicLabel;
    private String intro = "";
    private boolean open;
    private int limitType;
    private int token;
    private int masterClientVersion;
    private int category;
    private int charge;
    private int currentOrder;
    private int roomMode;
    private int roomMusicOpen;
    private String musicName = "";
    private int musicUserId = 0;
    private int likeNum;
    /**
     * Storage behind getPopularityNum and setPopularityNum, and printed as mPopularityNum by
     * toString.
     */
    private int priorityLevel;
    private int favoriteNum;
    private int orderId;
    private int createSeconds;
    private String area = "";
    private int roomIcon;
    private int roomType = 0;
    private int videoType;
    private int heatNum;
    private int roomCoinCount;
    // Packets sent in this room's voice session; the ping report reads it.
    private long sendCount;
    private boolean useRoomCoin;
    private long recentlyViewTime;
    private int lastActiveMinutes;
    /**
     * Starts at -1 rather than 0, so a room whose value was never set can be told apart from one
     * set to 0.
     */
    private int ownerOnlineMinutes = -1;
    private boolean dirty = false;
    /**
     * Has no initializer, so getUserIds returns null until setUserIds stores a list.
     */
    private List<Integer> userIds;
    /**
     * Special-focus friends now in this room, set by RoomsListManager.onMembersChanged.
     */
    private List<RoomSpecialFocusInfo> specialFocusList = new ArrayList<>();
    private int numMale;
    private int numFemale;
    private int giftId;
    private int guestNum;
    private boolean flowerRoom;
    private int praiseGiftCount;
    private int praiseOnceGiftCnt;
    private boolean randomRoom = false;
    private boolean graffiti;
    private int managerId;
    private int hasGroup;
    private int subscriberNum = 0;
    private int gameState;
    private int roomLevel;
    private double score;

    /**
     * Leaves id and ownerId at 0, so a room built this way fails isValid until both are set.
     */
    public RoomInfo() {
    }

    /**
     * Two rooms are equal when their ids match, whatever their other fields hold. Any non-RoomInfo
     * argument, null included, falls through to Object.equals and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoomInfo) {
            return this.id == ((RoomInfo) obj).getId();
        }
        return super.equals(obj);
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half, so it agrees
     * with equals. For id 5 the high half is 0 and the hash is 5. For id 4294967297 (2^32 + 1)
     * both halves are 1 and the hash is 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Runs the no-arg constructor first so every field initializer has applied, then sets the id.
     * The owner id is still 0, so isValid stays false.
     */
    public RoomInfo(long mId) {
        this();
        this.id = mId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Any non-zero videoType counts as having video; 0, the field's default, means none.
     */
    public boolean hasVideo() {
        return videoType != 0;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setRoomMusicOpen(int roomMusicOpen) {
        this.roomMusicOpen = roomMusicOpen;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setRoomTopicLabel(RoomTopicLabel roomTopicLabel) {
        this.roomTopicLabel = roomTopicLabel;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    /**
     * Returns this so the call can be chained with other fluent setters such as setHeatNum.
     */
    public RoomInfo setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public double getRate() {
        return rate;
    }

    public void setCpPrivilegeId(int cpPrivilegeId) {
        this.cpPrivilegeId = cpPrivilegeId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setCreateSeconds(int createSeconds) {
        this.createSeconds = createSeconds;
    }

    public void setUseRoomCoin(boolean useRoomCoin) {
        this.useRoomCoin = useRoomCoin;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public void setCurrentOrder(int currentOrder) {
        this.currentOrder = currentOrder;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getMaxSpeakerNum() {
        return maxSpeakerNum;
    }

    public void setCurrentSpeakerNum(int currentSpeakerNum) {
        this.currentSpeakerNum = currentSpeakerNum;
    }

    public int getCurrentSpeakerNum() {
        return currentSpeakerNum;
    }

    public void setRoomSubType(int roomSubType) {
        this.roomSubType = roomSubType;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setFlowerRoom(boolean flowerRoom) {
        this.flowerRoom = flowerRoom;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setLastActiveMinutes(int lastActiveMinutes) {
        this.lastActiveMinutes = lastActiveMinutes;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGraffiti(boolean graffiti) {
        this.graffiti = graffiti;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Returns this for chaining, like setActivityId; the other setters return void.
     */
    public RoomInfo setHeatNum(int heatNum) {
        this.heatNum = heatNum;
        return this;
    }

    public int getOwnerId() {
        return ownerId;
    }

    /**
     * Changing the id changes both equals and hashCode. A room already held in a hash-based set or
     * map under its old id will no longer be found there.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getPcmsAddress() {
        return pcmsAddress;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getPcmsPort() {
        return pcmsPort;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Reads priorityLevel; there is no separate popularity field.
     */
    public int getPopularityNum() {
        return priorityLevel;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getPraiseOnceGiftCnt() {
        return praiseOnceGiftCnt;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getGuestNum() {
        return guestNum;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getUserIds.
     */
    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public List<RoomSpecialFocusInfo> getSpecialFocusList() {
        return specialFocusList;
    }

    /**
     * Replaces the list that was created empty at construction; passing null makes
     * getSpecialFocusList return null.
     */
    public void setSpecialFocusList(List<RoomSpecialFocusInfo> specialFocusList) {
        this.specialFocusList = specialFocusList;
    }

    public int getSubscriberNum() {
        return subscriberNum;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getArea() {
        return area;
    }

    public long getRecentlyViewTime() {
        return recentlyViewTime;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setMasterClientVersion(int masterClientVersion) {
        this.masterClientVersion = masterClientVersion;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public int getCategory() {
        return category;
    }

    public void setMaxSpeakerNum(int maxSpeakerNum) {
        this.maxSpeakerNum = maxSpeakerNum;
    }

    public int getCharge() {
        return charge;
    }

    public long getSendCount() {
        return sendCount;
    }

    public int getRoomCoinCount() {
        return roomCoinCount;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public int getCpPrivilegeId() {
        return cpPrivilegeId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getRoomIcon() {
        return roomIcon;
    }

    public void setMusicUserId(int musicUserId) {
        this.musicUserId = musicUserId;
    }

    public long getCreateDt() {
        return createDt;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCreateSeconds() {
        return createSeconds;
    }

    public int getRoomMusicOpen() {
        return roomMusicOpen;
    }

    public void setNumFemale(int numFemale) {
        this.numFemale = numFemale;
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    public int getGameType() {
        return gameType;
    }

    public void setNumMale(int numMale) {
        this.numMale = numMale;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public RoomPreset getExtraInfo() {
        return null;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public RoomTopicLabel getRoomTopicLabel() {
        return roomTopicLabel;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getLastActiveMinutes() {
        return lastActiveMinutes;
    }

    /**
     * Returns the room's own final list, not a copy, so callers add or remove seats through this
     * reference; no setter replaces it.
     */
    public List<RoomSpecialFocusInfo> getSeats() {
        return seats;
    }

    /**
     * Records a seat (power id) whose quota has reached its limit. Marks are kept for the life of
     * this RoomInfo.
     */
    public void markSeatFull(int seatId) {
        // Backed by a HashSet, so marking the same seat id twice leaves one entry.
        fullSeatIds.add(seatId);
    }

    public void setOwnerOnlineMinutes(int ownerOnlineMinutes) {
        this.ownerOnlineMinutes = ownerOnlineMinutes;
    }

    public int getGameState() {
        return gameState;
    }

    public int getState() {
        return state;
    }

    public void setPcmsAddress(long pcmsAddress) {
        this.pcmsAddress = pcmsAddress;
    }

    public int getToken() {
        return token;
    }

    public void setPcmsPort(int pcmsPort) {
        this.pcmsPort = pcmsPort;
    }

    public int getHeatNum() {
        return heatNum;
    }

    public int getType() {
        return type;
    }

    /**
     * Writes priorityLevel, the same field getPopularityNum reads.
     */
    public void setPopularityNum(int popularityNum) {
        this.priorityLevel = popularityNum;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setPraiseGiftCount(int praiseGiftCount) {
        this.praiseGiftCount = praiseGiftCount;
    }

    public long getId() {
        return id;
    }

    /*
     * Names the room screens use for the same fields: the room id, the owner (rooms are keyed by
     * their owner's user id, so the owner id also sorts and identifies the room), the manager
     * shown on the chat stage, the graffiti (painting) switch and the background address.
     */
    public long getRoomId() {
        return id;
    }

    public int getRoomSortIndex() {
        return ownerId;
    }

    public int getChatStage() {
        return managerId;
    }

    /**
     * Same test as isValid: true only when both id and ownerId are non-zero.
     */
    public boolean isInRoom() {
        return isValid();
    }

    public void setPainting(boolean painting) {
        setGraffiti(painting);
    }

    public String getBackGroundUrl() {
        return getBackgroundUrl();
    }

    /**
     * Returns the raw int flag roomMusicOpen, not a boolean, so callers compare it themselves.
     */
    public int canPlayMusic() {
        return roomMusicOpen;
    }

    public int getRoomSubType() {
        return roomSubType;
    }

    public void setPraiseOnceGiftCnt(int praiseOnceGiftCnt) {
        this.praiseOnceGiftCnt = praiseOnceGiftCnt;
    }

    public String getIntro() {
        return intro;
    }

    public boolean isFlowerRoom() {
        return flowerRoom;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public double getScore() {
        return score;
    }

    public boolean isGraffiti() {
        return graffiti;
    }

    public void setSubscriberNum(int subscriberNum) {
        this.subscriberNum = subscriberNum;
    }

    /**
     * Reads the same field as isOpen; the two always agree.
     */
    public boolean isRoomOpen() {
        return open;
    }

    public void setRandomRoom(boolean randomRoom) {
        this.randomRoom = randomRoom;
    }

    public boolean isRandomRoom() {
        return randomRoom;
    }

    public void setRecentlyViewTime(long recentlyViewTime) {
        this.recentlyViewTime = recentlyViewTime;
    }

    /**
     * Fields declared here are ordinary instance fields. Their initializers run during
     * construction like those at the top of the class, whatever their position among the methods.
     */
    private double rate;

    private int roomSubType;
    private int activityId;
    /**
     * Final and created with each room, so getSeats never returns null.
     */
    private final List<RoomSpecialFocusInfo> seats = new ArrayList<>();
    /**
     * Filled only through markSeatFull; the set does not keep insertion order.
     */
    private final Set<Integer> fullSeatIds = new HashSet<>();
    public boolean isUseRoomCoin() {
        return useRoomCoin;
    }

    public void setRoomCoinCount(int roomCoinCount) {
        this.roomCoinCount = roomCoinCount;
    }

    private int backgroundId;
    private String backgroundUrl = "";
    private int gameType;
    /**
     * Both ids must be non-zero. For example, id 12 with owner 0 is invalid, while id 12 with
     * owner 7 is valid. isInRoom returns the same result.
     */
    public boolean isValid() {
        return ownerId != 0 && id != 0;
    }

    private int cpPrivilegeId;
    public void setRoomIcon(int roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints most fields under labels with an m prefix; popularity appears under the name
     * mPopularityNum. sendCount, lastActiveMinutes, userIds, specialFocusList, guestNum,
     * subscriberNum, roomLevel, score, rate, roomSubType, activityId, gameType, seats and
     * fullSeatIds are left out. musicUserId is wrapped in quotes even though it is a number.
     */
    @Override
    public String toString() {
        return "Room{" +
                "mId=" + id +
                ", mOwnerId=" + ownerId +
                ", mName='" + name + '\'' +
                ", mState=" + state +
                ", mMaxUserNum=" + maxUserNum +
                ", mMaxSpeakerNum=" + maxSpeakerNum +
                ", mOnlineNum=" + onlineNum +
                ", mCurrentSpeakerNum=" + currentSpeakerNum +
                ", mType=" + type +
                ", mCreateDT=" + createDt +
                ", mPcmsAddress=" + pcmsAddress +
                ", mPcmsPort=" + pcmsPort +
                ", mRoomTopicLabel=" + roomTopicLabel +
                ", mIntro='" + intro + '\'' +
                ", mIsOpen=" + open +
                ", mLimitType=" + limitType +
                ", mToken=" + token +
                ", mMasterClientVersion=" + masterClientVersion +
                ", mCategory=" + category +
                ", mCharge=" + charge +
                ", mCurrentOrder=" + currentOrder +
                ", mRoomMode=" + roomMode +
                ", mRoomMusicOpen=" + roomMusicOpen +
                ", mMusicName='" + musicName + '\'' +
                ", mMusicUserId='" + musicUserId + '\'' +
                ", mLikeNum=" + likeNum +
                ", mPopularityNum=" + priorityLevel +
                ", mFavoriteNum=" + favoriteNum +
                ", mOrderId=" + orderId +
                ", mCreateSeconds=" + createSeconds +
                ", mArea='" + area + '\'' +
                ", mRoomIcon=" + roomIcon +
                ", mVideoType=" + videoType +
                ", mHeatNum=" + heatNum +
                ", mRoomCoinCount=" + roomCoinCount +
                ", mIsUseRoomCoin=" + useRoomCoin +
                ", mRecentlyViewTime=" + recentlyViewTime +
                ", mHasGroup=" + hasGroup +
                ", mOwnerOnlineMinutes=" + ownerOnlineMinutes +
                ", mIsDirty=" + dirty +
                ", mNumMale=" + numMale +
                ", mNumFemale=" + numFemale +
                ", mGiftId=" + giftId +
                ", isFlowerRoom=" + flowerRoom +
                ", mPraiseGiftCount=" + praiseGiftCount +
                ", mPraiseOnceGiftCnt=" + praiseOnceGiftCnt +
                ", mIsRandomRoom=" + randomRoom +
                ", mRoomType=" + roomType +
                ", mIsGraffiti=" + graffiti +
                ", mManagerID=" + managerId +
                ", mBackGroundId=" + backgroundId +
                ", mBackGroundUrl=" + backgroundUrl +
                ", mGameState=" + gameState +
                ", mCpPrivilegeID="+cpPrivilegeId +
                '}';
    }
}
