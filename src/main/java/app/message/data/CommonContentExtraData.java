/*
 * Holds two integers, type and dst, and turns them into a small JSON object string; on a build
 * error it logs and returns an empty string instead of throwing.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonContentExtraData {

    private int type;
    private int dst;

    public String toJson() {
        try {
            JSONObject message = new JSONObject();
            message.put("type", type);
            message.put("dst", dst);
            return message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build CommonContentExtraData Error", false);
            return "";
        }
    }

    public int getDst() {
        return dst;
    }

    /**
     * type has no getter, so outside this class it can only be read back through the JSON that
     * toJson produces.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }
}
