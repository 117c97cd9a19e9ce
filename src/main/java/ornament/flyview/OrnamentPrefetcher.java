/*
 * Prefetches an ornament's sticker images into the disk cache and posts message 40300024 with the
 * ornament id when the work ends. prefetchOrnament marks the id as pending, and
 * StickerCache.loadStickers fetches the records. The result is handed to the UI thread, where two
 * downloads per sticker are started. Every download outcome reaches onPrefetchDone, which on the
 * last one clears the pending id and sends the message; a failed load does the same at once. The
 * pending list is guarded by locking on itself.
 */
package ornament.flyview;

import android.graphics.Bitmap;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;

import java.util.ArrayList;
import java.util.List;

import app.api.HttpResult;
import app.api.StickerRepository;

import emoji.EmojiTag;

import app.model8.StickerCache;

public class OrnamentPrefetcher {
    /**
     * The instance is created the first time getInstance touches this holder, and the JVM's class
     * initialization guards that creation.
     */
    private static class InstanceHolder {
        private static final OrnamentPrefetcher instance = new OrnamentPrefetcher();
    }

    /**
     * Ids with a prefetch in flight. An id leaves the list only when its message is sent, so
     * repeat calls made before then are ignored.
     */
    private final List<Integer> pendingIds = new ArrayList<>();

    private OrnamentPrefetcher() {
    }

    public static OrnamentPrefetcher getInstance() {
        return InstanceHolder.instance;
    }

    public void prefetchOrnament(final int ornamentId) {
        // The check and the add share one lock, so two threads cannot both start the same id.
        synchronized (pendingIds) {
            if (pendingIds.contains(ornamentId)) {
                return;
            }
            pendingIds.add(ornamentId);
        }

        StickerCache.loadStickers(ornamentId, false, (result) -> {
            dispatchPrefetch(ornamentId, result);
        });
    }

    private void dispatchPrefetch(final int ornamentId, HttpResult result) {
        Dispatcher.runOnUiThread(() -> prefetchOrnamentImages(result, ornamentId));
    }

    private void prefetchOrnamentImages(HttpResult records, final int ornamentId) {
        // A failed or empty load clears the pending id and posts the same message as a finished
        // prefetch.
        if (!records.isSuccess() || records.getObject() == null) {
            synchronized (pendingIds) {
                pendingIds.remove(Integer.valueOf(ornamentId));
            }
            MessageProxy.sendMessage(40300024, ornamentId);
            return;
        }

        final List<EmojiTag> stickers = StickerCache.toStickerRecords((List) records.getObject());
        // two images are prefetched per sticker
        final int totalCount = stickers.size() * 2;
        // With no stickers, onPrefetchDone(0, 0) passes its >= check at once and finishes.
        if (totalCount == 0) {
            onPrefetchDone(0, totalCount, ornamentId);
            return;
        }

        FrescoBitmapCallback<Bitmap> callback = new FrescoBitmapCallback<Bitmap>() {
            // Counts successes, cancellations and failures alike, so the message is sent even if
            // some images fail. With 3 stickers, totalCount is 6 and the sixth outcome sends it.
            int finishedCount = 0;

            @Override
            public void onSuccess(String uri, Bitmap s) {
                finishedCount++;
                onPrefetchDone(finishedCount, totalCount, ornamentId);
            }

            @Override
            public void onCancel(String uri) {
                finishedCount++;
                onPrefetchDone(finishedCount, totalCount, ornamentId);
            }

            @Override
            public void onFailure(String uri, Throwable throwable) {
                finishedCount++;
                onPrefetchDone(finishedCount, totalCount, ornamentId);
            }
        };

        for (EmojiTag sticker : stickers) {
            FrescoHelper.prefetchImageToDisk(StickerRepository.buildItemUrl(sticker.getType(), sticker.getCode(), 0), null, callback);
            FrescoHelper.prefetchImageToDisk(StickerRepository.buildItemUrl(sticker.getType(), sticker.getCode(), 1), null, callback);
        }
    }

    /**
     * Does nothing until finishedCount reaches totalCount. It then clears the id, which allows a
     * later prefetch of the same ornament, and sends the message.
     */
    public void onPrefetchDone(int finishedCount, int totalCount, int ornamentId) {
        if (finishedCount >= totalCount) {
            synchronized (pendingIds) {
                pendingIds.remove(Integer.valueOf(ornamentId));
            }
            MessageProxy.sendMessage(40300024, ornamentId);
        }
    }
}
