package nativelib;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library by its short name, first from the app's own native library folder and
 * then through the system search path.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static void loadLibrary(Context context, String libraryName) {
        File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(libraryName));
        if (file.exists()) {
            System.load(file.getAbsolutePath());
        } else {
            System.loadLibrary(libraryName);
        }
    }
}
