package app.model;

import java.io.Serializable;

/**
 * A room member's user id and the seat the member sits on (seat numbers start at 0; the owner's
 * seat sorts first).
 */
public class BaseMember implements Serializable {

    private int userId;
    private int seatNumber;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public int getSeatIndex() {
        return seatNumber;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatNumber = seatIndex;
    }

    public int getIndex() {
        return seatNumber;
    }

    public int getSeatId() {
        return seatNumber;
    }

    /**
     * Members are listed in seat order.
     */
    public int getSortIndex() {
        return seatNumber;
    }
}
