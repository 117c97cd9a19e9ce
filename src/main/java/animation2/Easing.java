/*
 * Maps an animation progress from 0 to 1 to eased values through an accelerate curve, a decelerate
 * curve and a scale factor, and forId picks one of two shared instances by number. Linear returns
 * the progress unchanged. AccelerateDecelerate hands the progress to Android's accelerate and
 * decelerate interpolators, both built with the same factor, and derives its scale from their two
 * results.
 */
package animation2;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Easing curves backed by interpolators.
 */
public abstract class Easing {

    public static final Easing linear = new Linear();
    public static final Easing accelerateDecelerate = new AccelerateDecelerate();

    /**
     * Id 0 and id 1 return the shared static instances, so callers get the same object each time;
     * any other id throws IllegalArgumentException.
     */
    public static Easing forId(int id) {
        switch (id) {
            case 0: return accelerateDecelerate;
            case 1: return linear;
            default: throw new IllegalArgumentException("Unknown id: "+ id);
        }
    }

    /**
     * @param percent A value from zero to 1.
     */
    public abstract float accelerate(float percent);
    public abstract float decelerate(float percent);

    /**
     * @param percent A value from zero to 1.
     */
    public float scale(float percent) {
        // Curves that do not override this apply no scaling; AccelerateDecelerate is the one
        // subclass here that does.
        return 1f;
    }

    public static class Linear extends Easing {
        @Override
        public float accelerate(float percent) {
            return percent;
        }

        @Override
        public float decelerate(float percent) {
            return percent;
        }
    }

    public static class AccelerateDecelerate extends Easing {
        private final Interpolator accelerator;
        private final Interpolator decelerator;

        public AccelerateDecelerate() {
            this(3.0f);
        }

        public AccelerateDecelerate(float factor) {
            accelerator = new AccelerateInterpolator(factor);
            decelerator = new DecelerateInterpolator(factor);
        }

        @Override
        public float accelerate(float percent) {
            return accelerator.getInterpolation(percent);
        }

        @Override
        public float decelerate(float percent) {
            return decelerator.getInterpolation(percent);
        }

        @Override
        public float scale(float percent) {
            // The denominator is 1 minus the accelerated value plus the decelerated value. At 0
            // and at 1 the two curves agree, so the result is 1. With factor 3 at 0.5, accelerate
            // gives 0.015625 and decelerate gives 0.984375, so the result is 1 / 1.96875 ≈ 0.508.
            return 1f/ (1f - accelerate(percent) + decelerate(percent));
        }
    }
}
