/*
 * Combined image cache keyed by URI that exposes its disk and memory layers and clears both in one
 * call.
 */
package cn.velmeria.common.torvedor.webimage.framework.cache;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;

public interface IWebImageCache<T> {

    /**
     * Returns null when nothing is cached, and is annotated to run off the main thread.
     */
    @Nullable
    @WorkerThread
    T get(@NotNull Uri uri);

    @NotNull
    IWebImageDiskCache<T> getDiskCache();

    @NotNull
    IWebImageMemoryCache<T> getMemoryCache();

    /**
     * 清除所有缓存数据.
     *
     */
    void clearCaches();
}
