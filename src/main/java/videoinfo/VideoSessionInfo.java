package videoinfo;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

import java.io.Serializable;

/**
 * Where a video session is served: the room, the user, the PVS address and port and the ssrc the
 * server gave, plus the list of PVS hosts. The field names are the keys of the native client's
 * JSON, so the same class is read by Gson and filled by hand.
 */
public class VideoSessionInfo implements Serializable {

    @SerializedName("_roomID")
    private int roomId;
    @SerializedName("_userID")
    private int userId;
    @SerializedName("_pvsIP")
    private String pvsIp;
    @SerializedName("_videoPort")
    private int videoPort;
    @SerializedName("_videoSsrc")
    private int videoSsrc;
    @SerializedName("_pvsList")
    private String[] pvsList;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getServerAddress() {
        return pvsIp;
    }

    public void setPvsIp(String pvsIp) {
        this.pvsIp = pvsIp;
    }

    public int getServerPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public int getVideoSsrc() {
        return videoSsrc;
    }

    public void setVideoSsrc(int videoSsrc) {
        this.videoSsrc = videoSsrc;
    }

    /**
     * The PVS hosts to resolve; empty when the server sent none.
     */
    public String[] getServerList() {
        return pvsList == null ? new String[0] : pvsList;
    }

    /**
     * Takes the hosts from the JSON array; a missing array leaves the list empty.
     */
    public void setPvsList(JSONArray array) {
        if (array == null) {
            pvsList = null;
            return;
        }
        pvsList = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            pvsList[i] = array.optString(i);
        }
    }

    /**
     * A session can only be opened when the server gave an address and a port.
     */
    public boolean isValid() {
        return pvsIp != null && !pvsIp.isEmpty() && videoPort > 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{roomId=" + roomId + ", userId=" + userId + ", pvsIp=" + pvsIp
                + ", videoPort=" + videoPort + ", videoSsrc=" + videoSsrc + "}";
    }
}
