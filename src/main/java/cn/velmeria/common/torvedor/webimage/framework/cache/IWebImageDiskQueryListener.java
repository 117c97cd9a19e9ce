package cn.velmeria.common.torvedor.webimage.framework.cache;

import androidx.annotation.Nullable;

/**
 * Receives the result of a disk cache query; null when the cache holds nothing for the uri or
 * the query failed.
 */
public interface IWebImageDiskQueryListener<T> {

    void onQueryResult(@Nullable T result);
}
