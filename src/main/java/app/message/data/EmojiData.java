/*
 * Holds an emoji reference as three ints and converts it to and from a small JSON object with the
 * keys "id", "nm" and "type" through toJson2 and parseJson. Equality and hashing use only the id
 * and name, so two instances that differ only in type3 are equal.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;

public class EmojiData extends CommonContentMessage {

    private int type3;
    private int name;
    private int id2; // 序列化为 "id"

    public EmojiData() {
        super(4);
    }

    public void setName(int name) {
        this.name = name;
    }

    public void setId2(int id3) {
        this.id2 = id3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    @Override
    public String toJson2() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", id2);
            json.put("nm", name);
            json.put("type", type3);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build EmojiData Error", false);
            // When building fails with a JSONException, the result is an empty string, not an
            // empty JSON object.
            return "";
        }
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt gives 0 for a key that is missing or not numeric, so only input that is not a
            // JSON object reaches the catch; it fails in the constructor, before any field is
            // changed.
            id2 = json.optInt("id");
            name = json.optInt("nm");
            type3 = json.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse EmojiData Error", false);
        }
    }

    public int getName() {
        return name;
    }

    public int getId3() {
        return id2;
    }

    public int getType3() {
        return type3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof EmojiData))
            return false;

        EmojiData emojiData = (EmojiData) o;

        if (id2 != emojiData.id2)
            return false;
        return name == emojiData.name;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Starting from 0, this works out to 31 * id2 + name; for example, id 2 and name 5 give
        // 67. type3 is left out so the hash stays consistent with equals.
        result = 31 * result + id2;
        result = 31 * result + name;
        return result;
    }
}
