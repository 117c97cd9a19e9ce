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

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Static holder for the Application. initApp must run first: isMainProcess, isToolsProcess and
 * getFilesPath dereference fields it sets.
 */
public class AppContext {

    private static Application    appContext;
    private static String         processName;
    private static String         packageName;
    private static String         toolsProcessName;
    private static WeakReference<FragmentActivity> activityRef;

    public static void initApp(Application app) {
        init(app);
    }


    private static void init(Application app) {
        appContext = app;
        packageName = app.getPackageName();
        // For a package "a.b" this gives "a.b:tools".
        toolsProcessName = app.getPackageName() + ":tools";
        // May be null if the pid lookup fails. Both process checks then return false, and
        // getProcessName returns "pengpeng".
        processName = ProcessUtils.getCurrentProcessName(app);
    }


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Null clears the reference. A weak reference is kept, so the activity is not held alive after
     * it is destroyed.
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
            // Activities are compared by hashCode, not by identity. An equal hash keeps the
            // existing reference.
            if (current != null && current.hashCode() == topActivity.hashCode())
                return;
        }


        activityRef = new WeakReference<>(topActivity);
    }

    @Nullable
    public static Drawable getDrawableByName(@NonNull Context context, @NonNull String spec) {
        int drawableId = context.getResources().getIdentifier(spec, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so null is returned instead of
        // looking it up.
        if (drawableId == 0)
            return null;
        else
            return ContextCompat.getDrawable(context, drawableId);
    }

    @Nullable
    public static FragmentActivity getTopActivity(){
        return (activityRef != null) ? activityRef.get() : null;
    }

    public static boolean isMainProcess() {
        return packageName.equals(processName);
    }

    public static boolean isToolsProcess() {
        return toolsProcessName.equals(processName);
    }

    public static String getProcessName() {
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

    public static String getFormattedString(@StringRes int resId, Object... objs) {
        return getAppContext().getString(resId, objs);
    }

    public static String getFilesPath(){
        // Uses the external files directory, or internal files when getExternalFilesDir returns
        // null.
        File externalFilesPath = appContext.getExternalFilesDir(null);
        return externalFilesPath != null ? externalFilesPath.getAbsolutePath() : appContext.getFilesDir().getAbsolutePath();
    }
}
