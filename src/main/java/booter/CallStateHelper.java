/*
 * Reads the device's call state as a code and turns that code into a short name, treating any
 * failure to read it as -1. initialize caches the telephony service, and until it runs each query
 * looks the service up from the context it is given.
 */
package booter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.context.AppContext;

/**
 * Reads the phone's (carrier) call state: TelephonyManager CALL_STATE_* codes, -1 when unknown
 * (no telephony service or no READ_PHONE_STATE permission).
 */
public final class CallStateHelper {

    private static TelephonyManager sManager;

    private CallStateHelper() {
    }

    /** Fetches the telephony service once, at app start. */
    public static void initialize() {
        sManager = (TelephonyManager) AppContext.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static int getStateCode(Context context) {
        TelephonyManager manager = sManager != null ? sManager
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The permission is checked against the given context on every call, so a query made
        // without the grant returns -1 before the state is read.
        if (manager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return -1;
        }
        try {
            return manager.getCallState();
        } catch (SecurityException e) {
            // A SecurityException thrown by getCallState is also reported as -1.
            return -1;
        }
    }

    public static String getStateName(Context context) {
        switch (getStateCode(context)) {
            case TelephonyManager.CALL_STATE_IDLE:
                return "idle";
            case TelephonyManager.CALL_STATE_RINGING:
                return "ringing";
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return "offhook";
            // -1 and any code not listed above give "unknown".
            default:
                return "unknown";
        }
    }
}
