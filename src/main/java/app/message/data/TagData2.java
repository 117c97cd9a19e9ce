/*
 * Holds a tag's int ID and name, which org.json writes under dst and name and reads back from
 * them.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;

public class TagData2 extends MessageData {

    private int tagId;
    private String tagName;

    public TagData2() {
        super(46);
    }

    public String getName() {
        return tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toJson2() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("dst", tagId);
            // org.json drops a null tagName, so the output then holds only dst.
            json.put("name", tagName);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build TagData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            // Both keys are required; if name is missing, tagId has already been updated while
            // tagName keeps its old value.
            tagId = object.getInt("dst");
            tagName = object.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse TagData Error", false);
        }
    }

}
