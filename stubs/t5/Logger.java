// Stand-in for the beauty SDK's logger (t5.Logger): writes to the Android log.
package t5;

import android.util.Log;

public class Logger {

    private static final String TAG = "BeautySdk";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
