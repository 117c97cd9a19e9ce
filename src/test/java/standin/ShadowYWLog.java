// Stand-in for the app's native log library (libywlog.so), which can't be had under Robolectric:
// the library "loads", each line goes to android.util.Log, and the mmap printer's log directory
// is the one the app hands over. Registered for every test and the start in robolectric.properties.
package standin;

import android.util.Log;

import cn.velmeria.pengpeng.ywlog.YWLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YWLog.class)
public class ShadowYWLog {

    static String logDir;

    @Implementation
    protected static boolean loadLibrary(String libDir) {
        return true;
    }

    @Implementation
    protected static void println(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    @Implementation
    protected static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    @Implementation
    protected static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    @Implementation
    protected static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    @Implementation
    protected static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    @Implementation
    protected static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    @Implementation
    protected static void fatal(String tag, String msg) {
        println(Log.ASSERT, tag, msg);
    }

    @Implementation
    protected static void enableConsolePrinter(int level) {
    }

    @Implementation
    protected static void enableMMapPrinter(int level, String dir, long maxCacheSize) {
        logDir = dir;
    }

    @Implementation
    protected static void shutdownMMapPrinter() {
        logDir = null;
    }
}
