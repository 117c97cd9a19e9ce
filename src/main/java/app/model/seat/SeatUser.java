/*
 * Flat, mutable user profile for seat display. fromUserCard fills it from a UserCard, adds honor
 * statistics when a UserHonor is given, and derives a call ratio; all other fields are set through
 * the plain setters.
 */
package app.model.seat;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

public class SeatUser {

    private String area;
    private String birthday;
    private int charm;
    private int userId;
    private int gender;
    private int userLevel;
    private String signature;
    private String userName;
    /**
     * Set by fromUserCard as callee count divided by callee answer count.
     */
    private double callRatio;
    private int wealth;
    private int onlineMinutes;
    private int avatarState;
    private int callState;
    private long insertDate;
    private int chatCharge;
    private int voiceIntroState;

    /**
     * userCard must not be null. userLevel is not copied here and stays 0 unless setUserLevel is
     * called later.
     */
    public static SeatUser fromUserCard(UserCard userCard, UserHonor userHonor){
        SeatUser seatUser = new SeatUser();
        seatUser.setUserId(userCard.getUserId());
        seatUser.setUserName(userCard.getUserName());
        seatUser.setGender(userCard.getGenderType());
        seatUser.setBirthday(String.valueOf(userCard.getBirthday()));
        seatUser.setAvatarState(userCard.getAvatarState());
        seatUser.setCallState(userCard.getCallState());
        seatUser.setArea(userCard.getArea());
        seatUser.setVoiceIntroState(userCard.getVoiceIntroState());

        // Without honor data, wealth, charm and online minutes keep their default 0; wealth is
        // narrowed to int by the cast.
        if(userHonor!=null){
            seatUser.setWealth((int) userHonor.getWealth());
            seatUser.setCharm(userHonor.getCharm());
            seatUser.setOnlineMinutes(userHonor.getOnlineMinutes());
        }
        // Casting the numerator makes this a floating-point division, so 3 and 4 give 0.75, not 0.
        // A zero answer count gives Infinity, or NaN when both counts are zero, instead of
        // throwing.
        seatUser.setCallRatio((double) userCard.getCalleeCount() / userCard.getCalleeAnswerCount());
        seatUser.setSignature(userCard.getSignature());

        return seatUser;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getArea() {
        return area;
    }

    public String getSignature() {
        return signature;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarState(int avatarState) {
        this.avatarState = avatarState;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCallRatio(double callRatio) {
        this.callRatio = callRatio;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setOnlineMinutes(int onlineMinutes) {
        this.onlineMinutes = onlineMinutes;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoiceIntroState(int voiceIntroState) {
        this.voiceIntroState = voiceIntroState;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    @Override
    public String toString() {
        // Area, signature, charm, wealth and the call ratio are not part of this text.
        return "userId(" + userId + ") userName(" + userName + ") " +
                "gender(" + gender + ") " +
                "birthday(" + birthday + ") " +
                "avatarState(" + avatarState + ") " +
                "insertDate(" + insertDate + ") " +
                "chatCharge(" + chatCharge + ")";

    }
}
