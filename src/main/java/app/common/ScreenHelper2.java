package app.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.call.WindowUtils;

public class ScreenHelper2 {

    /**
     * Told when the window insets change: whether the navigation bar shows, and its height in px.
     */
    public interface InsetsListener {
        void onInsetsChanged(boolean isNavigationShow, int navBarHeight);
    }

    /**
     * The full screen size in px, system bars included: {width, height}. {0, 0} without a
     * WindowManager.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return new int[]{0, 0};
        }
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * True when the window currently shows no navigation bar view.
     */
    public static boolean isNavigationBarHidden(Activity activity) {
        return !WindowUtils.isNavigationBarVisible(activity);
    }

    /**
     * Reports every insets change of the activity's window to the listener. The insets themselves
     * are passed on unchanged.
     */
    public static void setInsetsListener(Activity activity, InsetsListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            boolean isNavigationShow = insets.isVisible(WindowInsetsCompat.Type.navigationBars());
            int navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            listener.onInsetsChanged(isNavigationShow, navBarHeight);
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
    }
}
