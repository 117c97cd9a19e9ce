/*
 * Holds two process-wide switches in volatile statics, so a write on one thread is seen by reads
 * on others. Both read false until init or enableFloatVideo sets them.
 */
package cn.velmeria.lmkit.debug;

/**
 * Process-wide debug switches, set once at start-up by init.
 */
public final class DebugConfig {

    private static volatile boolean sEnabled;
    private static volatile boolean sEnableFloatVideo;

    private DebugConfig() {
    }

    public static void init(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void enableFloatVideo() {
        sEnableFloatVideo = true;
    }

    public static void disableFloatVideo() {
        sEnableFloatVideo = false;
    }

    public static boolean isEnableFloatVideo() {
        return sEnableFloatVideo;
    }
}
