/*
 * Counts how many times start is called in each wall-clock second, keyed by epoch seconds in an
 * insertion-ordered map guarded by lock; stop records nothing.
 */
package metrics.sampling;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountSampler extends PeriodicSampler<Object> {
    private final Map<Long, CountBucket> buckets = new LinkedHashMap<>();
    private final Object lock = new Object();

    private int minValue;
    private int maxValue;

    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onStart() {
        long timestampSec = System.currentTimeMillis() / 1000;

        synchronized (lock) {
            // The first call in a second creates a bucket, which put stores; later calls in that
            // second increment the same object.
            CountBucket bucket = buckets.get(timestampSec);
            if (bucket == null) {
                bucket = new CountBucket();
            }

            bucket.increment();
            buckets.put(timestampSec, bucket);
        }
    }

    private static class CountBucket {
        private int count;

        public void increment() {
            this.count++;
        }
    }

}
