/*
 * A voice attachment, code 1 as mapped by createAttachment, that adds a single display type under
 * "dt" to the parent's attachment JSON.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音附件数据
 */
public class VoiceAttachmentMessage extends AttachmentData {
    private int displayType;//显示类型

    public VoiceAttachmentMessage() {
        super(1);
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }

    @Override
    public String toJson2() {
        // If the parent's output is not a JSON object, parsing it throws and an empty string is
        // returned, dropping the parent data too.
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
        super.parseJson(json);
        try {
            JSONObject message = new JSONObject(json);
            // "dt" is required; when it is missing, the parent's fields are already parsed but
            // displayType keeps its previous value.
            displayType = message.getInt("dt");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.error("Message.Data: parse VoiceAttachmentData Error", false);
        }
    }
}
