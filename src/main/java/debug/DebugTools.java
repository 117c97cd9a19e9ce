package debug;

import android.app.Application;

import common.debug.ui.MemoryMonitor;

/**
 * Tools that run only in a debug-enabled main process.
 */
public final class DebugTools {

    private DebugTools() {
    }

    /**
     * Starts the memory monitor; it logs only while the debug page's memory-monitor setting is on.
     */
    public static void install(Application application) {
        MemoryMonitor.start();
    }
}
