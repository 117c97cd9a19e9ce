/*
 * Drives PeriodicTimer by restarting its ticking on the UI thread at a fixed interval from a
 * scheduled pool; start replaces any running pool and stop shuts it down.
 */
package booter

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.thread.ScheduledThreadPool
import java.util.concurrent.TimeUnit

object PeriodicTaskScheduler {

    // 定时器调度线程池
    private var pool: ScheduledThreadPool? = null

    // 定时任务
    private val task by lazy {
        Runnable { Dispatcher.runOnUiThread { PeriodicTimer.restartTicking() } }
    }

    /**
     * 启动调度器
     * @param interval 调度时间间隔，用毫秒表示
     */
    fun start(interval: Long) {
        // Stopping first keeps repeated start calls from leaving two pools ticking.
        stop()
        pool = ScheduledThreadPool().apply {
            // Intervals under one second are raised, so 250 ms becomes 1000 ms.
            val realInterval: Long = if (interval < 1000L) {
                1000L
            } else {
                interval
            }
            submit(task, 0, realInterval, TimeUnit.MILLISECONDS)
        }
    }

    /** 停止调度器 */
    fun stop() {
        pool?.executorService?.shutdown()
        pool = null
    }

}
