/*
 * Holds one relation record made of a user id, a type and an int flag, with nested int constants;
 * the only type constant is BLANK_LIST.
 */
package cn.velmeria.common.torvedor.base.model;

public class UserRelation {

    public static class BLANK_LIST_RESULT{
        public static final int YES=1;
        public static final int NO=0;
    }

    public static class Type {
        public static final int BLANK_LIST=1;
    }
    private int mUserId;
    private int mType;
    private int mIsTrue;
    /**
     * All three fields start at -1, which differs from every constant declared here, so an
     * unfilled record can be told apart from one holding 0 or 1.
     */
    public UserRelation(){
        mUserId=-1;
        mType=-1;
        mIsTrue=-1;
    }

    public UserRelation(int userId, int type, int isTrue) {
        super();
        mUserId = userId;
        mType = type;
        mIsTrue = isTrue;
    }

    public int getIsTrue() {
        return mIsTrue;
    }

    public int getType() {
        return mType;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setIsTrue(int isTrue) {
        mIsTrue = isTrue;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }
}
