/*
 * Gift grab payload with six fields mapped to the JSON keys ggid, ggn, gri, grn, s and gid.
 * toJson2 writes all six. parseJson requires the first five and treats gid as optional. Besides
 * the plain accessors, four getters expose the same fields under giver and receiver names.
 */
package app.message.data;

import app.log.Log2;

import org.json.JSONObject;

/**<br>
 * Json 内容<br>
 *  ggid  : 礼物消息ID<br>
 *  ggn   : 礼物消息名称<br>
 *  gri   : 房间ID<br>
 *  grn   : 房间名称<br>
 *  s     : 状态<br>
 */
public class GiftGrabData extends MessageData {
    private int     giftGrabId  = 0;
    private String  giftName;
    private int     roomId      = 0;
    private String  roomName;
    private int     status      = 0;
    /**
     * giftId has no setter; only the six-argument constructor and parseJson change it.
     */
    private int giftId = 0;

    public GiftGrabData() {
        super(18);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();

            root.put("ggid", giftGrabId);
            root.put("ggn", giftName);
            root.put("gri", roomId);
            root.put("grn", roomName);
            root.put("s", status);
            root.put("gid",giftId);

            return root.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build GiftGrabData Error",false);
        }

        // Returned after any Exception while building the object.
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);

            // Fields are set in order, so a missing key leaves the earlier ones updated and the
            // later ones unchanged; for example, without gri the id and name are new while room,
            // status and gift id keep their old values.
            giftGrabId = root.getInt("ggid");
            giftName   = root.getString("ggn");
            roomId     = root.getInt("gri");
            roomName   = root.getString("grn");
            status     = root.getInt("s");
            // A payload without gid leaves giftId at 0.
            giftId = root.optInt("gid");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse GiftGrabData Error",false);
        }
    }

    /**
     * Leaves giftId at 0, so toJson2 writes gid as 0.
     */
    public GiftGrabData(int giftGrabId,
                        String giftName, int roomId, String roomName, int status) {
        super(18);
        this.giftGrabId = giftGrabId;
        this.giftName   = giftName;
        this.roomId     = roomId;
        this.roomName   = roomName;
        this.status     = status;
    }

    public GiftGrabData(int giftGrabId, String giftName, int roomId, String roomName, int status, int giftId) {
        super(18);
        this.giftGrabId = giftGrabId;
        this.giftName   = giftName;
        this.roomId     = roomId;
        this.roomName   = roomName;
        this.status     = status;
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftGrabId() {
        return giftGrabId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getStatus() {
        return status;
    }


    public void setGiftGrabId(int giftGrabId) {
        this.giftGrabId = giftGrabId;
    }

    /*
     * The grab notice reads the same four fields as giver and receiver: ggid/ggn hold the user
     * who gave the gift, gri/grn the user who grabbed it.
     */
    public int getGiverId() {
        // Shares the field with getGiftGrabId, so setGiftGrabId changes both; the other three
        // alias getGiftName, getRoomId and getRoomName the same way.
        return giftGrabId;
    }

    public String getGiverName() {
        return giftName;
    }

    public int getReceiverId() {
        return roomId;
    }

    public String getReceiverName() {
        return roomName;
    }
}
