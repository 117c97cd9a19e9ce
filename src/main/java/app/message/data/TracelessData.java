/*
 * Payload with type code 13 that carries one int under the key d, written by toJson2 and read back
 * by parseJson.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class TracelessData extends MessageData {
    private int traceValue;

    public TracelessData() {
        super(13);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject object = new JSONObject();
            object.put("d", traceValue);
            return object.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TracelessData Error", false);
        }
        return "";
    }

    /**
     * getInt throws when d is missing or cannot be read as an int, which leaves the previous value
     * in place. toJson2 returns an empty string if building fails.
     */
    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            traceValue = object.getInt("d");
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TracelessData Error", false);
        }
    }
}
