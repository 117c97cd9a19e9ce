/*
 * Message payload kept as a flat JSON object under the keys sn, addr, tid, highlight and
 * hightlight_color. toJson2 reads through the getters, so address and serial number pass through
 * DataUtils.ensureStrNonNull while highlight and its colour go in as stored. parseJson uses only
 * opt reads, so absent keys leave empty strings or 0 instead of failing. A JSONException is logged
 * through Log2.debug; toJson2 then returns an empty string and parseJson leaves the fields
 * untouched.
 */
package app.message.data;

import app.log.Log2;
import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为消息<br>
 */
public class ActionData extends MessageData {
    private String address;  // 地址
    private int    targetId;
    private String serialNumber;
    private String highlight;
    private String highlightColor;

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();

            root.put("sn", getSerialNumber());
            root.put("addr", getAddress());
            root.put("tid", getTargetId());
            // org.json drops a key whose value is null, so an unset highlight is left out of the
            // output and comes back as an empty string from parseJson.
            root.put("highlight", getHighlight());
            root.put("hightlight_color", getHighlightColor());

            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build ActionData Error",false);
        }
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);

            serialNumber = root.optString("sn");
            address      = root.optString("addr");
            targetId     = root.optInt("tid");
            highlight    = root.optString("highlight");
            highlightColor    = root.optString("hightlight_color");
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse ActionData Error",false);
        }
    }

    public ActionData() {
        // The number passed to MessageData is fixed for this class.
        super(9);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getAddress() {
        return DataUtils.ensureStrNonNull(address);
    }

    public int getTargetId() {
        return targetId;
    }

    public String getSerialNumber() {
        return DataUtils.ensureStrNonNull(serialNumber);
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }
}
