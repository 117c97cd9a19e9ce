package cn.velmeria.lmkit.protect;

import android.content.Context;
import android.net.LocalServerSocket;

import java.io.File;
import java.io.IOException;

/**
 * Detects the app running inside a "clone" / virtual-app container.
 */
public final class VirtualApkChecker {

    /** Package names of common virtual-app containers. */
    private static final String[] VIRTUAL_PACKAGES = {
            "com.bly.dkplat", "com.by.chaos", "com.lbe.parallel", "com.excelliance.dualaid",
            "com.lody.virtual", "com.qihoo.magic", "com.dual.dualspace", "io.va.exposed",
            "com.parallel.space.lite", "com.excean.multiaccount", "com.ludashi.dualspace"
    };

    /** Held for the life of the process once bound, so a second running copy cannot bind it. */
    private static LocalServerSocket sLocalServerSocket;

    private VirtualApkChecker() {
    }

    /**
     * True when the app's private folder lies inside a container's data folder: a virtual app
     * gives the apps it hosts folders under its own package.
     */
    public static boolean existVirtualPackageNameInPrivateFilePath(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return false;
        }
        String path = filesDir.getPath();
        for (String pkg : VIRTUAL_PACKAGES) {
            if (path.contains(pkg)) {
                return true;
            }
        }
        // Normally the path holds the app's own package name only once (.../<package>/files).
        String own = context.getPackageName();
        int first = path.indexOf(own);
        return first >= 0 && path.indexOf(own, first + own.length()) >= 0;
    }

    /**
     * True when another copy of the app already holds the local socket of this name, i.e. the
     * app runs twice at once (the second copy inside a container).
     */
    public static synchronized boolean isMultiRunningByLocalServerSocket(String uniqueName) {
        if (sLocalServerSocket != null) {
            return false;
        }
        try {
            sLocalServerSocket = new LocalServerSocket(uniqueName);
            return false;
        } catch (IOException e) {
            return true;
        }
    }
}
