/*
 * Mutable room and game record filled through setters. The string fields start empty and roomId
 * starts at zero, so getters return "" or 0 rather than null until a value is set.
 */
package app.music.comment;

public class GameInfo {

    private long roomId =0L;
    private String title = "";
    private int seatCount=0;
    /**
     * Stored as an int flag; isStarted treats only the value 1 as started, so 0, 2 or -1 all read
     * as not started.
     */
    private int started =0;
    private String description = "";
    private String notice = "";
    private int status;
    /**
     * No check ties minLevel to maxLevel; the setters accept any pair, including a minimum greater
     * than the maximum.
     */
    private int minLevel;
    private int maxLevel;
    private int playerCount;
    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }
    public int getSeatCount() {
        return seatCount;
    }
    public String getDescription() {
        return description;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getStatus() {
        return status;
    }
    public boolean isStarted() {
        return started == 1;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    /**
     * Takes the raw int flag rather than a boolean; pass 1 to make isStarted return true.
     */
    public void setStarted(int started) {
        this.started = started;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
