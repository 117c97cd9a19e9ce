/*
 * Shifts views down on API 23 and up by the status bar height less 4 dp, using a pixel offset
 * computed once when the class loads. Both fields read the app context at load time, so that
 * context must be available before the class is first used.
 */
package app.compat2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.context.AppContext;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.BarUtils;

public class StatusBarUtils {
    /**
     * In pixels; for example, a 72 px bar at 3x density gives 72 − 12 = 60.
     */
    public static final int statusBarOffset = BarUtils.getStatusBarHeight() - ViewHelper.dp2px(AppContext.getAppContext(), 4.f);

    /**
     * Status bar height in dp (rounded down), computed once at class load.
     */
    public static final int statusBarHeight = (int) ViewHelper.px2dp(AppContext.getAppContext(), BarUtils.getStatusBarHeight());

    public static void addTopMargin(@Nullable View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // The layout params must be MarginLayoutParams, or the cast throws; calling this twice
        // adds the offset twice.
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margins.setMargins(margins.leftMargin, margins.topMargin + statusBarOffset, margins.rightMargin, margins.bottomMargin);
        view.setLayoutParams(margins);
    }

    public static void addTopPadding(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // Replaces all four paddings, so any left, right and bottom padding becomes 0, unlike
        // addTopMargin, which keeps the other sides.
        view.setPadding(0, statusBarOffset, 0, 0);
    }
}
