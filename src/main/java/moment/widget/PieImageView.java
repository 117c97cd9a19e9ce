/*
 * Draws a pie-style progress overlay on top of whatever image the view shows: a white wedge that
 * grows clockwise from the top, inside a thin white outline circle. onSizeChanged fits a square
 * bounds rectangle centred in the view. setProgress stores a value and schedules a redraw. onDraw
 * reads both and paints the overlay after the image has been drawn.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import cn.velmeria.lmkit.ui.ViewHelper;

public class PieImageView extends AppCompatImageView {

    /**
     * Square area of the circle. It stays empty until onSizeChanged first runs, so nothing visible
     * is drawn before layout.
     */
    private RectF bounds;
    private int progress;
    private final int maxProgress = 100;
    private Paint fillPaint;
    private Paint strokePaint;

    public PieImageView(Context context) {
        this(context, null);
    }

    public PieImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progress = 0;
        initPaints();
    }

    private void initPaints() {

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(ViewHelper.dp2px(getContext(), 0.1f));
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ViewHelper.dp2px(getContext(), 0.5f)); //描边线宽
        strokePaint.setColor(Color.WHITE);

        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //一这一圈作为进度圈
        if (progress != maxProgress && progress != 0) {
            // The sweep is progress as a share of 360 degrees, starting at 270, which is twelve
            // o'clock, and going clockwise. For progress 25 the sweep is 25 × 360 / 100 = 90
            // degrees, a quarter pie. useCenter true closes the wedge to the centre. At exactly
            // 100 neither branch runs, so only the image shows.
            canvas.drawArc(bounds, 270f, (float) progress * 360f / (float) maxProgress, true, fillPaint);
            //然后划出一个圆圈作为外圈
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 2, strokePaint);
        } else if (progress != maxProgress && progress == 0) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 2, strokePaint);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(@IntRange(from = 0, to = maxProgress) int pro) {
        // No clamping happens here: the range annotation is only a lint hint, and the draw
        // branches compare against exactly 0 and 100.
        this.progress = pro;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int minLen = Math.min(w, h);//求出长和宽的最小值
        int distance = minLen / 3;
        // The circle's diameter is two thirds of the shorter side, centred at half the width
        // across and half the height down. For example, w = 300 and h = 150 give distance 50
        // and bounds (100, 25, 200, 125).
        bounds.set(w / 2 - distance, h / 2 - distance,
                w / 2 + distance, h / 2 + distance);
    }
}
