package app.util3;

import android.content.res.Resources;
import android.util.Log;

public class AppUtil {

    private static boolean debugEnabled;

    /**
     * Logs at error level under the tag BVP, and only while debugEnabled is true.
     */
    public static void logMessage(String string_msg) {
        if (isDebugEnabled()) {
            logError("BVP", string_msg);
        }
    }

    public static void logError(String msg_key, String msg_value) {
        if (isDebugEnabled()) {
            Log.e(msg_key, msg_value);
        }
    }

    /**
     * Converts to pixels using retina calculation according to device's density
     *
     * @param dpVal Value in dp (Density independent pixels)
     * @return int Value in pixels
     */
    public static int dpToPx(float dpVal) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dpVal * scale + 0.5F);
    }

    // Largest multiple of step that does not exceed 500.
    public static int floorTo500(int step) {
        // step 30 gives 500 - 20 = 480. A step of 0 throws ArithmeticException.
        return 500 - 500 % step;
    }

    public static int wrapIndex(int position, int limit) {
        if (limit == 0) {
            return 0;
        }
        // Wraps correctly for position from -limit upward: -1 with limit 5 gives 4, and 7 gives 2.
        return (position + limit) % limit;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
