/*
 * Draws one filled, centred dot and, when showRing is set, a thin outline just outside it. The
 * radius and colour can come from XML attributes, and later from updateDots or setDotsColor, each
 * of which repaints the view. Each constructor ends up in the three-argument one, which builds the
 * paints and then reads the attributes into the fields.
 */
package chatroom.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

public class ScrawlDotsView extends View {
    /**
     * Fill paint for the dot; its colour is reset whenever updateDots or setDotsColor runs.
     */
    private Paint        dotPaint;
    /**
     * Stroke paint for the ring, with the default stroke width, which draws a hairline.
     */
    private Paint        ringPaint;
    private int               dotsColor   = 0xffff0000;
    private int               ringColor   = 0xff323232;
    private int               dotRadius   = 8;
    private boolean           showRing;

    public ScrawlDotsView(Context context) {
        this(context, null);
        initPaints();
    }

    public ScrawlDotsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public ScrawlDotsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Stores the styled colour and radius in the fields; the TypedArray is recycled once both are
     * read.
     */
    private void readAttributes(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScrawlDotsView, defStyleAttr, 0);
        // The radius is read as an int in pixels, defaulting to 8.
        dotsColor = ta.getColor(R.styleable.ScrawlDotsView_scrawlDotsColor, Color.parseColor("#FFFF0000"));
        dotRadius = ta.getInt(R.styleable.ScrawlDotsView_scrawlDotRadius, 8);
        ta.recycle();
    }

    private void initPaints() {
        dotPaint = new Paint();
        dotPaint.setColor(dotsColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);//消除锯齿
        dotPaint.setTextSize(1);
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);//消除锯齿
        ringPaint.setTextSize((float) 0.1);
    }

    /**
     * Replaces radius, colour and ring flag together; the ring keeps its fixed colour.
     */
    public void updateDots(int dotRadius, int dotsColor, boolean showRing) {
        this.dotRadius = dotRadius;
        this.dotsColor = dotsColor;
        this.showRing = showRing;
        dotPaint.setColor(dotsColor);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The centre uses integer division, so a width of 25 puts it at x = 12; the ring sits 0.5
        // px outside the dot's radius.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius, dotPaint);
        if (showRing)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, dotRadius + 0.5F, ringPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Changes only the fill colour; radius and ring stay as they were.
     */
    public void setDotsColor(int dotsColor) {
        this.dotsColor = dotsColor;
        dotPaint.setColor(dotsColor);
        invalidate();
    }
}
