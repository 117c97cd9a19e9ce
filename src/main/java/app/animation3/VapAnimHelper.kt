/*
 * Plays a VAP animation in a VAPView and fills its mixed-in images and text from a
 * TransferAnimationParam. playAnimation makes the view visible, binds it to the lifecycle and
 * installs three private adapters before it calls play(url). ResourceFetcher maps each resource
 * tag to a field of the param. ResourceClickLogger only logs clicks. AnimEventForwarder logs
 * player events and passes failure and completion to the optional listener as onVideoComplete.
 */
package app.animation3

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Lifecycle
import app.log.Log2
import chatroom.core.model.TransferAnimationParam
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.inter.OnResourceClickListener
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import common.widget.VAPView

object VapAnimHelper {

    fun playAnimation(
        lifecycle: Lifecycle,
        vapAnimView: VAPView,
        url: String,
        param: TransferAnimationParam,
        listener: VideoPlaybackListener?
    ) {
        vapAnimView.visibility = View.VISIBLE
        vapAnimView.bindLifecycle(lifecycle)
        // A new fetcher is built on each call and captures this param, so each playback reads the
        // values it was started with.
        vapAnimView.setFetchResource(ResourceFetcher(param))
        vapAnimView.setOnResourceClickListener(ResourceClickLogger())
        vapAnimView.setAnimListener(AnimEventForwarder(listener))
        vapAnimView.setScaleType(ScaleType.CENTER_CROP)
        vapAnimView.play(url)
    }

    private class ResourceFetcher(
        private val param: TransferAnimationParam
    ) : IFetchResource {

        override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
            Log2.error("VAPView", "fetchImage ${resource.tag}")

            // Only the two avatar tags yield a bitmap, and every other tag hands null to the
            // callback.
            val bitmap = when (resource.tag) {
                "img_deliveryLeftUserAvatarKey" -> param.img_deliveryLeftUserAvatarKey
                "img_deliveryRightUserAvatarKey" -> param.img_deliveryRightUserAvatarKey
                else -> null
            }

            // The callback runs synchronously inside fetchImage, with no loading step.
            result.invoke(bitmap)
        }

        override fun fetchText(resource: Resource, result: (String?) -> Unit) {
            Log2.error("VAPView", "fetchText ${resource.tag}")

            // Unknown tags give an empty string rather than null, unlike fetchImage.
            val text = when (resource.tag) {
                "img_deliveryRightUserIDKey" -> param.img_deliveryRightUserIDKey
                "img_deliveryBottomDateKey" -> param.img_deliveryBottomDateKey
                "img_deliveryRightUserNameKey" -> param.img_deliveryRightUserNameKey
                "img_deliveryLeftUserNameKey" -> param.img_deliveryLeftUserNameKey
                "img_deliveryLeftUserIDKey" -> param.img_deliveryLeftUserIDKey
                "img_deliveryBottomTextKey" -> param.img_deliveryBottomTextKey
                else -> ""
            }

            result.invoke(text)
        }

        /**
         * Releasing only logs each tag, and nothing here touches the bitmaps held by the param.
         */
        override fun releaseResource(resources: List<Resource>) {
            for (resource in resources) {
                Log2.error("VAPView", "releaseResource ${resource.tag}")
            }
        }

    }

    private class ResourceClickLogger : OnResourceClickListener {
        override fun onClick(resource: Resource) {
            Log2.error("VAPView", "onClickResource ${resource.tag}")
        }
    }

    private class AnimEventForwarder(
        private val listener: VideoPlaybackListener?
    ) : IAnimListener {
        /**
         * 播放失败
         */
        override fun onFailed(errorType: Int, errorMsg: String?) {
            Log2.error("VAPView", "onFailed($errorType,$errorMsg)")
            // A failure is reported to the listener the same way as a normal finish, so the
            // caller's follow-up runs after either outcome. With a null listener, nothing is
            // notified.
            listener?.onVideoComplete()
        }

        /**
         * 播放完成，无失败
         */
        override fun onVideoComplete() {
            Log2.error("VAPView", "onVideoComplete")
            listener?.onVideoComplete()
        }

        /**
         * Destroy and start events are only logged and are not forwarded to the listener.
         */
        override fun onVideoDestroy() {
            Log2.error("VAPView", "onVideoDestroy")
        }

        /**
         * 准备完成开始播放
         */
        override fun onVideoStart() {
            Log2.error("VAPView", "onVideoStart")
        }

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            // Per-frame events are logged at debug level, while the other events use error level.
            Log2.debug("VAPView", "onVideoRender($frameIndex,$config)")
        }

    }
}
