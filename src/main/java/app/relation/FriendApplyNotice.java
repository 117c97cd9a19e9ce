/*
 * A notice that also reads a mode ("md") and an apply message ("apply_msg") out of its JSON
 * payload each time setJson runs.
 */
package app.relation;

import org.json.JSONObject;

public class FriendApplyNotice extends Notice {

	private String applyMsg;
    private int mode;

    @Override
    public void setJson(String json) {
        // The raw string is stored before parsing, so getJson still returns it when the parse
        // fails; a failure resets mode to 0 and the message to empty.
        super.setJson(json);
        try {
            final JSONObject j = new JSONObject(super.getJson());
            mode = j.optInt("md");
            applyMsg = j.optString("apply_msg");
        } catch (Exception ex) {
            mode = 0;
            applyMsg = "";
        }
    }

    public FriendApplyNotice() {
    }

    public FriendApplyNotice(int type) {
        super( type);
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public int getMode() {
        return mode;
    }

}
