package log;

import app.log.Log2;

/**
 * Log line of the video compression steps (probe, fast start, transcode, copy).
 */
public final class Logger {

    private static final String TAG = "VideoCompress";

    private Logger() {
    }

    public static void log(String msg) {
        Log2.info(TAG, msg);
    }
}
