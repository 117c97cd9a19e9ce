/*
 * Holds one user's profile card as plain mutable fields, along with nested int constants, a helper
 * that turns a relation entry into JSON, and copy routines. A new card starts with empty strings,
 * a query result of 0 and its own empty relation list. The card keeps that same list object for
 * its whole life, because setUserRelationList and the copy constructor refill it in place rather
 * than replace it. setBaseProperty copies the profile fields from another card, and the copy
 * constructor adds card type, chat, call and relation data on top of it.
 */
package cn.velmeria.common.torvedor.base.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCard {

    private int mUserId;
    /**
     * Name, area and signature start as empty strings, while the other String fields start as
     * null, which toString prints as the text null.
     */
    private String mUserName = "";
    private int mGenderType;
    private int mBirthday;
    private String mArea = "";
    private String mSignature = "";
    private int mAvatarState;
    private String mAvatarFileName;
    private int mVoiceIntroState;
    private int mToken;
    private int mCardType;
    private int mLastLoginDT;
    private int mRegisterDT;
    private String mLabelSign;
    private String mBgUrl;
    /**
     * Created once in the no-argument constructor and never reassigned; every other constructor
     * reaches it through this(), so it is never null.
     */
    private List<UserRelationFriend> mUserRelationList;
    /**
     * Kept as a long, unlike the int date fields such as mLastLoginDT.
     */
    private long mLastRefreshDT;
    private int mInRoomId;
    private int mQueryResult;
    private int mGameState;
    private double longitude;
    private double latitude;
    private int mChatOpenState;
    private int mCallState;
    private int mCalleeCount;
    private int mCalleeAnswerCount;
    private int mNetworkType;

    /**
     * Sets the three string fields to empty strings again, even though their initialisers already
     * did, and starts mQueryResult at 0.
     */
    public UserCard() {
        mQueryResult = 0;
        mUserName = "";
        mSignature = "";
        mArea = "";
        mUserRelationList = new ArrayList<>();
    }

    /**
     * Builds a JSON object with the keys relationId, relationType and relationRemark from the
     * relation's getters. A JSONException is printed and swallowed, so the caller gets back an
     * object holding whatever keys were put before the failure instead of the exception.
     */
    public static JSONObject userRelationToJsonObj(UserRelationFriend relation){
        JSONObject friendObj = new JSONObject();
        try {
            friendObj.put("relationId",relation.getRelationId());
            friendObj.put("relationType",relation.getRelationType());
            friendObj.put("relationRemark",relation.getRelationRemark());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return friendObj;
    }

    /**
     * Source retention drops the annotation at compile time, so only its int constants, which are
     * compile-time constants, reach the running code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheControl {
        //服务器获取数据，更新本地缓存
        int SERVER_ONLY = 0;
        //直接读取本地数据
        int CACHE_ONLY = 1;
        //先读取本地缓存数据，如果没有，则从服务器获取，并更新本地缓存
        int CACHE_PRIORITY = 2;
    }

    /**
     * Copies user id, name, gender, area, birthday, signature, avatar, voice intro, token, last
     * login, label, refresh time, background, query result, network type and coordinates; numbers
     * by value, strings by reference. Card type, register date, room id, game state, the chat and
     * call fields and the relation list are left untouched. A null card throws
     * NullPointerException.
     */
    public void setBaseProperty(UserCard card) {
        this.mUserId = card.mUserId;
        this.mUserName = card.mUserName;
        this.mGenderType = card.mGenderType;
        this.mArea = card.mArea;
        this.mBirthday = card.mBirthday;
        this.mSignature = card.mSignature;
        this.mAvatarState = card.mAvatarState;
        this.mAvatarFileName = card.mAvatarFileName;
        this.mVoiceIntroState = card.mVoiceIntroState;
        this.mToken = card.mToken;
        this.mLastLoginDT = card.mLastLoginDT;
        this.mLabelSign = card.mLabelSign;
        this.mLastRefreshDT = card.mLastRefreshDT;
        this.mBgUrl = card.mBgUrl;
        this.mQueryResult = card.mQueryResult;
        this.mNetworkType = card.mNetworkType;
        this.latitude = card.latitude;
        this.longitude = card.longitude;
    }

    /**
     * Clears the card's own list and then adds every element of the argument, so the card keeps
     * its list object and holds no reference to the caller's list, though the elements themselves
     * are shared.
     */
    public void setUserRelationList(ArrayList<UserRelationFriend> userRelationList) {
        this.mUserRelationList.clear();
        this.mUserRelationList.addAll(userRelationList);
    }

    public UserCard(int userId) {
        this();
        this.mUserId = userId;
    }

    /**
     * A null source yields a card in the default state from this(). Otherwise the source's
     * relation elements are added to this card's own list, so later changes to either list do not
     * affect the other. setBaseProperty runs last and sets mNetworkType again to the same value.
     * Register date, room id and game state are not copied and stay 0.
     */
    public UserCard(UserCard userCardData) {
        this();
        if (userCardData == null) {
            return;
        }
        mCardType = userCardData.mCardType;
        mChatOpenState = userCardData.mChatOpenState;
        mCallState = userCardData.mCallState;
        mCalleeCount = userCardData.mCalleeCount;
        mCalleeAnswerCount = userCardData.mCalleeAnswerCount;
        mNetworkType = userCardData.mNetworkType;
        mUserRelationList.clear();
        mUserRelationList.addAll(userCardData.mUserRelationList);
        setBaseProperty(userCardData);
    }

    public static class Type {
        public static final int NORMAL = 0;
        public static final int IMPERFECT = 2;
    }

    public String getArea() {
        return mArea;
    }

    public String getAvatarFileName() {
        return mAvatarFileName;
    }

    public int getAvatarState() {
        return mAvatarState;
    }

    public String getBgUrl() {
        return mBgUrl;
    }

    public int getBirthday() {
        return mBirthday;
    }

    public int getCallState() {
        return mCallState;
    }

    public int getCalleeAnswerCount() {
        return mCalleeAnswerCount;
    }

    public int getCalleeCount() {
        return mCalleeCount;
    }

    public int getCardType() {
        return mCardType;
    }

    public int getChatOpenState() {
        return mChatOpenState;
    }

    public int getGameState() {
        return mGameState;
    }

    public int getGenderType() {
        return mGenderType;
    }

    public int getInRoomId() {
        return mInRoomId;
    }

    public String getLabelSign() {
        return mLabelSign;
    }

    public int getLastLoginDT() {
        return mLastLoginDT;
    }

    public long getLastRefreshDT() {
        return mLastRefreshDT;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    public int getQueryResult() {
        return mQueryResult;
    }

    public int getRegisterDT() {
        return mRegisterDT;
    }

    public String getSignature() {
        return mSignature;
    }

    public int getToken() {
        return mToken;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Returns the live internal list, not a copy, so adding or removing through it changes this
     * card.
     */
    public List<UserRelationFriend> getUserRelationList() {
        return mUserRelationList;
    }

    public int getVoiceIntroState() {
        return mVoiceIntroState;
    }

    /**
     * Any positive network type counts as online; 0, the default, and any negative value give
     * false.
     */
    public boolean isOnline() {
        return mNetworkType > 0;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public void setAvatarFileName(String avatarFileName) {
        mAvatarFileName = avatarFileName;
    }

    public void setAvatarState(int avatarState) {
        mAvatarState = avatarState;
    }

    public void setBgUrl(String bgUrl) {
        mBgUrl = bgUrl;
    }

    public void setBirthday(int birthday) {
        mBirthday = birthday;
    }

    public void setCallState(int callState) {
        mCallState = callState;
    }

    public void setCalleeAnswerCount(int calleeAnswerCount) {
        mCalleeAnswerCount = calleeAnswerCount;
    }

    public void setCalleeCount(int calleeCount) {
        mCalleeCount = calleeCount;
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
    }

    public void setChatOpenState(int chatOpenState) {
        mChatOpenState = chatOpenState;
    }

    public void setGameState(int gameState) {
        mGameState = gameState;
    }

    public void setGenderType(int genderType) {
        mGenderType = genderType;
    }

    public void setInRoomId(int inRoomId) {
        mInRoomId = inRoomId;
    }

    public void setLabelSign(String labelSign) {
        mLabelSign = labelSign;
    }

    public void setLastLoginDT(int lastLoginDT) {
        mLastLoginDT = lastLoginDT;
    }

    public void setLastRefreshDT(long lastRefreshDT) {
        mLastRefreshDT = lastRefreshDT;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNetworkType(int networkType) {
        mNetworkType = networkType;
    }

    public void setQueryResult(int queryResult) {
        mQueryResult = queryResult;
    }

    public void setRegisterDT(int registerDT) {
        mRegisterDT = registerDT;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setToken(int token) {
        mToken = token;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setVoiceIntroState(int voiceIntroState) {
        mVoiceIntroState = voiceIntroState;
    }

    @Override
    public String toString() {
        // Relation entries are printed with each element's own toString. Avatar file name,
        // register date, query result, game state and the coordinates are left out of the text.
        return "UserCard{" +
                "mUserId=" + mUserId +
                ", mUserName='" + mUserName + '\'' +
                ", mGenderType=" + mGenderType +
                ", mBirthday=" + mBirthday +
                ", mArea='" + mArea + '\'' +
                ", mSignature='" + mSignature + '\'' +
                ", mAvatarState=" + mAvatarState +
                ", mVoiceIntroState=" + mVoiceIntroState +
                ", mToken=" + mToken +
                ", mCardType=" + mCardType +
                ", mLastLoginDT=" + mLastLoginDT +
                ", mLabelSign='" + mLabelSign + '\'' +
                ", mBgUrl='" + mBgUrl + '\'' +
                ", mUserRelationList=" + mUserRelationList +
                ", mLastRefreshDT=" + mLastRefreshDT +
                ", mInRoomId=" + mInRoomId +
                ", mChatOpenState=" + mChatOpenState +
                ", mCallState=" + mCallState +
                ", mCalleeCount=" + mCalleeCount +
                ", mCalleeAnswerCount=" + mCalleeAnswerCount +
                ", mNetworkType=" + mNetworkType +
                '}';
    }
}
