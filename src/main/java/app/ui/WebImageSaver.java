/*
 * Saves an image picked from a WebView hit test into the photos directory, and adds a "from" query
 * parameter to room URLs. saveImage rejects an empty hit on the caller's thread, then runs
 * saveHitImage on a new thread because downloading and writing files block. A data URI is decoded
 * and written by saveBase64Image; any other value is treated as a URL and fetched by
 * downloadImage. Both paths name the file after the timestamp, ask the media scanner to index it,
 * and show a success or error toast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import chatroom.core.RoomFrameworkUI;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.pengpeng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.common.FilePaths;
import app.context.AppContext;
import app.toast.ToastUtil;

public class WebImageSaver {

    /**
     * Examples with from=3: "a" gives "a?from=3", "a?" gives "a?from=3", "a?x=1" gives
     * "a?x=1&from=3".
     */
    public static String appendFromParam(String path, int from) {
        if (path.contains("?")) {
            if (path.endsWith("?")) {
                path = path + "from=" + from;
            } else {
                path = path + "&from=" + from;
            }

        } else {
            path = path + "?from=" + from;
        }
        return path;
    }

    public static String addFromParamIfRoom(String url, int from, Context context) {
        if (context == null) {
            return url;
        }
        // The parameter is added only when the context is one of the two room screens; every other
        // context gets the URL unchanged.
        if (!(context instanceof MusicRoomFrameworkUI) && !(context instanceof RoomFrameworkUI)) {
            return url;
        }
        return appendFromParam(url, from);
    }

    // <editor-fold desc="Local">

    private static void downloadImage(Context context, String path, long timestamp) {
        // The file name is the last segment after splitting on the browser_split string, and the
        // type is the text after its last dot.
        String[] paths = path.split(context.getString(R.string.browser_split));
        String fileName = paths[paths.length - 1];
        String[] types = fileName.split("\\.");
        String type = types[types.length - 1];

        String suffix;
        // The match is case-sensitive, so "pic.PNG" or "pic.webp" is saved with a jpg suffix.
        if (type.equals("png") || type.equals("jpg") || type.equals("gif")) {
            suffix = type;
        } else {
            suffix = "jpg";
        }
        String targetPath = String.format(context.getString(R.string.browser_path_file), FilePaths.getPhotosDirPath(), String.valueOf(timestamp), suffix);

        // Http.getFile blocks until the download finishes, which is why this runs off the caller's
        // thread.
        if (Http.getFile(path, targetPath, null)) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(context.getString(R.string.browser_path_header) +
                    targetPath)));
            ToastUtil.showToastRes(R.string.common_save_success);
        } else {
            ToastUtil.showToastRes(R.string.save_error);
        }
    }

    public static boolean saveBase64Image(String base, String targetPath) {
        if (base == null) {
            return false;
        }

        try {
            // Only a png data-URI header is stripped here; saveHitImage passes the text after
            // "base64,", so that header is usually already gone.
            byte[] bitmapArray = Base64.decode(base.replaceFirst("data:image/png;base64,", ""), Base64.DEFAULT);
            for (int i = 0; i < bitmapArray.length; i++) {
                if (bitmapArray[i] < 0) {
                    bitmapArray[i] += 256;
                }
            }
            File file = new File(targetPath);
            // An existing file at the target path is overwritten.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            try (OutputStream stream = new FileOutputStream(file)) {
                stream.write(bitmapArray);
                stream.flush();
            }
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    private static void saveHitImage(WebView.HitTestResult result) {
        long timestamp = System.currentTimeMillis();
        String dataImg = result.getExtra();

        if (dataImg.contains("base64,")) {
            String[] data = dataImg.split("base64,");
            // The suffix is png unless the header before the marker names image/jpg or image/jpeg.
            String suffix = "png";
            String base64 = null;
            if (data.length > 1) {
                base64 = data[1];
                if (data[0].contains("image/jpg") || data[0].contains("image/jpeg")) {
                    suffix = "jpg";
                }
            }
            Context context = AppContext.getAppContext();
            // An empty payload after the marker returns silently, with no toast.
            if (base64 == null || context == null) {
                return;
            }
            String targetPath = String.format(context.getString(R.string.browser_path_file), FilePaths.getPhotosDirPath(), String.valueOf(timestamp), suffix);
            if (saveBase64Image(base64, targetPath)) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(context.getString(R.string.browser_path_header) +
                        targetPath)));
                ToastUtil.showToastRes(R.string.common_save_success);
            } else {
                ToastUtil.showToastRes(R.string.save_error);
            }
        } else {
            downloadImage(AppContext.getAppContext(), dataImg, timestamp);
        }
    }

    // </editor-fold>

    public static void saveImage(WebView.HitTestResult result) {
        if (result == null || TextUtils.isEmpty(result.getExtra())) {
            ToastUtil.showToastRes(R.string.save_error);
            return;
        }
        Dispatcher.runOnNewThread(() -> saveHitImage(result));
    }

}
