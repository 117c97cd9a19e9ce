/*
 * Routes log messages at five levels straight to the native video library through matching
 * VideoPortJni calls, adding no formatting or filtering of its own.
 */
package app.video.common;

import com.velmeria.video.VideoPortJni;

public class VideoLog {

    public static void logDebug(String message) {
        VideoPortJni.LogDebug(message);

    }

    public static void logError(String message) {
        VideoPortJni.LogError(message);

    }

    public static void logFine(String message) {
        VideoPortJni.LogFine(message);

    }

    public static void logInfo(String message) {
        VideoPortJni.LogInfo(message);

    }

    public static void logWarning(String message) {
        VideoPortJni.LogWarning(message);
    }

}
