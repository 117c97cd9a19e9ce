/*
 * Mutable record of one seat: its index, a locked flag and the MemberInfo in it, which may be
 * null; the empty constructor leaves index 0, unlocked and no user.
 */
package app.model;

/** 麦位信息 */
public class MicSeatInfo {
    private int seatIndex;
    private boolean locked;
    private MemberInfo user;

    public MicSeatInfo() {}
    public MicSeatInfo(int seatIndex, boolean locked, MemberInfo user) {
        this.seatIndex = seatIndex;
        this.locked = locked;
        this.user = user;
    }
    public MemberInfo getUser() { return user; }
    public int getSeatIndex() { return seatIndex; }
    public boolean isLocked() { return locked; }
    public void setUser(MemberInfo user) { this.user = user; }
    public void setSeatIndex(int seatIndex) { this.seatIndex = seatIndex; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
