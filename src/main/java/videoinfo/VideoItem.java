package videoinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One stream being pushed in a room: whose it is and its ssrc.
 */
public class VideoItem implements Serializable {

    @SerializedName("uid")
    private int userId;
    @SerializedName("ssrc")
    private long ssrc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getSsrc() {
        return ssrc;
    }

    public void setSsrc(long ssrc) {
        this.ssrc = ssrc;
    }

    @Override
    public String toString() {
        return "VideoItem{userId=" + userId + ", ssrc=" + ssrc + "}";
    }
}
