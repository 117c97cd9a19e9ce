/*
 * Holds a shared link's title, content and URL and maps them to the JSON keys t, c and url, with 7
 * passed to the parent constructor. Every key is optional when reading, so parseJson fails only
 * when the text is not a JSON object.
 */
package app.message.data;

import app.log.Log2;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLinkData extends MessageData {

    private String title; // 标题
    private String content; // 内容
    private String url; // 链接

    public String getContent() {
        return DataUtils.ensureStrNonNull(content);
    }

    public String getTitle() {
        return DataUtils.ensureStrNonNull(title);
    }

    public String getUrl() {
        return DataUtils.ensureStrNonNull(url);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put removes the key when the value is null, so unset fields are left out
            // of the output rather than written as null.
            jsonObject.put("t", title);
            jsonObject.put("c", content);
            jsonObject.put("url", url);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build ShareLinkData Error", false);
        }
        // On a JSONException the result is an empty string. Passing it to parseJson throws there
        // and leaves all three fields unchanged.
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Keys are read in the order t, c, url. A key dropped above for a null value is read
            // back as null, and the getters return "" for it.
            title = jsonObject.optString("t", null);
            content = jsonObject.optString("c", null);
            url = jsonObject.optString("url", null);

        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse ShareLinkData Error", false);
        }
    }

    public ShareLinkData() {
        super(7);
    }
}
