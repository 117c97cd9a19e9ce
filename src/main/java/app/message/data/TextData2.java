/*
 * Refers to a text entry by a string id, together with an alignment type and an alignment value,
 * and round-trips all three through the JSON keys "id", "at" and "ar". The no-argument constructor
 * leaves the fields at their defaults for parseJson to fill, while the three-argument constructor
 * sets them at creation.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;

public class TextData2 extends MessageData {

    private String textId;
    private int alignType; // 对齐方式
    private int alignValue;

    public TextData2() {
        super(39);
    }

    public TextData2(String textId, int alignType, int alignValue) {
        super(39);
        this.textId = textId;
        this.alignType = alignType;
        this.alignValue = alignValue;
    }

    public int getAlignValue() {
        return alignValue;
    }

    public int getAlignType() {
        return alignType;
    }

    public String getTextId() {
        return textId;
    }

    @Override
    public String toJson2() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("id", textId);
            json.put("at", alignType);
            json.put("ar", alignValue);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TextData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String jsonStr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            // All three keys are required and are read in order, so a missing "at" updates textId
            // but leaves both alignment fields unchanged.
            textId = json.getString("id");
            alignType = json.getInt("at");
            alignValue = json.getInt("ar");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TextData Error", false);
        }
    }
}
