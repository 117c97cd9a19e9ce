/*
 * Records, for one seat, a current colour and an initial colour. These are ints that start at 0
 * and are set through setters; lists of them are carried inside ScrawlStartModel.
 */
package app.model;

import java.io.Serializable;

public class SeatColor implements Serializable {
    private int mSeatId;
    private int mColor;
    private int mInitColor;

    public int getColor() {
        return mColor;
    }

    public int getInitColor() {
        return mInitColor;
    }

    public int getSeatId() {
        return mSeatId;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setInitColor(int initColor) {
        this.mInitColor = initColor;
    }

    public void setSeatId(int seatID) {
        this.mSeatId = seatID;
    }

    @Override
    public String toString() {
        // Labels its text output ScrawlColorModel rather than with the class name.
        return "ScrawlColorModel{" +
                "mSeatId=" + mSeatId +
                ", mColor=" + mColor +
                ", mInitColor=" + mInitColor +
                '}';
    }
}
