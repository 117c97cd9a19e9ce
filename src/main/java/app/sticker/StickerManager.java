/*
 * Keeps one process-wide cached sticker list fetched through ChatRoomStickerApi, and downloads
 * each sticker's icon and zip into the stickers directory under id-based file names. The list is
 * refetched when it is empty or older than an hour. A successful load is sorted by duration, gets
 * a hidden, locked placeholder in front, is swapped in under the list's lock, and a copy is posted
 * through MessageProxy. Selection lives in the static currentIndex and in each entry's locked
 * flag.
 */
package app.sticker;

import android.net.Uri;

import app.api.HttpResult;
import app.chatroom.web.ChatRoomStickerApi;
import app.common.FilePaths;
import app.context.FileUtils;
import app.image2.ImageLoaderHolder;
import app.log.Log2;
import app.stream.StreamInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 贴纸管理
 */
public class StickerManager {
    /**
     * Writes and copies synchronize on this list itself; callers only ever receive copies from
     * getStickerList.
     */
    private static final List<StreamInfo> stickerList = new ArrayList<>();
    /**
     * Millisecond time of the last successful response. It is set even when that response holds no
     * stickers, but the size check in isListStale still treats an empty cache as stale.
     */
    private static long lastLoadTime;
    private static int currentIndex = 0;

    public static void ensureStickers() {
        requestStickers(false);
    }

    private static void requestStickers(final boolean forceUpdate) {
        // forceUpdate skips the age check. The request is asynchronous and its result is handled
        // in onStickersLoaded.
        if (isListStale() || forceUpdate) {
            ChatRoomStickerApi.getStickersConfigList(StickerManager::onStickersLoaded);
        }
    }

    public static void refreshStickers() {
        requestStickers(true);
        // The index is reset at once, before the new list arrives.
        currentIndex = 0;
    }

    public static void downloadZip(final int stickersId) {
        String url = ChatRoomStickerApi.getVideoStickerZipUrl(stickersId);
        // On success onZipDownloaded posts message 40120302 with the id. A failed download posts
        // nothing.
        ChatRoomStickerApi.downloadStickerFile(url, getZipPath(stickersId), result -> onZipDownloaded(stickersId, result));
    }

    public static void downloadIcon(int stickersId) {
        String url = ChatRoomStickerApi.getVideoStickerImageUrl(stickersId);
        ChatRoomStickerApi.downloadStickerFile(url, getIconPath(stickersId), result -> onIconDownloaded(stickersId, result));
    }

    public static String getIconPath(int stickersId) {
        return FilePaths.getStickersPath() + "/" + stickersId + ".png";
    }

    public static String getZipPath(int stickersId) {
        return FilePaths.getStickersPath() + "/" + stickersId + ".zip";
    }

    public static Uri getStickerUri(int sicId) {
        String path = getIconPath(sicId);
        // Turns the local icon path, such as the stickers directory plus "/12.png", into a file
        // URI.
        return Uri.parse("file://" + path);
    }

    private static Uri getIconUri(int stickersId) {
        String iconUrl = ChatRoomStickerApi.getVideoStickerImageUrl(stickersId);
        return Uri.parse(iconUrl);
    }

    private static void onIconDownloaded(int stickersId, HttpResult result) {
        if (result.isSuccess()) {
            Log2.debug("downloadStickersIcon success stickersId:" + stickersId);
        }
    }

    private static void onZipDownloaded(int stickersId, HttpResult result) {
        if (result.isSuccess()) {
            Log2.debug("ChatRoomWebAPI", "downloadStickersZip Success");
            MessageProxy.sendMessage(40120302, stickersId);
        }
    }

    public static boolean isStickerDownloaded(int stickerId) {
        // Only the zip file is checked, so a sticker whose icon is on disk but whose zip is not
        // counts as not downloaded.
        return FileUtils.exists(getZipPath(stickerId));
    }

    public static boolean isListStale() {
        long curTime = System.currentTimeMillis();
        // If the list was loaded at time T, a call at T+3,600,001 ms returns true and a call at
        // exactly T+3,600,000 ms returns false.
        return stickerList.size() == 0 || curTime - lastLoadTime > 3600_000;
    }

    private static void onStickersLoaded(HttpResult result) {
        if (result.isSuccess()) {
            lastLoadTime = System.currentTimeMillis();

            // This is an unchecked cast that relies on the payload being a list of StreamInfo.
            List<StreamInfo> list = (List<StreamInfo>) result.getObject();
            // A null or empty response keeps the old cache, but the message below still posts a
            // copy of it.
            if (list != null && list.size() != 0) {
                // Sorts the response list in place, ascending by getDuration.
                Collections.sort(list, StickerManager::compareByOrder);
                List<StreamInfo> filteredStickers = new ArrayList<>();

                // This placeholder always sits at index 0 with id 0. selectFirst locks that index,
                // and reportStickerUse ignores id 0.
                final StreamInfo blankSticker = new StreamInfo();
                blankSticker.setStreamId(0);
                blankSticker.setName("none");
                blankSticker.setHidden(true);
                blankSticker.setLocked(true);
                filteredStickers.add(blankSticker);

                for (StreamInfo stream : list) {
                    // An entry whose icon file already exists gets enabled set to false. Other
                    // entries keep the value they arrived with.
                    if (FileUtils.exists(getIconPath(stream.getStreamId()))) {
                        stream.setEnabled(false);
                    }

                    filteredStickers.add(stream);
                }

                // Clearing and refilling under the lock means getStickerList never copies a
                // half-filled list.
                synchronized (stickerList) {
                    stickerList.clear();
                    stickerList.addAll(filteredStickers);
                }
            }

            MessageProxy.sendMessage(40120301, getStickerList());
        }
    }

    private static void onStickerUsed(HttpResult result) {
        Log2.debug("贴纸使用统计");
    }

    public static void selectFirst() {
        currentIndex = 0;
        synchronized (stickerList) {
            int i = 0;
            // Index 0 is locked and every other entry is unlocked.
            while (i < stickerList.size()) {
                if (i == 0) {
                    stickerList.get(i).setLocked(true);
                } else {
                    stickerList.get(i).setLocked(false);
                }
                i++;
            }
        }
        MessageProxy.sendEmptyMessage(40120307);
    }

    /**
     * After selectFirst, this reapplies the same icon-on-disk rule used at load time.
     */
    public static void resetSelection() {
        selectFirst();
        synchronized (stickerList) {
            for (StreamInfo stream : stickerList) {
                if (FileUtils.exists(getIconPath(stream.getStreamId()))) {
                    stream.setEnabled(false);
                }
            }
        }
    }

    public static List<StreamInfo> getStickerList() {
        synchronized (stickerList) {
            // Only the list is copied. The entries are shared, so flag changes show up in earlier
            // snapshots.
            return new ArrayList<>(stickerList);
        }
    }

    public static void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static void reportStickerUse(int iStickerId, int scene, int iStickCount) {
        // Id 0 is the placeholder, so it is never reported.
        if (iStickerId == 0) {
            return;
        }
        ChatRoomStickerApi.reportStickerUse(scene, iStickCount, iStickerId, result -> onStickerUsed(result));
    }

    public static void showStickerIcon(final WebImageProxyView targetView, final int stickersId, DisplayOptions options) {
        // The download is asynchronous, so this display may still have to use the remote URL.
        if (!FileUtils.exists(getIconPath(stickersId))) {
            downloadIcon(stickersId);
        }

        // The order matters: the local file URI comes first and the remote URL second.
        options.setMultiUri(new ArrayList<Uri>() {
            {
                add(getStickerUri(stickersId));
                add(getIconUri(stickersId));
            }
        });

        ImageLoaderHolder.WebImageLoader.getPresenter().display(null, targetView, options);
    }

    private static int compareByOrder(StreamInfo a, StreamInfo b) {
        return Integer.compare(a.getDuration(), b.getDuration());
    }
}
