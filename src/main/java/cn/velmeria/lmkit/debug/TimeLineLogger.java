package cn.velmeria.lmkit.debug;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs how long the steps of a named task take: begin starts the clock, cut logs the time since
 * the previous mark, end logs the total. Does nothing unless enabled by init.
 */
public final class TimeLineLogger {

    private static final String TAG = "TimeLine";

    private static volatile boolean sEnabled;
    private static final Map<String, long[]> sMarks = new HashMap<>();

    private TimeLineLogger() {
    }

    public static void init(boolean enabled) {
        sEnabled = enabled;
    }

    public static void begin(String name) {
        if (!sEnabled) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (sMarks) {
            sMarks.put(name, new long[]{now, now});
        }
        Log.d(TAG, name + " begin");
    }

    public static void cut(String name, String step) {
        if (!sEnabled) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (sMarks) {
            long[] marks = sMarks.get(name);
            if (marks == null) {
                return;
            }
            Log.d(TAG, name + " " + step + " +" + (now - marks[1]) + "ms");
            marks[1] = now;
        }
    }

    public static void end(String name) {
        if (!sEnabled) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (sMarks) {
            long[] marks = sMarks.remove(name);
            if (marks != null) {
                Log.d(TAG, name + " end, total " + (now - marks[0]) + "ms");
            }
        }
    }
}
