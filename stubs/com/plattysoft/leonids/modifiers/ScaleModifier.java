// Stands in for Leonids' ScaleModifier (com.plattysoft.leonids.modifiers), which Maven doesn't serve:
// moves a particle's scale linearly from initial to final between start and end ms of its life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class ScaleModifier implements ParticleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startTime;
    private final long endTime;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.mScale = initialValue;
        } else if (milliseconds > endTime) {
            particle.mScale = finalValue;
        } else {
            float fraction = (milliseconds - startTime) * 1f / (endTime - startTime);
            particle.mScale = initialValue + (finalValue - initialValue) * fraction;
        }
    }
}
