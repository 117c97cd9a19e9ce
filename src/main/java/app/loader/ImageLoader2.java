/*
 * Fetches bitmaps through the ImageWorker base. The overrides supply a memory-only cache, the
 * avatar thread pool's executor and the app resources. loadBitmap turns a file name into a url
 * through BubbleApi and downloads it with Http, returning null when there is no url or the
 * download throws.
 */
package app.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.concurrent.Executor;

import app.api.BubbleApi;
import app.context.AppContext;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.ImageCache;
import cn.velmeria.lmkit.graphics.cache.MemLruCache;
import cn.velmeria.lmkit.network.http.Http;

import executors.AvatarExecutor;

/**
 * Chat bubble pictures, keyed by their file name ("&lt;bubble id&gt;_&lt;side&gt;_&lt;file&gt;"). Kept in memory
 * only, so the nine-patch chunk of each picture survives.
 */
public class ImageLoader2 extends ImageWorker<String> {

    public ImageLoader2() {
        init();
    }

    @Override
    protected ImageCache<String> initCache() {
        // There is a memory cache of size 2 * 1024 and no third cache argument (null), so nothing
        // is written to disk.
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
        params.memCacheEnabled = true;
        params.memCacheSize = 2 * 1024;
        return new ImageCache<>(params, new MemLruCache<>(), null);
    }

    @Override
    protected Executor initExecutor() {
        return Dispatcher.getThreadPool(AvatarExecutor.class).getExecutor();
    }

    @Override
    protected Resources initResources() {
        return AppContext.getAppContext().getResources();
    }

    @Override
    protected Bitmap loadBitmap(String fileName) {
        String url = BubbleApi.resolveFileUrl(fileName);
        // An empty or null url means the name cannot be resolved, so no request is made and the
        // result is null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Http.getBitmap(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
