/*
 * Payload carrying one ring id as {"ring": n}; toJson2 and parseJson use the same key.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式:
 *  ring : 当前铃声Id <br>
 */
public class RingData extends MessageData {
    private int ring = 0;

    public RingData() {
        super(11);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();

            root.put("ring", ring);

            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build RingData Error",false);
        }
        // Returned only after a JSONException while building.
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);

            // ring is required; a missing or non-integer value is logged and ring keeps its
            // previous value, 0 on a fresh instance.
            ring = root.getInt("ring");
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse RingData Error",false);
        }
    }

    public int getRing() {
        return ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }
}
