/*
 * Looks up this app's own PackageInfo from the package manager on every call, with no caching.
 * When the lookup fails, each getter returns a default ("" or 0) instead of throwing.
 */
package cn.velmeria.lmkit.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

/**
 * Facts about the installed package: name, version, install time and signing certificate.
 */
public final class PackageHelper {

    private PackageHelper() {
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure becomes null, which every caller maps to its default value.
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * Hash code of the first signing certificate, or 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getSignatureHashCode(Context context) {
        Signature[] signatures = null;
        // From Android P (API 28), signers come from signingInfo requested with
        // GET_SIGNING_CERTIFICATES. Older versions use the signatures field with GET_SIGNATURES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = packageInfo(context, PackageManager.GET_SIGNING_CERTIFICATES);
            if (info != null && info.signingInfo != null) {
                signatures = info.signingInfo.getApkContentsSigners();
            }
        } else {
            PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
            if (info != null) {
                signatures = info.signatures;
            }
        }
        // Missing info, a missing signingInfo or an empty signer list all give 0, so 0 cannot be
        // told apart from a real hash of 0.
        if (signatures == null || signatures.length == 0) {
            return 0;
        }
        // Signature.hashCode is computed from the certificate bytes, so the same certificate gives
        // the same value on every install. Only the first signer is used.
        return signatures[0].hashCode();
    }
}
