/*
 * Wraps a single bubble id, written and read as the JSON key "bb", with 14 passed to MessageData.
 * The no-argument constructor leaves the id at 0 until parseJson fills it.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class BubbleData extends MessageData {

    private int bubbleId;

    public int getBubbleId() {
        return bubbleId;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bb", bubbleId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build BubbleData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when "bb" is missing or non-numeric, and the catch then keeps the
            // previous id.
            bubbleId = jsonObject.getInt("bb");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse BubbleData Error", false);
        }
    }

    public BubbleData(int bubbleId) {
        super(14);
        this.bubbleId = bubbleId;
    }

    public BubbleData() {
        super(14);
    }
}
