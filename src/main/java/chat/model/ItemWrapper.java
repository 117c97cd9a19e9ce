package chat.model;

import app.message.data.MessageData;
import app.message.data.MessagePacketBuilder;
import app.model3.ItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Magic-finger use shown in the room's message list (type 40). The item keeps the fields the way
 * the room's magic-finger notice fills an ItemInfo: count is the user who used it, rank the peer
 * it was used on, total the finger id.
 */
public class ItemWrapper extends MessageData {

    private ItemInfo item;

    public ItemWrapper() {
        super(MessagePacketBuilder.COMM_MESSAGE_TYPE_MAIL);
    }

    /**
     * Same keys as the magic-finger notice (ChatRoomResponse.onMemberMagicFinger). Without an
     * item the result is "{}".
     */
    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();
            if (item != null) {
                root.put("_userID", item.getCount());
                root.put("_peerID", item.getRank());
                root.put("_fingerID", item.getTotal());
            }
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A payload that is not JSON leaves the item as it was; missing keys read as 0.
     */
    @Override
    public void parseJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            ItemInfo info = new ItemInfo();
            info.setCount(root.optInt("_userID"));
            info.setRank(root.optInt("_peerID"));
            info.setTotal(root.optInt("_fingerID"));
            item = info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ItemInfo getItem() {
        return item;
    }

    public void setItem(ItemInfo item) {
        this.item = item;
    }
}
