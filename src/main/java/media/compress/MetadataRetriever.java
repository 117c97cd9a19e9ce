/*
 * Wraps a MediaMetadataRetriever for one file. The constructor checks the path, opens the file and
 * caches its duration; the getters then read rotation, width, height and duration from that same
 * instance until release frees it.
 */
package media.compress;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class MetadataRetriever {
    private MediaMetadataRetriever retriever;
    private long durationMs;

    public MetadataRetriever(String srcPath) {
        durationMs = 0;

        // An empty path or a missing file throws an unchecked exception before any native object
        // exists. Failures after that point are only printed, leaving durationMs at 0.
        if (TextUtils.isEmpty(srcPath)) {
            throw new RuntimeException("path must be not null !");
        }

        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            throw new RuntimeException("path file not exists !");
        }

        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(srcFile.getAbsolutePath());

            String duration = getDuration();
            // A missing duration key gives 0; a non-numeric value throws NumberFormatException,
            // which the catch below handles.
            durationMs = TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRotation() {
        String extractedData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return TextUtils.isEmpty(extractedData) ? 0 : Integer.parseInt(extractedData);
    }

    public int getHeight() {
        String extractedData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // -1 marks a missing value, which probeVideoInfo checks so it can fall back to native
        // dimensions; rotation instead defaults to 0.
        return TextUtils.isEmpty(extractedData) ? -1 : Integer.parseInt(extractedData);
    }

    public int getWidth() {
        String extractedData = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        return TextUtils.isEmpty(extractedData) ? -1 : Integer.parseInt(extractedData);
    }

    public String getDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public void release() {
        CompressHelper.releaseRetriever(retriever);
    }
}
