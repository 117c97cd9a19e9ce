/*
 * Runs checks for emulator traits, root, Xposed and app cloning off the calling thread and keeps
 * the results in static fields for later reads. startChecks fills every field through
 * performChecks and sets checked last, so the report and emulator-name getters return an empty
 * string until then. checkAsync is a separate path that runs only the clone checks and hands one
 * flag to a callback on the UI thread.
 */
package cn;

import android.text.TextUtils;

import app.context.AppContext;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.protect.EmulatorAnalysisResult;
import cn.velmeria.lmkit.protect.EmulatorCheckResult;
import cn.velmeria.lmkit.protect.EmulatorChecker;
import cn.velmeria.lmkit.protect.SecurityChecker;
import cn.velmeria.lmkit.protect.VirtualApkChecker;

import java.util.List;

public class EnvironmentSecurity {
    private static List<EmulatorCheckResult> emulatorResults;
    private static EmulatorAnalysisResult analysisResult;

    /**
     * Appends the root, Xposed and clone flags after the emulator analysis detail, each label but
     * the last ending in a newline.
     */
    public static String getDetailReport() {
        return checked ? analysisResult.getDetail() + "Root: " + isRooted() + "\n"
                + "Xposed: " + isXposedDetected() + "\n"
                + "克隆程序: " + isVirtualApp() : "";
    }

    public static String getEmulatorName() {
        return checked ? (TextUtils.isEmpty(analysisResult.getEmulator()) ? "" : analysisResult.getEmulator()) : "";
    }

    private static boolean isXposedDetected;
    private static boolean isVirtualApp;
    private static boolean isRooted;

    /**
     * Written last in performChecks; because it is volatile, a thread that reads it as true also
     * sees the result fields written before it.
     */
    private static volatile boolean checked = false;

    /**
     * True when either the private file path check or the local server socket check reports a
     * clone.
     */
    private static boolean isVirtualEnvironment() {
        return VirtualApkChecker.existVirtualPackageNameInPrivateFilePath(AppContext.getAppContext())
                || VirtualApkChecker.isMultiRunningByLocalServerSocket(AppContext.getAppContext().getPackageName());
    }

    private static void reportOnUiThread(final ResultCallback callback) {
        final boolean result = isVirtualEnvironment();
        Dispatcher.runOnUiThread(() -> notifyCallback(callback, result));
    }

    private static void performChecks() {
        emulatorResults = EmulatorChecker.check(AppContext.getAppContext());
        analysisResult = EmulatorChecker.analyse(emulatorResults);
        isRooted = SecurityChecker.isRoot();
        isXposedDetected = SecurityChecker.isXposedExistByThrow();
        // Only the private file path check feeds this flag, so it can differ from what checkAsync
        // reports.
        isVirtualApp = VirtualApkChecker.existVirtualPackageNameInPrivateFilePath(AppContext.getAppContext());
        checked = true;
    }

    public static void checkAsync(final ResultCallback callback) {
        Dispatcher.runOnNewThread(() -> reportOnUiThread(callback));
    }

    public static void startChecks() {
        Dispatcher.runOnNewThread(EnvironmentSecurity::performChecks);
    }

    /**
     * These getters do not consult checked, so they return false until performChecks has stored a
     * value.
     */
    public static boolean isXposedDetected() {
        return isXposedDetected;
    }

    public static boolean isVirtualApp() {
        return isVirtualApp;
    }

    public static boolean isRooted() {
        return isRooted;
    }

    public interface ResultCallback {
        void onResult(boolean isVirtual);
    }

    private static void notifyCallback(ResultCallback callback, boolean isVirtual) {
        if (callback != null) {
            callback.onResult(isVirtual);
        }
    }
}
