// Stands in for Leonids' AlphaModifier (com.plattysoft.leonids.modifiers), which Maven doesn't serve:
// moves a particle's alpha linearly from initial to final between start and end ms of its life.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class AlphaModifier implements ParticleModifier {
    private final int initialValue;
    private final int finalValue;
    private final long startTime;
    private final long endTime;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startTime = startMillis;
        this.endTime = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startTime) {
            particle.mAlpha = initialValue;
        } else if (milliseconds > endTime) {
            particle.mAlpha = finalValue;
        } else {
            float fraction = (milliseconds - startTime) * 1f / (endTime - startTime);
            particle.mAlpha = (int) (initialValue + (finalValue - initialValue) * fraction);
        }
    }
}
