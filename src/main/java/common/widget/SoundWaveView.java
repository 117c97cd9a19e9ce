/*
 * Makes two child shapes from custom_voice_anim_view pulse outward: each grows from 1 to scale
 * while fading from opaque to clear, repeating every duration ms. The second shape starts
 * startDelay ms after the first. The shapes are drawn either as an oval of one color or with a
 * background resource. start builds new animators and is ignored while already started; stop
 * cancels them, returns both shapes to rest and removes any pending background task. Detaching
 * calls stop.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

/**
 * 语音波浪view
 */
@Deprecated
public class SoundWaveView extends RelativeLayout {

    private View firstShape;
    private View secondShape;

    /**
     * Read only when start builds the animators, so setScale affects the next start, not a running
     * one.
     */
    private float scale;
    private int backgroundRes;
    private boolean useBackgroundRes;

    private int duration;
    private int startDelay;

    /**
     * Stops start from running again until stop clears it.
     */
    private boolean started;

    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;

    /**
     * A single instance, so that removeCallbacks in stop matches the task start posted.
     */
    private final Runnable applyBackgroundTask = this::applyBackground;

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private ObjectAnimator createAnimator(View view) {
        // Animates the view's own scaleX, scaleY and alpha; with the default scale of 1.2 each
        // shape ends at 120% size and fully transparent.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, scale),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, scale),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoundWaveView, 0, 0);
        int color = a.getColor(R.styleable.SoundWaveView_soundWaveColor, getResources().getColor(R.color.common_text_yellow));
        float scale = a.getFloat(R.styleable.SoundWaveView_soundWaveScale, 1.2f);
        backgroundRes = a.getResourceId(R.styleable.SoundWaveView_soundWaveBackgroundRes, 0);
        useBackgroundRes = a.getBoolean(R.styleable.SoundWaveView_soundWaveUseBackgroundRes, false);
        duration = a.getInt(R.styleable.SoundWaveView_soundWaveDuration, 1000);
        startDelay = a.getInt(R.styleable.SoundWaveView_soundWaveStartDelay, 500);
        a.recycle();
        // attachToRoot is true, so the two shapes become children and findViewById below can reach
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_voice_anim_view, this, true);
        firstShape = findViewById(R.id.voice_anim_view_shape_1);
        secondShape = findViewById(R.id.voice_anim_view_shape_2);
        // With a resource, only the first shape gets it now; the second gets it from
        // applyBackground once the delay has passed.
        if (useBackgroundRes) {
            setBackGround(backgroundRes);
        } else {
            setColor(color);
        }
        setScale(scale);
        // Keeps the enlarged shapes from being clipped by this layout.
        setClipChildren(false);
        setAnimationCacheEnabled(false);
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(true);
        setChildrenDrawingCacheEnabled(false);
    }

    public void start() {
        if (!started) {
            firstAnimator = createAnimator(firstShape);
            secondAnimator = createAnimator(secondShape);
            // getHandler is null while the view is detached; then no task is posted and this call
            // never gives the second shape the resource.
            if (useBackgroundRes && getHandler() != null) {
                getHandler().postDelayed(applyBackgroundTask, startDelay);
                secondAnimator.setStartDelay(startDelay);
            } else {
                secondAnimator.setStartDelay(startDelay);
            }
            // ValueAnimator applies a start delay only before the first cycle, and both animators
            // have the same duration, so the two stay startDelay ms apart.
            firstAnimator.start();
            secondAnimator.start();
            started = true;
        }
    }

    public void stop() {
        if (firstAnimator != null) {
            firstAnimator.cancel();
            firstAnimator = null;
        }
        if (secondAnimator != null) {
            secondAnimator.cancel();
            secondAnimator = null;
        }
        // cancel leaves the shapes at mid-animation values, so they are reset to full size and
        // full opacity.
        firstShape.setScaleX(1.0f);
        firstShape.setScaleY(1.0f);
        firstShape.setAlpha(1.0f);
        secondShape.setScaleX(1.0f);
        secondShape.setScaleY(1.0f);
        secondShape.setAlpha(1.0f);
        started = false;
        if (getHandler() != null) {
            getHandler().removeCallbacks(applyBackgroundTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void setColor(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        // Both shapes share one ShapeDrawable instance.
        firstShape.setBackgroundDrawable(shapeDrawable);
        secondShape.setBackgroundDrawable(shapeDrawable);
    }

    private void applyBackground() {
        secondShape.setBackgroundResource(backgroundRes);
    }

    public void setBackGround(int res) {
        // Only the first shape changes; the second gets backgroundRes later through
        // applyBackground.
        firstShape.setBackgroundResource(res);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
