// Stand-in for the AV SDK's FFmpeg bridge (com.velmeria.ffmpeg.FFmpegNativeBridge, a JNI facade
// over the FFmpeg .so). There is no codec here: a command's input file is copied unchanged to its
// output (the last argument), qtfaststart copies its source, and getVideoInfo fills only what the
// platform's MediaMetadataRetriever reports. Each call is logged.
package com.velmeria.ffmpeg;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class FFmpegNativeBridge {

    private static final String TAG = "FFmpegStandIn";

    // Returns 0 when the input was copied to the output, 1 otherwise.
    public static int runCommand(String[] cmds) {
        Log.i(TAG, "runCommand " + Arrays.toString(cmds));
        String input = null;
        for (int i = 0; i + 1 < cmds.length; i++) {
            if ("-i".equals(cmds[i])) {
                input = cmds[i + 1];
            }
        }
        if (input == null || cmds.length < 2) {
            return 1;
        }
        return copy(input, cmds[cmds.length - 1]);
    }

    public static int qtfaststart(String src, String dst) {
        Log.i(TAG, "qtfaststart " + src + " -> " + dst);
        return copy(src, dst);
    }

    // info: width, height, media type, bitrate, rotation, fps, codec id.
    public static void getVideoInfo(String path, int[] info) {
        Log.i(TAG, "getVideoInfo " + path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info[3] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            info[4] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            Log.w(TAG, "getVideoInfo failed: " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int copy(String src, String dst) {
        File in = new File(src);
        if (!in.isFile()) {
            return 1;
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            Log.w(TAG, "copy failed: " + e);
            return 1;
        }
    }
}
