/*
 * Mutable record of one feed entry: acting user id and name, a type code, related user, manager
 * id, gift id, special effect id and wealth info. Three constructors fill different subsets of
 * these, and everything else is set afterwards through setters with no validation.
 */
package app.model;

/**
 * 动态信息
 */

public class NewsFeed {

    private int mUserId;

    private CharSequence mUserName;

    private CharSequence mManagerName;

    private int mType;

    private int mJoinType;

    private int mRelatedUserId;

    private String mRelatedUserName;

    private MemberWealthInfo mMemberWealthInfo;

    private int mManagerId;

    private int giftId;

    private int mSpecialEffectID;

    /**
     * Leaves every int at 0 and every reference null.
     */
    public NewsFeed() {
    }

    /**
     * Sets only user id, name and type; manager id, related user and gift id stay 0 or null.
     */
    public NewsFeed(int mUserId, CharSequence mUserName, int mType) {
        this.mUserId = mUserId;
        this.mUserName = mUserName;
        this.mType = mType;
    }

    /**
     * Argument order is user id, name, manager id, then type; manager id and type are both int, so
     * swapping them compiles and silently stores each value in the other's field.
     */
    public NewsFeed(int mUserId, CharSequence mUserName, int mManagerId, int mType) {
        this.mUserId = mUserId;
        this.mUserName = mUserName;
        this.mType = mType;
        this.mManagerId = mManagerId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getManagerId() {
        return mManagerId;
    }

    public MemberWealthInfo getMemberWealthInfo() {
        return mMemberWealthInfo;
    }

    public int getRelatedUserId() {
        return mRelatedUserId;
    }

    public String getRelatedUserName() {
        return mRelatedUserName;
    }

    public int getSpecialEffectId() {
        return mSpecialEffectID;
    }

    public int getType() {
        return mType;
    }

    public int getUserId() {
        return mUserId;
    }

    public CharSequence getUserName() {
        return mUserName;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setJoinType(int joinType) {
        this.mJoinType = joinType;
    }

    public void setManagerId(int managerId) {
        this.mManagerId = managerId;
    }

    public void setMemberWealthInfo(MemberWealthInfo memberWealthInfo) {
        this.mMemberWealthInfo = memberWealthInfo;
    }

    public void setRelatedUserId(int relatedUserId) {
        this.mRelatedUserId = relatedUserId;
    }

    public void setRelatedUserName(String relatedUserName) {
        this.mRelatedUserName = relatedUserName;
    }

    public void setSpecialEffectId(int specialEffectID) {
        this.mSpecialEffectID = specialEffectID;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, the user name through its own toString.
        return "NewsFeed{" + "mUserId=" + mUserId + ", mUserName=" + mUserName + ", mManagerName=" + mManagerName + ", mType=" + mType + ", mJoinType=" + mJoinType + ", mRelatedUserId=" + mRelatedUserId + ", mRelatedUserName='" + mRelatedUserName + '\'' + ", mMemberWealthInfo=" + mMemberWealthInfo + ", mManagerId=" + mManagerId + ", giftId=" + giftId + ", mSpecialEffectID=" + mSpecialEffectID + '}';
    }
}
