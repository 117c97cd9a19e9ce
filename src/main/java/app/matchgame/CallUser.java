package app.matchgame;

import java.util.ArrayList;
import java.util.List;

/**
 * One member of a multi-person match game room: the user, the seat the server gave it (1 to 6),
 * its role (1 to 12, which picks its masked avatar and name), where it sits in the seat grid
 * (row, column), whom it chose (partner) and who chose it (selector).
 */
public class CallUser {

    /** The two sides of a speaking pair. */
    public enum Side {
        FIRST,
        SECOND
    }

    private final int userId;
    private int seatId;
    private int seatIndex;
    private int roleId;
    private int row;
    private int column;
    private int partnerId;
    private int selectorId;
    /** Seconds left to choose; -1 while no countdown runs. */
    private int countdown = -1;
    private boolean speaking;
    private Side side;
    private int state;
    private boolean dislikeEnabled;
    private final List<Integer> ignoredIds = new ArrayList<>();

    public CallUser(int userId) {
        this.userId = userId;
    }

    public CallUser(int userId, int seatId) {
        this.userId = userId;
        this.seatId = seatId;
    }

    public int getUserId() {
        return userId;
    }

    public int getSeatId() {
        return seatId;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /** The user this member chose, or 0. */
    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    /** The user who chose this member, or 0. */
    public int getSelectorId() {
        return selectorId;
    }

    public void setSelectorId(int selectorId) {
        this.selectorId = selectorId;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDislikeEnabled() {
        return dislikeEnabled;
    }

    public List<Integer> getIgnoredIds() {
        return ignoredIds;
    }

    public void removeIgnoredId(int userId) {
        ignoredIds.remove(Integer.valueOf(userId));
    }
}
