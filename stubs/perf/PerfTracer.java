// Stand-in for the beauty SDK's timing tracer (perf.PerfTracer): begin/end pairs by name; each
// end logs the time since its begin.
package perf;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PerfTracer {

    private static final String TAG = "PerfTracer";

    private static final Map<String, Long> starts = new HashMap<>();

    public static synchronized void begin(String name) {
        starts.put(name, System.nanoTime());
    }

    public static synchronized void end(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            Log.v(TAG, name + " " + (System.nanoTime() - start) / 1000 + "us");
        }
    }
}
