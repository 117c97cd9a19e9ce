/*
 * Shows a timed 3, 2, 1, go image sequence and then notifies a CompletionListener. start runs a
 * TaskScheduler that ticks once a second and posts each image change and the final notification
 * through Dispatcher.runOnUiThread; restarting, finishing or detaching from the window stops the
 * timer.
 */
package solnero.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.schedule.TaskScheduler
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R

class SolneRoPrepareView : FrameLayout {
    private val imageView = AppCompatImageView(context)
    private var timer: TaskScheduler? = null
    private var completionListener: CompletionListener? = null

    constructor(context: Context) : super(context) {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun stopTimer() {
        // The timer is shut down and purged but left in the field, so a later start just replaces
        // it.
        if (timer != null) timer!!.shutdown()
        if (timer != null) timer!!.purge()
    }

    fun setCompletionListener(callback: CompletionListener): SolneRoPrepareView {
        completionListener = callback
        return this
    }

    fun start(): SolneRoPrepareView {
        stopTimer()
        // Traced: ticks at 0, 1, 2 and 3 seconds show 3, 2, 1 and go as num falls from 4 to 1; at
        // 4 seconds num is 0, so the timer stops and the listener runs about four seconds after
        // start.
        var num = 4
        timer = TaskScheduler()
        timer!!.scheduleAtFixedRate({
            if (num <= 0) {
                stopTimer()
                postFinish()
            } else {
                showCountdownImage(num)
            }
            num--
        }, 0, 1000)
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A view detached mid-countdown never reaches finishPrepare, so its listener is not
        // called.
        stopTimer()
    }

    private fun postFinish() {
        Dispatcher.runOnUiThread { finishPrepare(this) }
    }

    private fun showCountdownImage(num: Int) {
        // Values outside 1 to 4 keep resource 0.
        var imgResId = 0
        when (num) {
            4 -> imgResId = R.drawable.ic_solnero_3
            3 -> imgResId = R.drawable.ic_solnero_2
            2 -> imgResId = R.drawable.ic_solnero_1
            1 -> imgResId = R.drawable.ic_solnero_go
        }
        val finalImgResId = imgResId
        Dispatcher.runOnUiThread { showImage(this, finalImgResId) }
    }

    interface CompletionListener {
        fun onCompleted()
    }

    companion object {
        private fun showImage(
            view: SolneRoPrepareView,
            @DrawableRes imgResId: Int
        ) {
            view.imageView.setImageResource(imgResId)
        }

        private fun finishPrepare(view: SolneRoPrepareView) {
            // The last image is reset to resource 0 before the listener runs.
            view.imageView.setImageResource(0)
            if (view.completionListener != null) {
                view.completionListener!!.onCompleted()
            }
        }
    }
}
