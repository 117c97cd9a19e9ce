/*
 * Combines one memory cache and one disk cache for Bitmaps behind a single interface, creating
 * both once per instance. Lookups try memory first and fall back to disk, and clearing empties
 * both caches.
 */
package cn.velmeria.common.torvedor.webimage.fresco.cache

import android.graphics.Bitmap
import android.net.Uri

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache

class FrescoImageCache : IWebImageCache<Bitmap> {

    private val memoryCache: IWebImageMemoryCache<Bitmap> = FrescoImageMemoryCache()

    private val diskCache: IWebImageDiskCache<Bitmap> = FrescoImageDiskCache()

    override fun getMemoryCache(): IWebImageMemoryCache<Bitmap> = memoryCache

    override fun getDiskCache(): IWebImageDiskCache<Bitmap> = diskCache

    override fun clearCaches() {
        memoryCache.clear()
        diskCache.clear()
    }

    override fun get(uri: Uri): Bitmap? {
        // A memory miss falls through to the disk lookup, which waits on the pipeline and can
        // block the calling thread.
        return memoryCache[uri] ?: diskCache[uri]
    }
}
