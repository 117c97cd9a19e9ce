/*
 * Holds seven public numeric fields and maps them to the JSON keys aid, agreeFlag, pid, pcnt, ft,
 * tid and it, passing 54 to MessageData. Callers may set the fields directly or through the
 * six-argument constructor, and parseJson fills them back from the same keys.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreeData extends MessageData {

    public long albumId;
    public int agreeFlag;
    public int parentId;
    public int pictureCount;
    public int fileType;
    public int topicId;
    public int itemType;

    public AgreeData() {
        super(54);
    }


    public AgreeData(long albumId, int parentId, int pictureCount, int fileType, int topicId, int itemType) {
        // Chaining to this() hands 54 to MessageData before any field is set. agreeFlag is not a
        // parameter, so it stays 0 until it is assigned directly.
        this();
        this.albumId = albumId;
        this.parentId = parentId;
        this.pictureCount = pictureCount;
        this.fileType = fileType;
        this.topicId = topicId;
        this.itemType = itemType;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("agreeFlag", agreeFlag);
            jsonObject.put("aid", albumId);
            jsonObject.put("pid", parentId);
            jsonObject.put("pcnt", pictureCount);
            jsonObject.put("ft", fileType);
            jsonObject.put("tid", topicId);
            jsonObject.put("it", itemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            // On a JSONException this returns an empty string without logging.
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            // Every key is read with optInt or optLong, so an absent key sets its field to 0
            // rather than stopping the parse. albumId is read as a long to match how toJson2
            // writes it.
            JSONObject jsonObject = new JSONObject(json);
            albumId = jsonObject.optLong("aid");
            agreeFlag = jsonObject.optInt("agreeFlag");
            parentId = jsonObject.optInt("pid");
            pictureCount = jsonObject.optInt("pcnt");
            fileType = jsonObject.optInt("ft");
            topicId = jsonObject.optInt("tid");
            itemType = jsonObject.optInt("it");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
