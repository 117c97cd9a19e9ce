/*
 * Static holder for the application object, the current process identity and a weak reference to
 * the top activity, plus resource and string helpers that read through the stored application.
 * initApp must run before any other member, because the helpers use the stored application and
 * package name without null checks. Many later methods only forward to these accessors under other
 * names.
 */
package app.context;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppContext {

    /**
     * Read directly by Kotlin callers; set only by initApp.
     */
    public static Application     appContext;
    /**
     * Name of the running process as found by ProcessUtils; it stays null when that lookup fails.
     */
    private static String         processName;
    private static String         packageName;
    /**
     * Name of the process that has the :tools suffix, for example com.example.app:tools for the
     * package com.example.app.
     */
    private static String         toolsProcessName;
    private static WeakReference<FragmentActivity> activityRef;

    public static void initApp(Application app) {
        init(app);
    }


    private static void init(Application app) {
        appContext = app;
        packageName = app.getPackageName();
        toolsProcessName = app.getPackageName() + ":tools";
        processName = ProcessUtils.getCurrentProcessName(app);
    }


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A null argument drops the stored reference entirely. A non-null one replaces it unless the
     * stored activity is still alive and has the same hashCode.
     */
    public static void setTopActivity(FragmentActivity topActivity) {
        if (topActivity == null) {
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
            return;
        }

        if (activityRef != null) {
            FragmentActivity current = activityRef.get();
            if (current != null && current.hashCode() == topActivity.hashCode())
                return;
        }


        activityRef = new WeakReference<>(topActivity);
    }

    @Nullable
    public static Drawable getDrawableByName(@NonNull Context context, @NonNull String spec) {
        // getIdentifier searches this package's drawables for the name and returns 0 when none
        // matches, which gives a null result.
        int drawableId = context.getResources().getIdentifier(spec, "drawable", context.getPackageName());
        if (drawableId == 0)
            return null;
        else
            return ContextCompat.getDrawable(context, drawableId);
    }

    @Nullable
    public static FragmentActivity getTopActivity(){
        return (activityRef != null) ? activityRef.get() : null;
    }

    /**
     * Calls equals on the package name, so a null processName gives false rather than an
     * exception; before initApp the null packageName throws.
     */
    public static boolean isMainProcess() {
        return packageName.equals(processName);
    }

    public static boolean isToolsProcess() {
        return toolsProcessName.equals(processName);
    }

    public static String getProcessName() {
        // Falls back to a fixed name when the process lookup found nothing.
        return processName == null ? "pengpeng" : processName;
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(AppContext.getAppContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(AppContext.getAppContext(), resId);
    }

    public static String getString(@StringRes int resId) {
        return getAppContext().getString(resId);
    }

    /**
     * Formats the resource with the given arguments; for example, a resource "%1$d items" with 3
     * gives "3 items".
     */
    public static String getFormattedString(@StringRes int resId, Object... objs) {
        return getAppContext().getString(resId, objs);
    }

    public static String getFilesPath(){
        // getExternalFilesDir returns null when external storage is not available, and then the
        // internal files directory is used.
        File externalFilesPath = appContext.getExternalFilesDir(null);
        return externalFilesPath != null ? externalFilesPath.getAbsolutePath() : appContext.getFilesDir().getAbsolutePath();
    }

    // ---- the same accessors under the names the callers use ----

    public static Context getContext() {
        return appContext;
    }

    public static Context context() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static String getString3(@StringRes int resId) {
        return getString(resId);
    }

    public static String getString2(@StringRes int resId) {
        return getString(resId);
    }

    public static String getResString(@StringRes int resId) {
        return getString(resId);
    }

    public static String getFormatString(@StringRes int resId, Object... objs) {
        return getFormattedString(resId, objs);
    }

    public static String formatString(@StringRes int resId, Object... objs) {
        return getFormattedString(resId, objs);
    }

    @Nullable
    public static FragmentActivity getCurrentActivity() {
        return getTopActivity();
    }

    @Nullable
    public static FragmentActivity currentActivity() {
        return getTopActivity();
    }

    public static void settopActivity(FragmentActivity topActivity) {
        setTopActivity(topActivity);
    }

    /**
     * True while the top activity is at least started, i.e. the app is visible.
     */
    public static boolean isForeground() {
        FragmentActivity top = getTopActivity();
        return top != null && !top.isFinishing()
                && top.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
