/*
 * Repeats a block at a fixed rate on a TaskScheduler until it is cancelled. An atomic running flag
 * lets schedule act only from the stopped state, and cancel act only from the running state. The
 * lock serializes replacing and shutting down the scheduler.
 */
package app.ui.util2

import app.schedule.TaskScheduler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class Debouncer {

    private var timer: TaskScheduler? = null

    private val running = AtomicBoolean()

    private val lock = Any()

    private val intervalMillis = AtomicLong(1000L)

    private val initialDelayMillis = AtomicLong(0L)

    fun schedule(
        interval: Long = 1000L,
        initialDelay: Long = 0L,
        block: () -> Unit
    ) {
        // While running, a repeat call is ignored, along with its new block and interval; call
        // cancel first to change them.
        if (!running.compareAndSet(false, true)) {
            // 已经在执行了
            return
        }
        synchronized(lock) {
            // Shuts down any leftover scheduler before creating its replacement.
            timer?.shutdown()
            timer = null
            timer = TaskScheduler().also {
                it.scheduleAtFixedRate(
                    {
                        block.invoke()
                    },
                    initialDelay,
                    interval
                )
            }
            intervalMillis.set(interval)
            initialDelayMillis.set(initialDelay)
        }
    }

    fun cancel() {
        if (!running.compareAndSet(true, false)) {
            // 已经是停止状态
            return
        }
        synchronized(lock) {
            timer?.shutdown()
            timer = null
        }
    }
}
