/*
 * Measures and draws the wheel along the vertical axis. The first item's natural size sets the row
 * height and the preferred width, and each draw places the rows around the current item, shifted
 * by the scroll offset. Rows are drawn through a translucent layer whose alpha falls with distance
 * from the center, and two lines mark the center row.
 */
package cn.velmeria.lmkit.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * A wheel that scrolls vertically. It shows {@link #getVisibleItems()} rows (5) with the current
 * one in the middle between two divider lines; rows fade out toward the edges.
 */
public class WheelVerticalView extends AbstractWheel {

    private static final int DIVIDER_COLOR = 0x33000000;
    /**
     * Alpha of rows at fadeRange or farther from the center; nearer rows rise linearly to full
     * alpha at the center.
     */
    private static final float EDGE_ALPHA = 0.3f;

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultItemHeight;
    /**
     * Row height from the last measure; it is 0 until then, and the default is used in its place.
     */
    private int itemHeight;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // 40 dp in pixels, truncated; for example, 80 at density 2.
        defaultItemHeight = (int) (40 * density);
        dividerPaint.setColor(DIVIDER_COLOR);
        // Line width follows density but is never below one pixel.
        dividerPaint.setStrokeWidth(Math.max(1f, density));
    }

    @Override
    protected int getItemDimension() {
        return itemHeight > 0 ? itemHeight : defaultItemHeight;
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected int getBaseDimension() {
        return getHeight();
    }

    @Override
    protected float getAxisVelocity(VelocityTracker tracker) {
        return tracker.getYVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Item height and natural width come from the first item.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        // Reset on each measure so that a new adapter or changed data takes effect.
        itemHeight = defaultItemHeight;
        View first = getItemsCount() > 0 ? getItemView(0, unspecified, unspecified) : null;
        if (first != null) {
            // Measured again with no limits because a cached view may have been measured at the
            // drawing width.
            first.measure(unspecified, unspecified);
            contentWidth = first.getMeasuredWidth();
            if (first.getMeasuredHeight() > 0) {
                itemHeight = first.getMeasuredHeight();
            }
        }

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // The natural width is the first item's width plus padding, capped when the mode is
            // AT_MOST.
            width = Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Example: 80-pixel rows, 5 visible items and no padding ask for 400 pixels.
            height = Math.max(itemHeight * getVisibleItems() + getPaddingTop() + getPaddingBottom(),
                    getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The item views are measured again at the new width.
        clearItemViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemSize = getItemDimension();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Center of the space inside the padding, where the center row is placed.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (count > 0 && contentWidth > 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
            // One row beyond the visible half on each side, so rows partly scrolled into view are
            // drawn; with 5 items that is 7 rows.
            int half = getVisibleItems() / 2 + 1;
            float fadeRange = half * itemSize;
            for (int index = currentItem - half; index <= currentItem + half; index++) {
                View view = getItemView(index, widthSpec, heightSpec);
                // Indices before the first or after the last item have no view and leave a gap.
                if (view == null) {
                    continue;
                }
                // Example: height 200 with no padding, 40-pixel rows, the row after the current
                // one and offset 10 give top 130.
                float top = centerY - itemSize / 2f + (index - currentItem) * itemSize + scrollingOffset;
                float distance = Math.abs(top + itemSize / 2f - centerY);
                // Continuing that example: distance 50 and fadeRange 120 give alpha 1 - 0.7 ×
                // 50/120 ≈ 0.71, which is 180 of 255.
                float alpha = 1f - (1f - EDGE_ALPHA) * Math.min(1f, distance / fadeRange);
                // The layer is bounded by the row, so the view's drawing is clipped to its row;
                // restoreToCount also undoes the translate.
                int save = canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + contentWidth,
                        top + itemSize, (int) (alpha * 255));
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
            // After drawing, views far from the current item go back to the pool.
            recycleFarItems();
        }
        // The dividers are drawn even without items, one row height apart around the center.
        float lineTop = centerY - itemSize / 2f;
        float lineBottom = centerY + itemSize / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, dividerPaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, dividerPaint);
    }
}
