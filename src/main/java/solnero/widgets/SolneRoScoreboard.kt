/*
 * Displays the current score and a per-second countdown that ends by showing 0 and notifying a
 * CountdownListener. startCountdown runs a TaskScheduler ticking every second and posts each shown
 * value and the end through Dispatcher.runOnUiThread. cancel, a new countdown or detaching from
 * the window stops the timer, and then no end callback fires.
 */
package solnero.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.IntRange
import cn.velmeria.common.layoutInflater
import cn.velmeria.common.getMinZero
import cn.velmeria.common.string
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.SolneRoScoreboardBinding
import app.schedule.TaskScheduler
import kotlin.math.max

class SolneRoScoreboard : FrameLayout {
    private val binding: SolneRoScoreboardBinding
    private var timer: TaskScheduler? = null
    private var listener: CountdownListener? = null

    constructor(context: Context) : super(context) {
        binding = SolneRoScoreboardBinding.inflate(context.layoutInflater)
        addView(binding.getRoot(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = SolneRoScoreboardBinding.inflate(context.layoutInflater)
        addView(binding.getRoot(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    private fun cancelTimer() {
        if (timer != null) timer!!.shutdown()
        if (timer != null) timer!!.purge()
    }

    fun setListener(callback: CountdownListener): SolneRoScoreboard {
        listener = callback
        return this
    }

    fun setRemainingMillis(@IntRange(from = 0) millis: Long): SolneRoScoreboard {
        // Division truncates, so 2999 ms shows as 2; the value passes through getMinZero before
        // display.
        showSeconds(getMinZero((millis / 1000).toInt()))
        return this
    }

    fun startCountdown(@IntRange(from = 1) seconds: Int): SolneRoScoreboard {
        cancelTimer()
        // Traced with 3: ticks at 0, 1 and 2 seconds show 3, 2 and 1; at 3 seconds remaining is 0,
        // so the timer stops, the text becomes 0 and the listener fires. A value of 0 or less
        // finishes on the first tick.
        var remaining = seconds
        timer = TaskScheduler()
        timer!!.scheduleAtFixedRate({
            if (remaining <= 0) {
                cancelTimer()
                postFinish()
            } else {
                showSeconds(remaining)
            }
            remaining--
        }, 0, 1000)
        return this
    }

    fun startCountdownMillis(
        @IntRange(from = 1) millis: Long
    ): SolneRoScoreboard {
        // Truncates to whole seconds with a floor of 1: 2500 ms counts 2 seconds and 500 ms counts
        // 1.
        startCountdown(max(1, (millis / 1000).toInt()))
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }

    private fun postFinish() {
        Dispatcher.runOnUiThread { showFinished(this) }
    }

    private fun showSeconds(seconds: Int) {
        Dispatcher.runOnUiThread { showCountdownValue(this, seconds) }
    }

    fun cancel(): SolneRoScoreboard {
        cancelTimer()
        return this
    }

    fun setCurrentScore(
        @IntRange(from = 0) totalScore: Int
    ): SolneRoScoreboard {
        // Unlike the countdown this writes the view directly, so it must be called on the UI
        // thread.
        binding.curScoreTv.setText(string(R.string.solnero_current_score, totalScore))
        return this
    }

    interface CountdownListener {
        fun onGameCountDownEnd()
    }

    companion object {
        private fun showFinished(view: SolneRoScoreboard) {
            // The text is set before the listener runs, so a listener reading it sees 0.
            view.binding.countDownTv.text = "0"
            view.listener?.onGameCountDownEnd()
        }

        private fun showCountdownValue(view: SolneRoScoreboard, seconds: Int) {
            view.binding.countDownTv.text = "${getMinZero(seconds)}"
        }
    }
}
