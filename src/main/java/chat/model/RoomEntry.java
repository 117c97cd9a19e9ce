package chat.model;

import app.message.data.MessageData;
import app.message.data.MessagePacketBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Magic notice shown in the room's message list (type 27): who cast which magic on whom. The keys
 * are those of the room's magic records (ChatRoomResponse.onMemberMagicked): "un" the caster's
 * name, "pn" the target's name, "mi" the magic id.
 */
public class RoomEntry extends MessageData {

    private String giveName;
    private String receiveName;
    private int level;

    public RoomEntry() {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_ROOM_SKILL);
    }

    public RoomEntry(String giveName, String receiveName, int level) {
        this();
        this.giveName = giveName;
        this.receiveName = receiveName;
        this.level = level;
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            root.put("un", giveName);
            root.put("pn", receiveName);
            root.put("mi", level);
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Missing names read as "", a missing magic id as 0.
     */
    @Override
    public void parseJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            giveName = root.optString("un");
            receiveName = root.optString("pn");
            level = root.optInt("mi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getGiveName() {
        return giveName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    /**
     * The magic id; the holders load its animation.
     */
    public int getLevel() {
        return level;
    }
}
