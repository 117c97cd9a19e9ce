/*
 * Derives transcode settings from a probed source video and answers format questions about a file.
 * probeVideoInfo fills a seven-slot int array through the native FFmpeg bridge, may replace width
 * and height with MetadataRetriever values, and wraps the result in a VideoInfo. buildParams turns
 * that VideoInfo plus caller limits into CompressParams, and its steps must run in the order
 * shown. getVideoMimeType and isHevc read track formats through MediaExtractor on their own.
 */
package media.compress;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.velmeria.ffmpeg.FFmpegNativeBridge;

import java.io.IOException;

import log.Logger;

public class CompressHelper {
    public static CompressParams buildParams(VideoInfo originVideo, String srcPath, String dstPath, int maxWidth, int maxHeight, int bitrate, int fps, boolean swapWidthHeightOnRotation) {
        CompressParams params = new CompressParams();
        params.setSrcPath(srcPath);
        params.setDstPath(dstPath);

        // The size must be set here first, because fitToBounds scales whatever width and height
        // params already holds.
        applyOrientation(originVideo, params, swapWidthHeightOnRotation);

        fitToBounds(params, maxWidth, maxHeight);

        applyMaxWidth(originVideo, params, bitrate);
        applyMaxHeight(originVideo, params, fps);
        copyRotationAndType(originVideo, params);
        return params;
    }

    private static void applyOrientation(VideoInfo originVideo, CompressParams params, boolean swapWidthHeightOnRotation) {
        // Only a 90 or 270 rotation with the flag set swaps the axes, so a 1920x1080 source tagged
        // 90 becomes 1080x1920.
        if ((originVideo.getRotation() == 90 || originVideo.getRotation() == 270) && swapWidthHeightOnRotation) {
            params.setWidth(originVideo.getHeight());
            params.setHeight(originVideo.getWidth());
        } else {
            params.setWidth(originVideo.getWidth());
            params.setHeight(originVideo.getHeight());
        }
    }

    // 按像素面积等比缩小到上限以内，宽高向下取偶数
    private static void fitToBounds(CompressParams params, int maxWidth, int maxHeight) {
        int width = params.getWidth();
        int height = params.getHeight();

        // These are pixel areas, so the limit bounds width times height rather than each side: a
        // 2000x500 source keeps its 2000 width under a 1080x1920 limit.
        int widthHeightRatio = width * height;
        int maxWidthHeightRatio = maxHeight * maxWidth;
        float scale;
        if (widthHeightRatio > maxWidthHeightRatio) {
            // The square root spreads the area ratio over both axes and keeps the aspect ratio:
            // 3840x2160 against 1080x1920 gives sqrt(0.25) = 0.5, so 1920x1080.
            scale = (float) Math.sqrt((float) maxWidthHeightRatio / widthHeightRatio);
        } else {
            scale = 1;
        }
        int newWidth = (int) (width * scale);
        int newHeight = (int) (height * scale);

        // Casting truncates and odd sides then lose one, so an in-bounds 1279x719 ends as
        // 1278x718.
        if (newWidth % 2 != 0) {
            newWidth -= 1;
        }

        if (newHeight % 2 != 0) {
            newHeight -= 1;
        }

        params.setWidth(newWidth);
        params.setHeight(newHeight);
    }

    private static void applyMaxWidth(VideoInfo originVideo, CompressParams params, int sourceMaxWidth) {
        // Stores the smaller of the probed and requested bitrate, so a 6000 source with a 4000 cap
        // becomes 4000.
        int minWidth = Math.min(originVideo.getBitrate(), sourceMaxWidth);
        params.setBitrate(minWidth);
    }

    private static void applyMaxHeight(VideoInfo originVideo, CompressParams params, int sourceMaxHeight) {
        // Stores the smaller of the probed and requested fps.
        int minHeight = Math.min(originVideo.getFps(), sourceMaxHeight);
        params.setFps(minHeight);
    }

    private static void copyRotationAndType(VideoInfo originVideo, CompressParams params) {
        params.setRotation(originVideo.getRotation());
        params.setMediaType(originVideo.getMediaType());
    }

    public static VideoInfo probeVideoInfo(String videoPath) {
        int sysWidth = 0;
        int sysHeight = 0;
        int mediaType;
        int bitrate;
        int rotation;
        int fps;
        int codecId;
        int[] info = new int[7];
        // The native call fills info by position, and slots 0 to 6 are read below as width,
        // height, media type, bitrate, rotation, fps and codec id.
        FFmpegNativeBridge.getVideoInfo(videoPath, info);
        // On Android 12 and later the retriever's size wins, and each side falls back to the
        // FFmpeg value on its own when the retriever returns -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MetadataRetriever retriever = new MetadataRetriever(videoPath);
            sysWidth = retriever.getWidth();
            if (sysWidth == -1) {
                sysWidth = info[0];
            }
            sysHeight = retriever.getHeight();
            if (sysHeight == -1) {
                sysHeight = info[1];
            }

            Logger.log("FFmpeg width = " + info[0] + ", height = " + info[1] + ", Extract width = " + retriever.getWidth() + ", height = " + retriever.getHeight());
        } else {
            sysWidth = info[0];
            sysHeight = info[1];
        }

        mediaType = info[2];
        // Integer division drops the remainder. This scaled value is what tryFastStart and the
        // bitrate cap compare against.
        bitrate = info[3] / 1000;
        rotation = info[4];
        fps = info[5];
        codecId = info[6];

        return new VideoInfo(sysWidth, sysHeight, mediaType, bitrate, rotation, fps, codecId);
    }

    public static String getVideoMimeType(String path){
        // Returns the MIME of the first video/ track, or an empty string if none exists or opening
        // fails. The extractor is released on every return.
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
        } catch (IOException e) {
            Logger.log("getVideoMimeType: occur error = " + e.getMessage());
            mediaExtractor.release();
            return "";
        }

        int numTracks = mediaExtractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                mediaExtractor.release();
                return mime;
            }
        }

        mediaExtractor.release();
        return "";
    }

    public static boolean isHevc(String path) {
        String mimeType = getVideoMimeType(path);
        Logger.log("MimeType: " + mimeType);
        return "video/hevc".equalsIgnoreCase(mimeType);
    }

    /**
     * Accepts null and prints, rather than throws, any exception from release.
     */
    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
