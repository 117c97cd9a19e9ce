/*
 * Describes a shared moment by author id, moment id, content type, content and an optional topic
 * id, serialized as JSON under uid, i, t, c and tid. The setters return this, so a caller can
 * chain them before calling toJson2. parseJson reads the keys in the order they are written and
 * stops at the first absent required key. Fields set before that point keep their new values.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMomentData extends MessageData {

    private int userId; // 文章的user
    private String content; // 内容
    private String momentId;
    private int type2; // 内容类型
    private String topicId; // 话题相关

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getMomentId() {
        return momentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getType2() {
        return type2;
    }

    /**
     * Returning this allows chained calls such as new
     * ShareMomentData().setUserId(5).setContent("hi").
     */
    public ShareMomentData setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareMomentData setMomentId(String momentId) {
        this.momentId = momentId;
        return this;
    }

    public ShareMomentData setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public ShareMomentData setType2(int type2) {
        this.type2 = type2;
        return this;
    }

    public ShareMomentData setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userId);
            jsonObject.put("tid", topicId);
            jsonObject.put("i", momentId);
            // Here "t" carries the int type2, while ShareLinkData uses "t" for a title string, so
            // each key's meaning belongs to its own class.
            jsonObject.put("t", type2);
            // put leaves out a null content or momentId, and parsing such output fails at that
            // key. For example, with content null, userId, topicId, momentId and type2 are set and
            // content keeps its old value.
            jsonObject.put("c", content);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build ShareMomentData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "tid" is optional and becomes null when absent; the other keys are required.
            userId = jsonObject.getInt("uid");
            topicId = jsonObject.optString("tid", null);
            momentId = jsonObject.getString("i");
            type2 = jsonObject.getInt("t");
            content = jsonObject.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse ShareMomentData Error", false);
        }
    }

    public ShareMomentData() {
        super(23);
    }
}
