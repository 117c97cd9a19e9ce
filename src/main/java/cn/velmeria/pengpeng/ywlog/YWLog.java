/*
 * Static entry to a native logger: loadLibrary links the native code, then the logging, printer
 * setup and shutdown methods run natively.
 */
package cn.velmeria.pengpeng.ywlog;

public class YWLog {

    /**
     * Levels rise from 1 for fatal to 6 for verbose; LOG_DISABLE is -1.
     */
    public static final int LOG_FATAL = 1;
    public static final int LOG_ERROR = 2;
    public static final int LOG_WARN = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_DEBUG = 5;
    public static final int LOG_VERBOSE = 6;
    public static final int LOG_DISABLE = -1;

    public static final int TIME_FLAG_LATER = 0;
    public static final int TIME_FLAG_EARLY = 1;

    /**
     * Tries three locations in order and returns true on the first that loads: libDir joined
     * directly to libywlog.so, the app's library path, then /system/lib; each failure, including
     * UnsatisfiedLinkError, is caught and the next is tried. libDir needs a trailing separator,
     * e.g. /data/lib/ gives /data/lib/libywlog.so but /data/lib gives /data/liblibywlog.so.
     */
    public static boolean loadLibrary(String libDir) {
        String libPath = libDir + "lib" + "ywlog" + ".so";

        try {
            System.load(libPath);
            return true;
        } catch (Throwable throwable) {
        }

        try {
            System.loadLibrary("ywlog");
            return true;
        } catch (Throwable throwable) {
        }

        try {
            System.load("/system/lib/lib" + "ywlog" + ".so");
            return true;
        } catch (Throwable throwable) {
        }

        return false;
    }

    public static native void d(String tag, String msg);

    public static native void e(String tag, String msg);

    public static native void enableConsolePrinter(int level);

    public static native void enableMMapPrinter(int level, String logDir, long maxCacheSize);

    public static native void fatal(String tag, String msg);

    public static MMapPrinter getMMapPrinter() {
        return MMapPrinter.getInstance();
    }

    public static native void i(String tag, String msg);

    public static native void println(int level, String tag, String msg);

    public static native void shutdownMMapPrinter();

    public static native void v(String tag, String msg);

    public static native void w(String tag, String msg);
}
