/*
 * Loads images for ImageSource2 keys by downloading the web path over HTTP, backed by a memory
 * cache and a disk cache and a fixed pool of five named threads. The constructor runs the
 * inherited init, and the overrides provide the cache, executor and app resources that the base
 * worker uses, with loadBitmap fetching the network copy.
 */
package app.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.context.AppContext;

import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;
import cn.velmeria.lmkit.network.http.Http;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetImageWorker extends ImageWorker<ImageSource2> {

    /**
     * Shared by every instance, so thread numbers keep counting up across workers: Thread #1, #2
     * and so on.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "NetImageWorker (CachedThreadPool) Thread #" + threadCount.getAndIncrement());
        }
    };

    public NetImageWorker() {
        init();
    }
    @Override
    protected Bitmap loadBitmap(ImageSource2 keyObject) {
        String url = keyObject.getWebPath();
        keyObject.toString();
        // An empty or null web path yields null without a request; a failed download is logged and
        // also yields null.
        if (!TextUtils.isEmpty(url)) {
            try {
                return Http.getBitmap(url);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    @Override
    protected ImageCache<ImageSource2> initCache() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
        cacheParams.diskCacheEnabled = true;
        cacheParams.memCacheEnabled = true;
        //限制内存缓存大小
        cacheParams.memCacheSize = 2 * 1024;

        return new ImageCache<>(cacheParams, new ImageMemCache(), new ImageDiskCache());
    }

    @Override
    protected Executor initExecutor() {

        // Five core and five maximum threads with a 15-slot queue; when all threads are busy and
        // the queue is full, the oldest queued load is dropped to make room for the new one.
        return new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(15),
                threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    @Override
    protected Resources initResources() {
        return AppContext.getAppContext().getResources();
    }
}
