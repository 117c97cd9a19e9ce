package cn.velmeria.common.torvedor.webimage.fresco.cache

import android.graphics.Bitmap
import android.net.Uri

import cb.b_2

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils

import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources

import java.io.IOException

import o9.c_2

import qa.k_2

import sa.l_2

import v8.a_2

class FrescoImageDiskCache : IWebImageDiskCache<Bitmap> {

    override fun contains(uri: Uri): Boolean {
        return c_2.a().u(uri)
    }

    override fun getFilePath(uri: Uri): String? {
        val imageRequest = b_2.a(uri)
        val cacheKey = k_2.f().b(imageRequest, null)
        var mainFileCache = l_2.l().n() // 优先从主缓存中获取cacheKey
        val resource = mainFileCache.f(cacheKey)
        val cacheEntry: a_2
        var filePath: String? = null
        // Only a v8.b_2 entry yields a path; any other result, including null, leaves filePath
        // null so the second cache gets tried.
        if (resource is v8.b_2) {
            cacheEntry = resource
            filePath = cacheEntry.d().absolutePath
        }
        if (filePath.isNullOrEmpty()) {
            // 如果没有从主缓存中获取到, 则从小图缓存中取
            mainFileCache = l_2.l().t()
            val mainCacheEntry = mainFileCache.f(cacheKey)
            val mainCacheEntryTemp: a_2
            if (mainCacheEntry is v8.b_2) {
                mainCacheEntryTemp = mainCacheEntry
                filePath = mainCacheEntryTemp.d().absolutePath
            }
        }
        // Null when neither cache holds an entry for this key.
        return filePath
    }

    override fun remove(uri: Uri) {
        c_2.a().e(uri)
    }

    // 同步等待结果，可能阻塞线程
    override fun get(uri: Uri): Bitmap? {
        // Built the same way as the request in the listener-based get below, so both lookups issue
        // identical requests.
        val imageRequest = cb.c_2.u(uri).apply { c() }.a()
        val dataSource = c_2.a().i(imageRequest,
            null,
            b_2.c_2.DISK_CACHE)
        // The dataSource is closed in finally whether the wait succeeds or throws; any Throwable
        // is printed and turned into null.
        return try {
            FrescoUtils.safelyGetBitmapFromCloseableReference(DataSources.waitForFinalResult(dataSource))
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } finally {
            dataSource.close()
        }
    }

    override fun set(uri: Uri, item: Bitmap) {
        // The !! throws if b_2.a returns null for this uri.
        val imageRequest = b_2.a(uri)!!
        val requestKey = c_2.a().q(imageRequest, null)
        // Only IOException is caught. PNG is lossless, so the quality value 100 has no effect on
        // the output.
        try {
            c_2.b().n()
            .b(requestKey) { os -> item.compress(Bitmap.CompressFormat.PNG, 100, os) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun get(uri: Uri,
        listener: IWebImageDiskQueryListener<Bitmap>) {
        val imageRequest = cb.c_2.u(uri).apply { c() }.a()
        val dataSource = c_2.a().i(imageRequest,
            null,
            b_2.c_2.DISK_CACHE)
        // On failure the listener receives null rather than an exception.
        dataSource.subscribe(object :
            BaseDataSubscriber<g9.a_2<xa.c_2>>() {
            override fun onFailureImpl(dataSource: DataSource<g9.a_2<xa.c_2>>) {
                listener.onQueryResult(null)
            }

            override fun onNewResultImpl(dataSource: DataSource<g9.a_2<xa.c_2>>) {
                val bitmap = FrescoUtils.safelyGetBitmapFromDataSource(dataSource)
                listener.onQueryResult(bitmap)
            }
        }, a9.a_2.a())
    }

    override fun clear() {
        c_2.a().b()
    }
}
