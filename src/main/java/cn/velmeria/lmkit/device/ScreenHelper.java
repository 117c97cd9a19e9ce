/*
 * Reads display size, orientation and brightness settings, and changes brightness and fullscreen
 * on a single window. Sizes come either from a context's resources or from the system resources.
 * System brightness is read and written through Settings.System. Window brightness is set through
 * the window's layout params, scaled from 0-255 to 0-1.
 */
package cn.velmeria.lmkit.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen size, orientation and brightness helpers. Brightness values are on the system's 0-255
 * scale.
 */
public final class ScreenHelper {

    /**
     * Screens narrower than this many dp count as small.
     */
    private static final int SMALL_SCREEN_WIDTH_DP = 360;

    private ScreenHelper() {
    }

    public static int getWidth(Context context) {
        // Uses the given context's display metrics; getScreenWidth and getScreenHeight read the
        // system resources instead and need no context.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side is used so the result does not change with rotation. For example, 1080
        // px at density 3.0 is 360 dp, which is not below the limit, so the screen is not small.
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide / metrics.density < SMALL_SCREEN_WIDTH_DP;
    }

    public static boolean isHorizontalScreen(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getCurrentBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting reads as 0, the same as the darkest value.
            return 0;
        }
    }

    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing mode setting reads as manual brightness.
            return false;
        }
    }

    /**
     * Writes the system brightness mode; without the settings permission nothing changes.
     */
    public static void setBrightnessMode(Context context, int mode) {
        try {
            // Any exception is swallowed, so the caller gets no sign of whether the write took
            // effect.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets this window's brightness (0-255), leaving the system setting alone.
     */
    public static void setBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Clamps to 0-255, then scales to the 0-1 range of screenBrightness. For example, 128
        // gives about 0.502, 300 gives 1.0 and -5 gives 0. A negative window value, which follows
        // the system setting, cannot be produced here.
        params.screenBrightness = Math.max(0f, Math.min(brightness, 255f)) / 255f;
        // The changed params take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    public static void fullScreen(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar for this window only; exitFullScreen clears the
        // same flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
