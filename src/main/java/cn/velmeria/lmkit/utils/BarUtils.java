/*
 * Makes an activity's status bar see-through and lays a black cover of adjustable alpha over the
 * bar area. The cover is a plain view as tall as the status bar, marked with a fixed tag, so that
 * repeated calls find it and only recolor it instead of stacking new ones.
 */
package cn.velmeria.lmkit.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** Status bar helpers. */
public final class BarUtils {

    /**
     * Marks the cover view so later calls can find it in the parent's subtree.
     */
    private static final String TAG_ALPHA = "TAG_STATUS_BAR_ALPHA";

    private BarUtils() {
    }

    /** The system status bar height in pixels, 0 when the system does not define it. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Lays the activity out under a transparent status bar and covers the bar area with black at
     * {@code alpha} (0..255). With {@code isDecor} the cover goes on the decor view, otherwise on
     * the content view.
     */
    public static void setStatusBarAlpha(Activity activity, int alpha, boolean isDecor) {
        if (activity == null) {
            return;
        }
        // The window is made transparent before the cover is touched, so the content lays out
        // under the bar the cover darkens.
        transparentStatusBar(activity.getWindow());
        ViewGroup parent = isDecor
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        // Black at the given alpha, e.g. 128 gives half-see-through black over the bar.
        int color = Color.argb(alpha, 0, 0, 0);
        View cover = parent.findViewWithTag(TAG_ALPHA);
        if (cover != null) {
            // A cover hidden elsewhere is shown again before its color changes.
            if (cover.getVisibility() == View.GONE) {
                cover.setVisibility(View.VISIBLE);
            }
            cover.setBackgroundColor(color);
        } else {
            cover = new View(activity);
            cover.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
            cover.setBackgroundColor(color);
            cover.setTag(TAG_ALPHA);
            // The new cover is appended last among the parent's children.
            parent.addView(cover);
        }
    }

    private static void transparentStatusBar(Window window) {
        // From Lollipop on, the bar is drawn by the window in transparent color; older systems
        // only get the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            View decor = window.getDecorView();
            // OR keeps the UI flags already set on the decor.
            decor.setSystemUiVisibility(option | decor.getSystemUiVisibility());
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
