/*
 * Read-only snapshot of a probed source, built by probeVideoInfo. It holds dimensions (platform
 * metadata first on newer Android), media type, bitrate in thousands, rotation in degrees, fps and
 * codec id. buildParams and tryFastStart read it through the getters, and toString, labelled
 * OriginalVideoInfo, appears in the compress log.
 */
package media.compress;

public class VideoInfo {
    private int width;
    private int height;
    private int mediaType;
    private int bitrate;
    private int rotation;
    private int fps;
    private int codecId;

    public VideoInfo(int width, int height, int mediaType, int bitrate, int rotation, int fps, int codecId) {
        this.width = width;
        this.height = height;
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.rotation = rotation;
        this.fps = fps;
        this.codecId = codecId;
    }

    /**
     * Truncated to thousands by probeVideoInfo and compared directly with the caller's bitrate
     * cap.
     */
    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "OriginalVideoInfo{" +
                "width=" + width +
                ", height=" + height +
                ", mediaType=" + mediaType +
                ", bitrate=" + bitrate +
                ", rotation=" + rotation +
                ", fps=" + fps +
                ", codecId=" + codecId +
                '}';
    }
}
