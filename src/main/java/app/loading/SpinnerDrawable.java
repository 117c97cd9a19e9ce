/*
 * Draws a 12-spoke loading spinner whose spokes grow more opaque around the circle, and turns it
 * in 30-degree steps driven by an endless ValueAnimator. start registers this drawable as the
 * update listener and starts the animator. Each update snaps the angle to a multiple of 30 and
 * invalidates. draw rebuilds the spoke path only when the bounds size changes, and stop removes
 * the listeners and cancels.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int rotation = 0;

    protected Path spokesPath = new Path();
    protected ValueAnimator animator;

    public SpinnerDrawable() {
        // Values run from 30 to 3600 over 10000 ms with linear timing (a null interpolator), which
        // is about ten turns per cycle, roughly one per second.
        animator = ValueAnimator.ofInt(30, 30 * 12 * 10);
        animator.setDuration(10000L);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        float size = width;
        // The spoke half-thickness is width/22, never below 1. For width 44 it is 2, so the spoke
        // runs from x 32 to 44 at mid-height.
        float spokeRadius = Math.max(1.0F, (float) width / (float) 22);
        // The path is cached and rebuilt only when the width or height differs from the last draw.
        if (lastWidth != width || lastHeight != height) {
            spokesPath.reset();
            spokesPath.addCircle(size - spokeRadius, (float) height / 2.0F, spokeRadius, Path.Direction.CW);
            spokesPath.addRect(size - spokeRadius * 5.0F, (float) height / 2.0F - spokeRadius, size - spokeRadius, (float) height / 2.0F + spokeRadius, Path.Direction.CW);
            spokesPath.addCircle(size - spokeRadius * 5.0F, (float) height / 2.0F, spokeRadius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, (float) width / 2.0F, (float) height / 2.0F);

        for (int n = 0; n < 12; ++n) {
            // Alpha rises by 17 for each spoke, starting at 85, so the spokes fade around the
            // circle.
            paint.setAlpha((n + 5) * 17);
            // Each spoke turns a further 30 degrees, so twelve spokes cover the full circle;
            // restore then undoes all the accumulated rotations.
            canvas.rotate(30, (float) width / 2.0F, (float) height / 2.0F);
            canvas.drawPath(spokesPath, paint);
        }

        canvas.restore();
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the angle to a multiple of 30. For example, 95 becomes 90, so the
        // spinner ticks one spoke at a time.
        rotation = (Integer) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    public void start() {
        if (!animator.isRunning()) {
            // The listener is added again on every start because stop removes all update
            // listeners.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

}
