/*
 * Shows frames from a FrameLoader in an image view and keeps one loader at a time. playFrames
 * releases any previous loader and wraps the caller's callback so each frame is set as the
 * drawable first. The loader is then started from a posted message. stopAnimation and detaching
 * release the current loader.
 */
package chatroom.core.widget.frameAnim

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import query.builder.FrameLoader

class YWFrameAnimView(context: Context) : AppCompatImageView(context) {

    // 当前正在显示的播放管理器
    private var currentHandler: FrameLoader? = null

    /**
     * Volatile so that the frame callback sees the value written by the public methods.
     */
    @Volatile
    private var autoPlay = true

    /**
     * 启动动画
     */
    fun startAnimation() {
        autoPlay = true
        currentHandler?.start()
    }

    /**
     * 播放动画帧
     *
     * @param autoPlay 是否自动播放(非自动播放的，切换资源后会停留在第一帧)
     * @param frameLoader 帧加载器
     * @param callback 解码结果回调
     */
    fun playFrames(autoPlay: Boolean, frameLoader: FrameLoader, callback: FrameLoader.LoadCallback?) {
        // 释放旧资源
        when {
            currentHandler == null -> {
                currentHandler = frameLoader
            }
            else -> {
                currentHandler?.release()
                currentHandler = frameLoader
            }
        }
        frameLoader.setCallback(object : FrameLoader.LoadCallback {
            override fun onFrame(drawable: BitmapDrawable?) {
                setImageDrawable(drawable)
                // With autoPlay false the loader is stopped right after a frame is delivered, so
                // that frame stays on screen; startAnimation sets the flag back and restarts the
                // loader.
                if (!this@YWFrameAnimView.autoPlay) frameLoader.stop()
                callback?.onFrame(drawable)
            }
            override fun onFinish() {
                callback?.onFinish()
            }
        })

        // 开始播放
        this.autoPlay = autoPlay
        // Posted to the view's queue, so the start runs after autoPlay is assigned above.
        post { startHandler(frameLoader) }
    }

    private fun startHandler(frameLoader: FrameLoader) {
        frameLoader.start()
    }

    /**
     * 结束/停止动画
     */
    fun stopAnimation() {
        autoPlay = true
        currentHandler?.release()
    }

    override fun onDetachedFromWindow() {
        currentHandler?.release()
        super.onDetachedFromWindow()
    }
}
