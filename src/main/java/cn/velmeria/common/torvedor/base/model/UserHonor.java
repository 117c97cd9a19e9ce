/*
 * Holds per-user numeric values (wealth, charm, noble rank and its expiry, online minutes,
 * super-account flag, gender and contribute) plus a dirty flag, each set through its own setter.
 * The copy constructor and setUserHonor copy only a subset of these fields.
 */
package cn.velmeria.common.torvedor.base.model;

public class UserHonor {
    private int mUserId;
    private long mWealth;
    private int mCharm;
    private long mNobleExpiredDt;
    private int mOnlineMinutes;
    private int mSuperAccount;
    private int mGender;
    private int mNoble;
    private int mContribute;
    /**
     * Starts true for every new instance, including copies, and changes only through setDirty.
     */
    private boolean mIsDirty = true;
    public UserHonor() {
        super();
    }
    /**
     * Copies user id, wealth, online minutes, charm, super account and gender; noble, noble
     * expiry, contribute and the dirty flag keep their current values. The argument must not be
     * null.
     */
    public void setUserHonor(UserHonor userHonor) {
        this.mUserId=userHonor.getUserId();
        this.mWealth=userHonor.getWealth();
        this.mOnlineMinutes=userHonor.getOnlineMinutes();
        this.mCharm=userHonor.getCharm();
        this.mSuperAccount=userHonor.getSuperAccount();
        this.mGender=userHonor.getGender();
    }

    /**
     * Delegates to setUserHonor, so the copy gets 0 for noble, noble expiry and contribute, and a
     * dirty flag of true.
     */
    public UserHonor(UserHonor userHonor) {
        setUserHonor(userHonor);
    }

    public int getCharm() {
        return mCharm;
    }

    public int getContribute() {
        return mContribute;
    }

    public int getGender() {
        return mGender;
    }

    public int getNoble() {
        return mNoble;
    }

    public long getNobleExpiredDt() {
        return mNobleExpiredDt;
    }

    public int getOnlineMinutes() {
        return mOnlineMinutes;
    }

    public int getSuperAccount() {
        return mSuperAccount;
    }

    public int getUserId() {
        return mUserId;
    }

    public long getWealth() {
        return mWealth;
    }

    public boolean isDirty() {
        return mIsDirty;
    }

    public void setCharm(int charm) {
        mCharm = charm;
    }

    public void setContribute(int contribute) {
        mContribute = contribute;
    }

    public void setDirty(boolean dirty) {
        mIsDirty = dirty;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public void setNoble(int noble) {
        mNoble = noble;
    }

    public void setNobleExpiredDt(long nobleExpiredDt) {
        mNobleExpiredDt = nobleExpiredDt;
    }

    public void setOnlineMinutes(int onlineMinutes) {
        mOnlineMinutes = onlineMinutes;
    }

    public void setSuperAccount(int superAccount) {
        mSuperAccount = superAccount;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setWealth(long wealth) {
        mWealth = wealth;
    }


}
