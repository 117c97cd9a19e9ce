package cn.velmeria.common.torvedor.webimage.fresco.cache

import android.graphics.Bitmap
import android.net.Uri

import cb.b_2

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageMemoryCache
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils

import o9.c_2

class FrescoImageMemoryCache : IWebImageMemoryCache<Bitmap> {

    override fun contains(uri: Uri): Boolean {
        return c_2.a().t(uri)
    }

    override fun remove(uri: Uri) {
        c_2.a().g(uri)
    }

    override fun get(uri: Uri): Bitmap? {
        // The !! throws if b_2.a returns null for this uri. The dataSource is closed in finally
        // even if extracting the bitmap throws.
        val imageRequest = b_2.a(uri)!!
        val dataSource = c_2.a().n(imageRequest, null)
        return try {
            FrescoUtils.safelyGetBitmapFromDataSource(dataSource)
        } finally {
            dataSource.close()
        }
    }

    override fun set(uri: Uri, item: Bitmap) {
        throw UnsupportedOperationException("不支持直接添加内存缓存")
    }

    override fun clear() {
        c_2.a().c()
    }
}
