/*
 * Animates an image between two ImageHoming states with an accelerate-decelerate curve, and
 * records whether rotation differs between the endpoints so callers can query hasRotation.
 */
package app.animation2;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 自定义属性动画
 */
public class HomingAnimator extends ValueAnimator {

    private boolean rotateChanged = false;
    private HomingEvaluator evaluator;

    public HomingAnimator() {
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void setValues(ImageHoming start, ImageHoming end) {
        setObjectValues(start, end);
        rotateChanged = ImageHoming.isRotateChanged(start, end);
    }

    @Override
    public void setObjectValues(Object... values) {
        super.setObjectValues(values);
        // The evaluator is created once and reused whenever the values are replaced.
        if (evaluator == null) {
            evaluator = new HomingEvaluator();
        }
        setEvaluator(evaluator);
    }

    public boolean hasRotation() {
        return rotateChanged;
    }
}
