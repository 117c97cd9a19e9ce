/*
 * Carries the local user's and the paired user's ids and names, written to and read from a flat
 * JSON object under the keys uid, unm, pid and pnm. The constructor passes 33 to the parent.
 * toJson2 and parseJson mirror each other. A parse that fails partway keeps the fields it assigned
 * before the failure, and the rest keep their old values.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchGameData extends MessageData {

    private int userId; // 自己id
    private String userName; // 自己名字
    private int pairId;  // 对方id
    private String pairName; //对方名字

    public int getPairId() {
        return pairId;
    }

    public String getPairName() {
        return pairName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPairId(int pairId) {
        this.pairId = pairId;
    }

    public void setPairName(String pairName) {
        this.pairName = pairName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userId);
            jsonObject.put("unm", userName);
            jsonObject.put("pid", pairId);
            // A null pairName also drops "pnm". Parsing that output then sets userId, userName and
            // pairId, fails on "pnm" and leaves pairName as it was.
            jsonObject.put("pnm", pairName);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build MatchGame Error", false);
        }
        // On error the result is an empty string. parseJson cannot parse it, so it would log and
        // change no field.
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Keys are read in the order uid, unm, pid, pnm. A missing required one stops the rest;
            // unm may be absent, since a null userName written above drops its key.
            userId = jsonObject.getInt("uid");
            userName = jsonObject.optString("unm", null);
            pairId = jsonObject.getInt("pid");
            pairName = jsonObject.getString("pnm");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse MatchGame Error", false);
        }
    }

    public MatchGameData() {
        super(33);
    }
}
