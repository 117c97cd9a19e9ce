/*
 * Times each start-to-stop span in milliseconds and adds it to a bucket for the epoch second of
 * the stop. Each bucket tracks count, minimum, maximum and summed duration under lock.
 */
package metrics.sampling;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThroughputSampler extends PeriodicSampler<Object> {
    private final Map<Long, ThroughputBucket> buckets = new LinkedHashMap<>();
    private final Object lock = new Object();
    /**
     * Reset on every start; a stop measures from the latest start, or from 0 if start never ran.
     */
    private long startTime = 0;

    @Override
    protected void onStop() {
        long endTime = System.currentTimeMillis();
        // Three spans of 40, 90 and 60 ms ending within the same second leave min 40, max 90,
        // total 190 and count 3.
        long distance = endTime - startTime;

        long timestampSec = endTime / 1000;
        synchronized (lock) {
            ThroughputBucket bucket = buckets.get(timestampSec);
            if (bucket == null) {
                bucket = new ThroughputBucket();
                bucket.setMin(distance);
                bucket.setMax(distance);
            } else {
                if (distance < bucket.getMin()) {
                    bucket.setMin(distance);
                }
                if (distance > bucket.getMax()) {
                    bucket.setMax(distance);
                }
            }

            bucket.increment();
            bucket.addTotal(distance);
            // Calling put after get keeps a newly created bucket; for an existing one it stores
            // the same object again.
            buckets.put(timestampSec, bucket);
        }
    }

    @Override
    protected void onStart() {
        startTime = System.currentTimeMillis();
    }

    private static class ThroughputBucket {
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
