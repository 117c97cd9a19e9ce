/*
 * Base for capture classes: an enabled flag plus empty start and stop lifecycle hooks.
 */
package beauty.effect;

public class CaptureBase {
    protected boolean enabled = false;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
