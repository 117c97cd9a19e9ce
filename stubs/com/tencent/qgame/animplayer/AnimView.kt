// Stands in for VAP's AnimView (com.tencent.qgame.animplayer), which Maven doesn't serve. The
// alpha-video decoder and GL renderer can't be had, so it draws nothing: a play of a missing file
// reports onFailed (file error); a play of a present file reports onVideoStart, then onFailed (no
// renderer). Either way onVideoComplete follows, as VAP calls it after a failure too.
package com.tencent.qgame.animplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.inter.OnResourceClickListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private var animListener: IAnimListener? = null
    private var fetchResource: IFetchResource? = null
    private var resourceClickListener: OnResourceClickListener? = null
    private var scaleType = ScaleType.FIT_XY
    private var running = false

    fun setAnimListener(animListener: IAnimListener?) {
        this.animListener = animListener
    }

    fun setFetchResource(fetchResource: IFetchResource?) {
        this.fetchResource = fetchResource
    }

    fun setOnResourceClickListener(resourceClickListener: OnResourceClickListener?) {
        this.resourceClickListener = resourceClickListener
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun startPlay(file: File) {
        stopPlay()
        running = true
        handler.post {
            val listener = animListener
            if (!file.exists()) {
                listener?.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: $file")
            } else {
                listener?.onVideoStart()
                listener?.onFailed(REPORT_ERROR_TYPE_CREATE_RENDER, "no renderer")
            }
            running = false
            listener?.onVideoComplete()
        }
    }

    fun stopPlay() {
        handler.removeCallbacksAndMessages(null)
        running = false
    }

    fun isRunning(): Boolean = running

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (running) {
            stopPlay()
            animListener?.onVideoDestroy()
        }
    }

    companion object {
        private const val REPORT_ERROR_TYPE_CREATE_RENDER = 10004
        private const val REPORT_ERROR_TYPE_FILE_ERROR = 10007
    }
}
