/*
 * Draws a breathing effect: two oval drawables grow from the view's bounds to rippleScale times
 * that size while fading out, looping every second, with an optional dot in the middle. The second
 * ripple starts duration ms after the first, so the two stay out of step. Starting needs the
 * view's size, so start called before onSizeChanged only sets pendingStart, and onSizeChanged
 * calls start again once bounds exist. The drawables use this view as their callback,
 * verifyDrawable accepts them so their invalidations redraw it, and detaching stops the animation.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

/**
 * 呼吸动画
 */
public class RippleView extends View {

    /**
     * Set only once both ripples have started; onDraw draws the ripples only while this is true,
     * and draws the center dot regardless.
     */
    private boolean running = false;
    private RippleCircleDrawable firstRipple;
    private RippleCircleDrawable secondRipple;
    private int rippleColor;
    private float rippleScale;
    /**
     * Used as the second ripple's start delay, not as the cycle length, which is fixed at 1000 ms
     * in RippleCircleDrawable. The default of 500 keeps the second ripple half a cycle behind.
     */
    private int duration;
    // 是否有中心点
    private boolean hasCenterDot;
    // 中心点颜色
    private int centerColor;
    // 呼吸之前调用了start函数
    private boolean pendingStart;

    private ShapeDrawable centerDot;

    public RippleView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public int getRippleColor() {
        return rippleColor;
    }

    /**
     * rippleScale must be above 1: each ripple grows from 1 to it and alpha divides by
     * rippleScale - 1.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RippleView, 0, 0);
        rippleColor = a.getColor(R.styleable.RippleView_rippleWaveColor, getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
        // With the default of 1.2, each ripple grows to 120% of the view before vanishing.
        rippleScale = a.getFloat(R.styleable.RippleView_rippleScale, 1.2f);
        duration = a.getInt(R.styleable.RippleView_rippleDuration, 500);
        hasCenterDot = a.getBoolean(R.styleable.RippleView_rippleHasCenterDot, false);
        centerColor = a.getColor(R.styleable.RippleView_rippleCenterColor, Color.parseColor("#33000000"));
        a.recycle();

        // Both ripples share color and scale; only their start delay differs.
        firstRipple = new RippleCircleDrawable(rippleColor, rippleScale);
        secondRipple = new RippleCircleDrawable(rippleColor, rippleScale);

        if (hasCenterDot) {
            centerDot = new ShapeDrawable(new OvalShape());
            centerDot.setAlpha(255);
            centerDot.getPaint().setColor(centerColor);
        }

        // With this callback set, invalidateSelf from setAlpha reaches this view; verifyDrawable
        // must also accept the drawables.
        firstRipple.setCallback(this);
        secondRipple.setCallback(this);
    }

    public void start() {
        // start returns false until setBaseBounds has run, and the && then skips the second
        // ripple. Both bounds are set together, so if the first starts, the second does too.
        if (firstRipple.start(0) && secondRipple.start(duration)) {
            running = true;
        } else {
            pendingStart = true;
        }
        if (hasCenterDot) {
            // While running, the dot takes the ripple color; stop puts centerColor back.
            centerDot.getPaint().setColor(rippleColor);
        }
    }

    public void stop() {
        if (hasCenterDot) {
            centerDot.getPaint().setColor(centerColor);
        }
        // Cleared so that a later size change does not start the animation again.
        pendingStart = false;
        running = false;
        firstRipple.stop();
        secondRipple.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach ends the infinite animators so they no longer update the drawables.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            firstRipple.draw(canvas);
            secondRipple.draw(canvas);
        }
        if (hasCenterDot) {
            centerDot.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's full size becomes each ripple's base; the drawable keeps this Rect as its
        // reference.
        firstRipple.setBaseBounds(new Rect(0, 0, w, h));
        secondRipple.setBaseBounds(new Rect(0, 0, w, h));
        if (hasCenterDot) {
            centerDot.setBounds(new Rect(0, 0, w, h));
        }
        // pendingStart stays set after a successful retry, so later size changes call start again;
        // an animator that is already running is left as it is.
        if (pendingStart) {
            start();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without these identity checks, invalidations from the ripples and the dot would not
        // redraw this view.
        return super.verifyDrawable(who) || who == firstRipple || who == secondRipple || who == centerDot;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only the
     * ripples change here; the dot picks up rippleColor at the next start.
     */
    public void setColor(String color) {
        rippleColor = Color.parseColor(color);
        firstRipple.setRippleColor(rippleColor);
        secondRipple.setRippleColor(rippleColor);
    }

    private static class RippleCircleDrawable extends ShapeDrawable {
        private Rect baseBounds;
        private Rect animBounds;

        /**
         * Runs from 1 at base size down to 0 at maxScale.
         */
        private float alpha;
        private float scale;
        private float maxScale;

        private ObjectAnimator animator;

        public RippleCircleDrawable(int rippleColor, float rippleScale) {
            super(new OvalShape());
            getPaint().setColor(rippleColor);
            alpha = 1;
            maxScale = rippleScale;
        }

        /**
         * Also sets the current bounds; animBounds is a separate copy rewritten each frame, so
         * baseBounds stays fixed.
         */
        public void setBaseBounds(Rect baseBounds) {
            super.setBounds(baseBounds);
            this.baseBounds = baseBounds;
            animBounds = new Rect(baseBounds);
        }

        public boolean start(int startDelay) {
            if (baseBounds == null) {
                return false;
            }
            if (animator == null) {
                // The animator has no target; setValue ignores its argument and writes this
                // drawable's own fields.
                animator = ObjectAnimator.ofFloat(null, new FloatProperty<RippleCircleDrawable>() {
                    @Override
                    public void setValue(RippleCircleDrawable v, float s) {
                        scale = s;
                        // Growth is centered: a 100x100 base at scale 1.1 gives dx = dy = 5, so
                        // the bounds become -5..105 on both axes.
                        int dx = (int) (baseBounds.width() * (scale - 1.0f) / 2);
                        int dy = (int) (baseBounds.height() * (scale - 1.0f) / 2);
                        animBounds.left = baseBounds.left - dx;
                        animBounds.top = baseBounds.top - dy;
                        animBounds.right = baseBounds.right + dx;
                        animBounds.bottom = baseBounds.bottom + dy;
                        setBounds(animBounds);

                        // maxScale 1.2 and scale 1.1 give alpha 1 - 0.1/0.2 = 0.5, so
                        // setAlpha(127). Alpha is 1 at the start of a cycle and 0 at its end.
                        alpha = 1 - (scale - 1.0f) / (maxScale - 1.0f);
                        setAlpha((int) (alpha * 255.0f));
                    }
                }, 1.0f, maxScale);
                animator.setDuration(1000);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
            }

            // A running animator is left alone, so repeated start calls keep its phase; otherwise
            // cancel clears the earlier run before it restarts with the new delay.
            if (!animator.isRunning()) {
                animator.setStartDelay(startDelay);
                animator.cancel();
                animator.start();
            }
            return true;
        }

        public void stop() {
            if (animator != null) {
                // end jumps to the final values; bounds are then reset and alpha forced to 0 so
                // nothing remains visible.
                animator.end();
            }
            if (baseBounds != null) {
                setBounds(baseBounds);
            }
            setAlpha(0);
        }

        /**
         * Takes effect on the next draw.
         */
        public void setRippleColor(int color) {
            getPaint().setColor(color);
        }
    }
}
