/*
 * An image view that draws a semi-transparent ring behind its image in one of two modes, chosen by
 * showActive and showPulse. Active mode draws a fixed ring in an 80 dp square; pulse mode draws a
 * ring in a 100 dp square that redraws itself every 50 ms. Switching modes calls requestLayout so
 * that onMeasure applies the new fixed size.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.lmkit.ui.ViewHelper;

public class DrawImageView extends AppCompatImageView {
    private Paint paint;
    private Context context;
    private int inactiveSize;
    private int strokeWidth;
    private int activeSize;
    private int radius;
    private int minStroke;
    private int maxStroke;
    private int activeRadius;
    private boolean active;
    private int activeStroke;
    private boolean growing;
    private int pulseRadius;


    public DrawImageView(Context context) {
        super(context);
        init(context);
    }

    public DrawImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#80ffd832"));

        activeSize = ViewHelper.dp2px(context, 80);
        inactiveSize = ViewHelper.dp2px(context, 100);
        activeRadius = ViewHelper.dp2px(context, 33);
        activeStroke = ViewHelper.dp2px(context, 6);
        pulseRadius = ViewHelper.dp2px(context, 40);
        maxStroke = ViewHelper.dp2px(context, 10);
        minStroke = ViewHelper.dp2px(context, 4);
        // The pulse starts at the thickest stroke, and because growing starts false it first
        // thins.
        strokeWidth = maxStroke;
        radius = pulseRadius;
        active = true;
    }

    public void showPulse() {
        active = false;
        requestLayout();
    }

    public void showActive() {
        active = true;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        if (active) {
            paint.setStrokeWidth(activeStroke);
            // cx serves as both centre coordinates, which holds because onMeasure always makes the
            // view square.
            canvas.drawCircle(cx, cx, activeRadius + activeStroke / 2, paint);
        } else {
            paint.setStrokeWidth(strokeWidth);
            // The stroke is centred on the drawn radius, so the ring spans from radius to radius
            // plus strokeWidth. Each step moves the two values by 1 px in opposite directions,
            // which keeps the outer edge near 50 dp, the edge of the 100 dp view, while the inner
            // edge moves.
            canvas.drawCircle(cx, cx, radius + strokeWidth / 2, paint);

            if (growing) {
                if (strokeWidth >= maxStroke) {
                    strokeWidth--;
                    radius++;
                    growing = false;
                } else {
                    strokeWidth++;
                    radius--;
                }
            } else {
                if (strokeWidth <= minStroke) {
                    strokeWidth++;
                    radius--;
                    growing = true;
                } else {
                    strokeWidth--;
                    radius++;
                }
            }

            // Only pulse mode reposts, so after showActive the next draw ends the loop.
            postInvalidateDelayed(50);

        }
        // Drawing the image last puts it on top of the ring.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the view is measured, then its result is replaced by a fixed square
        // size regardless of the spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (active) {
            setMeasuredDimension(activeSize, activeSize);
        } else {
            setMeasuredDimension(inactiveSize, inactiveSize);
        }
    }
}
