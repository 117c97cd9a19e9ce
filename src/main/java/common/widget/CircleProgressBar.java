/*
 * Draws a circular progress ring with an optional percentage in the middle. A background arc
 * covers the remaining share and a foreground arc covers progress / maxProgress, both starting at
 * twelve o'clock. Colors, limits and style come from XML attributes, and setProgress and
 * setProgressNotInUiThread change the value and request a redraw.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * 自定义环形ProgressBar
 */
public class CircleProgressBar extends View {
    /**
     * Both are reused across draws, so paint settings such as the stroke cap carry over from one
     * draw to the next.
     */
    RectF arcBounds = new RectF();
    Paint paint = new Paint();
    private int shapeType;
    private int circleBackground;
    private int circleForeground;
    private int maxProgress;
    private int progress;
    private float strokeWidth;
    private boolean showPercentage;
    private boolean roundCap;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        // A shapeType of 2 draws no arcs, only the optional percentage.
        this.shapeType = ta.getInteger(R.styleable.CircleProgressBar_cpbShapeType, 0);

        try {
            this.circleBackground = ta.getInteger(R.styleable.CircleProgressBar_cpbCircleBackground, Color.WHITE);
            this.circleForeground = ta.getInteger(R.styleable.CircleProgressBar_cpbCircleForeground, Color.BLUE);
            this.maxProgress = ta.getInteger(R.styleable.CircleProgressBar_cpbMaxProgress, 100);
            this.progress = ta.getInteger(R.styleable.CircleProgressBar_cpbProgress, 0);
            this.strokeWidth = ta.getDimension(R.styleable.CircleProgressBar_cpbStrokeWidth, ViewHelper.dp2px(getContext(), 3.0F));
            this.showPercentage = ta.getBoolean(R.styleable.CircleProgressBar_cpbShowPercentage, false);
            this.roundCap = ta.getBoolean(R.styleable.CircleProgressBar_cpbRoundCap, false);
        } finally {
            ta.recycle();
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The ring fits the smaller side and sits at the top-left of a non-square view, since
        // bounds and center come from the square's size alone.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        int cx = width / 2;
        int cy = height / 2;

        // draw background
        paint.setAntiAlias(true);

        paint.setColor(circleBackground);
        canvas.drawColor(Color.TRANSPARENT);

        // circle
        paint.setStrokeWidth(strokeWidth);
        // Set back to STROKE on every draw because the percentage step leaves the paint on FILL.
        paint.setStyle(Paint.Style.STROKE);
        arcBounds.left = strokeWidth / 2;  // Shaving off half the stroke width keeps it from being clipped
        arcBounds.top = strokeWidth / 2;  // same as above
        arcBounds.right = width - strokeWidth / 2;  // same as above
        arcBounds.bottom = height - strokeWidth / 2; // same as above

        paint.setColor(circleBackground);
        if (shapeType != 2) {
            // A negative sweep runs counterclockwise from the top over the unfilled part. Max 100
            // and progress 25 give -270, ending at three o'clock, where the foreground's 90-degree
            // clockwise sweep also ends.
            float angle = -((float) (maxProgress - progress) / maxProgress) * 360;
            canvas.drawArc(arcBounds, -90, angle, false, paint);
        }

        // draw foreground
        if (roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        paint.setColor(circleForeground);
        if (shapeType != 2) {
            float angle = (float) progress / (float) maxProgress * 360;
            canvas.drawArc(arcBounds, -90, angle, false, paint);
        }

        if (showPercentage) {
            paint.setStrokeWidth(1);
            // Rounded to a whole percent: 2 of 3 gives 66.67, shown as 67%.
            String text = Math.round((float) progress / maxProgress * 100) + "%";
            // Text height is a quarter of the ring's side, and the baseline goes half that below
            // the center, so the text sits roughly centered.
            int textHeight = height / 4;
            paint.setTextSize(textHeight);

            int textWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, cx - textWidth / 2, cy + textHeight / 2, paint);
        }

    }

    /**
     * 具体显示值【如下载文件的进度】
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * postInvalidate can be called from any thread, whereas invalidate in setProgress must run on
     * the UI thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public int getCircleBackground() {
        return circleBackground;
    }

    public int getCircleForeground() {
        return circleForeground;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * The color, maximum and percentage setters do not request a redraw; their values show on the
     * next draw.
     */
    public void setCircleBackground(int circleBackground) {
        this.circleBackground = circleBackground;
    }

    public void setCircleForeground(int circleForeground) {
        this.circleForeground = circleForeground;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setShowPercentage(boolean showPercentage) {
        this.showPercentage = showPercentage;
    }
}
