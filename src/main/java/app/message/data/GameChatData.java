/*
 * Game chat payload holding the other side's id and a text, serialized under the keys "pid" and
 * "c", with 22 passed to MessageData.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public class GameChatData extends MessageData {

    private int pairId;  // 对方id
    private String content;

    public int getPairId() {
        return pairId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPairId(int pairId) {
        this.pairId = pairId;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pid", pairId);
            // A null content is put as null, which org.json treats as removing the key, so the
            // written object then has only "pid".
            jsonObject.put("c", content);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build MatchGame Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // pairId is read first, so when "c" is missing the id is still updated but content
            // keeps its old value.
            pairId = jsonObject.getInt("pid");
            content = jsonObject.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse MatchGame Error", false);
        }
    }

    public GameChatData() {
        super(22);
    }
}
