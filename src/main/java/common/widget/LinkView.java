/*
 * Draws an animated connector between two dots: a start dot, a stroked line that grows along a
 * one- or two-segment path, and an end dot that rides the tip of that line. Each size change
 * places both dots from width and height ratios, then builds the full path and measures it. The
 * animator feeds a fraction from 0.1 to 1 that cuts a prefix of the path and moves the tip. Each
 * frame is painted into an offscreen bitmap and then copied to the view. onDraw relies on the
 * bitmap and path that onSizeChanged creates, and animation restarts on attach or show only when
 * autoStart is set.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

public class LinkView extends View {
    /**
     * Matched against the linkOrientation attribute: vertical runs straight down or up from the
     * start, then across to the end; horizontal runs across first, then vertically; direct draws
     * one straight segment.
     */
    private final int ORIENTATION_VERTICAL = 0x00;
    private final int ORIENTATION_HORIZONTAL = 0x01;
    private final int ORIENTATION_DIRECT = 0x02;

    private int startColor;
    private int startRadius;
    private float startXRatio;
    private float startYRatio;

    private int endColor;
    private int endRadius;
    private float endXRatio;
    private float endYRatio;

    private int strokeColor;
    private int strokeWidth;

    private int duration;
    private int orientation;
    private boolean autoStart;

    /**
     * Sized to the view and recreated on every size change, so drawing never spills past the view
     * bounds.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    private PointF startPoint;
    private PointF endPoint;

    private Path path;

    private Paint paint;

    private ValueAnimator animator;
    private PathMeasure pathMeasure;
    /**
     * Holds the prefix of path drawn so far, while position holds the x,y of its tip, where the
     * end dot is painted.
     */
    private Path animatedPath;
    private float pathLength;
    private float[] position;

    public LinkView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinkView);
        startColor = ta.getColor(R.styleable.LinkView_linkStartColor, Color.BLACK);
        startRadius = ta.getDimensionPixelSize(R.styleable.LinkView_linkStartRadius, 10);

        endColor = ta.getColor(R.styleable.LinkView_linkEndColor, Color.BLACK);
        endRadius = ta.getDimensionPixelSize(R.styleable.LinkView_linkEndRadius, 10);

        strokeColor = ta.getColor(R.styleable.LinkView_linkStrokeColor, Color.BLACK);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.LinkView_linkStrokeWidth, 5);

        startXRatio = ta.getFloat(R.styleable.LinkView_linkStartXRatio, 0.f);
        startYRatio = ta.getFloat(R.styleable.LinkView_linkStartYRatio, 0.f);

        endXRatio = ta.getFloat(R.styleable.LinkView_linkEndXRatio, 1.f);
        endYRatio = ta.getFloat(R.styleable.LinkView_linkEndYRatio, 1.f);

        orientation = ta.getInt(R.styleable.LinkView_linkOrientation, ORIENTATION_VERTICAL);

        autoStart = ta.getBoolean(R.styleable.LinkView_linkAutoStart, false);
        duration = ta.getInt(R.styleable.LinkView_linkDuration, 800);

        ta.recycle();

        startPoint = new PointF();
        endPoint = new PointF();
        path = new Path();
        paint = new Paint();

        paint.setAntiAlias(true);
        // SRC replaces bitmap pixels instead of blending, so each dot fully overwrites the line
        // beneath it, alpha included.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        pathMeasure = new PathMeasure();
        animatedPath = new Path();
        pathLength = 0;
        position = new float[2];
        // The target is null; the property ignores it and writes this view's fields instead. The
        // animation starts at 0.1, so on a 300 px path the first frame already shows the first 30
        // px.
        animator = ObjectAnimator.ofFloat(
                null,
                new FloatProperty<Object>() {
                    @Override
                    public void setValue(Object object, float value) {
                        animatedPath.reset();

                        // Passing true makes the segment begin with a moveTo at the path start, so
                        // no stray line joins it to the previous frame.
                        pathMeasure.getSegment(0, pathLength * value, animatedPath, true);
                        pathMeasure.getPosTan(pathLength * value, position, null);
                        invalidate();
                    }
                },
                0.1f, 1f
        );

        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getVisibility() == View.VISIBLE && autoStart) {
            // Ending first makes a running animation jump to its final value, so start always
            // replays from 0.1.
            animator.end();
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame callbacks once the view leaves the window; ending also applies the final
        // value, leaving the full line in place.
        animator.end();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clear off-screen bitmap for paints
        bitmap.eraseColor(Color.TRANSPARENT);

        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The line is drawn before the dots so both dots sit on top of its ends.
        bitmapCanvas.drawPath(animatedPath, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(startColor);
        bitmapCanvas.drawCircle(startPoint.x, startPoint.y, startRadius, paint);

        paint.setColor(endColor);
        // The end dot follows the animated tip rather than endPoint, so it travels with the line.
        bitmapCanvas.drawCircle(position[0], position[1], endRadius, paint);

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

        // Adds the radius so a ratio of 0 keeps the dot fully inside, and pulls back only when it
        // would pass the right edge. With width 200 and radius 10: ratio 0 gives 10, and ratio 1
        // gives 210, which becomes 190.
        float startXPointF = getWidth() * startXRatio + startRadius;
        float startX = startXPointF > getWidth() ? getWidth() - startRadius : startXPointF;

        float startYPointF = getHeight() * startYRatio + startRadius;
        float startY = startYPointF > getHeight() ? getHeight() - startRadius : startYPointF;

        startPoint.set(startX, startY);

        float endXPointF = getWidth() * endXRatio + endRadius;
        float endX = endXPointF > getWidth() ? getWidth() - endRadius : endXPointF;

        float endYPointF = getHeight() * endYRatio + endRadius;
        float endY = endYPointF > getHeight() ? getHeight() - endRadius : endYPointF;

        endPoint.set(endX, endY);

        path.reset();
        path.moveTo(startPoint.x, startPoint.y);
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                path.lineTo(startPoint.x, endPoint.y);
                break;
            case ORIENTATION_HORIZONTAL:
                path.lineTo(endPoint.x, startPoint.y);
                break;
            case ORIENTATION_DIRECT:
                // do nothing
                break;
        }

        path.lineTo(endPoint.x, endPoint.y);

        // An open path keeps the length to the drawn segments only. A vertical route from (10,10)
        // to (190,190) measures 180 + 180 = 360.
        pathMeasure.setPath(path, false);
        pathLength = pathMeasure.getLength();

        // With autoStart, nothing is drawn and the end dot sits on the start dot until the
        // animator runs.
        animatedPath.reset();

        position[0] = startPoint.x;
        position[1] = startPoint.y;

        // Without autoStart, the whole line and the end dot at its end appear at once.
        if (!autoStart) {
            pathMeasure.getSegment(0, pathLength, animatedPath, true);
            pathMeasure.getPosTan(pathLength, position, null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any running animation is finished first, so hiding the view also leaves the line at full
        // length.
        animator.end();

        if (visibility == VISIBLE && autoStart) {
            animator.start();
        }
    }
}
