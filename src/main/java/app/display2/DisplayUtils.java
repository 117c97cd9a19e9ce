/*
 * Screen-size queries used elsewhere. Width and height come from the default display's metrics
 * through the WindowManager. The status-bar height is read by reflection on a platform dimen
 * resource. isSmallScreen uses the resources' DisplayMetrics instead. Every method takes a
 * Context, except getScreenCenter, which uses the app-wide context from AppContext.
 */
package app.display2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.context.AppContext;
import app.log.Log2;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.lang.reflect.Field;

public class DisplayUtils {

    /**
     * Halves width and height as floats, so odd sizes keep the .5. For example, 1080x2341 gives
     * (540.0, 1170.5).
     */
    public static PointF getScreenCenter() {
        Context context = AppContext.getAppContext();
        return new PointF(getScreenWidth(context) / 2F, getScreenHeight(context) / 2F);
    }

    /**
     * Each call builds a fresh DisplayMetrics and queries the display again. Nothing is cached, so
     * rotation is reflected on the next call.
     */
    public static int getScreenHeight(Context context) {
        WindowManager m = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager m = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns -1 when any step fails.
     */
    public static int getStatusBarHeight(Context context) {
        @SuppressLint("PrivateApi") Class<?> c;
        Object obj;
        Field field;
        int x, sbar = -1;
        try {
            // The resource id is read from a static field of the internal dimen class and then
            // resolved to pixels with getDimensionPixelSize. Any exception on the way is printed
            // and leaves sbar at -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * Both conditions must hold.
     */
    public static boolean isTallScreen(Context context) {
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        float whRate = (float) height / width;
        // For example, 1080x2340 gives a ratio of about 2.17 (above 16/9, about 1.78) and a height
        // of 2340 (above 2220), so it returns true. 1080x1920 is exactly 16/9, which is not
        // greater, so it returns false.
        if (whRate > 16f / 9 && height > 1920 + 300) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the height in dp, as returned by px2dp, against 720. Every call also writes the
     * device model and metrics through Log2.error.
     */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float heightDp = ViewHelper.px2dp(context, metrics.heightPixels);
        Log2.error(Build.MODEL + ": " + "metric: " + metrics.toString() + " heightDp: " + heightDp);
        if (heightDp < 720) {
            return true;
        }
        return false;
    }

}
