/*
 * Holds the current user's account state: id, account and credentials, session id, server address
 * fields, location, region, time zone, and several currency and item counts. It is a plain bean
 * whose setters store values without any checks. The only derived values are the coin total, the
 * normal, valid and VIP tests, and the stealth state lookup. MasterManager keeps one instance in
 * static state and loads and saves it through its table.
 */
package cn.velmeria.common.torvedor.base.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class Master {
    private int mUserId;
    private int mAccountType;
    /**
     * Account, auth key, session id and server address start as empty strings rather than null;
     * isValid treats null and empty the same anyway.
     */
    private String mAccount = "";
    private String mAuthKey = "";
    private String mSessionId = "";
    private long mPesIP;
    private int mPesPort;
    private String mPesAddr = "";
    private long mRealPesIP;
    private int mRealPesPort;
    private String mLocation; // 地理位置字符串
    private String mGeoHash;
    private String mCityCode;
    private double mLongitude;
    private double mLatitude;
    private String mBindPhone;

    private long mExpireCoin;//过期金币

    /**
     * Has a setter but no getter, and is read only through getTotalCoinCount.
     */
    private long mBindCoin;//代币

    /**
     * Raw int; findStealthState maps it to a StealthState value.
     */
    private int stealthState;//隐身状态

    /**
     * Starts true, so a new Master counts as having a legal name until it is set otherwise.
     */
    private boolean mNameIsLegal = true;
    private int mVipState = 0; // vip状态   0为未开通 大于0为开通,

    private int mBalance;//余额

    private String mRegCountry;//注册国家
    /**
     * MasterManager compares this value with its RegRegion codes and with 8.
     */
    private int mRegRegion; //注册区域 1 中国 2 阿拉伯
    private int mTimeZone; //时区
    private long mGoldBeanCount; // 金豆数量
    private int mShardCount; // 碎片数量
    private long mGoldCoinCount;//金币数量
    private int mExchgCert;//兑换券
    private int mPointsCount;//积分数量

    private int giftShardCount;//礼包碎片数量

    public Master() {
    }

    /**
     * Passes StealthState.Online as the default for the lookup.
     */
    public StealthState findStealthState() {
        return findStealthState(StealthState.Online);
    }

    /**
     * Hands the raw int and the given default to StealthState.Companion.find and returns its
     * result.
     */
    public StealthState findStealthState(@NonNull StealthState defValue) {
        return StealthState.Companion.find(stealthState, defValue);
    }

    public String getAccount() {
        return mAccount;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public String getAuthKey() {
        return mAuthKey;
    }

    public int getBalance() {
        return mBalance;
    }

    public String getBindPhone() {
        return mBindPhone;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public int getExchgCert() {
        return mExchgCert;
    }

    /**
     * Reads the expire coin field; the matching setter is setExpireCoinCount.
     */
    public long getExpireCoinCoinCount() {
        return mExpireCoin;
    }

    public String getGeoHash() {
        return mGeoHash;
    }

    public int getGiftShardCount() {
        return giftShardCount;
    }

    public long getGoldBeanCount() {
        return mGoldBeanCount;
    }

    public long getGoldCoinCount() {
        return mGoldCoinCount;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getLocation() {
        return mLocation;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getPesAddr() {
        return mPesAddr;
    }

    public long getPesIP() {
        return mPesIP;
    }

    public int getPesPort() {
        return mPesPort;
    }

    public int getPointsCount() {
        return mPointsCount;
    }

    public long getRealPesIP() {
        return mRealPesIP;
    }

    public int getRealPesPort() {
        return mRealPesPort;
    }

    public String getRegCountry() {
        return mRegCountry;
    }

    public int getRegRegion() {
        return mRegRegion;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public int getShardCount() {
        return mShardCount;
    }

    public int getStealthState() {
        return stealthState;
    }

    public int getTimeZone() {
        return mTimeZone;
    }

    /**
     * Adds gold coins and bind coins only; expire coins and gold beans are left out. For example,
     * 120 gold and 30 bind give 150.
     */
    public long getTotalCoinCount() {
        return mGoldCoinCount + mBindCoin;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getVipState() {
        return mVipState;
    }

    public boolean isNameIsLegal() {
        return mNameIsLegal;
    }

    /**
     * True for any id above zero, whatever the credentials are.
     */
    public boolean isNormal() {
        return mUserId > 0;
    }

    /**
     * Also needs a non-empty auth key, and TextUtils.isEmpty counts null and "" alike. For
     * example, id 42 with auth key "" is normal but not valid.
     */
    public boolean isValid() {
        return mUserId > 0 && !TextUtils.isEmpty(mAuthKey);
    }

    /**
     * Any positive state counts, so 1 and 3 both mean VIP; zero and negative values do not.
     */
    public boolean isVip() {
        return mVipState > 0;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public void setAccountType(int accountType) {
        mAccountType = accountType;
    }

    public void setAuthKey(String authKey) {
        mAuthKey = authKey;
    }

    public void setBalance(int balance) {
        mBalance = balance;
    }

    public void setBindCoinCount(long bindCoin) {
        mBindCoin = bindCoin;
    }

    public void setBindPhone(String bindPhone) {
        mBindPhone = bindPhone;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public void setExchgCert(int exchgCert) {
        mExchgCert = exchgCert;
    }

    public void setExpireCoinCount(long expireCoin) {
        mExpireCoin = expireCoin;
    }

    public void setGeoHash(String geoHash) {
        mGeoHash = geoHash;
    }

    public void setGiftShardCount(int giftShardCount) {
        this.giftShardCount = giftShardCount;
    }

    public void setGoldBeanCount(long goldBeanCount) {
        this.mGoldBeanCount = goldBeanCount;
    }

    public void setGoldCoinCount(long goldCoinCount) {
        this.mGoldCoinCount = goldCoinCount;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setNameIsLegal(boolean nameIsLegal) {
        mNameIsLegal = nameIsLegal;
    }

    public void setPesAddr(String pesAddr) {
        mPesAddr = pesAddr;
    }

    public void setPesIP(long pesIP) {
        mPesIP = pesIP;
    }

    public void setPesPort(int pesPort) {
        mPesPort = pesPort;
    }

    public void setPointsCount(int pointsCount) {
        this.mPointsCount = pointsCount;
    }

    public void setRealPesIP(long realPesIP) {
        mRealPesIP = realPesIP;
    }

    public void setRealPesPort(int realPesPort) {
        mRealPesPort = realPesPort;
    }

    public void setRegCountry(String regCountry) {
        mRegCountry = regCountry;
    }

    public void setRegRegion(int regRegion) {
        mRegRegion = regRegion;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setShardCount(int shardCount) {
        this.mShardCount = shardCount;
    }

    public void setStealthState(int stealthState) {
        this.stealthState = stealthState;
    }

    public void setTimeZone(int timeZone) {
        this.mTimeZone = timeZone;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setVipState(int vipState) {
        this.mVipState = vipState;
    }

    @Override
    public String toString() {
        // Prints only identity, session, server, location, phone and VIP fields; coins, region,
        // time zone and coordinates are left out.
        return "Master{" +
                "mUserId=" + mUserId +
                ", mAccountType=" + mAccountType +
                ", mAccount='" + mAccount + '\'' +
                ", mAuthKey='" + mAuthKey + '\'' +
                ", mSessionId='" + mSessionId + '\'' +
                ", mPesIP=" + mPesIP +
                ", mPesPort=" + mPesPort +
                ", mPesAddr='" + mPesAddr + '\'' +
                ", mRealPesIP=" + mRealPesIP +
                ", mRealPesPort=" + mRealPesPort +
                ", mLocation='" + mLocation + '\'' +
                ", mBindPhone='" + mBindPhone + '\'' +
                ", mVipState=" + mVipState +
                '}';
    }

    /**
     * Account kind codes; nothing in this class checks mAccountType against them.
     */
    public static final class Type {
        public static final int GUEST = 0; // 游客
        public static final int WECHAT = 1; // 微信
        public static final int QQ = 2;
        public static final int WEIBO = 3;
        public static final int PHONENUMBER = 4;
        public static final int TORVEDOR = 5;
        public static final int HUAWEI = 7;
    }
}
