/*
 * Turns an image-loader disk-cache query into a coroutine result by resuming the waiting
 * continuation. A null result is replaced by the default failed-avatar drawable converted to a
 * bitmap, so the suspended caller never receives null.
 */
package profile3

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import app.context.AppContext
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.pengpeng.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FirstAvatarPrefetchListener(private val continuation: Continuation<Bitmap>) :
    IWebImageDiskQueryListener<Bitmap> {

    override fun onQueryResult(bitmap: Bitmap?) {
        if (bitmap != null) {
            continuation.resume(bitmap)
        } else {
            val bitmap = AppContext.getDrawable(
                R.drawable.default_avatar_failed
            )
                .toBitmap()
            continuation.resume(bitmap)
        }
    }
}
