/*
 * Measures the milliseconds between start and stop and aggregates them per second of the stop
 * time. Each bucket keeps count, minimum, maximum and running total under lock, so the mean is
 * total divided by count.
 */
package metrics.sampling;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntervalSampler extends PeriodicSampler<Object> {
    private final Map<Long, IntervalBucket> buckets = new LinkedHashMap<>();
    private final Object lock = new Object();
    /**
     * One shared start mark, so start must come before stop and overlapping pairs overwrite each
     * other's start; a stop with no earlier start measures from 0.
     */
    private long startTime = 0;
    private boolean verbose = false;

    @Override
    protected void onStop() {
        long endTime = System.currentTimeMillis();
        long interval = endTime - startTime;

        // A start at 10200 ms and a stop at 11450 ms give an interval of 1250, stored under key
        // 11.
        long timestampSec = endTime / 1000;
        synchronized (lock) {
            IntervalBucket bucket = buckets.get(timestampSec);
            if (bucket == null) {
                bucket = new IntervalBucket();
                // The first sample of a second sets both min and max, so later comparisons start
                // from a real value and not from 0.
                bucket.setMin(interval);
                bucket.setMax(interval);
            } else {
                if (interval < bucket.getMin()) {
                    bucket.setMin(interval);
                }
                if (interval > bucket.getMax()) {
                    bucket.setMax(interval);
                }
            }

            bucket.increment();
            bucket.addTotal(interval);
            buckets.put(timestampSec, bucket);
        }
    }

    @Override
    protected void onStart() {
        startTime = System.currentTimeMillis();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    private static class IntervalBucket {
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
