/*
 * Mutable parameter holder that buildParams fills and the encoders read: paths, target width and
 * height, media type, bitrate, rotation and fps. Paths start as empty strings so the @NonNull
 * getters return non-null before any setter runs; numeric fields default to 0. Bitrate is held in
 * the probe's thousands unit, and the VideoProcessor path multiplies it by 1000 when passing it
 * on.
 */
package media.compress;

import androidx.annotation.NonNull;

public class CompressParams {
    @NonNull
    private String srcPath = "";
    @NonNull
    private String dstPath = "";
    /**
     * Even values after fitToBounds, swapped for rotated sources only when buildParams was asked
     * to swap.
     */
    private int width;
    private int height;
    private int mediaType;
    private int bitrate;
    private int rotation;
    private int fps;

    public CompressParams() {
    }

    public int getBitrate() {
        return bitrate;
    }

    @NonNull
    public String getDstPath() {
        return dstPath;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    public String getSrcPath() {
        return srcPath;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDstPath(@NonNull String path) {
        this.dstPath = path;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSrcPath(@NonNull String path) {
        this.srcPath = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @NonNull
    @Override
    public String toString() {
        // Labelled CompressVideo; compressInternal logs this string after building parameters.
        return "CompressVideo{" +
                "srcPath='" + srcPath + '\'' +
                ", dstPath='" + dstPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", mediaType=" + mediaType +
                ", bitrate=" + bitrate +
                ", rotation=" + rotation +
                ", fps=" + fps +
                '}';
    }
}
