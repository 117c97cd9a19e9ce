/*
 * Pairs a member's ServerOrnament profile with their MemberWealthInfo seat data, plus a token that
 * is set separately. The no-argument constructor leaves all three null, and no method here can
 * fill the profile or seat afterwards.
 */
package app.model;

import app.ornament2.ServerOrnament;
import java.io.Serializable;

public class RoomMemberEntry implements Serializable {
    private ServerOrnament userProfile;
    private MemberWealthInfo seatInfo;
    private String token;

    public RoomMemberEntry() {
    }

    public RoomMemberEntry(ServerOrnament entity, MemberWealthInfo seat) {
        this.userProfile = entity;
        this.seatInfo = seat;
    }

    public ServerOrnament getUserProfile() {
        return userProfile;
    }

    public MemberWealthInfo getSeatInfo() {
        return seatInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
