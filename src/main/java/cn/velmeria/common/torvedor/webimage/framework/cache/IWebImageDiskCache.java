/*
 * Persistent cache layer keyed by URI, with every method annotated to run on a worker thread.
 */
package cn.velmeria.common.torvedor.webimage.framework.cache;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;

public interface IWebImageDiskCache<T> {

    @Nullable
    @WorkerThread
    T get(@NotNull Uri uri);

    /**
     * Delivers the lookup result through the listener instead of returning it.
     */
    @WorkerThread
    void get(@NotNull Uri uri, @NotNull IWebImageDiskQueryListener<T> queryListener);

    /**
     * Gives the on-disk location for the URI's entry.
     */
    @WorkerThread
    String getFilePath(@NotNull Uri uri);

    @WorkerThread
    boolean contains(@NotNull Uri uri);

    @WorkerThread
    void set(@NotNull Uri uri, T data);

    @WorkerThread
    void remove(@NotNull Uri uri);

    @WorkerThread
    void clear();
}
