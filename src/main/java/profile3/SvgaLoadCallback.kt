/*
 * Fills a parsed SVGA animation with two rounded avatar images and plays it. On completion, a
 * coroutine on the IO dispatcher fetches both avatars one after the other through the disk-cache
 * prefetch. Each fetch is wrapped in suspendCoroutine and resumed by its listener. The bitmaps are
 * rounded and attached to a dynamic entity, then the coroutine switches to the main thread to show
 * and start the view. Parse errors are ignored.
 */
package profile3

import android.graphics.Bitmap
import android.view.View
import app.galvador.ScheduleInfo
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class SvgaLoadCallback(
    private val view: SVGAImageView,
    private val info: ScheduleInfo
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        MainScope().launch(Dispatchers.IO) {
            val animTextImage = SVGADynamicEntity()
            val displayer = ImageLoader2.provider.avatarDisplayer()
            // Suspends until the listener resumes; the listener falls back to a default drawable,
            // so this never yields null, and the second fetch starts only after it returns.
            val bitmap = suspendCoroutine { continuation: Continuation<Bitmap> ->
                ImageLoaderHolder.webImageLoader.prefetchImageToDiskCache(
                    displayer.buildAvatarUri(info.width, "xxs"),
                    FirstAvatarPrefetchListener(continuation)
                )
            }
            val bitmap1 = suspendCoroutine { continuation: Continuation<Bitmap> ->
                ImageLoaderHolder.webImageLoader.prefetchImageToDiskCache(
                    displayer.buildAvatarUri(info.priority, "xxs"),
                    SecondAvatarPrefetchListener(continuation)
                )
            }
            val bitmap2 = FrescoHelper.getRoundedCornerBitmap(bitmap)
            // A key gets a dynamic image only when rounding produced a bitmap.
            if (bitmap2 != null) {
                animTextImage.setDynamicImage(bitmap2, "psd_3043")
            }
            val bitmap3 = FrescoHelper.getRoundedCornerBitmap(bitmap1)
            if (bitmap3 != null) {
                animTextImage.setDynamicImage(bitmap3, "psd_3022")
            }
            // In the SVGA player, loops 0 repeats without end, and clearsAfterStop false keeps the
            // last frame when playback stops.
            view.loops = 0
            view.clearsAfterStop = false
            withContext(Dispatchers.Main) {
                view.visibility = View.VISIBLE
                view.setImageDrawable(SVGADrawable(videoItem, animTextImage))
                view.startAnimation()
            }
        }
    }

    override fun onError() {}
}
