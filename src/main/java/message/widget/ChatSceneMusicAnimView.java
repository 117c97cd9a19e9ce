/*
 * Flies a small bitmap along a quadratic Bezier curve next to an anchor view while fading it in
 * and out, then repeats the flight until stopped. createAndShow reads the anchor's window position
 * and derives start, end and control points from it. startAnimation combines a 2000 ms path
 * animator, whose updates move the view, with a matching alpha fade. Each time the set ends, its
 * listener posts a message that the weakly referencing handler uses to restart the same set 2500
 * ms later. stopAnimation drops the pending message, cancels the set without its listeners and
 * detaches the view from its parent.
 */
package message.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.context.AppContext;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * 聊天场景歌曲飞行动画
 */
public class ChatSceneMusicAnimView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 起始点
     */
    private Point startPoint;

    /**
     * 结束点
     */
    private Point endPoint;

    /**
     * 贝塞尔控制点
     */
    private Point controlPointField;

    /**
     * bitmap对象
     */
    private Bitmap bitmap;

    /**
     * paint对象
     */
    private Paint paint;

    /**
     * 播放动画对象
     */
    private ValueAnimator animator;

    /**
     * 组合动画
     */
    private AnimatorSet animatorSet;

    /**
     * 动画结束后延时重播
     */
    private AnimationHandler handler;

    /**
     * 构造函数
     *
     * @param context     context
     */
    public ChatSceneMusicAnimView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context    context
     * @param attributeSet AttributeSet
     */
    public ChatSceneMusicAnimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * 构造函数
     *
     * @param context      context
     * @param attributeSet AttributeSet
     * @param defaultStyle defaultStyle
     */
    public ChatSceneMusicAnimView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        initPaint();
    }

    /**
     * 创建动画视图
     *
     * @param view          view
     * @param bitmap    bitmap
     * @param context           context
     */
    public static ChatSceneMusicAnimView createAndShow(View view, Bitmap bitmap, Context context) {
        // Returned without a parent; stopAnimation casts getParent, so the caller must add the
        // view to a ViewGroup first.
        ChatSceneMusicAnimView animView = new ChatSceneMusicAnimView(context);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Parked at -100,-100 so it stays out of sight until the first animation update moves it.
        animView.setX(-100);
        animView.setY(-100);
        animView.setImageResource(bitmap);
        // Offsets are left and up from the anchor: with the anchor at (200, 400) and 1 px per dp,
        // start is (189, 398), end (185, 377) and control (182, 397).
        animView.setPoints(new Point(location[0] - ViewHelper.dp2px(context, 11), location[1] - ViewHelper.dp2px(context, 2)),
                new Point(location[0] - ViewHelper.dp2px(context, 15), location[1] - ViewHelper.dp2px(context, 23)),
                new Point(location[0] - ViewHelper.dp2px(context, 18), location[1] - ViewHelper.dp2px(context, 3)));

        return animView;
    }

    /**
     * 初始化 paint
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        handler = new AnimationHandler(this);
    }

    /**
     * 设置三个点
     *
     * @param startPoint        开始点
     * @param endPoint          结束点
     * @param controlPointField 控制点
     */
    public void setPoints(Point startPoint, Point endPoint, Point controlPointField) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.controlPointField = controlPointField;
    }

    public void setImageResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 开始播放动画
     */
    public void startAnimation(int startDelay) {
        // The control point is not checked here, yet the evaluator reads it on every frame, so
        // setPoints must supply all three.
        if (startPoint != null && endPoint != null) {
            animator = ValueAnimator.ofObject(new BezierEvaluator(controlPointField), startPoint, endPoint);
            animator.setDuration(2000);
            animator.addUpdateListener(this);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            // Fades this view's own alpha 0 to 0.8 to 0 over the same 2000 ms, so the bitmap is
            // brightest mid-flight.
            ObjectAnimator buttonAlpha = ObjectAnimator.ofFloat(ChatSceneMusicAnimView.this, "alpha", 0f, 0.8f, 0f);
            buttonAlpha.setDuration(2000);

            // Listeners are removed before cancelling because cancel also dispatches
            // onAnimationEnd, which would post a restart message that later restarts whichever set
            // is current.
            if (animatorSet != null && animatorSet.isStarted()) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator, buttonAlpha);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // what = 1 is the only message AnimationHandler acts on, and stopAnimation
                    // removes it by the same code.
                    handler.sendEmptyMessageDelayed(1, 2500);
                }
            });
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            // Only the first run waits startDelay; handler restarts reset it to 0.
            animatorSet.setStartDelay(startDelay);
            animatorSet.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // Order matters: the pending restart is dropped and listeners removed before cancel, since
        // cancel fires onAnimationEnd and would queue another restart.
        if (handler != null) {
            handler.removeMessages(1);
        }

        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        if (animator != null) {
            animator.removeUpdateListener(this);
        }

        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * 自动回调
     *
     * @param animation animation
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Moves the whole view to the curve point instead of drawing at an offset; invalidate then
        // redraws the bitmap.
        Point temPoint = (Point) animation.getAnimatedValue();
        setX(temPoint.x);
        setY(temPoint.y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws at the view's top-left, so setImageResource must have supplied a bitmap before the
        // first draw.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        super.onDraw(canvas);
    }

    /**
     * 赋予视图初始化大小
     *
     * @param widthMeasureSpec  视图宽度
     * @param heightMeasureSpec 视图高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always measures as a 16dp square, whatever the
        // bitmap size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = ViewHelper.dp2px(AppContext.getAppContext(), 16);
        setMeasuredDimension(size, size);
    }

    /**
     * 贝塞尔处理评估器
     */
    public static class BezierEvaluator implements TypeEvaluator<Point> {

        private Point controlPoint;

        /**
         * 构造函数
         *
         * @param pointC 控制点
         */
        public BezierEvaluator(Point pointC) {
            controlPoint = pointC;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // B(t) = (1−t)²·start + 2t(1−t)·control + t²·end, truncated to int; with the example
            // points, t = 0.5 gives x = 47.25 + 91 + 46.25 = 184.5 → 184 and y = 99.5 + 198.5 +
            // 94.25 = 392.25 → 392.
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x);
            int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }
    }
    
    /**
     * Holds the view weakly, so a delayed restart does not keep a discarded view alive; a cleared
     * reference or null set makes the message a no-op.
     */
    public static class AnimationHandler extends Handler {
        private WeakReference<ChatSceneMusicAnimView> viewRef;

        /**
         * 构造函数
         *
         * @param view 视图
         */
        public AnimationHandler(ChatSceneMusicAnimView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ChatSceneMusicAnimView view = viewRef.get();
                if (view != null && view.animatorSet != null) {
                    view.animatorSet.setStartDelay(0);
                    view.animatorSet.start();
                }
            }
        }
    }

}
