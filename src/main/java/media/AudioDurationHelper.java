package media;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.log.Log2;

/**
 * Reads a media file's kind and length.
 */
public final class AudioDurationHelper {

    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_VIDEO = 3;

    private AudioDurationHelper() {
    }

    /**
     * 1 picture, 2 gif, 3 video; the mime type decides, the file name's ending when it is empty.
     */
    public static int getMediaType(String mimeType, String fileName) {
        String mime = mimeType == null ? "" : mimeType.toLowerCase();
        String name = fileName == null ? "" : fileName.toLowerCase();
        if (mime.startsWith("video/") || (TextUtils.isEmpty(mime) && (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov")))) {
            return TYPE_VIDEO;
        }
        if (mime.equals("image/gif") || (TextUtils.isEmpty(mime) && name.endsWith(".gif"))) {
            return TYPE_GIF;
        }
        return TYPE_PICTURE;
    }

    /**
     * Length of the media file in milliseconds, 0 when it can't be read.
     */
    public static int getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            Log2.error("AudioDurationHelper", "getDuration failed: " + e.getMessage());
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
