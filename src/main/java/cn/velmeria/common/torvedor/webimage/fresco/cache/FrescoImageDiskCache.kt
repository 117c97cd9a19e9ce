/*
 * Reads, writes, checks and evicts Bitmaps in the image pipeline's disk caches through the global
 * Fresco pipeline and pipeline factory. Decoded lookups disable the memory cache and cap the
 * request level at disk, so a miss yields no network fetch. Lookups come in a blocking form and a
 * listener form. File paths are resolved from the main file cache first, then from the small image
 * cache. Writes store a PNG encoding of the Bitmap in the main file cache.
 */
package cn.velmeria.common.torvedor.webimage.fresco.cache

import android.graphics.Bitmap
import android.net.Uri

import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskCache
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils

import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources

import java.io.IOException

import com.facebook.drawee.backends.pipeline.Fresco

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory

import com.facebook.imagepipeline.core.ImagePipelineFactory

import com.facebook.binaryresource.FileBinaryResource
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage

class FrescoImageDiskCache : IWebImageDiskCache<Bitmap> {

    override fun contains(uri: Uri): Boolean {
        return Fresco.getImagePipeline().isInDiskCacheSync(uri)
    }

    override fun getFilePath(uri: Uri): String? {
        val imageRequest = ImageRequest.fromUri(uri)
        // The encoded cache key is computed once and reused for both file caches below.
        val cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null)
        var mainFileCache = ImagePipelineFactory.getInstance().mainFileCache // 优先从主缓存中获取cacheKey
        val resource = mainFileCache.getResource(cacheKey)
        val cacheEntry: FileBinaryResource
        var filePath: String? = null
        // Only a FileBinaryResource entry yields a path; any other result, including null, leaves filePath
        // null so the second cache gets tried.
        if (resource is FileBinaryResource) {
            cacheEntry = resource
            filePath = cacheEntry.file.absolutePath
        }
        if (filePath.isNullOrEmpty()) {
            // 如果没有从主缓存中获取到, 则从小图缓存中取
            mainFileCache = ImagePipelineFactory.getInstance().smallImageFileCache
            val mainCacheEntry = mainFileCache.getResource(cacheKey)
            val mainCacheEntryTemp: FileBinaryResource
            if (mainCacheEntry is FileBinaryResource) {
                mainCacheEntryTemp = mainCacheEntry
                filePath = mainCacheEntryTemp.file.absolutePath
            }
        }
        // Null when neither file cache holds a file-backed entry for the key.
        return filePath
    }

    override fun remove(uri: Uri) {
        Fresco.getImagePipeline().evictFromDiskCache(uri)
    }

    // 同步等待结果，可能阻塞线程
    override fun get(uri: Uri): Bitmap? {
        // Disabling the memory cache together with the DISK_CACHE request level limits this fetch
        // to disk, so nothing is downloaded.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).apply { disableMemoryCache() }.build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,
            null,
            ImageRequest.RequestLevel.DISK_CACHE)
        return try {
            FrescoUtils.safelyGetBitmapFromCloseableReference(DataSources.waitForFinalResult(dataSource))
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } finally {
            // The data source is closed on every path, after the bitmap has been extracted.
            dataSource.close()
        }
    }

    override fun set(uri: Uri, item: Bitmap) {
        // The !! throws if ImageRequest.fromUri returns null for this uri.
        val imageRequest = ImageRequest.fromUri(uri)!!
        val requestKey = Fresco.getImagePipeline().getCacheKey(imageRequest, null)
        try {
            // The Bitmap is re-encoded as lossless PNG, where the quality value 100 has no effect.
            // It is written under the pipeline's cache key for this request.
            Fresco.getImagePipelineFactory().mainFileCache
            .insert(requestKey) { os -> item.compress(Bitmap.CompressFormat.PNG, 100, os) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun get(uri: Uri,
        listener: IWebImageDiskQueryListener<Bitmap>) {
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).apply { disableMemoryCache() }.build()
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest,
            null,
            ImageRequest.RequestLevel.DISK_CACHE)
        // The callback runs on whichever thread delivers the result, so the listener cannot assume
        // the main thread.
        dataSource.subscribe(object :
            BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // A failed lookup is reported to the listener as a null result.
                listener.onQueryResult(null)
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                val bitmap = FrescoUtils.safelyGetBitmapFromDataSource(dataSource)
                listener.onQueryResult(bitmap)
            }
        }, CallerThreadExecutor.getInstance())
    }

    override fun clear() {
        // This clears the pipeline's disk caches as a whole, including entries that set did not
        // write.
        Fresco.getImagePipeline().clearDiskCaches()
    }
}
