/*
 * Keeps decoded frames in one process-wide LRU cache that is bounded by byte count and keyed by
 * string. It can also hand a decoder a mutable bitmap to draw into, taken from a pool of soft
 * references. The single instance is created lazily the first time cache is read. put and get lock
 * the LRU cache, and findReusableBitmap locks the pool while it walks it.
 */
package query.builder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.LruCache
import java.lang.ref.SoftReference
import java.util.Collections
import java.util.HashSet

class BitmapCache private constructor() {
    private val reusableBitmaps: MutableSet<SoftReference<Bitmap>> =
        Collections.synchronizedSet(HashSet<SoftReference<Bitmap>>())

    private val memoryCache: LruCache<String, BitmapDrawable>

    companion object {
        val cache: BitmapCache
            get() = resolveCache()

        // Checks whether the bitmap's allocation can hold the subsampled image. For outWidth 400,
        // outHeight 300, inSampleSize 2 and ARGB_8888, the need is 200*150*4 = 120000 bytes, so a
        // bitmap with at least that many allocated bytes qualifies.
        private fun isReusable(bitmap: Bitmap, opt: BitmapFactory.Options): Boolean {
            val width: Int = opt.outWidth / opt.inSampleSize
            val height: Int = opt.outHeight / opt.inSampleSize
            val byteCount: Int = width * height *
                    bytesPerPixel(bitmap.config)
            return byteCount <= bitmap.allocationByteCount
        }

        private fun bytesPerPixel(config: Bitmap.Config): Int {
            var pixel = 1
            pixel = when (config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                else -> 1
            }
            return pixel
        }

        private fun resolveCache(): BitmapCache {
            return lazyInstance.value
        }

        private val lazyInstance: Lazy<BitmapCache> = lazy {
            BitmapCache()
        }
    }

    init {
        // Sizes the cache at one sixteenth of the heap's currently free bytes, or 4 MiB when that
        // comes out as zero. The unit is bytes because ByteCountLruCache.sizeOf reports each
        // entry's bitmap byte count.
        val minSize = Runtime.getRuntime().freeMemory() / 16
        val avaSize = if (minSize <= 0) 4 * 1024 * 1024L else minSize
        memoryCache = ByteCountLruCache(avaSize.toInt())
    }

    @Synchronized
    fun put(filename: String, bitmapFromCache: BitmapDrawable) {
        synchronized(memoryCache) {
            memoryCache.put(filename, bitmapFromCache)
        }
    }

    fun get(filename: String): BitmapDrawable? {
        synchronized(memoryCache) {
            return memoryCache[filename]
        }
    }

    fun findReusableBitmap(opt: BitmapFactory.Options): Bitmap? {
        var bitmap: Bitmap? = null
        if (reusableBitmaps.isNotEmpty()) {
            // Iterating a synchronized set requires holding the set's own lock. Entries whose
            // bitmap was cleared or is immutable are dropped along the way, and the first fit is
            // removed so that only one caller receives it.
            synchronized(reusableBitmaps) {
                val iterator: MutableIterator<SoftReference<Bitmap>> = reusableBitmaps.iterator()
                var item: Bitmap?
                while (iterator.hasNext()) {
                    item = iterator.next().get()
                    if (null != item && item.isMutable) {
                        if (isReusable(item, opt)) {
                            bitmap = item
                            // Remove from reusable set so it can't be used again
                            iterator.remove()
                            break
                        }
                    } else {
                        iterator.remove()
                    }
                }
            }
        }
        return bitmap
    }

    private class ByteCountLruCache(maxSize: Int) : LruCache<String, BitmapDrawable>(maxSize) {
        override fun sizeOf(key: String, value: BitmapDrawable): Int {
            return value.bitmap.byteCount
        }
    }
}
