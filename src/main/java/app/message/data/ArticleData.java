/*
 * Article payload made of an ActionData plus content, flag and pageTag strings, stored under the
 * keys ac, c, f and p, with 10 passed to MessageData. The article travels as its own JSON text
 * nested as a string value, so both toJson2 and parseJson delegate that part to ActionData.
 */
package app.message.data;

import app.log.Log2;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleData extends MessageData {

    private ActionData article; // 点击的文章
    private String content; // 内容
    private String flag;
    private String pageTag;

    public void setPageTag (String pageTag){
        this.pageTag = pageTag;
    }

    public String getContent() {
        return DataUtils.ensureStrNonNull(content);
    }

    public ActionData getArticle() {
        return article;
    }

    public String getFlag() {
        return DataUtils.ensureStrNonNull(flag);
    }

    public String getPageTag(){
        return DataUtils.ensureStrNonNull(pageTag);
    }

    public String getArticleTitle(){
        return article != null?article.getSerialNumber():"";
    }

    public void setArticle(ActionData article) {
        this.article = article;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The nested object is written as a string, not as a JSON object, and a null article
            // becomes an empty string. The other three values come from the getters rather than
            // the raw fields.
            jsonObject.put("ac", article != null ? article.toJson2() : "");
            jsonObject.put("c", getContent());
            jsonObject.put("f", getFlag());
            jsonObject.put("p", getPageTag());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build ArticleData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A fresh ActionData always replaces the previous article before "ac" is read, even
            // when "ac" holds an empty string. The string keys are then read with getString in the
            // order c, p, f, so a missing key stops the parse: a missing "p", for example, leaves
            // both pageTag and flag with their old values.
            article = new ActionData();
            article.parseJson(jsonObject.getString("ac"));
            content = jsonObject.getString("c");
            pageTag = jsonObject.getString("p");
            flag = jsonObject.getString("f");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse ArticleData Error", false);
        }
    }

    public ArticleData() {
        super(10);
    }
}
