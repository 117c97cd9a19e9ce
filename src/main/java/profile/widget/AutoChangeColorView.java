/*
 * Fills the whole view with a vertical two-color gradient and animates both ends from one pair of
 * colors to another. setColorModels must supply two start and two end colors before
 * startAnimationAfter. That method derives a per-channel step of one hundredth of each difference,
 * registers a ColorUpdateListener built from the view and those steps, and starts an int animator
 * running from 0 to 100. updateGradient, also reachable through applyColorFrame, builds the
 * gradient for an animated value, and onDraw paints it. A delayed InvalidateRunnable refreshes the
 * view later; stopAnimation detaches the listener, ends the animator and cancels that refresh.
 */
package profile.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.profile.intimate.RgbColor;

import app.profile.ColorUpdateListener;

import java.lang.ref.WeakReference;

/**
 * 用于实现从2种颜色到另2种颜色的渐变动态变换
 */
public class AutoChangeColorView extends View {

    private static class InvalidateRunnable implements Runnable {

        /**
         * Held weakly, so the delayed post does not keep a discarded view reachable.
         */
        private final WeakReference<AutoChangeColorView> viewRef;

        private InvalidateRunnable(AutoChangeColorView view){
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoChangeColorView view = viewRef.get();
            if(view==null){
                return;
            }
            view.invalidate();
            view.requestLayout();
        }
    }

    private ValueAnimator animator;
    private Paint paint;
    /**
     * Refreshed on each draw; it is 0 before the first one.
     */
    private int viewHeight;
    private LinearGradient gradient;
    /**
     * Exactly two entries each: index 0 is the bottom color and index 1 the top color.
     */
    private RgbColor[] startModels;
    private RgbColor[] endModels;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Runnable pendingInvalidate;
    private int startColor;
    private int endColor;

    public AutoChangeColorView(Context context) {
        super(context);
        init();
    }

    public void updateGradient(double stepR0, double stepG0, double stepB0,
                                double stepR1, double stepG1, double stepB1, ValueAnimator animation) {
        // Each channel is start - step * value, so value 100 reaches the end color. With red going
        // from 200 to 100, the step is 1.0 and value 50 gives 150.
        int value = (int) animation.getAnimatedValue();
        int r0 = (int) (startModels[0].getRed() - stepR0 * value);
        int g0 = (int) (startModels[0].getGreen() - stepG0 * value);
        int b0 = (int) (startModels[0].getBlue() - stepB0 * value);

        int r1 = (int) (startModels[1].getRed() - stepR1 * value);
        int g1 = (int) (startModels[1].getGreen() - stepG1 * value);
        int b1 = (int) (startModels[1].getBlue() - stepB1 * value);

        startColor = Color.rgb(r0, g0, b0);
        endColor = Color.rgb(r1, g1, b1);
        // Runs from y = viewHeight to y = 0, so startColor sits at the bottom and endColor at the
        // top.
        gradient = new LinearGradient(0, viewHeight, 0, 0,
                new int[]{startColor, endColor},
                new float[]{0f, 1.0f}, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void pauseAnimation(){
        if(animator!=null) {
            animator.pause();
        }
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    public AutoChangeColorView setColorModels(RgbColor[] startModels, RgbColor[] endModels){
        // Both a null array and a length other than 2 raise this exception.
        if(startModels==null||startModels.length!=2
                ||endModels==null||endModels.length!=2){
            throw new NullPointerException("model为null，或length不为2");
        }
        this.startModels = startModels;
        this.endModels = endModels;
        return this;
    }

    public AutoChangeColorView setLongDuration(){
        // Ten seconds for the 0 to 100 run; the animator always exists, because init creates it.
        animator.setDuration(10000);
        return this;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    /**
     * 开始动画，10秒后刷新视图
     */
    public void startAnimation() {
        startAnimationAfter(10000);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            if (animator.isRunning()) {
                // end() jumps to the final value, so the end colors are applied.
                animator.end();
            }
        }
        if(pendingInvalidate!=null){
            removeCallbacks(pendingInvalidate);
        }
    }

    /**
     * 开始动画，并在指定时间后刷新视图
     *
     * @param afterStopMills 延迟刷新视图的时间（毫秒）
     */
    public void startAnimationAfter(int afterStopMills) {
        // Ends a running pass first, so a restart begins again from value 0.
        if (animator.isRunning()) {
            animator.end();
        }
        // The difference times 0.01 is the change per unit of animated value.
        double stepR0 = (startModels[0].getRed() - endModels[0].getRed()) * 0.01;
        double stepG0 = (startModels[0].getGreen() - endModels[0].getGreen()) * 0.01;
        double stepB0 = (startModels[0].getBlue() - endModels[0].getBlue()) * 0.01;

        double stepR1 = (startModels[1].getRed() - endModels[1].getRed()) * 0.01;
        double stepG1 = (startModels[1].getGreen() - endModels[1].getGreen()) * 0.01;
        double stepB1 = (startModels[1].getBlue() - endModels[1].getBlue()) * 0.01;
        // Only one listener drives the animator at a time.
        if (updateListener != null) {
            animator.removeUpdateListener(updateListener);
        }
        updateListener = new ColorUpdateListener(this, stepR0, stepG0, stepB0, stepR1, stepG1, stepB1);
        animator.addUpdateListener(updateListener);
        animator.start();
        pendingInvalidate = new InvalidateRunnable(this);
        postDelayed(pendingInvalidate, afterStopMills);
    }

    private void init() {
        postInvalidate();
        paint = new Paint();
        // The default duration applies unless setLongDuration changes it.
        animator = ValueAnimator.ofInt(0, 100);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        viewHeight = getHeight();
        // Before the first updateGradient the shader is null, so the rectangle takes the paint's
        // plain color.
        paint.setShader(gradient);
        canvas.drawRect(0, 0, width, viewHeight, paint);
    }

    public AutoChangeColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void applyColorFrame(AutoChangeColorView view, double stepR0, double stepG0, double stepB0, double stepR1, double stepG1, double stepB1, ValueAnimator animation) {
        view.updateGradient(stepR0,stepG0,stepB0,stepR1,stepG1,stepB1, animation);
    }
}
