/*
 * Exposes Fresco's decoded bitmap memory cache as a Bitmap memory cache keyed by Uri. Lookups,
 * membership checks, eviction and clearing go through the global image pipeline, and direct
 * insertion is refused.
 */
package cn.velmeria.common.torvedor.webimage.fresco.cache

import android.graphics.Bitmap
import android.net.Uri

import com.facebook.imagepipeline.request.ImageRequest

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils

import com.facebook.drawee.backends.pipeline.Fresco

class FrescoImageMemoryCache : IWebImageMemoryCache<Bitmap> {

    override fun contains(uri: Uri): Boolean {
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri)
    }

    override fun remove(uri: Uri) {
        Fresco.getImagePipeline().evictFromMemoryCache(uri)
    }

    override fun get(uri: Uri): Bitmap? {
        // The !! throws if ImageRequest.fromUri returns null for this uri. The dataSource is closed in finally
        // even if extracting the bitmap throws.
        val imageRequest = ImageRequest.fromUri(uri)!!
        // fetchImageFromBitmapCache consults only the bitmap memory cache, so a miss gives no
        // bitmap rather than starting a fetch.
        val dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, null)
        return try {
            FrescoUtils.safelyGetBitmapFromDataSource(dataSource)
        } finally {
            dataSource.close()
        }
    }

    override fun set(uri: Uri, item: Bitmap) {
        // Every call throws, so a caller that wants to cache a Bitmap has to use the disk cache's
        // set instead.
        throw UnsupportedOperationException("不支持直接添加内存缓存")
    }

    override fun clear() {
        Fresco.getImagePipeline().clearMemoryCaches()
    }
}
