/*
 * Memory cache layer keyed by URI, with no thread annotations, unlike the disk layer.
 */
package cn.velmeria.common.torvedor.webimage.framework.cache;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public interface IWebImageMemoryCache<T> {

    boolean contains(@NotNull Uri uri);

    T get(@NotNull Uri uri);

    void set(@NotNull Uri uri,T cacheData);

    void remove(@NotNull Uri uri);

    void clear();
}
