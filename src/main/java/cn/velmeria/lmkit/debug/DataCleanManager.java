/*
 * Empties app storage directories with a recursive walk, leaving each directory itself in place.
 * cleanApplicationData covers the internal and external caches, databases, shared preferences and
 * files, all through the same walker.
 */
package cn.velmeria.lmkit.debug;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's stored data.
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Deletes the internal and external caches, databases, shared preferences and files.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        // The databases and shared_prefs directories are located as siblings of the files
        // directory inside the app's data directory.
        File dataDir = context.getFilesDir().getParentFile();
        if (dataDir != null) {
            deleteContents(new File(dataDir, "databases"));
            deleteContents(new File(dataDir, "shared_prefs"));
        }
        deleteContents(context.getFilesDir());
    }

    /**
     * Deletes everything under the given directory.
     */
    public static void cleanCustomCache(String path) {
        if (path != null) {
            deleteContents(new File(path));
        }
    }

    private static void deleteContents(File dir) {
        // Null or non-directory paths are skipped; for example, getExternalCacheDir returns null
        // when external storage is unavailable.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                // Failed deletes are ignored without a report.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
