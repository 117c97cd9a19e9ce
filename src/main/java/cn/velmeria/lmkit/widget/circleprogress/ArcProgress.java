package cn.velmeria.lmkit.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open ring showing progress: an arc of {@link #ARC_ANGLE} degrees, open at the bottom, drawn
 * in a faint color with the done part (progress / max of it, clockwise from the left end) drawn
 * over it in the finished color.
 */
public class ArcProgress extends View {

    /** The sweep of the whole arc, in degrees. */
    public static final float ARC_ANGLE = 360 * 0.8f;

    private static final int FINISHED_COLOR = Color.WHITE;
    private static final int UNFINISHED_COLOR = 0x4DFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;

    private int max = 100;
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    public int getMax() {
        return max;
    }

    /** Values of 0 or less are ignored. */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float startAngle = 270 - ARC_ANGLE / 2f;
        float finishedSweep = progress / (float) max * ARC_ANGLE;

        paint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(arcRect, startAngle + finishedSweep, ARC_ANGLE - finishedSweep, false, paint);
        if (finishedSweep > 0) {
            paint.setColor(FINISHED_COLOR);
            canvas.drawArc(arcRect, startAngle, finishedSweep, false, paint);
        }
    }
}
