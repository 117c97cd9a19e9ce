/*
 * Reports phone state from system services, permissions and build properties. Each check returns a
 * plain boolean. A missing system service or a refused call state reads as false rather than
 * failing.
 */
package cn.velmeria.lmkit.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Phone state: system calls, location and emulator detection.
 */
public final class PhoneHelper {

    private PhoneHelper() {
    }

    /**
     * Whether a system (carrier) call is ringing or in progress.
     */
    public static boolean isSystemCalling(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // Ringing and off-hook both differ from idle, so either one counts as calling.
            return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            // On versions where getCallState needs a phone permission, a missing grant throws
            // SecurityException, which reads here as not calling.
            return false;
        }
    }

    public static boolean hasLocationPermissions(Context context) {
        // Either fine or coarse location is enough, so true does not mean precise location is
        // granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether GPS or network location is switched on.
     */
    public static boolean isLocationOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the GPS and network providers are checked; other providers do not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Whether the build properties are those of an emulator.
     */
    public static boolean isEmulator() {
        // Any single matching build field is enough to return true. Only the last test needs two
        // fields together: brand and device must both start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
