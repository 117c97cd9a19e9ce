/*
 * Sampler whose hooks do nothing, so start and stop have no effect.
 */
package metrics.sampling;

public class NoopSampler extends PeriodicSampler<Object> {
    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop() {

    }
}
