/*
 * Carries the details of a grabbed gift: the gift, the receiver and the packet it came from, each
 * as an id plus a name, and the packet also has a type. toJson2 writes them under short keys, and
 * parseJson reads the same keys back into the fields.
 */
package app.message.data;

import org.json.JSONObject;

import app.log.Log2;

/**
 * 抢礼物数据
 */
public class GiftGrabData2 extends MessageData {

    private int giftId;
    private int packetId;
    private int receiverId;
    private int packetType;
    private String receiverName;
    private String packetName;
    private String giftName;

    public GiftGrabData2() {
        super(38);
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPacketId() {
        return packetId;
    }

    public String getPacketName() {
        return packetName;
    }

    public int getPacketType() {
        return packetType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getReceiverId() {
        return receiverId;
    }

    @Override
    public String toJson2() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("gid", giftId);
            // JSONObject.put drops a key whose value is null, so a null gift or receiver name does
            // not appear in the output.
            json.put("gn", giftName);

            json.put("rid", receiverId);
            json.put("rn", receiverName);

            json.put("pid", packetId);
            json.put("pt", packetType);
            json.put("pn", packetName);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug("Message.Data: Build GiftChatData Error", false);
            // Any exception, not only JSONException, ends up here, and the result is then an empty
            // string.
            return "";
        }
    }

    @Override
    public void parseJson(String jsonStr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            // Fields are assigned in order, and getInt and getString throw on a missing or wrongly
            // typed key. A failure part way through leaves the earlier fields updated and the
            // later ones with their previous values; for example, a missing "rid" updates only
            // giftId and giftName.
            giftId = json.getInt("gid");
            // optString returns an empty string when the key is absent, so the two names may be
            // left out of the input, while the ids, the packet type and the packet name are
            // required.
            giftName = json.optString("gn");

            receiverId = json.getInt("rid");
            receiverName = json.optString("rn");

            packetId = json.getInt("pid");
            packetType = json.getInt("pt");
            packetName = json.getString("pn");
        } catch (Exception e) {
            e.printStackTrace();
            Log2.debug("Message.Data: parse GiftGrabData Error", false);
        }
    }

}
