package cn.velmeria.lmkit.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * 【Activity 辅助类】 soft keyboard, and whether an activity or the app is still in front.
 * The FragmentActivity overloads only settle which overload a FragmentActivity that is also a
 * presenter container (a LifecycleOwner) takes.
 */
public final class ActivityHelper {

    /** Delay before showSoftInput opens the keyboard, so the view's window is attached. */
    private static final long SHOW_SOFT_INPUT_DELAY_MS = 200L;

    private ActivityHelper() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static void hideFromWindow(Context context, IBinder token) {
        if (context != null && token != null) {
            InputMethodManager imm = imm(context);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /** Hides the keyboard from whatever view has focus in the activity. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideFromWindow(activity, focus.getWindowToken());
    }

    public static void hideSoftInput(FragmentActivity activity) {
        hideSoftInput((Activity) activity);
    }

    /** For an activity or a fragment (presenter containers are one of the two). */
    public static void hideSoftInput(LifecycleOwner owner) {
        if (owner instanceof Activity) {
            hideSoftInput((Activity) owner);
        } else if (owner instanceof Fragment) {
            hideSoftInput(((Fragment) owner).getActivity());
        }
    }

    /** Hides the keyboard that the view's window shows. */
    public static void hideSoftInput(View view) {
        if (view != null) {
            hideFromWindow(view.getContext(), view.getWindowToken());
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        if (view != null) {
            hideSoftInput(view);
        } else {
            hideSoftInput(activity);
        }
    }

    public static void hideSoftInput(FragmentActivity activity, View view) {
        hideSoftInput((Activity) activity, view);
    }

    public static void hideSoftInput(LifecycleOwner owner, View view) {
        if (view != null) {
            hideSoftInput(view);
        } else {
            hideSoftInput(owner);
        }
    }

    /** Hides the keyboard through the activity's window, whichever view has focus. */
    public static void defaultHideSoftInput(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        hideFromWindow(activity, activity.getWindow().getDecorView().getWindowToken());
    }

    /** Focuses the view and opens the keyboard for it a moment later. */
    public static void showSoftInput(Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        view.postDelayed(() -> showSoftInputNow(view.getContext(), view), SHOW_SOFT_INPUT_DELAY_MS);
    }

    public static void showSoftInput(FragmentActivity activity, View view) {
        showSoftInput((Context) activity, view);
    }

    public static void showSoftInput(LifecycleOwner owner, View view) {
        if (view != null) {
            showSoftInput(view.getContext(), view);
        }
    }

    /** Focuses the view and opens the keyboard for it at once. */
    public static void showSoftInputNow(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = imm(context);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True when an activity of that class is the top activity of one of the app's tasks. */
    public static boolean isActivityRunning(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ComponentName top;
            try {
                top = task.getTaskInfo().topActivity;
            } catch (IllegalArgumentException e) {
                continue; // the task went away meanwhile
            }
            if (top != null && className.equals(top.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** True when the app's process is the one in the foreground. */
    public static boolean isAppRunOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
