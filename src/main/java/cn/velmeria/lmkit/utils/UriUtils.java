package cn.velmeria.lmkit.utils;

import android.net.Uri;

import java.io.File;

/** Turns local paths into the {@link Uri}s the image presenters take. */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * A file:// uri for a local path. A path that already carries a scheme (content://, file://,
     * http(s)://) is parsed as it is; null or empty gives {@link Uri#EMPTY}.
     */
    public static Uri fromFilePath(String path) {
        if (path == null || path.isEmpty()) {
            return Uri.EMPTY;
        }
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }
}
