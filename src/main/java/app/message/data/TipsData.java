/*
 * Tip payload holding a type, content, a highlight count and text, an author flag and a total
 * count, written under the keys tt, c, hlc, hlt, af and tc, with 12 passed to MessageData. Only
 * those six fields travel through JSON, while extraText, flagged and textColor stay in the
 * instance.
 */
package app.message.data;

import app.log.Log2;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsData extends MessageData {
    private int tipType;
    private String content;
    private int highlightCount;
    private String highlightText;
    private int authorFlag;
    private int totalCount;
    /**
     * Starts as an empty string rather than null and is never serialized.
     */
    private String extraText = "";
    private boolean flagged = false;
    /**
     * Colour the tip is drawn in; kept in memory only, like the display state of other tips.
     */
    private int textColor;

    public String getExtraText() {
        return extraText;
    }

    public int getTipType() {
        return tipType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getHighlightCount() {
        return highlightCount;
    }

    public int getAuthorFlag() {
        return authorFlag;
    }

    public String getContent() {
        return content;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getContent2() {
        // getContent returns the raw field, whereas this variant passes it through
        // DataUtils.ensureStrNonNull.
        return DataUtils.ensureStrNonNull(content);
    }

    public String getHighlightText() {
        return DataUtils.ensureStrNonNull(highlightText);
    }

    public void setAuthorFlag(int authorFlag) {
        this.authorFlag = authorFlag;
    }

    public void setHighlightCount(int highlightCount) {
        this.highlightCount = highlightCount;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setAuthorFlagAlt(int authorFlag) {
        // Writes the same field as setAuthorFlag.
        this.authorFlag = authorFlag;
    }

    public TipsData() {
        super(12);
    }

    public TipsData(int tipType) {
        super(12);
        this.tipType = tipType;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tt", tipType);
            // A null content or highlightText is removed by put, so that key is simply absent from
            // the output.
            jsonObject.put("c", content);
            jsonObject.put("hlc", highlightCount);
            jsonObject.put("hlt", highlightText);
            jsonObject.put("af", authorFlag);
            jsonObject.put("tc", totalCount);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TipsData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key is read with an opt method, so a missing key gives 0 for numbers and an
            // empty string for text. A tip sent with null content therefore comes back with
            // content "" rather than null. optInt also converts numeric strings, for example "3"
            // to 3, so only malformed JSON text reaches the catch.
            tipType = jsonObject.optInt("tt");
            content = jsonObject.optString("c");
            highlightCount = jsonObject.optInt("hlc");
            highlightText = jsonObject.optString("hlt");
            authorFlag = jsonObject.optInt("af");
            totalCount = jsonObject.optInt("tc");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TipsData Error", false);
        }
    }

}
