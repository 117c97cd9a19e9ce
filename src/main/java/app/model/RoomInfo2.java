/*
 * Holds a room's descriptive settings (name, intro, topic, charge, avatar, background, area)
 * alongside counters, ranks, time values and a dirty flag. A null-tolerant copy constructor
 * duplicates every value except the dirty flag and updateTime. Setters come in two shapes: most
 * return this so calls can be chained, while the counter, rank, reserve, allowed-area, area and
 * dirty setters return void and can only end a chain. None of the setters checks ranges or nulls.
 */
package app.model;

public class RoomInfo2 {
    /**
     * Only setDirty changes this flag; no other setter raises it, and a copy always starts with it
     * false.
     */
    private boolean dirty;
    private int ownerId;
    private int roomId;
    /**
     * The three String fields default to empty strings, so their getters return non-null values
     * until a setter stores null.
     */
    private String roomName = "";
    private String roomIntro = "";
    private int topicType;
    private int chargeSetting;
    private int roomAvatarToken;
    private String area = "";
    private int expireDays;
    private int subscribeCount;
    private int favoriteCount;
    private int likeCount;
    private int likeRank;
    private int favoriteRank;
    private long lastOpenSeconds;
    private long openSeconds;
    private int maxOnline;
    private long maxOnlineDate;
    private long lastRefreshDT;
    private int maxHeatValue;
    /**
     * This date is an int while maxOnlineDate is a long, so moving a value from the latter into
     * this field needs a narrowing cast.
     */
    private int maxHeatValueDate;
    private int roomBgId;
    /**
     * No setter writes this field, and the copy constructor skips it, so getUpdateTime reads 0 on
     * objects created by this class.
     */
    private long updateTime;
    private int reserveCount;
    private int reserveJoinType;
    private int allowedAreaCount;
    private int allowedAreaType;

    public RoomInfo2() {
    }

    /**
     * Copies field by field rather than cloning; the String fields share the source's references,
     * which is harmless because strings are immutable.
     */
    public RoomInfo2(RoomInfo2 rhs) {
        // Chaining to the empty constructor means a null rhs simply yields an object with default
        // values: zeros, empty strings and dirty false.
        this();
        if (rhs == null) {
            return;
        }
        // dirty and updateTime are not copied, so a copy of a source marked dirty still reports
        // isDirty false.
        ownerId = rhs.ownerId;
        roomId = rhs.roomId;
        roomName = rhs.roomName;
        roomIntro = rhs.roomIntro;
        topicType = rhs.topicType;
        chargeSetting = rhs.chargeSetting;
        roomAvatarToken = rhs.roomAvatarToken;
        expireDays = rhs.expireDays;
        subscribeCount = rhs.subscribeCount;
        favoriteCount = rhs.favoriteCount;
        likeCount = rhs.likeCount;
        likeRank = rhs.likeRank;
        favoriteRank = rhs.favoriteRank;
        lastOpenSeconds = rhs.lastOpenSeconds;
        openSeconds = rhs.openSeconds;
        maxOnline = rhs.maxOnline;
        maxOnlineDate = rhs.maxOnlineDate;
        lastRefreshDT = rhs.lastRefreshDT;
        maxHeatValue = rhs.maxHeatValue;
        maxHeatValueDate = rhs.maxHeatValueDate;
        roomBgId = rhs.roomBgId;
        area = rhs.area;
        reserveCount = rhs.reserveCount;
        reserveJoinType = rhs.reserveJoinType;
        allowedAreaCount = rhs.allowedAreaCount;
        allowedAreaType = rhs.allowedAreaType;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Returns this so calls can be chained, for example new
     * RoomInfo2().setRoomId(5).setOwnerId(7).setRoomName("a"); a void setter such as setLikeCount
     * can only come last in such a chain.
     */
    public RoomInfo2 setExpireDays(int expireDays) {
        this.expireDays = expireDays;
        return this;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFavoriteRank(int favoriteRank) {
        this.favoriteRank = favoriteRank;
    }

    public RoomInfo2 setLastOpenSeconds(long lastOpenSeconds) {
        this.lastOpenSeconds = lastOpenSeconds;
        return this;
    }

    public RoomInfo2 setLastRefreshDT(long lastRefreshDT) {
        this.lastRefreshDT = lastRefreshDT;
        return this;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeRank(int likeRank) {
        this.likeRank = likeRank;
    }

    public RoomInfo2 setMaxHeatValue(int maxHeatValue) {
        this.maxHeatValue = maxHeatValue;
        return this;
    }

    public RoomInfo2 setMaxHeatValueDate(int maxHeatValueDate) {
        this.maxHeatValueDate = maxHeatValueDate;
        return this;
    }

    public RoomInfo2 setMaxOnline(int maxOnline) {
        this.maxOnline = maxOnline;
        return this;
    }

    public RoomInfo2 setMaxOnlineDate(long maxOnlineDate) {
        this.maxOnlineDate = maxOnlineDate;
        return this;
    }

    public RoomInfo2 setOpenSeconds(long openSeconds) {
        this.openSeconds = openSeconds;
        return this;
    }

    public RoomInfo2 setOwnerId(int ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public RoomInfo2 setRoomAvatarToken(int roomAvatarToken) {
        this.roomAvatarToken = roomAvatarToken;
        return this;
    }

    public RoomInfo2 setRoomBgId(int roomBgId) {
        this.roomBgId = roomBgId;
        return this;
    }

    public RoomInfo2 setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public RoomInfo2 setRoomIntro(String roomIntro) {
        this.roomIntro = roomIntro;
        return this;
    }

    public RoomInfo2 setRoomName(String roomName) {
        this.roomName = roomName;
        return this;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public void setReserveJoinType(int reserveJoinType) {
        this.reserveJoinType = reserveJoinType;
    }

    public void setAllowedAreaCount(int allowedAreaCount) {
        this.allowedAreaCount = allowedAreaCount;
    }

    public void setAllowedAreaType(int allowedAreaType) {
        this.allowedAreaType = allowedAreaType;
    }

    public RoomInfo2 setTopicType(int topicType) {
        this.topicType = topicType;
        return this;
    }

    public String getArea() {
        return this.area;
    }

    public int getChargeSetting() {
        return this.chargeSetting;
    }

    public int getExpireDays() {
        return this.expireDays;
    }

    public int getFavoriteCount() {
        return this.favoriteCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getFavoriteRank() {
        return this.favoriteRank;
    }

    public long getLastOpenSeconds() {
        return this.lastOpenSeconds;
    }

    public long getLastRefreshDT() {
        return this.lastRefreshDT;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public int getLikeRank() {
        return this.likeRank;
    }

    public int getMaxHeatValue() {
        return this.maxHeatValue;
    }

    public int getMaxHeatValueDate() {
        return this.maxHeatValueDate;
    }

    public int getMaxOnline() {
        return this.maxOnline;
    }

    public long getMaxOnlineDate() {
        return this.maxOnlineDate;
    }

    public long getOpenSeconds() {
        return this.openSeconds;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public int getRoomAvatarToken() {
        return this.roomAvatarToken;
    }

    public int getRoomBgId() {
        return this.roomBgId;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public String getRoomIntro() {
        return this.roomIntro;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getSubscribeCount() {
        return this.subscribeCount;
    }

    public int getTopicType() {
        return this.topicType;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * Unlike the other String setters this one returns void; passing null makes getArea return
     * null.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public RoomInfo2 setChargeSetting(int chargeSetting) {
        this.chargeSetting = chargeSetting;
        return this;
    }

    /**
     * Builds a single line covering the dirty flag, identifiers, text fields, counters, ranks and
     * time values; the reserve and allowed-area fields and updateTime are not printed.
     */
    public String toString() {
        return "RoomInfo{mIsDirty=" + this.dirty + ", mOwnerId=" + this.ownerId + ", mRoomId=" + this.roomId + ", mRoomName='" + this.roomName + '\'' + ", mRoomIntro='" + this.roomIntro + '\'' + ", mTopicType=" + this.topicType + ", mChargeSetting=" + this.chargeSetting + ", mRoomAvatarToken=" + this.roomAvatarToken + ", mArea='" + this.area + ", mExpireDays=" + this.expireDays + ", mSubscribeCount=" + this.subscribeCount + ", mFavoriteCount=" + this.favoriteCount + ", mLikeCount=" + this.likeCount + ", mLikeRank=" + this.likeRank + ", mFavoriteRank=" + this.favoriteRank + ", mLastOpenSeconds=" + this.lastOpenSeconds + ", mOpenSeconds=" + this.openSeconds + ", mMaxOnline=" + this.maxOnline + ", mMaxOnlineDate=" + this.maxOnlineDate + ", mLastRefreshDT=" + this.lastRefreshDT + ", mMaxHeatValue=" + this.maxHeatValue + ", mMaxHeatValueDate=" + this.maxHeatValueDate + ", mRoomBgId=" + this.roomBgId + '}';
    }
}
