package particle;

import android.graphics.PointF;

/**
 * Receives the touches of a particle view, in that view's coordinates. The phase is 0 when the
 * finger goes down, 2 while it moves and 1 when the gesture ends.
 */
public interface ParticleCallback {

    void onParticleEvent(PointF point, int phase);
}
