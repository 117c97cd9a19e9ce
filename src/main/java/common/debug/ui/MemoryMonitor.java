/*
 * Samples the Java heap on a timer and reports it, but only while debugging and the memory-monitor
 * setting are both on. start creates one shared TaskScheduler that runs logMemoryUsage at once and
 * then every 5000 ms. stop shuts it down and clears the field, so a later start can create a new
 * one. Each sample goes to the debug log and is also sent as message 40000005 for other code to
 * pick up.
 */
package common.debug.ui;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;

import java.util.TimerTask;

import app.context.FileUtils;

import app.log.Log2;

import app.schedule.TaskScheduler;

import app.settings.AppSettings;

public class MemoryMonitor {
    /**
     * Single shared scheduler; null means no monitoring is running.
     */
    private static TaskScheduler timer;

    public static void start() {
        if (!DebugConfig.isEnabled() || !AppSettings.isEnableMemoryMonitor()) return;

        // Repeated start calls do nothing once a scheduler exists, until stop clears the field.
        if (timer == null) {
            timer = new TaskScheduler();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    logMemoryUsage();
                }
            }, 0L, 5000L);
        }
    }

    public static void stop() {
        if (timer != null) {
            timer.shutdown();
            timer = null;
        }
    }

    public static void logMemoryUsage() {
        // Checked again on every tick, so turning the setting off silences ticks even though the
        // timer keeps running.
        if (!DebugConfig.isEnabled() || !AppSettings.isEnableMemoryMonitor()) return;

        long maxMem = Runtime.getRuntime().maxMemory();
        // totalMemory is the heap claimed so far, and subtracting freeMemory gives the used part.
        // For example, 64 MB total with 24 MB free reports 40 MB used.
        long mallocMem = Runtime.getRuntime().totalMemory();
        long freeMem = Runtime.getRuntime().freeMemory();
        // used / allocated / max heap
        String memStr = FileUtils.formatSize(mallocMem - freeMem) + "/" + FileUtils.formatSize(mallocMem) + "/"
                + FileUtils.formatSize(maxMem);
        Log2.debug(memStr);
        MessageProxy.sendMessage(40000005, memStr);
    }
}
