/*
 * Draws a horizontal row of filled circles whose visible count steps up over time and then starts
 * again, as a loading indicator. Dot size, gap, count, color and auto-start come from defaults or
 * XML attributes in the constructor. An infinite integer ValueAnimator writes its current value
 * into animatedCount and invalidates. onDraw reads that value to decide how many circles to paint.
 * onMeasure sizes the view to fit dotCount dots plus padding, and detaching from the window
 * cancels the animator.
 */
package common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

/**
 * 动态变换的点
 */
public class DotLoadingView extends View {

    /**
     * Holds dp until initAttributes converts it to pixels, so the XML value, read afterwards,
     * always wins.
     */
    private int dotRadius = 2;
    private int dotSpacing = 3;
    private Paint paint;
    private int dotColor = Color.WHITE;
    /**
     * Milliseconds per dot step; the full cycle lasts dotCount times this.
     */
    private int duration = 500;

    private ValueAnimator animator;
    /**
     * Last value from the animator, from 0 up to dotCount; onDraw reads it.
     */
    private int animatedCount = 0;

    /**
     * Sets both the animator's end value and the measured width.
     */
    private int dotCount = 3;
    private boolean autoStart = true;

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor no attributes are read and no animation starts, so radius and
        // spacing stay raw pixel values and one dot is drawn.
        if (isInEditMode()) {
            paint = new Paint();
            paint.setColor(dotColor);
            paint.setAntiAlias(true);
            return;
        }

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // dp to px
        dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotRadius, getResources().getDisplayMetrics());
        dotSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotSpacing, getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotLoadingView);

            dotCount = a.getInt(R.styleable.DotLoadingView_dot_count, dotCount);
            dotRadius = a.getDimensionPixelSize(R.styleable.DotLoadingView_dot_radius, dotRadius);
            dotSpacing = a.getDimensionPixelSize(R.styleable.DotLoadingView_dot_spacing, dotSpacing);
            dotColor = a.getColor(R.styleable.DotLoadingView_dot_color, dotColor);
            autoStart = a.getBoolean(R.styleable.DotLoadingView_auto_start, autoStart);

            // The TypedArray must be recycled after its values are copied out.
            a.recycle();
        }

        // The paint is built after the attributes so it picks up dot_color.
        paint = new Paint();
        paint.setColor(dotColor);
        paint.setAntiAlias(true);

        if (autoStart) {
            startAnimation();
        }
    }

    private void updateAnimatedCount(ValueAnimator animation) {
        animatedCount = (int) animation.getAnimatedValue();
        invalidate();
    }

    public void startAnimation() {
        // Cancels any running animator first, so repeated calls never leave two animators
        // invalidating the view.
        stopAnimation();
        animator = ValueAnimator.ofInt(0, dotCount);
        animator.addUpdateListener(animation -> updateAnimatedCount(animation));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // With 3 dots and 500 ms this gives a 1500 ms cycle; the linear interpolator holds each
        // whole value for about 500 ms.
        animator.setDuration(dotCount * duration);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops invalidation once the view leaves the window; after reattaching, startAnimation
        // must be called again.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, and padding top is ignored, so dots sit on the view's vertical middle.
        float centerY = getHeight() / 2;
        // Starts one radius right of the left padding so the first circle's edge touches the
        // padding.
        float x = getPaddingLeft() + dotRadius;

        // Paints one circle for every value from 0 through animatedCount, each shifted right by a
        // diameter plus the gap.
        for (int i = 0; i <= animatedCount; i++) {
            canvas.drawCircle(x, centerY, dotRadius, paint);
            x += dotRadius * 2 + dotSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // Example with 3 dots, radius 4 and spacing 6: 4*2*3 + 6*2 = 36 px wide and 8 px tall.
        int rawWidth = dotRadius * 2 * dotCount + dotSpacing * (dotCount - 1);
        int rawHeight = dotRadius * 2 /* 保持圆形 */;

        // An exact size is only honored when it is at least the content size; AT_MOST and
        // UNSPECIFIED both fall back to the content size.
        int width
                = widthMode == MeasureSpec.EXACTLY ? Math.max(rawWidth, widthSize) : rawWidth;
        int height
                = heightMode == MeasureSpec.EXACTLY ? Math.max(rawHeight, heightSize) : rawHeight;


        // Padding is added after the choice, so it is added on top of an exact size too.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
