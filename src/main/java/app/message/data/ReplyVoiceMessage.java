/*
 * An attachment of code 9, the value createAttachment maps to this class, that adds a display type
 * to the parent's attachment JSON under "dt".
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyVoiceMessage extends AttachmentData {

    private int displayType;//显示类型

    public ReplyVoiceMessage() {
        super(9);
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }

    @Override
    public String toJson2() {
        // Built on the parent's JSON string; if that is not an object, parsing throws and an empty
        // string is returned.
        String jsonString = super.toJson2();
        try {
            JSONObject message = new JSONObject(jsonString);
            message.put("dt", getDisplayType());
            return message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: Build VoiceAttachmentData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        // The parent parses first; "dt" is then required, so a missing one leaves displayType
        // unchanged. The log text names VoiceAttachmentData, so reply-voice errors look like voice
        // errors in the log.
        super.parseJson(json);
        try {
            JSONObject message = new JSONObject(json);
            displayType = message.getInt("dt");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse VoiceAttachmentData Error", false);
        }
    }
}
