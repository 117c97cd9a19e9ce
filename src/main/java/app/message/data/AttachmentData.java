/*
 * Describes a file attachment by type, file name and two paths, converted to and from JSON under
 * the keys at, fn, wp and lp, with 2 passed to the superclass. attachmentType has no setter, so it
 * is set only by the one-argument constructor or by parseJson. LongTextAttachmentData uses that
 * constructor to supply its own type value.
 */
package app.message.data;

import app.log.Log2;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentData extends CommonContentMessage {

    private int attachmentType;
    private String fileName;
    private String wpPath;
    private String lpPath;

    public int getAttachmentType() {
        return attachmentType;
    }

    public String getFileName() {
        return DataUtils.ensureStrNonNull(fileName);
    }

    public String getLpPath() {
        return DataUtils.ensureStrNonNull(lpPath);
    }

    /**
     * The local file of the attachment (the same value as getLpPath).
     */
    public String getLocalPath() {
        // Returns the raw field, so the result is null when unset, whereas getLpPath passes the
        // value through DataUtils.ensureStrNonNull.
        return lpPath;
    }

    /**
     * The attachment's path on the web server (the same value as getWpPath).
     */
    public String getWebPath() {
        // Likewise returns the raw wpPath field, which can be null.
        return wpPath;
    }

    public String getWpPath() {
        return DataUtils.ensureStrNonNull(wpPath);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLpPath(String lpPath) {
        this.lpPath = lpPath;
    }

    public void setWpPath(String wpPath) {
        this.wpPath = wpPath;
    }

    public AttachmentData() {
        super(2);
    }

    public AttachmentData(int attachmentType) {
        super(2);
        this.attachmentType = attachmentType;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("at", attachmentType);
            // The three strings come from the getters rather than the raw fields.
            jsonObject.put("fn", getFileName());
            jsonObject.put("wp", getWpPath());
            jsonObject.put("lp", getLpPath());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build AttachmentData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Keys are read with getInt and getString in the order at, fn, wp, lp. The first
            // missing or mistyped key throws, and the fields after it keep their previous values.
            attachmentType = jsonObject.getInt("at");
            fileName = jsonObject.getString("fn");
            wpPath = jsonObject.getString("wp");
            lpPath = jsonObject.getString("lp");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse AttachmentData Error", false);
        }
    }
}
