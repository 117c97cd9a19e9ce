package app.galvador;

/**
 * The couple clock-in result sent with message 40710010: the points the clock-in added, its type
 * (state) and its time in seconds.
 */
public class ClockInfo2 {

    private final int userId;
    private final int contactId;
    private final long points;
    private final int type;
    private final long clockTime;
    private final int clockCount;

    public ClockInfo2(int userId, int contactId, long points, int type, long clockTime, int clockCount) {
        this.userId = userId;
        this.contactId = contactId;
        this.points = points;
        this.type = type;
        this.clockTime = clockTime;
        this.clockCount = clockCount;
    }

    public long getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    /**
     * In seconds.
     */
    public long getClockTime() {
        return clockTime;
    }
}
