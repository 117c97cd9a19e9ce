package app.profile;

import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;

import profile.widget.AutoChangeColorView;

/**
 * Animator listener that recolours an AutoChangeColorView's gradient on every frame by the given
 * per-percent steps of its two colours. The view is held weakly, so a running animator does not
 * keep it alive.
 */
public class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<AutoChangeColorView> viewRef;
    private final double stepR0;
    private final double stepG0;
    private final double stepB0;
    private final double stepR1;
    private final double stepG1;
    private final double stepB1;

    public ColorUpdateListener(AutoChangeColorView view, double stepR0, double stepG0, double stepB0,
                               double stepR1, double stepG1, double stepB1) {
        this.viewRef = new WeakReference<>(view);
        this.stepR0 = stepR0;
        this.stepG0 = stepG0;
        this.stepB0 = stepB0;
        this.stepR1 = stepR1;
        this.stepG1 = stepG1;
        this.stepB1 = stepB1;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        AutoChangeColorView view = viewRef.get();
        if (view == null) {
            return;
        }
        view.updateGradient(stepR0, stepG0, stepB0, stepR1, stepG1, stepB1, animation);
    }
}
