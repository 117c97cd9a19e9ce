/*
 * Floats flower images from a start anchor to an end anchor along random cubic Bezier curves. Each
 * sendFlower takes an ImageView from a pool or creates one sized like startView, adds it, and runs
 * a 3000 ms set that moves, scales and fades it under one of four interpolators chosen at random.
 * When the set ends the view is removed and put back in the pool. The measured width and height
 * bound the random control points. A debug flag draws the last curve.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.Random;
import java.util.concurrent.BlockingQueue;

public class PeriscopeLayout extends RelativeLayout {

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Filled by init; createFlowerAnimator picks an entry with random.nextInt(4).
     */
    private Interpolator[] interpolators;

    private Random random = new Random();

    /**
     * When true, init lets onDraw run and the last path is stroked in red.
     */
    private boolean showPath = false;

    /**
     * Zero until the first measure pass; randomPoint calls Random.nextInt on these, which throws
     * for a zero bound, so flowers need a measured, non-empty layout.
     */
    private int width;
    private int height;
    private Drawable flowerDrawable;

    /**
     * getFlowerView reads startView's size and padding when it creates a view, so setAnchors must
     * come first.
     */
    private View startView;
    private View endView;

    // debug
    private Paint paint;
    private Path path;

    /**
     * Holds only the most recent set, so cancelAnimator stops that one and leaves earlier flowers
     * running.
     */
    private Animator animator;

    /**
     * Finished flower views wait here for reuse; created with a limit of 100.
     */
    private BlockingQueue<View> flowerPool = new LimitMessageQueue<>(100);


    public PeriscopeLayout(Context context) {
        super(context);
        init();

    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 透明动画
     */
    private Animator createAlphaAnimator(View view) {

        // Fades from fully opaque to invisible over the same 3000 ms as the path and scale.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        alpha.setDuration(3000);
        return alpha;
    }


    private Animator createFlowerAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator pathAnimator = createPathAnimator(view);
        Animator alphaAnimator = createAlphaAnimator(view);
        Animator scaleAnimator = createScaleAnimator(view);
        animatorSet.play(pathAnimator).with(scaleAnimator).with(alphaAnimator);
        // The shared interpolator applies to all three child animators, so motion, scale and fade
        // speed up or slow down together.
        animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        animatorSet.setTarget(view);
        return animatorSet;
    }

    /**
     * 路径动画
     */
    private ValueAnimator createPathAnimator(View view) {


        // The first control point's y is halved into the upper half. For example, with height 800
        // it lies in 0..399, while the second ranges over 0..799.
        PointF pointF1 = randomPoint(2);
        PointF pointF2 = randomPoint(1);

        ValueAnimator valueAnimator;

        BezierPointEvaluator pointEvaluator = new BezierPointEvaluator(pointF1, pointF2);
        PointF startPoint;
        // Starts at startView's top-left corner, from bounds shifted up by the status bar height.
        // Otherwise the start is the bottom-right corner less the drawable size; with width 1080
        // and a 96-pixel drawable, x is 984.
        if (startView != null && startView.isShown()) {
            RectF sendFlowerViewRect = ViewHelper.getViewBounds(startView);
            sendFlowerViewRect.offset(0f, -ViewHelper.getStatusBarHeight(getContext()));
            startPoint = new PointF(sendFlowerViewRect.left, sendFlowerViewRect.top);
        } else {
            startPoint = new PointF(width - (float) flowerDrawable.getIntrinsicWidth(),
                    height - (float) flowerDrawable.getIntrinsicHeight());
        }

        PointF endPoint;
        // Without an end anchor, flowers rise to a random x on the top edge.
        if (endView == null) {
            endPoint = new PointF(random.nextInt(width), 0f);
        } else {
            RectF rectF = ViewHelper.getViewBounds(endView);
            rectF.offset(0f, -ViewHelper.getStatusBarHeight(getContext()));
            endPoint = new PointF(rectF.centerX(), rectF.centerY());
        }

        // The evaluator bends the line from startPoint to endPoint through the two random control
        // points.
        valueAnimator = ValueAnimator.ofObject(pointEvaluator, startPoint, endPoint);


        valueAnimator.addUpdateListener(new PositionUpdateListener(view));
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(3000);

        //debugger
        if (showPath) {
            path.reset();
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(pointF1.x, pointF1.y, pointF2.x, pointF2.y, endPoint.x, endPoint.y);
        }
        return valueAnimator;
    }

    private PointF randomPoint(int coe) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(width);
        // coe divides the random y; 2 keeps the point in the upper half, 1 allows the full height.
        pointF.y = random.nextInt(height) / coe;
        return pointF;
    }

    /**
     * 缩放动画
     */
    private Animator createScaleAnimator(View view) {
        // Scale goes 1 at the start, 1.5 at the halfway mark, back to 1 at 70% and 0.5 at the end.
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe kf1 = Keyframe.ofFloat(.5f, 1.5f);
        Keyframe kf2 = Keyframe.ofFloat(.7f, 1f);
        Keyframe kf3 = Keyframe.ofFloat(1f, .5f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2, kf3);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2, kf3);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY);
        scaleAnimator.setDuration(3000);
        return scaleAnimator;
    }

    @NonNull
    private ImageView getFlowerView() {
        // Reuses a finished view when one is pooled. Its old alpha and scale are overwritten
        // because the new animations start at 1.
        ImageView flowerView = (ImageView) flowerPool.poll();
        if (flowerView != null) {
            return flowerView;
        }
        flowerView = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        // The drawable is set only on creation, so setDrawable does not change views already
        // pooled.
        flowerView.setImageDrawable(flowerDrawable);
        flowerView.setPadding(startView.getPaddingLeft(),
                startView.getPaddingTop(),
                startView.getPaddingRight(),
                startView.getPaddingBottom());

        flowerView.setLayoutParams(lp);
        return flowerView;
    }

    private void init() {
        // Skips onDraw entirely unless the debug path is shown.
        setWillNotDraw(!showPath);
        initPaint();


        setDrawable(flowerDrawable = getResources().getDrawable(R.drawable.send_flower));

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        path = new Path();
    }

    public void setDrawable(Drawable drawable) {
        this.flowerDrawable = drawable;
    }

    public void sendFlower() {
        ImageView flower = getFlowerView();
        addView(flower);
        Animator animator = createFlowerAnimator(flower);
        animator.addListener(new ViewRemovingListener(flower));
        animator.start();
        // Only the newest set is remembered; earlier sets keep running and still clean up through
        // their own listeners.
        this.animator = animator;

    }

    /**
     * 取消动画
     */
    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * @param start 动画出发点
     * @param end 动画结束点
     */
    public void setAnchors(View start, View end) {
        startView = start;
        endView = end;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Empties the pool and stops the last animation before the view leaves the window.
        flowerPool.clear();
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPath)
            canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for randomPoint and the fallback start point.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    private static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public PositionUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The evaluator yields a PointF, which becomes the flower's position within this
            // layout.
            PointF po = (PointF) animation.getAnimatedValue();
            view.setX(po.x);
            view.setY(po.y);
        }
    }

    private class ViewRemovingListener extends AnimatorListenerAdapter {

        private View view;

        public ViewRemovingListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Cancelling an Animator also calls onAnimationEnd, so cancelled flowers are removed
            // too. The parent check keeps a view from being removed or pooled twice.
            if (view.getParent() != null) {
                removeView(view);
                flowerPool.add(view);
            }
        }
    }
}
