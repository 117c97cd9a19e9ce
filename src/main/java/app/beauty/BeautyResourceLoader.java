/*
 * Copies the beauty resource folder into app storage when it is missing or when the app's version
 * code exceeds the last saved one. initialize must run first: it stores the application context
 * the shared callback needs, optionally overrides the configured resource name, then performs the
 * check. One static CopyCallback logs the copy, forwards start and finish to the caller's
 * listener, and then saves the current version code.
 */
package app.beauty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;

import a6.VersionStore;
import b6.ResourceCopyTask;
import b6.ResourceCopyTask.CopyListener;
import c8.ResourceConfig;
import c8.StorageDirs;
import t5.Logger;

public class BeautyResourceLoader {

    private static Context appContext;

    private static final CopyCallback callback = new CopyCallback();

    //检查资源版本并复制
    private static void ensureResources(@NonNull Context context, @Nullable CopyListener listener) {
        int saveVersionCode = VersionStore.getInstance(context).getSavedVersionCode();
        int code = getAppVersionCode(context);
        boolean isExist = hasResources(context);
        Logger.log("Check beauty resource: CurrentVersionCode = " + code
                + ", savedVersionCode = " + saveVersionCode
                + ", isExist = " + isExist);
        // Copies after an upgrade, e.g. saved 3 and current 4, or when the folder is gone; equal
        // codes with the folder present do nothing.
        if (saveVersionCode < code || !isExist) {
            // There is only one shared callback, so a later copy replaces the listener set by an
            // earlier caller.
            callback.setCallback(listener);
            new ResourceCopyTask(callback).execute("resource");
        }
    }

    /**
     * Any exception while resolving the base directory counts as missing, which forces a copy.
     */
    private static boolean hasResources(Context c) {
        try {
            File file = new File(StorageDirs.getBaseDir(c), "resource");
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Returns -1 when the package lookup throws NameNotFoundException.
     */
    private static int getAppVersionCode(Context context) {
        int code = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
            return code;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return code;
        }
    }

    private static class CopyCallback implements CopyListener {

        /**
         * Held weakly so a pending copy does not keep the caller's listener alive; a listener that
         * has been collected is simply skipped.
         */
        private WeakReference<CopyListener> callbackRef;

        @Override
        public void onCopyFinished(boolean success) {
            if (success) {
                Logger.log("Copy beauty resources success!");
            } else {
                Logger.log("Copy beauty resources failed!");
            }
            // 复制完成后，尝试调用外部回调
            CopyListener listener = callbackRef.get();
            if (listener != null) listener.onCopyFinished(success);
            // Saves the version even when the copy failed, so the next check copies again only if
            // the folder is missing.
            int versionCode = getAppVersionCode(getContext());
            VersionStore.getInstance(getContext()).saveVersionCode(versionCode);
        }

        @Override
        public void onCopyStart() {
            Logger.log("Start copy beauty resources...");
            // 复制开始时，尝试调用外部回调
            CopyListener listener = callbackRef.get();
            if (listener != null) listener.onCopyStart();
        }

        public void setCallback(CopyListener callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        public Context getContext() {
            return appContext;
        }
    }

    /**
     * 初始化美颜资源
     */
    public static void initialize(@NonNull Context context, @NonNull String resourceName, @Nullable CopyListener listener) {
        appContext = context.getApplicationContext();
        if (!resourceName.isEmpty()) {
            ResourceConfig.resourceName = resourceName;
        }
        ensureResources(appContext, listener);
    }

}
