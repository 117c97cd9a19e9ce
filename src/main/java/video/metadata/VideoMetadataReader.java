/*
 * A single shared instance opens the URI with the app context through MediaMetadataRetriever and
 * turns the width and height tags into ints via parseSize.
 */
package video.metadata;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContext;

import kotlin.Pair;

/**
 * Reads a video's stored frame size from its metadata.
 */
public final class VideoMetadataReader {

    public static final VideoMetadataReader INSTANCE = new VideoMetadataReader();

    private VideoMetadataReader() {
    }

    /**
     * Width first, then height, as the metadata stores them. A size that cannot be read is 0.
     */
    public Pair<Integer, Integer> getVideoSize(String uri) {
        // A new retriever is made per call, and finally releases it on both paths; a failing
        // release is only logged, so the returned pair stands.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AppContext.getAppContext(), Uri.parse(uri));
            return new Pair<>(parseSize(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parseSize(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException e) {
            // Any RuntimeException, including a NumberFormatException from parseSize, zeroes both
            // values.
            e.printStackTrace();
            return new Pair<>(0, 0);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int parseSize(String value) {
        // Null or empty gives 0; "720" gives 720.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }
}
