/*
 * Carries one tag id as the JSON key "t", with 15 passed to MessageData.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class TagData extends MessageData {

    /**
     * tagId has no getter or setter, so it is set only by parseJson and read only by toJson2.
     */
    private int tagId;

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", tagId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TagData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If "t" is missing, getInt throws and tagId keeps its old value.
            tagId = jsonObject.getInt("t");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TagData Error", false);
        }
    }

    public TagData() {
        super(15);
    }
}
