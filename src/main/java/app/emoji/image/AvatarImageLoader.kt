/*
 * Loads ornament images for views and callers. loadAvatarById looks the id up in ModelCache, then
 * on the UI thread builds a URL and hands it to the shared presenter. loadIntoView, loadImage and
 * preloadBean instead pass a Pair of model and size to a QuariToWorker and get a Bitmap back
 * through a Callback. Both view paths stamp the view's tag with the ornament id before the async
 * step and compare it again afterwards, so a view rebound to another id drops the stale result.
 */
package app.emoji.image

import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.view.View
import app.api.ImageMode
import app.api.ImageMode.ImageSize
import app.context.AppContext
import app.model8.ModelCache
import app.ornament.EnterRoomOrnament
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.graphics.ImageOptions
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.NinePatchChunk
import cn.velmeria.pengpeng.R
import common.widget.DrawableWrapper
import app.image2.ImageLoaderHolder
import image.view.WebImageProxyView
import quarito.QuariToWorker
import java.lang.ref.WeakReference

class AvatarImageLoader {
    /**
     * Key for every tag stamp and check below; 1 shl 26 is 0x04000000 (67108864).
     */
    private val tagKey = (1 shl 26)
    private val imageLoader = QuariToWorker()

    /**
     * Used only by loadAvatarById; one drawable serves as both placeholder and failure image.
     */
    private val avatarOptions = DisplayOptions().apply {
        scaleType = DisplayScaleType.CENTER_INSIDE
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        fadeDuration = 100
    }

    /**
     * Radius of 4.5 dp converted to pixels once, when the loader is built; on a density-2 screen
     * that is about 9 px.
     */
    private val roundParams = RoundParams(radius = ViewHelper.dp2px(4.5f).toFloat())


    fun loadAvatarById(ornamentId: Int, loadType: ImageSize, imageView: WebImageProxyView) {
        // Stamped before the lookup so applyToView can tell whether the view was rebound
        // meanwhile; the view is then held only weakly while the lookup is pending.
        imageView.setTag(tagKey, ornamentId)
        val imageViewRef: WeakReference<WebImageProxyView> = WeakReference(imageView)
        ModelCache.getModel(ornamentId, false, object : ModelCache.ModelCallback {
            override fun onResult(bean: EnterRoomOrnament?) {
                if (bean == null) {
                    return
                }
                // A null model ends the request and the view keeps what it showed; otherwise view
                // work is posted to the UI thread.
                Dispatcher.runOnUiThread {applyToView(bean, loadType, imageViewRef) }
            }
        })
    }


    /**
     * 视图仍绑定同一 id 时才显示图片
     */
    private fun applyToView(bean: EnterRoomOrnament, loadType: ImageSize, imageViewRef: WeakReference<WebImageProxyView>) {
        // Drops the result if the view was collected or now carries another id, e.g. a request for
        // id 7 on a view since tagged 9.
        val imageView = imageViewRef.get()?: return
        if (imageView.getTag(tagKey) as Int != bean.ornamentId) {
            return
        }
        imageView.roundParams = roundParams
        val uri = Uri.parse(ImageMode.buildUrl(bean, loadType))
        ImageLoaderHolder.presenter.display(uri, imageView, avatarOptions)
    }


    fun loadIntoView(bean: EnterRoomOrnament, loadType: ImageSize, view: View, callback: DrawableCallback) {
        // The view and callback are held weakly inside ViewDrawableCallback, and the wrapper goes
        // in with weak = false, so it is the wrapper that decides whether the result still
        // applies.
        view.setTag(tagKey, bean.ornamentId)
        val viewRef: WeakReference<View> = WeakReference(view)
        val callRef: WeakReference<DrawableCallback> = WeakReference(callback)
        loadImage(bean, loadType, false, ViewDrawableCallback(callRef, viewRef, this, bean))
    }

    fun loadImage(bean: EnterRoomOrnament, loadType: ImageSize, weak: Boolean, callback: DrawableCallback) {
        // When weak is true, delivery reads the callback through this reference and skips it once
        // collected; when false, the callback passed in is used directly.
        val callRef: WeakReference<DrawableCallback>? = if (weak) WeakReference(callback) else null
        val builder = ImageOptions.Builder()
        builder.isIgnoreImageView(true)
        builder.onLoadEndCallback(BitmapLoadCallback(weak, callRef, callback))
        // No target view is given, so results arrive only through the end callback.
        imageLoader.loadImage(android.util.Pair(bean, loadType), null, builder.build())
    }

    /**
     * Same request as loadImage, but the outcome is ignored, so the call only starts the load.
     */
    fun preloadBean(bean: EnterRoomOrnament, loadType: ImageSize) {
        val builder = ImageOptions.Builder()
        builder.isIgnoreImageView(true)
        builder.onLoadEndCallback(EmptyBitmapCallback())
        imageLoader.loadImage(android.util.Pair(bean, loadType), null, builder.build())
    }

    /**
     * Forwards a drawable, null included, only while the caller and view are alive and the view's
     * tag still equals this bean's ornament id.
     */
    class ViewDrawableCallback(private val callbackRef: WeakReference<DrawableCallback>, private val viewRef: WeakReference<View>,
                                    private val loader: AvatarImageLoader, private val bean: EnterRoomOrnament) : DrawableCallback {
        override fun onDrawable(drawable: Drawable?) {
            val callback: DrawableCallback = callbackRef.get()?: return
            val view: View? = viewRef.get()
            if (view == null || view.getTag(loader.tagKey) as Int != bean.ornamentId) {
                return
            }
            callback.onDrawable(drawable)
        }
    }

    class BitmapLoadCallback(private val weak: Boolean, private val callbackRef: WeakReference<DrawableCallback>?,
                                  private val callback: DrawableCallback) : Callback<Bitmap> {
        override fun onCallback(code: Int, subCode: Int, bitmap: Bitmap?) {
            val drawableCallback: DrawableCallback? = if (weak) callbackRef?.get() else callback
            // A null bitmap or a collected caller ends here; only a live caller is told, with
            // null.
            if (drawableCallback == null || bitmap == null) {
                drawableCallback?.onDrawable(null)
                return
            }
            // Only a bitmap with a valid nine-patch chunk becomes a drawable, padded from the
            // chunk; an ordinary bitmap also yields null.
            val chunk = bitmap.ninePatchChunk
            if (NinePatch.isNinePatchChunk(chunk)) {
                val npD = NinePatchDrawable(AppContext.getAppContext().resources, bitmap,
                    chunk, NinePatchChunk.deserialize(chunk)!!.mPadding, null)
                drawableCallback.onDrawable(DrawableWrapper(npD))
            } else {
                drawableCallback.onDrawable(null)
            }
        }

        override fun onTimeout(code: Int) {
            val drawableCallback: DrawableCallback? = if (weak) callbackRef?.get() else callback
            drawableCallback?.onDrawable(null)
        }
    }

    class EmptyBitmapCallback : Callback<Bitmap> {
        override fun onCallback(code: Int, subCode: Int, t: Bitmap?) {
        }

        override fun onTimeout(code: Int) {
        }
    }
    
    /**
     * Called with null on failure, timeout or a non-nine-patch image; the wrapper may skip the
     * call entirely.
     */
    interface DrawableCallback {
        fun onDrawable(drawable: Drawable?)
    }
}
