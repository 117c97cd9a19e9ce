/*
 * Lets the user pick a sub-range of a horizontal bar with two thumbs, held as fractions with
 * mMinFraction never above mMaxFraction, both in 0 to 1. fractionAt maps a touch x onto the inset
 * bar, and ACTION_DOWN picks which thumb to drag. moveThumb then clamps that thumb against the
 * other one and redraws. onDraw maps both fractions back to x with xOf, so drawing and touch share
 * the same geometry.
 */
package chatroom.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * Bar of the interactive gift box time with two thumbs: the part between them is the chosen
 * range. A touch takes the nearer thumb and drags it; a thumb never passes the other one.
 */
public class RangeSeekBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * The radius also insets the bar at both ends, so a thumb at 0 or 1 still lies wholly inside
     * the padding.
     */
    private final float mThumbRadius;
    private final float mTrackHeight;

    // The thumbs' places along the bar, 0 (left end) to 1 (right end).
    private float mMinFraction = 0f;
    private float mMaxFraction = 1f;
    /**
     * Which thumb the current drag moves; it is chosen at ACTION_DOWN and kept until the touch
     * ends.
     */
    private boolean mDraggingMin;
    /**
     * True from ACTION_DOWN until UP or CANCEL; MOVE events outside that span are ignored.
     */
    private boolean mDragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = ViewHelper.dp2pxf(context, 8);
        mTrackHeight = ViewHelper.dp2pxf(context, 4);
        mTrackPaint.setColor(0x33FFFFFF);
        mRangePaint.setColor(0xFFFFC21C);
        mThumbPaint.setColor(Color.WHITE);
    }

    /**
     * Wide as the parent allows (200dp when unbounded), tall as a thumb.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) ViewHelper.dp2pxf(getContext(), 200) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        // Only an unbounded width falls back to the 200dp default. AT_MOST and EXACTLY both take
        // the full spec size, while the height is resolved normally against the thumb diameter.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? desiredWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float barStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float barLength() {
        // For example, width 300, no padding and radius 24 give a start of 24 and a length of 252.
        // A view narrower than two radii clamps the length to 0 instead of going negative.
        return Math.max(getWidth() - getPaddingRight() - mThumbRadius - barStart(), 0f);
    }

    private float xOf(float fraction) {
        return barStart() + barLength() * fraction;
    }

    private float fractionAt(float x) {
        float length = barLength();
        // A zero length would divide by zero, so every touch maps to the left end.
        if (length <= 0) {
            return 0f;
        }
        // The clamp pins a touch past either end to 0 or 1; for example, x 150 with start 24 and
        // length 252 gives 0.5.
        return Math.min(Math.max((x - barStart()) / length, 0f), 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the padded content area, shared by the track, the range and both
        // thumbs.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mTrackHeight / 2f;

        mRect.set(barStart(), centerY - half, barStart() + barLength(), centerY + half);
        canvas.drawRoundRect(mRect, half, half, mTrackPaint);

        float minX = xOf(mMinFraction);
        float maxX = xOf(mMaxFraction);
        mRect.set(minX, centerY - half, maxX, centerY + half);
        canvas.drawRoundRect(mRect, half, half, mRangePaint);

        canvas.drawCircle(minX, centerY, mThumbRadius, mThumbPaint);
        canvas.drawCircle(maxX, centerY, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on and leaves both thumbs unmoved.
        if (!isEnabled()) {
            return false;
        }
        float fraction = fractionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can move that way.
                float toMin = Math.abs(fraction - mMinFraction);
                float toMax = Math.abs(fraction - mMaxFraction);
                // For example, with both thumbs at 0.3, a touch at 0.1 ties and lies left of min,
                // so min is dragged, while a touch at 0.5 drags max.
                mDraggingMin = toMin < toMax || (toMin == toMax && fraction < mMinFraction);
                mDragging = true;
                // Keeps a scrolling parent from stealing the drag; the request is undone when the
                // touch ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(fraction);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveThumb(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A cancelled touch leaves the thumb where the last move put it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(fraction);
                    }
                    mDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                // Other actions, such as extra pointers, go to the default View handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float fraction) {
        if (mDraggingMin) {
            // Each thumb stops at the other, which keeps min at or below max; for example,
            // dragging min to 0.8 while max is 0.6 leaves min at 0.6.
            mMinFraction = Math.min(fraction, mMaxFraction);
        } else {
            mMaxFraction = Math.max(fraction, mMinFraction);
        }
        invalidate();
    }
}
