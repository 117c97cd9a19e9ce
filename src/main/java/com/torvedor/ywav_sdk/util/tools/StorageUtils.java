package com.torvedor.ywav_sdk.util.tools;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The directory the editor's thumbnails are written to, created when missing; "" when the
     * cache directory is unavailable.
     */
    public static String getThumbnailDir(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        if (cache == null) {
            return "";
        }
        File dir = new File(cache, "video_edit_thumbnails");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
