/*
 * Carries a privilege grant and converts it to and from a JSON object with the keys type, content
 * and data. toJson2 writes the three fields and parseJson reads them back. Both log a JSON error
 * instead of throwing it.
 */
package privilege;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;
import app.message.data.MessageData;

/**
 * Json格式:
 *  type : 特权类型 <br>
 *  content : 通知文字 <br>
 *  data : 特权数据 <br>
 * The payload of a system message (smsType 11) that grants the user a new privilege.
 */
public class PrivilegeNewData extends MessageData {
    private int privilegeType;
    private String content;
    private String privilegeData;

    public PrivilegeNewData() {
        // Type code 8 is fixed for every instance; no other payload uses it.
        super(8);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            root.put("type", privilegeType);
            // JSONObject.put with a null value removes the key, so a null content or privilegeData
            // is left out of the output.
            root.put("content", content);
            root.put("data", privilegeData);
            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build PrivilegeNewData Error", false);
        }
        // On a JSON error the result is an empty string, not null.
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            // Malformed text throws here before any field is set, so all three fields keep their
            // earlier values.
            JSONObject root = new JSONObject(jsonStr);
            // The opt readers fall back to defaults: a missing type gives 0, and a missing content
            // or data gives an empty string.
            privilegeType = root.optInt("type");
            content = root.optString("content");
            privilegeData = root.optString("data");
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse PrivilegeNewData Error", false);
        }
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrivilegeData() {
        return privilegeData;
    }

    public void setPrivilegeData(String privilegeData) {
        this.privilegeData = privilegeData;
    }
}
