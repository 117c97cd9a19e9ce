/*
 * Fetches enter-room ornament pictures over HTTP, one for each ornament and image size pair, and
 * keeps them in an in-memory LRU cache. The ImageWorker base gets its cache, executor and
 * resources from the three init hooks. loadBitmap builds the URL from the pair with
 * ImageMode.buildUrl.
 */
package quarito;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Pair;

import java.util.concurrent.Executor;

import app.api.ImageMode;
import app.context.AppContext;
import app.ornament.EnterRoomOrnament;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;
import cn.velmeria.lmkit.graphics.cache.MemLruCache;
import cn.velmeria.lmkit.network.http.Http;

import executors.AvatarExecutor;

/**
 * Entrance effect pictures (nine-patch backgrounds of the enter-room banner), keyed by the
 * ornament and the size asked for. Kept in memory only: a file copy would lose the nine-patch
 * chunk.
 */
public class QuariToWorker extends ImageWorker<Pair<EnterRoomOrnament, ImageMode.ImageSize>> {

    public QuariToWorker() {
        init();
    }

    @Override
    protected ImageCache<Pair<EnterRoomOrnament, ImageMode.ImageSize>> initCache() {
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
        params.memCacheEnabled = true;
        // 2 * 1024 = 2048, in whatever unit ImageCacheParams uses for memCacheSize.
        params.memCacheSize = 2 * 1024;
        return new ImageCache<>(params, new MemLruCache<>(), null);
    }

    @Override
    protected Executor initExecutor() {
        // Loads run on the thread pool Dispatcher keeps for AvatarExecutor.
        return Dispatcher.getThreadPool(AvatarExecutor.class).getExecutor();
    }

    @Override
    protected Resources initResources() {
        return AppContext.getAppContext().getResources();
    }

    @Override
    protected Bitmap loadBitmap(Pair<EnterRoomOrnament, ImageMode.ImageSize> key) {
        try {
            return Http.getBitmap(ImageMode.buildUrl(key.first, key.second));
        } catch (Exception e) {
            // Any failure, such as a bad URL or a network error, gives null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }
}
