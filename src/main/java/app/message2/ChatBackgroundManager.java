/*
 * Tracks and downloads chat background images kept in a local file cache. A background's cache key
 * comes from its order number, while downloads are keyed by its preview URL in a shared static
 * list of those in progress. Each download writes to a "_temp" file beside the cache path, which
 * is renamed into place once the download completes. The status stored with setId moves between
 * not downloaded, downloading and cached as these steps run.
 */
package app.message2;

import cn.velmeria.pengpeng.R;

import app.log.Log2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.toast.ToastUtil;

import download.DownloadResult;
import download.DownloadListener2;
import download.Downloader;

import app.common.FilePaths;

import app.compat2.ResultCallback;

import app.message.data.ChatBackground;
import app.message.data.TypedItem;

public class ChatBackgroundManager {

    /**
     * Preview URLs of downloads in flight. An entry is added before a download starts and removed
     * on completion or error, which lets downloadBackground refuse a second start for the same
     * URL.
     */
    private static List<String> downloadingIds = new ArrayList<>();

    /**
     * Exposed only through getBackgrounds; nothing in this class reads or writes its entries.
     */
    private static Map<String, ResultCallback> backgrounds = new HashMap<>();

    /**
     * Handed out by getPendingBackgrounds; this class itself never changes it.
     */
    private static Map<String, ResultCallback> pendingBackgrounds = new HashMap<>();

    public static void prepareBackground(ChatBackground chatBackground) {
        // The thumb URL field is overwritten with a local key built from the order, e.g. order 5
        // gives "c_b_id5", and every cache and temp path below is derived from that key.
        chatBackground.setThumbUrl(getBackgroundId(chatBackground.getOrder()));
        boolean isFileExist = isBackgroundCached(chatBackground);
        boolean isDownloadIng = downloadingIds.contains(chatBackground.getPreviewUrl());
        Log2.info("chat bg id: "+chatBackground.getOrder() + ",isFileExist: "+isFileExist + ",isDownloadIng: "+isDownloadIng);
        // 3: cached, 2: downloading, 1: not downloaded
        chatBackground.setId(isFileExist ? 3 : (isDownloadIng ? 2 : 1));
        // When the file is cached, the style is also set to a TypedItem of type 2 carrying the
        // same key.
        if (isFileExist) {
            chatBackground.setStyle(new TypedItem(2, getBackgroundId(chatBackground.getOrder())));
        }
    }

    /**
     * Returns false without doing anything if this preview URL is already downloading; otherwise
     * it starts the download and returns true. The cache path comes from getThumbUrl, which
     * prepareBackground sets to the local key.
     */
    public static boolean downloadBackground(ChatBackground chatBackground, DownloadListener2 listener) {
        if (!downloadingIds.contains(chatBackground.getPreviewUrl())) {
            final String fileDir = getCachePath(chatBackground.getThumbUrl());
            final String filePath = fileDir + "_temp";
            if (!downloadingIds.contains(chatBackground.getPreviewUrl())) {
                downloadingIds.add(chatBackground.getPreviewUrl());
            }
            Log2.error("chat bg download url: "+chatBackground.getPreviewUrl());
            // The caller's listener, when present, receives each event after this class has
            // updated its own state.
            Downloader.getInstance().downloadAsync(chatBackground.getPreviewUrl(), filePath, new DownloadListener2() {
                @Override
                public void onResult(DownloadResult result) {
                    super.onResult(result);
                    if (listener != null)
                        listener.onResult(result);
                }

                @Override
                public void onComplete() {
                    Log2.error("chat bg onComplete");
                    downloadingIds.remove(chatBackground.getPreviewUrl());
                    // The temp file's presence is checked rather than the download result. If it
                    // exists, the background is marked cached and the file is renamed to the cache
                    // path; otherwise it is marked not downloaded and an error toast is shown.
                    if (isTempFileReady(chatBackground)) {
                        chatBackground.setId(3);
                        moveTempFile(getTempPath(chatBackground.getThumbUrl()), getCachePath(chatBackground.getThumbUrl()));
                    } else {
                        chatBackground.setId(1);
                        ToastUtil.showToastRes(R.string.common_download_res_error);
                    }
                    if (listener != null)
                        listener.onComplete();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    downloadingIds.remove(chatBackground.getPreviewUrl());
                    chatBackground.setId(1);
                    if (listener != null)
                        listener.onError(e);
                }
            });
            // Set after downloadAsync returns, marking the background as downloading.
            chatBackground.setId(2);
            return true;
        }
        return false;
    }

    public static boolean isBackgroundCached(ChatBackground chatBackground) {
        final String fileDir = getCachePath(chatBackground.getThumbUrl());
        final File file = new File(fileDir);
        return file.exists();
    }

    public static boolean isTempFileReady(ChatBackground chatBackground) {
        final String fileDir = getCachePath(chatBackground.getThumbUrl()) + "_temp";
        final File file = new File(fileDir);
        return file.exists();
    }

    /**
     * Does nothing when the source file is missing.
     */
    private static void renameFile(String oldPath, String newPath) {
        final File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return;
        }
        final File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }

    static void moveTempFile(String tempPath, String targetPath) {
        renameFile(tempPath, targetPath);
    }

    public static Map<String, ResultCallback> getBackgrounds() {
        return backgrounds;
    }

    public static String getBackgroundId(int id) {
        return "c_b_id" + id;
    }

    public static String getCachePath(String url) {
        return FilePaths.getChatBackgroundFilePath(url);
    }

    public static Map<String, ResultCallback> getPendingBackgrounds() {
        return pendingBackgrounds;
    }

    /**
     * Matches the path written by downloadBackground and checked by isTempFileReady.
     */
    public static String getTempPath(String thumbUrl) {
        return FilePaths.getChatBackgroundFilePath(thumbUrl) + "_temp";
    }
}
