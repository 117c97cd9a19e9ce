/*
 * Carries a report's profile and device values as one message payload of type 44. toJson2 writes
 * the twelve fields under short keys, and parseJson reads the same keys back, so a payload written
 * by one instance restores all twelve fields in another. On a JSON failure, both methods log
 * through Log2 instead of throwing. The getters and setters hold no rules of their own.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sender's profile and device summary attached to an uploaded log report. The fields carry
 * other values than their names say (see LogReporter.createUserInfo); the JSON keys are the ones
 * sendMsg packs into _exInfo.
 */
public class DisplayItemData extends MessageData {

    /**
     * The string fields start empty rather than null, so a fresh instance serializes every key. A
     * null passed to a setter makes toJson2 drop that key, because JSONObject.put removes a key
     * whose value is null.
     */
    private String title = "";
    private int level;
    private String coverUrl = "";
    private String iconUrl = "";
    private String summary = "";
    private int count;
    /**
     * createTime is a long read with optLong, while updateTime is an int read with optInt, so only
     * createTime keeps values beyond the int range.
     */
    private long createTime;
    private String subtitle = "";
    private int updateTime;
    private String content = "";
    private int rank;
    private int statusCode;

    public DisplayItemData() {
        // Type code 44 is passed as a literal, and MessagePacketBuilder has no constant with that
        // value.
        super(44);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            root.put("i_un", title);
            root.put("i_po", level);
            root.put("i_pn", coverUrl);
            root.put("i_pov", iconUrl);
            root.put("i_pt", summary);
            root.put("i_cv", count);
            root.put("i_wv", createTime);
            root.put("i_wl", subtitle);
            root.put("i_gv", updateTime);
            root.put("i_gl", content);
            root.put("i_c", rank);
            root.put("i_cb", statusCode);
            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build DisplayItemData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            // A string that is not a JSON object throws here, before any field is assigned, so the
            // instance keeps its previous values.
            JSONObject root = new JSONObject(jsonStr);
            // Each opt call falls back when its key is absent: optString gives an empty string,
            // and optInt and optLong give 0. So a partial payload resets the missing fields to
            // those defaults instead of keeping earlier values.
            title = root.optString("i_un");
            level = root.optInt("i_po");
            coverUrl = root.optString("i_pn");
            iconUrl = root.optString("i_pov");
            summary = root.optString("i_pt");
            count = root.optInt("i_cv");
            createTime = root.optLong("i_wv");
            subtitle = root.optString("i_wl");
            updateTime = root.optInt("i_gv");
            content = root.optString("i_gl");
            rank = root.optInt("i_c");
            statusCode = root.optInt("i_cb");
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse DisplayItemData Error", false);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
