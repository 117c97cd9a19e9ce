/*
 * Holds a cp value with its peer and user ids, filled from JSON by fromJson.
 */
package app.galvador;

import org.json.JSONObject;

public class CpStats {

    private int cpValue;

    private long cpId;

    private int insertTime;

    private int peerId;

    private int userId;

    public static CpStats fromJson(JSONObject json) {
        CpStats record = new CpStats();
        record.setCpId(json.optLong("cpId"));
        record.setCpValue(json.optInt("cpValue"));
        // Reads the same "insertDT" key as CpRecord, but through optInt. A value that doesn't
        // parse as a number yields 0 rather than the text.
        record.setInsertTime(json.optInt("insertDT"));
        record.setPeerId(json.optInt("peerId"));
        record.setUserId(json.optInt("userId"));
        return record;
    }


    public int getCpValue() {
        return cpValue;
    }

    public int getPeerId() {
        return peerId;
    }

    public int getUserId() {
        return userId;
    }


    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setCpValue(int cpValue) {
        this.cpValue = cpValue;
    }

    public void setInsertTime(int insertDt) {
        this.insertTime = insertDt;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
