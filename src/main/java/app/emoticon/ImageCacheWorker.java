/*
 * Configures the image worker for this package. The memory variant pairs a MemBitmapCache with a
 * suffixed DiskBitmapCache, and the disk variant has only an unsuffixed DiskBitmapCache.
 * Background work uses the avatar thread pool and resources come from the app context. loadBitmap
 * returns null, so images are only available once they have been put into a cache.
 */
package app.emoticon;

import android.content.res.Resources;
import android.graphics.Bitmap;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;

import java.util.concurrent.Executor;

import app.context.AppContext;

import executors.AvatarExecutor;

public class ImageCacheWorker extends ImageWorker<String> {


    private boolean useMemCache;

    public ImageCacheWorker(boolean useMemCache) {
        // Must be set before init(), because initCache reads it.
        this.useMemCache = useMemCache;
        init();
    }

    @Override
    protected ImageCache<String> initCache() {
        ImageCache<String> cache;

        if (useMemCache) {
            ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
            params.diskCacheEnabled = true;
            params.memCacheEnabled = true;
            params.memCacheSize = 1024;
            // The flag is also passed as the disk suffix choice, so the two variants never write
            // the same files.
            cache = new ImageCache<>(params, new MemBitmapCache(), new DiskBitmapCache(useMemCache));
        } else {
            ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
            params.diskCacheEnabled = true;
            cache = new ImageCache<>(params, null, new DiskBitmapCache(useMemCache));
        }
        return cache;
    }

    @Override
    protected Bitmap loadBitmap(String bitmapName) {
        return null;
    }

    @Override
    protected Executor initExecutor() {
        return Dispatcher.getThreadPool(AvatarExecutor.class).getExecutor();
    }

    @Override
    protected Resources initResources() {
        return AppContext.getAppContext().getResources();
    }

}
