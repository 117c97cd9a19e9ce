/*
 * Holds a cp record with its user id and insert-date text, built from JSON by fromJson.
 */
package app.galvador;

import org.json.JSONObject;

public class CpRecord {

    private String insertDt;

    private int userId;

    private long cpId;

    /**
     * Missing keys fall back to org.json defaults: absent ids become 0, and an absent "insertDT"
     * becomes optString's default.
     */
    public static CpRecord fromJson(JSONObject json) {
        CpRecord record = new CpRecord();
        record.setCpId(json.optLong("cpId"));
        record.setUserId(json.optInt("userId"));
        record.setInsertDt(json.optString("insertDT"));
        return record;
    }


    public String getInsertDt() {
        return insertDt;
    }

    public int getUserId() {
        return userId;
    }


    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setInsertDt(String insertDt) {
        this.insertDt = insertDt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
