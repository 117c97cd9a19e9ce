/*
 * Extends TrackInfo with a user id, a user name, a moment id and a moment track type, and converts
 * these four fields to and from a flat JSON object. toJson and fromJson use the same keys, so
 * fromJson can read back a string that toJson produced. The inherited id, source, time and info
 * fields are not part of the JSON.
 */
package app.relation;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentTrackInfo extends TrackInfo {

    private int userId;
    private String userName;
    private String momentId;
    private int momentTrackType;


    /**
     * A JSONException during put is only logged, and the object built so far is still returned,
     * which may lack the later keys.
     */
    public static String toJson(MomentTrackInfo trackInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", trackInfo.getUserId());
            jsonObject.put("userName", trackInfo.getUserName());
            jsonObject.put("momentId", trackInfo.getMomentId());
            jsonObject.put("momentTrackType", trackInfo.getMomentTrackType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Fills this object in place. A string that fails to parse is logged and leaves every field
     * unchanged, because the parse fails before any setter runs. Missing keys read as 0 or an
     * empty string.
     */
    public void fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.setUserId(jsonObject.optInt("userId"));
            this.setUserName(jsonObject.optString("userName"));
            this.setMomentId(jsonObject.optString("momentId"));
            this.setMomentTrackType(jsonObject.optInt("momentTrackType", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads and writes the inherited type field, so the JSON conversion neither sets nor carries
     * it.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getMomentTrackType() {
        return momentTrackType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMomentTrackType(int momentTrackType) {
        this.momentTrackType = momentTrackType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
