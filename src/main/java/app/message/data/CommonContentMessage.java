/*
 * Carries an extra-data object for a common content message, serialized under the "ex_obj" key.
 * parseJson expects "ex_obj" to hold a JSON string, rebuilds a CommonContentExtraData from its
 * "type" and "dst" numbers, and leaves extraData untouched when the key is absent. The tagData
 * field is reachable only through its getter and setter; neither toJson2 nor parseJson touches it.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonContentMessage extends MessageData {

    private CommonContentExtraData extraData;
    private TagMessage tagData;

    @Override
    public String toJson2() {
        try {
            JSONObject message = new JSONObject();
            message.put("ex_obj", getExtraData());
            return message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build CommonContentData Error", false);
            // On a build failure the error is logged and an empty string is returned instead of
            // throwing.
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("ex_obj")) {
                // The value is read as a string and parsed again, so a nested object stored
                // directly rather than as text fails here and is logged below.
                JSONObject extraJson = new JSONObject(message.getString("ex_obj"));
                extraData = new CommonContentExtraData();
                // optInt yields 0 for a missing "type" or "dst".
                extraData.setType(extraJson.optInt("type"));
                extraData.setDst(extraJson.optInt("dst"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse CommonContentData Error", false);
        }
    }

    public CommonContentMessage(int type) {
        super(type);
    }

    public TagMessage getTagData() {
        return tagData;
    }

    public CommonContentExtraData getExtraData() {
        return extraData;
    }

    public void setTagData(TagMessage tagData) {
        this.tagData = tagData;
    }

    public void setExtraData(CommonContentExtraData extraData) {
        this.extraData = extraData;
    }
}
