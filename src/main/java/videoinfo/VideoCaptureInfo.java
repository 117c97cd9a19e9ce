package videoinfo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a capture request: the session to push to and how to encode.
 */
public class VideoCaptureInfo extends VideoSessionInfo {

    @SerializedName("_duration")
    private int duration;
    @SerializedName("_resolutionType")
    private int resolutionType;
    @SerializedName("_codecType")
    private int codecType;
    @SerializedName("_fps")
    private int fps;
    @SerializedName("_bitrate")
    private int bitrate;
    @SerializedName("_isHardEncode")
    private int hardEncode;

    /**
     * The server's _duration. When a capture is refused for a ban, this is the ban's length.
     */
    public int getForbidDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(int resolutionType) {
        this.resolutionType = resolutionType;
    }

    public int getRtpCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBitRate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean getUseHwEncoder() {
        return hardEncode == 1;
    }

    public void setHardEncode(int hardEncode) {
        this.hardEncode = hardEncode;
    }
}
