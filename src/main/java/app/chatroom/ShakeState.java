package app.chatroom;

import java.util.List;

/**
 * Shake state of the current room: whether a shake is running, the members who have not paid yet
 * and the seat that is shaking.
 */
public class ShakeState {
    private boolean shaking;
    private List<Integer> shakeMembers;
    private boolean seatShaking;
    private int shakeSeatId;

    public boolean isShaking() {
        return shaking;
    }

    public void setShaking(boolean shaking) {
        this.shaking = shaking;
    }

    public void setShakeMembers(List<Integer> shakeMembers) {
        this.shakeMembers = shakeMembers;
    }

    public void setShakeSeat(boolean seatShaking, int seatId) {
        this.seatShaking = seatShaking;
        this.shakeSeatId = seatId;
    }
}
