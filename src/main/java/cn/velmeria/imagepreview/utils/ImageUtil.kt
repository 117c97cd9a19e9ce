package cn.velmeria.imagepreview.utils

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.media.ExifInterface

/**
 * Image sizes and the zoom rules of the preview. "Long" and "wide" images are measured against
 * the screen's proportions; scales are relative to the image's own pixels.
 */
object ImageUtil {

    /** 长宽比超过屏幕比例此倍数时视为长图/宽图 */
    private const val LONG_RATIO_FACTOR = 2f

    /** 宽度小于屏幕宽度此比例时视为小图 */
    private const val SMALL_WIDTH_FACTOR = 0.5f

    private val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels

    private val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Width and height of the image file as shown (EXIF rotation by 90 or 270 swaps them);
     * {0, 0} when it cannot be read.
     */
    @JvmStatic
    fun getWidthHeight(imagePath: String): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        var width = options.outWidth.coerceAtLeast(0)
        var height = options.outHeight.coerceAtLeast(0)
        val orientation = try {
            ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            val w = width
            width = height
            height = w
        }
        return intArrayOf(width, height)
    }

    @JvmStatic
    fun isLongImage(imagePath: String): Boolean {
        val size = getWidthHeight(imagePath)
        return isLongImage(size[0], size[1])
    }

    /** Taller, relative to its width, than twice the screen's proportions. */
    @JvmStatic
    fun isLongImage(width: Int, height: Int): Boolean {
        if (width <= 0 || height <= 0) return false
        return height.toFloat() / width > LONG_RATIO_FACTOR * screenHeight / screenWidth
    }

    /** Wider, relative to its height, than twice the screen's proportions. */
    @JvmStatic
    fun isWideImage(width: Int, height: Int): Boolean {
        if (width <= 0 || height <= 0) return false
        return width.toFloat() / height > LONG_RATIO_FACTOR * screenWidth / screenHeight
    }

    /** Narrower than half the screen. */
    @JvmStatic
    fun isSmallImage(width: Int): Boolean = width in 1 until (screenWidth * SMALL_WIDTH_FACTOR).toInt()

    /** True for a BMP file (by its MIME type, or by the name when the type is unknown). */
    @JvmStatic
    fun isBmpImageWithMime(imagePath: String?, fileName: String?): Boolean {
        if (imagePath != null) {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, options)
            val mime = options.outMimeType
            if (mime != null) return mime.equals("image/bmp", ignoreCase = true) || mime.equals("image/x-ms-bmp", ignoreCase = true)
        }
        return fileName?.lowercase()?.endsWith(".bmp") == true
    }

    /** A long image starts filling the screen's width. */
    @JvmStatic
    fun getLongImageMinScale(width: Int): Float = if (width <= 0) 1f else screenWidth.toFloat() / width

    /** …and zooms to twice that. */
    @JvmStatic
    fun getLongImageMaxScale(width: Int): Float = getLongImageMinScale(width) * 2f

    /** A double tap on a wide image fills the screen's height. */
    @JvmStatic
    fun getWideImageDoubleScale(height: Int): Float = if (height <= 0) 1f else screenHeight.toFloat() / height

    /** A small image starts at its own size. */
    @JvmStatic
    fun getSmallImageMinScale(width: Int): Float = 1f

    /** …and zooms until it fills the screen's width (at least twice its size). */
    @JvmStatic
    fun getSmallImageMaxScale(width: Int): Float =
        if (width <= 0) 2f else (screenWidth.toFloat() / width).coerceAtLeast(2f)
}
