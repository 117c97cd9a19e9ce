/*
 * Decodes image files and raw resources into BitmapDrawables scaled down toward a requested size,
 * optionally through a shared BitmapCache. Each public load runs two passes over one
 * BitmapFactory.Options: a bounds-only decode fills outWidth and outHeight, calculateInSampleSize
 * picks the scale, then a private helper does the real decode. With caching on, the key is the
 * file path or the resource name, and a hit is returned as stored.
 */
package query.builder

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.NonNull
import androidx.annotation.RawRes
import app.context.AppContext

object BitmapDecoder {

    /**
     * Marks the output mutable, which inBitmap reuse requires, and lets the cache supply an
     * existing bitmap to decode into; with no cache or no match the decoder allocates a new one.
     */
    private fun setReusableBitmap(opt: BitmapFactory.Options, cache: BitmapCache?) {
        opt.inMutable = true
        cache?.findReusableBitmap(opt)?.let { opt.inBitmap = it }
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request.
     * Example: an 800x1000 image with 100x100 requested has halves 400 and 500; 1 and 2 pass, and
     * at 4 the height gives 100, which is not above 100, so the result is 4 and the decode yields
     * 200x250. A zero request means no scaling.
     */
    private fun calculateInSampleSize(opt: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        if (reqHeight == 0 || reqWidth == 0) {
            return 1
        }
        val height: Int = opt.outHeight
        val width: Int = opt.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    @NonNull
    private fun decodeFileToDrawable(filePath: String,
                                     cache: BitmapCache?,
                                     opt: BitmapFactory.Options): BitmapDrawable {
        setReusableBitmap(opt, cache)
        // The options come from the bounds pass; if this stayed true, the decode would return no
        // pixels.
        opt.inJustDecodeBounds = false
        val res: Resources = AppContext.appContext.getResources()
        val bitmap = BitmapFactory.decodeFile(filePath, opt)
        return BitmapDrawable(res, bitmap)
    }

    @NonNull
    private fun decodeResourceToDrawable(res: Resources,
                                         @RawRes resId: Int,
                                         cache: BitmapCache?,
                                         opt: BitmapFactory.Options): BitmapDrawable {
        opt.inJustDecodeBounds = false
        // A new stream is opened because the bounds pass read and closed the first one.
        val bitmap = res.openRawResource(resId).use { BitmapFactory.decodeStream(it, null, opt) }
        return BitmapDrawable(res, bitmap)
    }

    fun loadFile(filename: String, reqWidth: Int, reqHeight: Int,
                 cache: BitmapCache,
                 useCache: Boolean): BitmapDrawable {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filename, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        if (useCache) {
            // A hit is returned even if it was decoded for a different size, and the bounds pass
            // above has already run by this point.
            val bitmap = cache.get(filename)
            if (bitmap == null) {
                val cacheBitmap = decodeFileToDrawable(filename, cache, options)
                cache.put(filename, cacheBitmap)
                return cacheBitmap
            }
            return bitmap
        } else {
            return decodeFileToDrawable(filename, cache, options)
        }
    }

    fun loadResource(resources: Resources,
                     @RawRes resId: Int,
                     reqWidth: Int, reqHeight: Int,
                     cache: BitmapCache,
                     useCache: Boolean): BitmapDrawable? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        resources.openRawResource(resId).use { BitmapFactory.decodeStream(it, null, options) }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        if (useCache) {
            var resourceKey = resources.getResourceName(resId);
            var bitmap = cache.get(resourceKey)
            if (bitmap == null) {
                val cacheBitmap = decodeResourceToDrawable(resources, resId, cache, options)
                cache.put(resourceKey, cacheBitmap)
                return cacheBitmap
            }
            return bitmap
        } else {
            return decodeResourceToDrawable(resources, resId, cache, options)
        }
    }
}
