/*
 * Plays a mount entry animation inside a FrameLayout that holds an MP4 view, a bubble view and an
 * SVGA view. playOrnament looks up the ornament on an IO thread, then on the main thread picks the
 * MP4-plus-bubble path when the ornament is owned, or the SVGA path when isLocked2 is set. Each
 * path first stops or clears the other animations and makes the layer visible. The two inner
 * adapters hide the layer when playback ends and forward events to the listeners set through
 * setPlayerAction and setSVGACallback. Detaching cancels the pending lookup and releases every
 * view.
 */
package anim.mounts

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import animation.AnimCallbackAdapter
import app.avatar2.OrnamentAvatarManager
import callback.TransferListener
import cn.velmeria.common.torvedor.webimage.framework.cache.IWebImageDiskQueryListener
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ViewMountsAnimLayerBinding
import app.display.ScaleType2
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.log.Log2
import app.model8.StickerInfoCache
import mounts.MountsAnimHelper
import mounts.MountsAnimInfo
import app.ornament2.ServerOrnament
import app.context.AppContext
import animation3.AnimationCallback
import svga.info.SvgaCallbackAdapter as SimpleSvgaCallback

/**
 * ##坐骑动画显示容器
 */
class MountsAnimViewLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept as a field so the WeakReference handed to MountsAnimHelper still has a strong referent
     * for as long as this layer lives.
     */
    private val playerActionAdapter = PlayerActionAdapter()

    private val svgaCallbackAdapter = SvgaCallbackAdapter()

    /**
     * Holds the job from the latest queryOrnament call, so onDetachedFromWindow can cancel it and
     * stop a late result from starting playback.
     */
    private var ornamentJob: Job? = null

    /**
     * Passing this as the parent attaches the inflated views directly to this layer.
     */
    private val binding: ViewMountsAnimLayerBinding = ViewMountsAnimLayerBinding.inflate(
        LayoutInflater.from(context), this
    )

    /** 气泡距离顶部的距离 */
    private var topMargin = ViewHelper.dp2px(50f)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MountsAnimViewLayer).apply {
            // Index 0 reads the first attribute of the styleable; the 50dp default stays when the
            // attribute is absent.
            topMargin = getDimensionPixelSize(0, topMargin)
            recycle()
        }
        // Runs after topMargin holds its final value, because the bubble's layout params copy it.
        updateBubbleLayout()
    }

    fun playOrnament(animInfo: MountsAnimInfo, type: Int) {
        queryOrnament(animInfo.ornamentId) { ornament ->
            ornament?.let {
                // Keeps the user fields from animInfo and takes the level, name, description and
                // icon from the looked-up ornament.
                val info = MountsAnimInfo(
                    animInfo.userId,
                    animInfo.userName,
                    animInfo.wealth,
                    it.level,
                    // parseOrnament keeps ornament_name, mp4_ts and svga_timestamp in these fields.
                    it.displayName,
                    it.description,
                    it.bigIconUrl
                )
                // Owned takes priority over isLocked2; when neither flag is set, nothing plays and
                // the layer keeps its current visibility.
                if (it.isOwned) {
                    playMp4Animation(info)
                } else if (it.isLocked2) {
                    playSvgaAnimation(info, type)
                }
            }
        }
    }

    /**
     * ##播放mp4主体动画和渐变气泡动画
     */
    private fun playMp4Animation(info: MountsAnimInfo) {
        // Clears and hides the SVGA view and any earlier MP4 or bubble playback before the layer
        // is shown.
        releaseSvga()
        hideSvgaView()

        stopMp4IfPlaying()
        hideMp4View()
        releaseBubble()
        showView(this)

        // When the context is not a LifecycleOwner, playback stops here, even though the layer has
        // already been made visible.
        val lifecycleOwner = getLifecycleOwner() ?: return
        MountsAnimHelper.playEnterAnim(binding.mp4AnimView,
            binding.bubbleAnimView, info, WeakReference(playerActionAdapter))
    }

    /**
     * ##播放svga动画
     *
     * @param type 头像获取方式：0 预取到磁盘缓存后读取，1 直接读取磁盘缓存
     */
    private fun playSvgaAnimation(info: MountsAnimInfo, type: Int) {
        // Stops the MP4 and bubble animations but leaves their visibility unchanged.
        stopMp4IfPlaying()
        releaseBubble()

        releaseSvga()
        showView(this)

        // With type 0 the callback runs later on the main thread; with type 1 it runs before this
        // call returns. A null bitmap skips the SVGA play.
        getAvatarBitmap(info.userId, type) {
            if (it !== null) {
                MountsAnimHelper.playSvgaAnim(
                    binding.svgaAnimView, info, it, WeakReference(svgaCallbackAdapter)
                )
            }
        }
    }

    private fun getAvatarBitmap(userId: Int, type: Int, bitmapCallback: (Bitmap?) -> Unit) {
        when (type) {
            0 -> {
                // This GlobalScope job is not stored in ornamentJob, so detaching the view does
                // not cancel it.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    val avatarBitmap = async(Dispatchers.IO) {
                        val uri = ImageLoaderHolder.avatarLoader().avatarUri(userId, "xxs")
                        val bitmap = suspendCoroutine<Bitmap> {
                            ImageLoader2.prefetchImageToDiskCache(uri, object : IWebImageDiskQueryListener<Bitmap> {
                                override fun onQueryResult(result: Bitmap?) {
                                    // A missing result resumes with the default failed-avatar
                                    // drawable, so the continuation always receives a bitmap.
                                    it.resume(result ?: AppContext.getDrawable(R.drawable.default_avatar_failed).toBitmap())
                                }
                            })
                        }
                        // The !! throws inside the async block if rounding yields null.
                        FrescoHelper.getRoundedCornerBitmap(bitmap)!!
                    }.await()
                    bitmapCallback(avatarBitmap)
                }
            }
            1 -> {
                // Reads the avatar from the disk cache on the calling thread; whatever rounding
                // returns is passed straight to the callback. Any type other than 0 or 1 never
                // calls the callback.
                val uri = OrnamentAvatarManager.getSmallAvatarUri(userId)
                val avatarBitmap = FrescoHelper.getBitmapFormDiskCache(uri)
                bitmapCallback(FrescoHelper.getRoundedCornerBitmap(avatarBitmap))
            }
        }
    }

    private fun getLifecycleOwner(): LifecycleOwner? {
        // Only a context that itself implements LifecycleOwner qualifies; a wrapping context is
        // not unwrapped.
        val lifecycleOwner = (context as? LifecycleOwner)
        if (lifecycleOwner == null) {
            log("context is not a LifecycleOwner object!")
        }
        return lifecycleOwner
    }

    private fun queryOrnament(ornamentId: Int, callback: (ServerOrnament?) -> Unit) {
        // The IO coroutine bridges the callback API with suspendCoroutine; the result is handled
        // back on the main thread.
        ornamentJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            val (result, info) = async(Dispatchers.IO) {
                suspendCoroutine<Pair<Boolean, ServerOrnament?>> { cont ->
                    StickerInfoCache.requestInfo(ornamentId, object : StickerInfoCache.InfoCallback {
                        override fun onResult(success: Boolean, response: Int, ornament: ServerOrnament?) {
                            cont.resume(success to ornament)
                        }
                    })
                }
            }.await()
            // Both a success flag and a non-null ornament are required; any other result is
            // reported as null, and playOrnament then does nothing.
            if (result && info != null) {
                callback(info)
            } else {
                callback(null)
            }
        }
    }

    private fun stopMp4IfPlaying() {
        // Resets only during playback, so an idle view is left as it is.
        if (binding.mp4AnimView.isPlaying()) {
            binding.mp4AnimView.reset()
        }
    }

    private fun showView(view: View) {
        if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
            view.isVisible = true
        }
    }

    private fun hideView(view: View) {
        if (view.isVisible) {
            view.isGone = true
        }
    }

    private fun hideBubbleView() {
        hideView(binding.bubbleAnimView)
    }

    private fun hideMp4View() {
        hideView(binding.mp4AnimView)
    }

    private fun hideSvgaView() {
        hideView(binding.svgaAnimView)
    }

    /**
     * Stops and hides all three animation views. Unlike onDetachedFromWindow, it keeps the MP4
     * player unreleased so it can be used again.
     */
    private fun resetAnimations() {
        stopMp4IfPlaying()
        hideMp4View()
        releaseBubble()
        hideBubbleView()
        releaseSvga()
        hideSvgaView()
    }

    private fun releaseBubble() {
        binding.bubbleAnimView.cancelAnimation()
    }

    private fun releaseSvga() {
        binding.svgaAnimView.clear()
    }

    private fun releaseMp4() {
        binding.mp4AnimView.release()
    }

    private fun updateBubbleLayout() {
        // Reuses existing FrameLayout params when present. Otherwise it builds wrap-content params
        // centred horizontally; gravity is set only on those new params.
        val layoutParams = binding.bubbleAnimView.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        layoutParams.topMargin = topMargin
        binding.bubbleAnimView.layoutParams = layoutParams
        // The MP4 view is initialised here, once per construction, and only when a LifecycleOwner
        // is available.
        getLifecycleOwner()?.let {
            binding.mp4AnimView.init(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the lookup before resetting, so a pending result cannot start playback after the
        // views are cleared; releaseMp4 runs only here.
        ornamentJob?.cancel()
        resetAnimations()
        releaseMp4()
    }

    /**
     * ##停止动画
     */
    fun stopAnimations() {
        resetAnimations()
        // Hides the whole layer as well as its children.
        hideView(this)
    }

    fun setPlayerAction(playerAction: TransferListener) {
        // Replaces any earlier listener; MP4 playback events go to it through the adapter.
        playerActionAdapter.setPlayerAction(playerAction)
    }

    /**
     * 设置svg进度监听
     */
    fun setSVGACallback(callback: AnimationCallback) {
        svgaCallbackAdapter.setCallback(callback)
    }

    private companion object {

        fun log(msg: String) {
            // Logs at error level under the class name as the tag.
            Log2.error("MountsAnimViewLayer", msg)
        }
    }

    /**
     * Declared as an inner class so that onEnd can hide the enclosing layer.
     */
    inner class PlayerActionAdapter: AnimCallbackAdapter() {

        private var playerAction: TransferListener? = null

        override fun onStart() {
            playerAction?.onStart()
        }

        override fun onProgress(progress: Int, count: Int, scaleType: ScaleType2) {
            playerAction?.onProgress(progress, count, scaleType)
        }

        override fun onEnd() {
            // Hides the layer before the listener hears onEnd, so the listener sees it already
            // gone.
            hideView(this@MountsAnimViewLayer)
            playerAction?.onEnd()
        }

        fun setPlayerAction(playerAction: TransferListener?) {
            this.playerAction = playerAction
        }
    }

    inner class SvgaCallbackAdapter : SimpleSvgaCallback() {

        private var callback: AnimationCallback? = null

        override fun onFinished() {
            // Hides the layer when SVGA playback finishes, then notifies the callback.
            hideView(this@MountsAnimViewLayer)
            callback?.onFinished()
        }

        override fun onRepeat() {
            callback?.onRepeat()
        }

        override fun onPause() {
            callback?.onPause()
        }

        override fun onStep(frame: Int, percentage: Double) {
            callback?.onStep(frame, percentage)
        }

        fun setCallback(callback: AnimationCallback?) {
            // A null value stops forwarding while still letting onFinished hide the layer.
            this.callback = callback
        }
    }
}
