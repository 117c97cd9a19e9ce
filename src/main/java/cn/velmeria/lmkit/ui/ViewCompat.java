package cn.velmeria.lmkit.ui;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Theme helpers for views that must look the same whatever the activity's theme.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    /** The device's own light theme, without action bar. */
    public static int getLightThemeResId() {
        return android.R.style.Theme_DeviceDefault_Light_NoActionBar;
    }

    /** The context with the light theme over it, for inflating views in the light style. */
    public static Context getLightContextThemeWrapper(Context context) {
        return new ContextThemeWrapper(context, getLightThemeResId());
    }
}
