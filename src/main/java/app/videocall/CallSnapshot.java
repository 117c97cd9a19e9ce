/*
 * Captures a call participant's user ID, exit reason and state as plain ints, either directly or
 * taken from a CallUnit.
 */
package app.videocall;

import com.obdefen.manger.CallUnit;

public class CallSnapshot {
    private int userId;
    private int exitReason;
    private int state;

    public int getState() {
        return this.state;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CallSnapshot(int userId, int exitReason, int state) {
        this.userId = userId;
        this.exitReason = exitReason;
        this.state = state;
    }

    public CallSnapshot(CallUnit unit) {
        // The three ints are copied at construction, so later changes on the CallUnit do not reach
        // this snapshot.
        this(unit.getUserID(), unit.getExitReason(), unit.getState());
    }

    @Override
    public String toString() {
        return "userID:" + this.userId + " " + "state:" + this.state
                + " " + "exitReason:" + this.exitReason;
    }
}
