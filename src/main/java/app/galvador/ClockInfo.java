/*
 * Holds one day's clock-in record as read from JSON: the date text plus the cp and self flags that
 * CalendarMarkers.buildDayMap turns into calendar marks.
 */
package app.galvador;

import org.json.JSONObject;

public class ClockInfo {

    private String clockDt;
    private boolean cpClock;
    private long cpId;
    private int peerId;
    private boolean selfClock;
    private int userId;

    /**
     * Reads each field with the org.json opt accessors, so a missing key gives that accessor's
     * default (empty string, false or 0) instead of throwing. The date is read from the key
     * "clockDT".
     */
    public static ClockInfo fromJson(JSONObject json) {
        ClockInfo clockInfo = new ClockInfo();
        clockInfo.setClockDt(json.optString("clockDT"));
        clockInfo.setCpClock(json.optBoolean("cpClock"));
        clockInfo.setCpId(json.optLong("cpId"));
        clockInfo.setPeerId(json.optInt("peerId"));
        clockInfo.setSelfClock(json.optBoolean("selfClock"));
        clockInfo.setUserId(json.optInt("userId"));
        return clockInfo;

    }

    public String getClockDt() {
        return clockDt;
    }

    public boolean isCpClock() {
        return cpClock;
    }

    public boolean isSelfClock() {
        return selfClock;
    }

    public void setClockDt(String dt) {
        this.clockDt = dt;
    }

    public void setCpClock(boolean clocked) {
        this.cpClock = clocked;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setSelfClock(boolean selfClock) {
        this.selfClock = selfClock;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
