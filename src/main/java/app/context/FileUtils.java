package app.context;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * File and storage helpers. Paths are plain file system paths; a "file://" prefix is accepted
 * where a caller may hand over a uri string.
 */
public class FileUtils {

    /**
     * Size of every read-write loop's buffer; each call allocates its own array, so concurrent
     * calls don't share one.
     */
    private static final int BUFFER_SIZE = 8192;

    // ---- existence ----

    public static boolean exists(String path) {
        // Null or empty paths give false before the file system is touched. Files and directories
        // both count, unlike isFileExists.
        return !TextUtils.isEmpty(path) && new File(stripScheme(path)).exists();
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    /**
     * True for an existing regular file (not a directory).
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(stripScheme(path)).isFile();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean isExists(String path) {
        return exists(path);
    }

    public static boolean isDirectory(String path) {
        return !TextUtils.isEmpty(path) && new File(stripScheme(path)).isDirectory();
    }

    /**
     * A path on this device rather than a web address.
     */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ENGLISH);
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }

    /**
     * A file that is missing or has no content.
     */
    public static boolean isBrokenFile(String path) {
        // Short-circuits: a missing path is broken without its length being read. An existing
        // directory also counts as broken, because isFileExists rejects it.
        return !isFileExists(path) || new File(stripScheme(path)).length() == 0;
    }

    public static boolean isEmptyFile(String path) {
        return isBrokenFile(path);
    }

    // ---- directories ----

    /**
     * Creates the directory when missing and returns its path.
     */
    public static String ensureDir(String path) {
        // Null or empty paths come back unchanged and nothing is created. The mkdirs result is
        // ignored, so the returned path does not prove the directory exists; createDirectory
        // checks that.
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return path;
    }

    public static String ensureDir(File dir) {
        return ensureDir(dir.getAbsolutePath());
    }

    public static String ensureDirExist(String path) {
        return ensureDir(path);
    }

    public static String ensureDirectory(String path) {
        return ensureDir(path);
    }

    public static boolean createDirectory(String path) {
        // Reports whether a directory stands at the path after the attempt, so an already existing
        // directory also gives true.
        ensureDir(path);
        return isDirectory(path);
    }

    /**
     * The app's own directory under the given storage root.
     */
    public static String getAppDirectory(String root) {
        // Example: root "/storage/emulated/0" with package "a.b" creates and returns
        // "/storage/emulated/0/a.b".
        return ensureDir(root + "/" + AppContext.getAppContext().getPackageName());
    }

    // ---- delete ----

    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(stripScheme(path));
        // Directories go through deleteRecursively because File.delete fails on a non-empty
        // directory; a missing path gives false.
        return file.isDirectory() ? deleteRecursively(file) : file.delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    /**
     * Deletes what the directory holds and keeps the directory itself.
     */
    public static void clearDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // listFiles gives null for a missing path or a plain file, so either leaves nothing to do.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
    }

    private static boolean deleteRecursively(File file) {
        // Children are deleted first so the directory is empty when its own delete runs. Only that
        // last delete decides the result, and a child that fails to delete makes it fail in turn.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    // ---- copy ----

    public static boolean copyFile(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        File src = new File(stripScheme(srcPath));
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(stripScheme(dstPath));
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            return writeToFile(dst.getAbsolutePath(), in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // writeToFile leaves the stream open, so this finally closes it whether the copy
            // succeeded or threw.
            closeQuietly(in);
        }
    }

    public static boolean copy(String srcPath, String dstPath) {
        return copyFile(srcPath, dstPath);
    }

    /**
     * Copies every file under srcDir into dstDir, keeping the layout.
     */
    public static boolean copyDir(String srcDir, String dstDir) {
        // A missing or non-directory source gives null from listFiles and returns false before
        // dstDir is created.
        File src = new File(srcDir);
        File[] children = src.listFiles();
        if (children == null) {
            return false;
        }
        ensureDir(dstDir);
        boolean ok = true;
        for (File child : children) {
            String target = dstDir + "/" + child.getName();
            // &= evaluates both sides, so every child is still copied after a failure; the result
            // is false if any file or subdirectory failed.
            ok &= child.isDirectory() ? copyDir(child.getAbsolutePath(), target) : copyFile(child.getAbsolutePath(), target);
        }
        return ok;
    }

    public static boolean copyAsset(AssetManager assets, String assetName, String dstPath) {
        InputStream in = null;
        try {
            in = assets.open(assetName);
            // AssetManager.open throws IOException for an unknown asset name, which ends as false.
            // The asset stream is closed in the finally, since writeToFile leaves it open.
            return writeToFile(dstPath, in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean copyAssetFile(AssetManager assets, String assetName, String dstPath) {
        return copyAsset(assets, assetName, dstPath);
    }

    // ---- write ----

    /**
     * Writes the stream to the file, replacing what it held. The stream is read to its end and
     * left open.
     */
    public static boolean writeToFile(String path, InputStream in) {
        if (TextUtils.isEmpty(path) || in == null) {
            return false;
        }
        File file = new File(stripScheme(path));
        // Missing parent directories are created first, so callers can write into a folder that
        // doesn't exist yet.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a shorter stream leaves no old bytes
            // behind. A failure midway leaves a partial file.
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 only at the end of the stream, so the whole stream is consumed. For
            // a ZipInputStream that is the end of the current entry, which unzip relies on.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Only the output is closed. Closing the input here would break unzip, which keeps
            // reading the same stream for later entries.
            closeQuietly(out);
        }
    }

    public static boolean writeStream(String path, InputStream in) {
        return writeToFile(path, in);
    }

    public static boolean writeStreamToFile(String path, InputStream in) {
        return writeToFile(path, in);
    }

    public static boolean saveToFile(String path, InputStream in) {
        return writeToFile(path, in);
    }

    /**
     * Writes text to dir/fileName in UTF-8.
     */
    public static boolean writeTextFile(String dir, String fileName, String text) {
        ensureDir(dir);
        OutputStream out = null;
        try {
            // The name is resolved against dir through File(parent, child). A null text writes an
            // empty file instead of failing.
            out = new FileOutputStream(new File(dir, fileName));
            out.write(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality, boolean overwrite) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // With overwrite false, an existing file counts as success without being compared or
        // rewritten.
        if (file.exists() && !overwrite) {
            return true;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // compress returns false when the bitmap cannot be encoded, and that result is
            // returned after the flush; stream errors give false through the catch.
            boolean ok = bitmap.compress(format, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality, boolean overwrite) {
        return saveBitmap(bitmap, path, format, quality, overwrite);
    }

    /**
     * Saves dir/fileName as JPEG at the given quality.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName, int quality, boolean overwrite) {
        ensureDir(dir);
        // The extension in fileName is not checked: the bytes are JPEG whatever the name says.
        return saveBitmap(bitmap, dir + "/" + fileName, Bitmap.CompressFormat.JPEG, quality, overwrite);
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName, boolean overwrite) {
        // Quality 100 is the top of the 0 to 100 range that compress takes.
        return saveBitmap(bitmap, dir, fileName, 100, overwrite);
    }

    // ---- read ----

    /**
     * The file's text in UTF-8, or "" when it can't be read.
     */
    public static String readText(String path) {
        // Missing paths and directories give "" without anything being opened.
        if (!isFileExists(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(stripScheme(path));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are collected whole before decoding, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFileText(String path) {
        return readText(path);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable, as left when opening failed, is skipped, and errors on close are
        // swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- zip ----

    /**
     * Extracts the archive into dstDir. Entries that would land outside dstDir are skipped.
     */
    public static boolean unzip(String zipPath, String dstDir) {
        ZipInputStream zin = null;
        try {
            File root = new File(ensureDir(dstDir));
            // The canonical form resolves ".." and symbolic links, so it can be compared with each
            // entry's canonical path.
            String rootPath = root.getCanonicalPath();
            zin = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // Example: an entry named "../x" resolves to the parent of dstDir, whose canonical
                // path lacks the root prefix, so the entry is skipped.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directory entries are created here. File entries get their parents created
                    // inside writeToFile, so archives without directory entries still extract.
                    out.mkdirs();
                } else if (!writeToFile(out.getAbsolutePath(), zin)) {
                    // The first entry that cannot be written stops the extraction; entries written
                    // before it stay on disk.
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(zin);
        }
    }

    /**
     * Packs the files into one archive, each under its own name.
     */
    public static boolean zipFiles(List<String> paths, String zipPath) {
        ZipOutputStream zout = null;
        try {
            // FileOutputStream replaces any existing archive at zipPath.
            zout = new ZipOutputStream(new FileOutputStream(zipPath));
            byte[] buffer = new byte[BUFFER_SIZE];
            for (String path : paths) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                // Entries are named by file name only, so two files with the same name from
                // different directories collide. ZipOutputStream rejects the duplicate with a
                // ZipException, and the method returns false.
                zout.putNextEntry(new ZipEntry(file.getName()));
                // Each input is closed in its own finally, so a read error doesn't leave it open
                // while the outer catch runs.
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zout.write(buffer, 0, len);
                    }
                } finally {
                    closeQuietly(in);
                }
                zout.closeEntry();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(zout);
        }
    }

    // ---- names and paths ----

    /**
     * The file name without directories and without extension.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf gives -1 when there is no slash, so the whole string is the name. Example:
        // "/a/b/song.mp3" gives "song"; dot > 0 keeps ".nomedia" whole, and "x.tar.gz" loses only
        // ".gz".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String formatName(String path) {
        return getFileName(path);
    }

    /**
     * Decodes a url-encoded name; the name itself when it isn't encoded.
     */
    public static String decode(String name) {
        try {
            // '+' turns into a space and %XX sequences into UTF-8 characters. A malformed sequence
            // throws, and any exception returns the input unchanged.
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * Turns \\uXXXX escapes back into characters.
     */
    public static String unescapeUnicode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    // Each escape yields one UTF-16 unit, so a surrogate pair written as two
                    // escapes rebuilds one supplementary character.
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * A plain path for a "file://" uri string; other paths as they are.
     */
    public static String resolvePath(String path) {
        return stripScheme(path);
    }

    /**
     * The name a recorded file is known by: its file name without extension.
     */
    public static String getConvertedPath(String path) {
        return getFileName(path);
    }

    /**
     * The file path behind a content or file uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri needs no query: its path is the file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for its DATA column. A provider that exposes no file path gives no
            // row or no such column, and the result is null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the column is absent.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Query errors, such as a refused permission, are printed and end in null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String stripScheme(String path) {
        return path != null && path.startsWith("file://") ? path.substring(7) : path;
    }

    // ---- sizes ----

    public static long getFileSize(String path) {
        // Missing files and directories report 0, the same as an empty file.
        return isFileExists(path) ? new File(stripScheme(path)).length() : 0L;
    }

    public static long getFileLength(String path) {
        return getFileSize(path);
    }

    /**
     * A byte count as B, KB, MB or GB with two decimals above bytes.
     */
    public static String formatSize(long size) {
        // Below one KB the raw count is shown, so 1023 gives "1023B"; negative counts also land
        // here.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides at least once, then keeps dividing while the value reaches 1024 and a larger
        // unit remains. Example: 1536 gives 1.5, shown as "1.50KB"; 3221225472 gives 3.0 after
        // three divisions, shown as "3.00GB"; counts past TB stay in TB.
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        // The English locale keeps the decimal point a dot whatever the device language.
        return String.format(Locale.ENGLISH, "%.2f%s", value, units[unit]);
    }

    public static String formatSize(int size) {
        return formatSize((long) size);
    }

    // ---- storage ----

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isSdcardMounted();
    }

    public static boolean isExternalStorageMounted() {
        return isSdcardMounted();
    }

    public static boolean isStorageAvailable() {
        return isSdcardMounted();
    }

    public static String getStorageRoot() {
        return getExternalStoragePath();
    }

    public static String getExternalStorageRoot() {
        return getExternalStoragePath();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Where shared pictures and videos go.
     */
    public static String getPublicMediaRoot() {
        // The public DCIM directory's path, returned whether or not the directory exists yet.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * The root of every mounted external storage volume.
     */
    public static String[] getStorageRootPaths(Context context) {
        List<String> roots = new ArrayList<>();
        // One directory per external volume; an entry is null while its volume is unavailable.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                // Cuts off the app-specific part: "/storage/emulated/0/Android/data/a.b/files"
                // gives "/storage/emulated/0". index > 0 keeps the whole path when the marker is
                // missing or at its start.
                int index = path.indexOf("/Android/data/");
                roots.add(index > 0 ? path.substring(0, index) : path);
            }
        }
        return roots.toArray(new String[0]);
    }

    /**
     * Free space of the external storage, or of the app's data when that isn't mounted.
     */
    public static boolean hasEnoughSpace(long bytes) {
        // Zero or a negative request always passes.
        return getAvailableBytes() >= bytes;
    }

    public static long getAvailableBytes() {
        // StatFs counts the bytes free for apps on that file system, which can be fewer than its
        // total free bytes.
        return new StatFs(storageDir().getAbsolutePath()).getAvailableBytes();
    }

    public static long getAvailableStorage() {
        return getAvailableBytes();
    }

    public static long getTotalStorage() {
        return new StatFs(storageDir().getAbsolutePath()).getTotalBytes();
    }

    private static File storageDir() {
        // Falls back to the data partition when external storage isn't mounted, so the free and
        // total figures always come from one mounted file system.
        return isSdcardMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    /**
     * The device's total memory in bytes.
     */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the MemoryInfo passed in, and totalMem is read from it afterwards.
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
