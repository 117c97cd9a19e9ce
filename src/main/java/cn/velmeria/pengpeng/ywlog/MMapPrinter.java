/*
 * Exposes a shared handle on a native log printer: a lazily created single instance forwards
 * flush, log directory and file queries, and resume and suspend straight to static native methods,
 * holding no state of its own.
 */
package cn.velmeria.pengpeng.ywlog;

public class MMapPrinter {

    private static MMapPrinter sMMapPrinter = null;

    /**
     * Package-private; outside callers get the instance through YWLog.getMMapPrinter.
     */
    static MMapPrinter getInstance() {
        if (sMMapPrinter == null) {
            synchronized (MMapPrinter.class) {
                if (sMMapPrinter == null) {
                    sMMapPrinter = new MMapPrinter();
                }
            }
        }

        return sMMapPrinter;
    }

    private MMapPrinter() {
    }

    public void flush() {
        flushInner();
    }

    public String getLogDir() {
        return getLogDirInner();
    }

    public String[] getLogFiles(long time, int timeFlag, int maxFileCount) {
        return getLogFilesInner(time, timeFlag, maxFileCount);
    }

    public void resume() {
        resumeInner();
    }

    public void suspend() {
        suspendInner();
    }

    /**
     * Calls throw UnsatisfiedLinkError until a native library providing these methods is loaded.
     */
    private static native void flushInner();

    private static native String getLogDirInner();

    private static native String[] getLogFilesInner(long time, int timeFlag, int maxFileCount);

    private static native void resumeInner();

    private static native void suspendInner();
}
