/*
 * Extends ActionData with a medal id and score. toJson2 takes the parent's JSON text and adds "mi"
 * and "ms". parseJson lets the parent read its part of the same text before this class reads those
 * two keys.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalRecvData extends ActionData {

    private int medalId; // 勋章Id
    private int medalScore;

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalScore(int medalScore) {
        this.medalScore = medalScore;
    }

    public MedalRecvData() {
        // Every new instance has its target id set to -1 through the inherited setter.
        setTargetId(-1);
    }

    @Override
    public String toJson2() {
        String action = super.toJson2();
        try {
            JSONObject jsonObject = new JSONObject(action);
            jsonObject.put("mi", medalId);
            jsonObject.put("ms", medalScore);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build MedalRecvData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // medalId is read before "ms", so when only the score is missing, medalId is still
            // updated and medalScore keeps its old value.
            medalId = jsonObject.getInt("mi");
            medalScore = jsonObject.getInt("ms");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse MedalRecvData Error", false);
        }
    }
}
