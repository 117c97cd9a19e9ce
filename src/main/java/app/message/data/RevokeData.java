/*
 * Revoke payload holding a session id and a last delete time, written as {"sid": ..., "ldt": ...}.
 * parseJson reads sid through JsonUtils.getLong and ldt as a required int. Both constructors pass
 * the same fixed number to MessageData.
 */
package app.message.data;

import app.log.Log2;
import app.size.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RevokeData extends MessageData {

    private long sessionId;
    private int lastDeleteTime;

    public RevokeData() {
        super(25);
        // Both fields are set to 0, so toJson2 on a fresh instance writes sid 0 and ldt 0.
        sessionId = 0;
        lastDeleteTime = 0;
    }


    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            root.put("sid", sessionId);
            root.put("ldt", lastDeleteTime);

            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build RevokeData Error",false);
        }

        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            sessionId = JsonUtils.getLong(root, "sid");
            // sessionId is assigned before ldt is read, so if sid is read but ldt is missing, the
            // session id is already updated when the exception is logged.
            lastDeleteTime = root.getInt("ldt");

        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse RevokeData Error",false);
        }
    }

    public RevokeData(long sessionId, int lastDeleteTime) {
        super(25);
        this.sessionId = sessionId;
        this.lastDeleteTime = lastDeleteTime;
    }

    public int getLastDeleteTime() {
        return lastDeleteTime;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setLastDeleteTime(int lastDeleteTime) {
        this.lastDeleteTime = lastDeleteTime;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
