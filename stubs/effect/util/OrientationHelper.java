// Stand-in for the beauty SDK's device orientation helper (effect.util.OrientationHelper), which
// follows the phone's tilt so faces are found upright. It follows the display rotation instead
// of the sensors: getRotation() gives 0, 90, 180 or 270 degrees while started, else 0.
package effect.util;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationHelper {

    private static Display display;

    public static synchronized void start(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager == null ? null : windowManager.getDefaultDisplay();
    }

    public static synchronized void stop() {
        display = null;
    }

    public static synchronized int getRotation() {
        if (display == null) {
            return 0;
        }
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
