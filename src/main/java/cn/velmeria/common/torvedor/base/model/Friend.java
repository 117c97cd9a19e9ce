/*
 * Serializable friend record keyed by user id: equals and hashCode look only at mUserId, so
 * collections treat two records with the same id as one entry, whatever their names, sort keys or
 * relation data. deepCopy, the copy constructor and copyCommonData each copy a subset of fields.
 * None of them carries over the sort keys, star-friend flags, user type or last login time. The
 * sort-key setters ignore null, so a stored key can be replaced but not cleared.
 */
package cn.velmeria.common.torvedor.base.model;

import java.io.Serializable;

/**
 * 好友模型
 */

public class Friend implements Serializable {
    /**
     * A fixed version id lets records serialized earlier still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private int mUserId;
    /**
     * Defaults to an empty string, so a fresh record reports "" rather than null unless
     * setUserName is given null.
     */
    private String mUserName = "";
    private int mFriendType;
    private long mAddFriendTime;
    private String mNewUserName;
    private String mSortKey;
    private String mOriginalSortKey;
    private String mXingSortKey;//星标好友排序键
    private String mOriginalXingSortKey;
    private int isXingFriend;//是否是星好友
    private int isXingFriendNew;//新的星好友关系
    private int mRelationType;//关系类型
    private String mRelationRemark;
    private int mLastLoginDT;//上次登录时间
    private long mLastUpdateUserCardDT;//上次更新资料时间
    private int mUserType;//用户类型
    private int mUpdateType;//好友提醒类型
    private String mUpdateValue;

    /**
     * Builds a new record from the source's getters, so the source must be non-null or the first
     * getter throws NullPointerException. Null strings are skipped and the copy keeps its
     * defaults; for example, a null user name leaves the copy's name as "". Unlike the copy
     * constructor, this also copies mLastUpdateUserCardDT and takes the new name from the source's
     * own new name.
     */
    public static Friend deepCopy(Friend source){
        Friend userInfo = new Friend();
        userInfo.setUserId(source.getUserId());
        userInfo.setFriendType(source.getFriendType());
        userInfo.setAddFriendTime(source.getAddFriendTime());
        userInfo.setUpdateType(source.getUpdateType());
        userInfo.setRelationType(source.getRelationType());
        userInfo.setLastUpdateUserCardDT(source.getLastUpdateUserCardDT());
        if (source.getUserName()!=null) {
            userInfo.setUserName(source.getUserName());
        }
        if (source.getNewUserName()!=null) {
            userInfo.setNewUserName(source.getNewUserName());
        }
        if (source.getUpdateValue()!=null) {
            userInfo.setUpdateValue(source.getUpdateValue());
        }
        if (source.getRelationRemark()!=null) {
            userInfo.setRelationRemark(source.getRelationRemark());
        }
        return userInfo;
    }

    public static class UserType {
        public static final int BLACKLIST = 1;//黑名单
        public static final int STRANGER = 2;//陌生人
        public static final int FRIEND = 3;//好友
        public static final int XING_FRIEND = 4;//星好友

    }
    public static class Type {
        public static final int NORMAL = 0x0000;//正常好友
        public static final int DELETED = 0x0001;//删除
        public static final int BLACKLIST = 0x0002;//黑名单
    }



    /**
     * Overwrites this record's id, names, type, time, update and relation fields in place. A null
     * source leaves the record untouched. Sort keys, star flags, user type, last login time and
     * last card update time keep this record's own values.
     */
    public void copyCommonData(Friend source) {
        if (source == null) {
            return;
        }
        mUserId = source.mUserId;
        mUserName = source.mUserName;
        mNewUserName = source.mUserName;
        mFriendType = source.mFriendType;
        mAddFriendTime = source.mAddFriendTime;
        mUpdateType = source.mUpdateType;
        mUpdateValue = source.mUpdateValue;
        mRelationType = source.mRelationType;
        mRelationRemark = source.mRelationRemark;
    }


    /**
     * Another Friend is equal when the user ids match. The same instance falls through to
     * Object.equals and gives true; null and any non-Friend give false.
     */
    @Override
    public boolean equals(Object target) {
        if (target != this && target instanceof Friend) {
            return ((Friend) target).getUserId() == mUserId;
        }
        return super.equals(target);
    }

    /**
     * Returns the user id itself, which agrees with equals. For example, new Friend(42) and a
     * fully filled record for user 42 hash alike and compare equal.
     */
    @Override
    public int hashCode() {
        return mUserId;
    }

    public Friend() {

    }

    public Friend(int userId) {
        this();
        mUserId = userId;
    }

    /**
     * Copies the same fields as copyCommonData into a fresh record. A null source yields a record
     * holding only defaults: id 0, name "" and zero for the other numbers.
     */
    public Friend(Friend source) {
        this();
        if (source == null) {
            return;
        }
        mUserId = source.mUserId;
        mUserName = source.mUserName;
        mNewUserName = source.mUserName;
        mFriendType = source.mFriendType;
        mAddFriendTime = source.mAddFriendTime;
        mUpdateType = source.mUpdateType;
        mUpdateValue = source.mUpdateValue;
        mRelationType = source.mRelationType;
        mRelationRemark = source.mRelationRemark;
    }

    public long getAddFriendTime() {
        return mAddFriendTime;
    }

    public int getFriendType() {
        return mFriendType;
    }

    public int getIsXingFriend() {
        return isXingFriend;
    }

    public int getIsXingFriendNew() {
        return isXingFriendNew;
    }

    public int getLastLoginDT() {
        return mLastLoginDT;
    }

    public long getLastUpdateUserCardDT() {
        return mLastUpdateUserCardDT;
    }

    public String getNewUserName() {
        return mNewUserName;
    }

    public String getOriginalSortKey() {
        return mOriginalSortKey;
    }

    public String getOriginalXingSortKey() {
        return mOriginalXingSortKey;
    }

    public String getRelationRemark() {
        return mRelationRemark;
    }

    public int getRelationType() {
        return mRelationType;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    public String getUpdateValue() {
        return mUpdateValue;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public int getUserType() {
        return mUserType;
    }

    public String getXingSortKey() {
        return mXingSortKey;
    }

    public void setAddFriendTime(long addFriendTime) {
        mAddFriendTime = addFriendTime;
    }

    public void setFriendType(int friendType) {
        mFriendType = friendType;
    }

    public void setIsXingFriend(int isXingFriend) {
        this.isXingFriend = isXingFriend;
    }

    public void setIsXingFriendNew(int isXingFriendNew) {
        this.isXingFriendNew = isXingFriendNew;
    }

    /**
     * Stored as an int, unlike the long used for mLastUpdateUserCardDT.
     */
    public void setLastLoginDT(int timeInetAddr) {
        mLastLoginDT = timeInetAddr;
    }

    public void setLastUpdateUserCardDT(long time) {
        mLastUpdateUserCardDT = time;
    }

    public void setNewUserName(String newUserName) {
        mNewUserName = newUserName;
    }

    public void setOriginalSortKey(String originalKey) {
        mOriginalSortKey = originalKey;
    }

    public void setOriginalXingSortKey(String xingSortKey) {
        mOriginalXingSortKey = xingSortKey;
    }

    public void setRelationRemark(String relationRemark) {
        this.mRelationRemark = relationRemark;
    }

    public void setRelationType(int relationType) {
        this.mRelationType = relationType;
    }


    /**
     * A null argument is ignored, so after a key is set it can only be replaced by another
     * non-null key.
     */
    public void setSortKey(String sortKey) {
        if (sortKey != null) {
            mSortKey = sortKey;
        }
    }

    /**
     * Returns this so the update fields can be chained, e.g.
     * friend.setUpdateType(t).setUpdateValue(v).
     */
    public Friend setUpdateType(int updateType) {
        mUpdateType = updateType;
        return this;
    }

    public Friend setUpdateValue(String updateValue) {
        mUpdateValue = updateValue;
        return this;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setUserType(int userType) {
        this.mUserType = userType;
    }

    /**
     * A null argument is ignored, as in setSortKey.
     */
    public void setXingSortKey(String xingSortKey) {
        if (xingSortKey != null) {
            mXingSortKey = xingSortKey;
        }
    }

    /**
     * Lists most fields for debugging, but leaves out mOriginalSortKey, mOriginalXingSortKey,
     * mLastLoginDT and mUserType.
     */
    @Override
    public String toString() {
        return "Friend{" +
                "mUserId=" + mUserId +
                ", mUserName='" + mUserName + '\'' +
                ", mFriendType=" + mFriendType +
                ", mAddFriendTime=" + mAddFriendTime +
                ", mNewUserName='" + mNewUserName + '\'' +
                ", mSortKey='" + mSortKey + '\'' +
                ", isXingFriend=" + isXingFriend +
                ", isXingFriendNew=" + isXingFriendNew +
                ", mRelationType=" + mRelationType +
                ", mRelationRemark='" + mRelationRemark + '\'' +
                ", mXingSortKey='" + mXingSortKey + '\'' +
                ", mLastUpdateUserCardDT=" + mLastUpdateUserCardDT +
                ", mUpdateType=" + mUpdateType +
                ", mUpdateValue='" + mUpdateValue + '\'' +
                '}';
    }
}
