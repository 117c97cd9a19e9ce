/*
 * Room address payload mapping room id, owner name, address, port and room type to the keys rid,
 * ron, pi, pp and rt. The address is a long, read through JsonUtils.getLong, while the port is a
 * plain int. isCacheMsg is never serialized and shows up only in toString.
 */
package app.message.data;

import app.log.Log2;
import app.size.JsonUtils;

import cn.velmeria.lmkit.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式:
 *  rid : 房间ID<br>
 *  ron : 房主名称<br>
 *  pi  : 房间IP<br>
 *  pp  : 房间端口<br>
 */
public class RoomUriData extends MessageData {
    private int     roomId      = 0;
    private String  roomOwnerName;
    private long mPcmsAddr    = 0;
    private int     mPcmsPort   = 0;
    private int     roomType    = 0;

    private boolean isCacheMsg = false;

    public RoomUriData() {
        // The number passed to MessageData is fixed for this class.
        super(5);
    }

    @Override
    public String toJson2() {
        try {
            JSONObject root = new JSONObject();

            root.put("rid", roomId);
            // Goes through the getter, so the owner name passes DataUtils.ensureStrNonNull here,
            // while toString prints the raw field.
            root.put("ron", getRoomOwnerName());
            root.put("pi", mPcmsAddr);
            root.put("pp", mPcmsPort);
            root.put("rt", roomType);

            return root.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: Build RoomUriData Error",false);
        }
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);

            // rid, ron, pi and pp are required and set in order; rt is optional and reads as 0.
            // Without pp, for example, room id, owner name and address are updated while port and
            // type keep their old values.
            roomId       = root.getInt("rid");
            roomOwnerName     = root.getString("ron");
            mPcmsAddr     = JsonUtils.getLong(root, "pi");
            mPcmsPort     = root.getInt("pp");
            roomType     = root.optInt("rt");
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log2.debug("Message.Data: parse RoomUriData Error",false);
        }
    }

    public void setRoomOwnerName(String roomOwnerName) {
        this.roomOwnerName = roomOwnerName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomOwnerName() {
        return DataUtils.ensureStrNonNull(roomOwnerName);
    }

    public int getRoomType() {
        return roomType;
    }

    /**
     * Only toString reads this flag.
     */
    public void setCacheMsg(boolean cacheMsg) {
        isCacheMsg = cacheMsg;
    }

    public void setPcmsAddr(long pcmsAddr) {
        mPcmsAddr = pcmsAddr;
    }

    @Override
    public String toString() {
        return "RoomUriData{" +
                "mRoomId=" + roomId +
                ", mRoomOwnerName='" + roomOwnerName + '\'' +
                ", mPcmsAddr=" + mPcmsAddr +
                ", mPcmsPort=" + mPcmsPort +
                ", mRoomType=" + roomType +
                ", mIsCacaheMsg=" + isCacheMsg +
                '}';
    }

    public void setPcmsPort(int pcmsPort) {
        mPcmsPort = pcmsPort;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
