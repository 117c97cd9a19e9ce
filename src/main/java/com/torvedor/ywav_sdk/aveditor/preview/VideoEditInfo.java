package com.torvedor.ywav_sdk.aveditor.preview;

/**
 * One extracted thumbnail: its image file and the video time (ms) it was taken at.
 */
public class VideoEditInfo {

    public final String path;
    public final long time;

    public VideoEditInfo(String path, long time) {
        this.path = path;
        this.time = time;
    }
}
