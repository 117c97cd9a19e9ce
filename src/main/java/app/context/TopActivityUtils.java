/*
 * Checks whether the first task of this app, as reported by ActivityManager.getAppTasks, currently
 * shows an activity whose class name contains a given string.
 */
package app.context;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class TopActivityUtils {

    public static boolean isTopActivity(String activityClassName, Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        if (am == null)
            return false;

        List<ActivityManager.AppTask> appTasks = am.getAppTasks();

        if (appTasks == null || appTasks.isEmpty())
            return false;

        ActivityManager.AppTask appTask = appTasks.get(0);

        ActivityManager.RecentTaskInfo recentTaskInfo;
        if (appTask == null) {
            return false;
        }

        // getTaskInfo can throw IllegalArgumentException, which is treated like missing task info,
        // so the method returns false.
        try {
            recentTaskInfo = appTask.getTaskInfo();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            recentTaskInfo = null;
        }

        if (recentTaskInfo == null) {
            return false;
        }

        ComponentName componentName = recentTaskInfo.origActivity;

        // From API 23 the task's top activity is used; on older releases only the activity that
        // started the task is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            componentName = recentTaskInfo.topActivity;
        }

        if (componentName == null) {
            return false;
        }

        // Substring match, so "Main" matches both app.MainActivity and app.MainSettingsActivity.
        return componentName.getClassName().contains(activityClassName);
    }
}
