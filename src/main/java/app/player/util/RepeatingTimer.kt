package app.player.util

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Timer implementation that calls the provided callback's `onTick()` method every time an interval elapses.
 *
 *
 * Callbacks are made on the Main Looper.
 *
 *
 * Once created, a timer must be started using `start()`. It can be stopped
 * by calling `stop()` and is restarted by calling `start()` again.
 *
 *
 * Callback listener will continue to be called until the timer is stopped.
 */
class RepeatingTimer(private val interval: Int, private val mCallback: TickCallback) {
    /**
     * The Timer's `Handler`
     */
    private val handler: Handler

    companion object Const {
        private const val TICK = 1
    }

    /**
     * Interface Definition Class for timer callback listeners
     */
    interface TickCallback {
        fun onTick()
    }

    /**
     * Creates a new `RepeatingTimer`.
     *
     * @param callback [TickCallback] to make callbacks to
     */
    constructor(callback: TickCallback) : this(100, callback)

    /**
     * Starts the timer
     */
    fun start() {
        // The first tick comes on the next main-loop pass, not after one interval. Each call
        // starts another self-rescheduling chain, so two calls give two ticks per interval until
        // stop().
        handler.sendEmptyMessage(Const.TICK)
    }

    /**
     * Stops the timer
     */
    fun stop() {
        // Removes every pending TICK, including those from repeated start() calls.
        handler.removeMessages(Const.TICK)
    }

    /**
     * Creates a new `RepeatingTimer`.
     *
     * @param interval interval, in milliseconds, for the timer
     * @param mCallback [TickCallback] to make callbacks to
     */
    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == Const.TICK) {
                    mCallback.onTick()
                    // The next tick is queued only after onTick() returns, so the period is
                    // interval plus the callback's run time. For example, 100 ms plus 30 ms work
                    // gives about 130 ms.
                    sendEmptyMessageDelayed(Const.TICK, interval.toLong())
                }
            }
        }
    }
}
