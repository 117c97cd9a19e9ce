// Stand-in for the native side of the app's mmap log printer (libywlog.so): it keeps no buffer,
// so flush, suspend and resume have nothing to do, and the log files are those in the directory
// the app enabled.
package standin;

import cn.velmeria.pengpeng.ywlog.MMapPrinter;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MMapPrinter.class)
public class ShadowMMapPrinter {

    @Implementation
    protected static void flushInner() {
    }

    @Implementation
    protected static String getLogDirInner() {
        return ShadowYWLog.logDir;
    }

    @Implementation
    protected static String[] getLogFilesInner(long time, int timeFlag, int maxFileCount) {
        String[] names = ShadowYWLog.logDir == null ? null : new File(ShadowYWLog.logDir).list();
        return names == null ? new String[0] : names;
    }

    @Implementation
    protected static void resumeInner() {
    }

    @Implementation
    protected static void suspendInner() {
    }
}
