/*
 * Wraps a single action code as a payload of type 53 (COMM_MESSAGE_TYPE_EXPENSE), written and read
 * under the key "fm".
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;

/**
 * The paid action a message carries ("fm"): what the sender did (the action, also the tag and
 * progress the chat reports).
 */
public class FeeInfo extends MessageData {

    private int action;

    public FeeInfo() {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_EXPENSE);
    }

    public FeeInfo(int action) {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_EXPENSE);
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    /**
     * getTagId and getProgress both return action unchanged, so all three getters always agree.
     */
    public int getTagId() {
        return action;
    }

    public int getProgress() {
        return action;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject json = new JSONObject();
            json.put("fm", action);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build FeeInfo Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            // A missing "fm" reads as 0. A string that is not a JSON object throws before the
            // assignment and keeps the previous action.
            action = new JSONObject(json).optInt("fm");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse FeeInfo Error", false);
        }
    }
}
