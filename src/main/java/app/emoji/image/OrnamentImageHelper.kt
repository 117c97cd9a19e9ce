/*
 * Displays headwear images and opens a mini user-info fragment. loadHeadWear tags the view with
 * the requested ornament id and asks StickerInfoCache for its info. The answer is moved to the UI
 * thread, and the image is shown only if the tag still holds that id. This way a view reused for
 * another ornament drops the stale result. The other two methods only add MiniUserInfoFragment to
 * a container.
 */
package app.emoji.image

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.api.OrnamentApi
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import app.image2.ImageLoaderHolder.WebImageLoader
import image.view.WebImageProxyView
import java.lang.ref.WeakReference
import ornament.MiniUserInfoFragment
import app.ornament2.ServerOrnament
import app.model8.StickerInfoCache

/**
 * 头饰相关工具类
 */
open class OrnamentImageHelper {

    /**
     * Tag key 1 shl 26, that is 67108864, shared by loadHeadWear and displayIfTagMatches.
     */
    private val tagKey = 1 shl 26//记录头饰id的tag key
    private val defaultOptions=DisplayOptions().apply {
        scaleType = DisplayScaleType.CENTER_INSIDE
    }

    /**
     * 加载头饰
     * @param ornamentView 待显示头饰的ImageView
     * @param headWearUri 头饰url
     * @param displayOptions 显示配置
     */
    fun displayHeadWear(ornamentView: WebImageProxyView, headWearUri: Uri, displayOptions: DisplayOptions = defaultOptions) {
        WebImageLoader.getPresenter().display(headWearUri, ornamentView, displayOptions)
    }

    /**
     * 加载头饰
     */
    fun loadHeadWear(ornamentId:Int, imageView:WebImageProxyView?) {
        // A null view returns before any tag or request.
        val imageView = imageView?:return
        // The tag is set before the request, so a later call on the same view overwrites it and
        // wins.
        imageView.setTag(tagKey, ornamentId)
        val imageViewRef =WeakReference(imageView)
        StickerInfoCache.requestInfo(ornamentId) {success, id, ornament ->
            onImageReady(success, id, ornament,imageViewRef)
        }
    }

    private fun onImageReady(success:Boolean,id:Int, ornament:ServerOrnament?,imageViewRef:WeakReference<WebImageProxyView>) {
            // The cache callback may run on any thread, so the view is only touched inside
            // runOnUiThread.
            Dispatcher.runOnUiThread {
                //回调可能不在UI线程，切换到UI线程显示
                displayIfTagMatches(success,imageViewRef,id,ornament)
            }
    }

    /**
     * 判断当前tag是否是指定的ornamentId.如果是，则显示头饰，否则不显示
     */
    private fun displayIfTagMatches(success:Boolean,imageViewRef:WeakReference<WebImageProxyView>,id:Int, ornament:ServerOrnament? ) {
        // A failed request, or a view that has been collected, shows nothing.
        if (success) {
            val imageViewNew = imageViewRef.get()
            if (imageViewNew != null) {
                // The ornament id comes from the callback's id, so the current tag must equal the
                // id that answered.
                if (imageViewNew.getTag(tagKey) as Int == id) {
                    val requestUri = Uri.parse(OrnamentApi.getDefaultImageUrl(id, ornament!!.getLocalName()))
                    WebImageLoader.getPresenter().display(requestUri, imageViewNew, defaultOptions)
                }
            }
        }
    }

    fun showMiniUserInfoInContainer(activity: FragmentActivity?, userId: Int, containerId:Int) {
            // A null activity makes the whole chain a no-op. Committing with state loss lets the
            // add go through after state has been saved.
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(containerId,
                    MiniUserInfoFragment.newInstance(userId))
                ?.commitAllowingStateLoss()

    }

    /**
     * Opens the fragment with user id 0.
     */
    fun showMiniUserInfo(activity: FragmentActivity?, containerId:Int) {
        showMiniUserInfoInContainer(activity, 0, containerId)
    }
}
