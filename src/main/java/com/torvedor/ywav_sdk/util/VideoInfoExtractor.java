package com.torvedor.ywav_sdk.util;

import android.media.MediaMetadataRetriever;

/**
 * Reads a video file's metadata. The file is opened once, when the extractor is built; release()
 * closes it.
 */
public class VideoInfoExtractor {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public VideoInfoExtractor(String path) {
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            // An unreadable file reports a length of 0.
        }
    }

    /**
     * Duration in ms, as text; "0" when the file gives none.
     */
    public String getVideoLength() {
        String length = null;
        try {
            length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            // falls back to "0"
        }
        return length == null || length.isEmpty() ? "0" : length;
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }
}
