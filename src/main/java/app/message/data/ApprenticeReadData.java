/*
 * Payload carrying a single read count as the JSON object {"rd": n}; unlike the fixed-type
 * payloads, the value passed to MessageData comes from the constructor's msgtype argument.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprenticeReadData extends MessageData {
    private int readCount;

    public ApprenticeReadData(int msgtype, int readCount){
        super(msgtype);
        this.readCount = readCount;
    }
    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            root.put("rd", readCount);
            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("ApprenticeReadData.Data: Build ApprenticeReadData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            // rd is required; if it is missing, the exception is logged and readCount keeps its
            // previous value.
            readCount = root.getInt("rd");
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("ApprenticeReadData.Data: parse ApprenticeReadData Error", false);
        }
    }

}
