/*
 * Records latency from start to stop in milliseconds, grouped by the epoch second in which stop
 * runs. Each bucket keeps count, minimum, maximum and total latency, updated under lock.
 */
package metrics.sampling;

import java.util.LinkedHashMap;
import java.util.Map;

public class LatencySampler extends PeriodicSampler<Object> {
    private final Map<Long, LatencyBucket> buckets = new LinkedHashMap<>();
    private final Object lock = new Object();
    /**
     * A single start mark shared by all calls, so each stop pairs with the most recent start.
     */
    private long startTime = 0;

    @Override
    protected void onStop() {
        long endTime = System.currentTimeMillis();
        long latency = endTime - startTime;

        // A stop at 7999 ms goes into second 7 and one at 8000 ms into second 8, even if both
        // started together.
        long timestampSec = endTime / 1000;
        synchronized (lock) {
            LatencyBucket bucket = buckets.get(timestampSec);
            if (bucket == null) {
                bucket = new LatencyBucket();
                // A new bucket takes this latency as both min and max; existing buckets only widen
                // their range.
                bucket.setMin(latency);
                bucket.setMax(latency);
            } else {
                if (latency < bucket.getMin()) {
                    bucket.setMin(latency);
                }
                if (latency > bucket.getMax()) {
                    bucket.setMax(latency);
                }
            }

            bucket.increment();
            bucket.addTotal(latency);
            buckets.put(timestampSec, bucket);
        }
    }

    @Override
    protected void onStart() {
        startTime = System.currentTimeMillis();
    }

    private static class LatencyBucket {
        private int count;
        private long min, max;
        private long total;

        public long getMax() {
            return max;
        }

        public long getMin() {
            return min;
        }

        public void increment() {
            this.count++;
        }

        public void addTotal(long total) {
            this.total += total;
        }

        public void setMax(long max) {
            this.max = max;
        }

        public void setMin(long min) {
            this.min = min;
        }
    }
}
