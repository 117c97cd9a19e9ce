// Stand-in for the beauty SDK's log helper (effect.util.EffectLog): writes to the Android log.
package effect.util;

import android.util.Log;

public class EffectLog {

    private static final String TAG = "EffectSdk";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
