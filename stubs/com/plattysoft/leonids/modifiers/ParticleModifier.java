// Stands in for Leonids' ParticleModifier (com.plattysoft.leonids.modifiers), which Maven doesn't serve.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    /** Changes the particle for its age in ms. */
    void apply(Particle particle, long milliseconds);
}
