package cn.velmeria.lmkit.protect;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * Root and Xposed detection.
 */
public final class SecurityChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/bin/failsafe/su", "/system/sd/xbin/su"
    };

    private SecurityChecker() {
    }

    /** True when an su binary is present or the system is built with test keys. */
    public static boolean isRoot() {
        String tags = Build.TAGS;
        if (!TextUtils.isEmpty(tags) && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        String which = CommandUtil.exec("which su");
        return !TextUtils.isEmpty(which) && which.trim().endsWith("/su");
    }

    /**
     * True when the Xposed bridge is in the call chain: an exception thrown here carries the
     * frames of every hook that wraps the app, and XposedBridge shows up among them.
     */
    public static boolean isXposedExistByThrow() {
        try {
            throw new Exception("xposed check");
        } catch (Exception e) {
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                    return true;
                }
            }
        }
        return false;
    }
}
