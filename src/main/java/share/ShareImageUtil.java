/*
 * Supplies local image files for sharing: a downloaded copy of a remote image, and a cached copy
 * of a raw resource icon in the app cache directory. prepareIconFile reuses a cached icon only
 * when its byte count matches the one getRawResourceSize reports for the resource; otherwise it
 * deletes the file. Only when no file exists does it copy the resource out. The icon file name is
 * static state shared by all callers, and a non-null fileName passed in replaces it for later
 * calls.
 */
package share;

import android.content.Context;
import android.content.res.Resources;

import app.common.FilePaths;
import app.context.AppContext;

import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.network.http.Http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareImageUtil {
    /**
     * Prefixing the app version name gives each app version its own cached icon file name.
     */
    private static String iconFileName = PackageHelper.getVersionName(AppContext.getAppContext()) + "app_icon.png";

    public static String downloadFile(String filePath) {
        // The file is named after the current time in whole seconds, so two downloads started
        // within the same second target the same path.
        File file = new File(FilePaths.getCacheRootPath(), String.valueOf(System.currentTimeMillis() / 1000L));
        // Returns the absolute path when Http.getFile reports success and an empty string
        // otherwise, which callers test with TextUtils.isEmpty.
        return Http.getFile(filePath, file.getAbsolutePath(), null)?file.getAbsolutePath():"";
    }

    public static String prepareIconFile(Context context, int iconRawId, String fileName) {
        String filePath = null;
        // A null fileName keeps the current name; a non-null one changes the static name for this
        // and every later call.
        if (fileName != null) {
            iconFileName = fileName;
        }

        File iconDir = new File(FilePaths.getCacheRootPath());
        File iconFile = new File(iconDir.getAbsolutePath(), iconFileName);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        // In this branch an existing file is only checked by size, never rewritten.
        if (iconFile.exists()) {
            long fileSize = 0L;
            try {
                inputStream = new FileInputStream(iconFile);
                // fileSize stays 0 if opening fails, which then counts as a mismatch unless the
                // resource size is 0 as well.
                fileSize = inputStream.available();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // the cached icon is reused only while its size matches the raw resource
            long rawSize = getRawResourceSize(context, iconRawId);
            if (fileSize != rawSize) {
                // After deleting a mismatched file, filePath stays null for this call; the next
                // call finds no file and writes a fresh copy.
                iconFile.delete();
            } else {
                filePath = iconDir.getAbsolutePath() + File.separator + iconFileName;
            }
        } else {
            try {
                outputStream = new FileOutputStream(iconFile);
                inputStream = context.getResources().openRawResource(iconRawId);
                // Copies in 1024-byte chunks until read returns 0 or -1.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                // The path is set only after the whole copy completes; an IOException leaves it
                // null.
                filePath = iconDir.getAbsolutePath() + File.separator + iconFileName;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing the output stream
                // still lets the input stream close.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return filePath;
    }

    public static long getRawResourceSize(Context context, int resourceId) {
        long size = 0L;
        try (InputStream stream = context.getResources().openRawResource(resourceId)) {
            // available() on the freshly opened raw stream serves as the size; a missing resource
            // or an I/O error yields 0.
            size = stream.available();
        } catch (Resources.NotFoundException | IOException ex) {
            ex.printStackTrace();
        }
        return size;
    }
}
