// Stands in for ImmersionBar 2.x (com.gyf.barlibrary), which Maven doesn't serve: lays the activity out
// under a transparent status bar, with dark or light status-bar icons and a soft-input mode.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private final BarParams barParams = new BarParams();

    /** The settings init() applies. */
    public static class BarParams {
        public boolean darkFont;
        public boolean keyboardEnable;
        public int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        public boolean navigationBarEnable = true;
    }

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        barParams.darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return keyboardEnable(enable, barParams.keyboardMode);
    }

    public ImmersionBar keyboardEnable(boolean enable, int mode) {
        barParams.keyboardEnable = enable;
        barParams.keyboardMode = mode;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        barParams.navigationBarEnable = enable;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Only the platform light-status-bar flag is set; the library also darkens the icons on
        // MIUI and Flyme, which this stub does not.
        if (barParams.darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (!barParams.navigationBarEnable) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
        // Only the soft-input mode is set; the library also pads the content while the keyboard is
        // open, which this stub leaves out.
        if (barParams.keyboardEnable) window.setSoftInputMode(barParams.keyboardMode);
    }

    public void destroy() {
        activity = null;
    }
}
