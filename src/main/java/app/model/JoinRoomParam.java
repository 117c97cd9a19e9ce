/*
 * Gathers every value sent when entering a room: target room, client and device details, profile
 * figures, follow target, mount and effect ids, and location. Values are collected on
 * JoinRoomParamBuilder, then build() passes the builder to the constructor, which copies each
 * field once. The resulting object offers getters only, so its values stay fixed after
 * construction.
 */
package app.model;

public class JoinRoomParam {
    private long roomId;
    private int clientVersion;
    private int roomType;
    private String userName;
    private String roomName;
    private String password;
    /**
     * This flag and isSwitchRoom are ints, not booleans, and the class does not check their
     * values.
     */
    private int isJoinSelfRoom;
    private int isSwitchRoom;
    private int joinType;
    private String phoneType;
    private int phoneOS;
    private int gender;
    private int birthDay;
    /**
     * Wealth is the only long among the profile figures; onlineDur and charm are ints.
     */
    private long wealth;
    private int onlineDur;
    private int charm;
    private String reserved;
    private String followUserName;
    /**
     * The follow id and follow name are independent: nothing ties one to the other or requires
     * both.
     */
    private int followUserId;
    private int mountsId;
    private int specialEffectId;
    /**
     * Coordinates default to 0.0 when never set, which reads the same as a real zero position.
     */
    private double latitude;
    private double longitude;

    /**
     * Copies all twenty-three fields from the builder. The copies are primitives and String
     * references, so changing the builder afterwards leaves this object unchanged. A null builder
     * throws NullPointerException at the first read.
     */
    public JoinRoomParam(JoinRoomParam.JoinRoomParamBuilder builder) {
        this.roomId = builder.roomId;
        this.clientVersion = builder.clientVersion;
        this.roomType = builder.roomType;
        this.userName = builder.userName;
        this.roomName = builder.roomName;
        this.password = builder.password;
        this.isJoinSelfRoom = builder.isJoinSelfRoom;
        this.isSwitchRoom = builder.isSwitchRoom;
        this.joinType = builder.joinType;
        this.phoneType = builder.phoneType;
        this.phoneOS = builder.phoneOS;
        this.gender = builder.gender;
        this.birthDay = builder.birthDay;
        this.wealth = builder.wealth;
        this.onlineDur = builder.onlineDur;
        this.charm = builder.charm;
        this.reserved = builder.reserved;
        this.followUserName = builder.followUserName;
        this.followUserId = builder.followUserId;
        this.mountsId = builder.mountsId;
        this.specialEffectId = builder.specialEffectId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
    }

    public int getBirthDay() {
        return this.birthDay;
    }

    public int getCharm() {
        return this.charm;
    }

    public int getClientVersion() {
        return this.clientVersion;
    }

    public int getFollowUserId() {
        return this.followUserId;
    }

    public String getFollowUserName() {
        return this.followUserName;
    }

    public int getGender() {
        return this.gender;
    }

    /**
     * Returns the raw int rather than a boolean despite the is prefix, so callers compare it
     * themselves.
     */
    public int isJoinSelfRoom() {
        return this.isJoinSelfRoom;
    }

    /**
     * Uses the same int form as isJoinSelfRoom.
     */
    public int isSwitchRoom() {
        return this.isSwitchRoom;
    }

    public int getJoinType() {
        return this.joinType;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getMountsId() {
        return this.mountsId;
    }

    public int getOnlineDur() {
        return this.onlineDur;
    }

    public String getPassword() {
        return this.password;
    }

    public int getPhoneOS() {
        return this.phoneOS;
    }

    public String getPhoneType() {
        return this.phoneType;
    }

    public String getReserved() {
        return this.reserved;
    }

    public long getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public int getSpecialEffectId() {
        return this.specialEffectId;
    }

    public String getUserName() {
        return this.userName;
    }

    public long getWealth() {
        return this.wealth;
    }

    public String toString() {
        return "JoinRoomParam{mRoomId=" + this.roomId + ", mClientVersion=" + this.clientVersion + ", mRoomType=" + this.roomType + ", mUserName='" + this.userName + '\'' + ", mRoomName='" + this.roomName + '\'' + ", mPassword='" + this.password + '\'' + ", mIsJoinSelfRoom=" + this.isJoinSelfRoom + ", mIsSwitchRoom=" + this.isSwitchRoom + ", mJoinType=" + this.joinType + ", mPhoneType='" + this.phoneType + '\'' + ", mPhoneOS=" + this.phoneOS + ", mGender=" + this.gender + ", mBirthDay=" + this.birthDay + ", mWealth=" + this.wealth + ", mOnlineDur=" + this.onlineDur + ", mCharm=" + this.charm + ", mReseved='" + this.reserved + '\'' + ", mFollowUserName='" + this.followUserName + '\'' + ", mFollowUserID=" + this.followUserId + ", mMountsID=" + this.mountsId + ", mSpecialEffectID=" + this.specialEffectId + ", mLatitude=" + this.latitude + ", mLongitude=" + this.longitude + '}';
    }

    /**
     * Every setter stores its argument unchecked and returns this builder, so calls chain in any
     * order. A value set twice keeps the last one. Fields never set stay at 0, 0.0 or null.
     */
    public static class JoinRoomParamBuilder {
        private long roomId;
        private int clientVersion;
        private int roomType;
        private String userName;
        private String roomName;
        private String password;
        private int isJoinSelfRoom;
        private int isSwitchRoom;
        private int joinType;
        private String phoneType;
        private int phoneOS;
        private int gender;
        private int birthDay;
        private long wealth;
        private int onlineDur;
        private int charm;
        private String reserved;
        private String followUserName;
        private int followUserId;
        private int mountsId;
        private int specialEffectId;
        private double latitude;
        private double longitude;

        /**
         * Takes no arguments, and no setter has to run before build().
         */
        public JoinRoomParamBuilder() {
        }

        public JoinRoomParamBuilder setClientVersion(int clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public JoinRoomParamBuilder setFollowUserId(int followUserId) {
            this.followUserId = followUserId;
            return this;
        }

        public JoinRoomParamBuilder setFollowUserName(String followUserName) {
            this.followUserName = followUserName;
            return this;
        }

        public JoinRoomParamBuilder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public JoinRoomParamBuilder setIsJoinSelfRoom(int isJoinSelfRoom) {
            this.isJoinSelfRoom = isJoinSelfRoom;
            return this;
        }

        public JoinRoomParamBuilder setIsSwitchRoom(int isSwitchRoom) {
            this.isSwitchRoom = isSwitchRoom;
            return this;
        }

        public JoinRoomParamBuilder setJoinType(int joinType) {
            this.joinType = joinType;
            return this;
        }

        /**
         * Latitude is not range-checked; any double, NaN included, is kept as given.
         */
        public JoinRoomParamBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public JoinRoomParamBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public JoinRoomParamBuilder setMountsId(int mountsId) {
            this.mountsId = mountsId;
            return this;
        }

        public JoinRoomParamBuilder setOnlineDur(int onlineDur) {
            this.onlineDur = onlineDur;
            return this;
        }

        /**
         * Stored as given, with no encoding or length check here.
         */
        public JoinRoomParamBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public JoinRoomParamBuilder setPhoneOS(int phoneOS) {
            this.phoneOS = phoneOS;
            return this;
        }

        public JoinRoomParamBuilder setPhoneType(String phoneType) {
            this.phoneType = phoneType;
            return this;
        }

        public JoinRoomParamBuilder setReserved(String reserved) {
            this.reserved = reserved;
            return this;
        }

        /**
         * Takes a long, so ids beyond the int range pass through unchanged.
         */
        public JoinRoomParamBuilder setRoomId(long roomId) {
            this.roomId = roomId;
            return this;
        }

        public JoinRoomParamBuilder setRoomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public JoinRoomParamBuilder setRoomType(int roomType) {
            this.roomType = roomType;
            return this;
        }

        public JoinRoomParamBuilder setSpecialEffectId(int specialEffectId) {
            this.specialEffectId = specialEffectId;
            return this;
        }

        public JoinRoomParamBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public JoinRoomParamBuilder setWealth(long wealth) {
            this.wealth = wealth;
            return this;
        }

        /**
         * Each call returns a new snapshot, so the same builder can be adjusted and built again
         * for another request.
         */
        public JoinRoomParam build() {
            return new JoinRoomParam(this);
        }

        /**
         * Stored as a plain int with no format check; the encoding is up to the caller.
         */
        public JoinRoomParamBuilder setBirthDay(int birthDay) {
            this.birthDay = birthDay;
            return this;
        }

        public JoinRoomParamBuilder setCharm(int charm) {
            this.charm = charm;
            return this;
        }
    }
}
