/*
 * Base sampler: start and stop call the subclass hooks only while enabled is true, and enabled
 * starts false.
 */
package metrics.sampling;

/**
 * 周期采样类
 *
 * @param <T> 数据类型
 */
public abstract class PeriodicSampler<T> {
    private boolean enabled = false;

    protected abstract void onStart();
    protected abstract void onStop();

    public void start() {
        if (enabled) {
            onStart();
        }
    }

    public void stop() {
        if (enabled) {
            onStop();
        }
    }
}
