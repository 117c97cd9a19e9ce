/*
 * Holds an ornament frame's type, ID and duration as public ints. They are set by the
 * three-argument constructor or by parseJson, and stored as a JSON object under ornamentId,
 * ornamentType and duration.
 */
package app.message.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装饰帧数据
 */
public class OrnamentData extends MessageData {
    public OrnamentData() {
        super(31);
    }

    /**
     * 帧类型
     */
    public int ornamentType;

    /**
     * 帧ID
     */
    public int ornamentId;

    /**
     * 持续时长
     */
    public int duration;

    public OrnamentData(int ornamentType, int ornamentId, int duration) {
        // Delegates to the no-argument constructor so that the fixed value 31 still reaches
        // MessageData.
        this();
        this.ornamentType = ornamentType;
        this.ornamentId = ornamentId;
        this.duration = duration;
    }

    @Override
    public String toJson2() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ornamentId", ornamentId).put("ornamentType", ornamentType).put("duration", duration);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // duration is read first; a missing key throws, which keeps any field already read and
            // leaves the rest unchanged.
            duration = object.getInt("duration");
            ornamentId = object.getInt("ornamentId");
            ornamentType = object.getInt("ornamentType");
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }
}
