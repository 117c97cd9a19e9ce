/*
 * Carries two integers, mode and action, as a message payload and converts them to and from a JSON
 * object with the short keys "md" and "act". parseJson reads exactly the keys that toJson2 writes,
 * and both constructors of the payload pass 43 to MessageData.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionTipsData extends MessageData {

    private int mode;
    private int action;

    public int getAction() {
        return action;
    }

    public int getMode() {
        return mode;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject json = new JSONObject();
            json.put("md", mode);
            json.put("act", action);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TipsData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt turns a missing or non-numeric key into 0 instead of failing, so only
            // malformed JSON text reaches the catch, and that leaves both fields unchanged.
            mode = jsonObject.optInt("md");
            action = jsonObject.optInt("act");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TipsData Error", false);
        }
    }

    public ActionTipsData() {
        super(43);
    }

}
