package cn.velmeria.lmkit.utils;

import java.io.IOException;
import java.util.zip.ZipFile;

/** Zip archive helpers. */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** The archive comment of the zip (e.g. an apk) at {@code path}; "" when it has none or cannot be read. */
    public static String extractZipComment(String path) {
        if (path == null) {
            return "";
        }
        try (ZipFile zip = new ZipFile(path)) {
            String comment = zip.getComment();
            return comment == null ? "" : comment;
        } catch (IOException e) {
            return "";
        }
    }
}
