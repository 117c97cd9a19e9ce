/*
 * Turns touches into a selected time span and draws it over the thumbnail strip. Values are kept
 * in ms; valueToX and xToValue map them to pixels across the width minus one thumb width at each
 * side, so both thumbs stay inside the view. A drag picks a thumb on ACTION_DOWN, moves only that
 * thumb on later events, and ends on up or cancel, which clears pressedThumb. The setters change
 * the selection without telling the listener.
 */
package com.torvedor.ywav_sdk.aveditor.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a span of [absoluteMin, absoluteMax] (ms). The span never gets
 * shorter than the minimum cut time. The listener hears every change while dragging (when asked
 * to) and on release, with the motion action and which thumb moved.
 */
public class RangeSeekBar extends View {

    public enum Thumb {
        MIN, MAX
    }

    /**
     * action is ACTION_DOWN, ACTION_MOVE or ACTION_UP (a cancel is reported as up); isMin repeats
     * pressedThumb == MIN.
     */
    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(RangeSeekBar rangeSeekBar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private static final int THUMB_WIDTH_DP = 12;

    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    /**
     * Smallest allowed selectedMax - selectedMin, in ms; 0 until setMin_cut_time is called, and
     * applied only while dragging.
     */
    private long minCutTime;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    /**
     * Null between gestures; MOVE and UP events are ignored while it is null.
     */
    private Thumb pressedThumb;
    private final float thumbWidth;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.selectedMin = absoluteMin;
        this.selectedMax = absoluteMax;
        thumbWidth = THUMB_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setSelectedMinValue(long value) {
        // Only clamped to the absolute range; the minimum cut time is not applied here.
        selectedMin = clamp(value);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = clamp(value);
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private long clamp(long value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    /**
     * Example: width 1000px, thumbWidth 36px, range 0-10000: usable is 928, so 5000 maps to 36 +
     * 0.5 * 928 = 500. An empty range puts every value at the track's left end.
     */
    private float valueToX(long value) {
        float span = absoluteMax - absoluteMin;
        float usable = getWidth() - 2 * thumbWidth;
        return thumbWidth + (span <= 0 ? 0 : (value - absoluteMin) / span * usable);
    }

    /**
     * Inverse of valueToX, clamped to the track and truncated: x 500 in that example gives ratio
     * 0.5 and 5000, and any x left of the track gives absoluteMin, as does a view not yet laid
     * out.
     */
    private long xToValue(float x) {
        float usable = getWidth() - 2 * thumbWidth;
        if (usable <= 0) {
            return absoluteMin;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - thumbWidth) / usable));
        return absoluteMin + (long) (ratio * (absoluteMax - absoluteMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; a touch away from both is ignored.
                float dMin = Math.abs(x - valueToX(selectedMin));
                float dMax = Math.abs(x - valueToX(selectedMax));
                // Returning false refuses the gesture, so no MOVE or UP from it reaches this view.
                if (Math.min(dMin, dMax) > 2 * thumbWidth) {
                    return false;
                }
                // A tie, as when both thumbs sit on one spot, goes to MIN.
                pressedThumb = dMin <= dMax ? Thumb.MIN : Thumb.MAX;
                // Keeps the parent from taking over the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyChange(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    move(x);
                    if (notifyWhileDragging) {
                        notifyChange(MotionEvent.ACTION_MOVE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel ends the drag like a release, so a drag that began always ends with
            // ACTION_UP to the listener.
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    move(x);
                    // Notified before pressedThumb is cleared, so the listener learns which thumb
                    // moved.
                    notifyChange(MotionEvent.ACTION_UP);
                    pressedThumb = null;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Each thumb stays at least minCutTime from the other and inside the absolute range. Example:
     * selectedMax 8000, minCutTime 3000, a MIN drag to 6000 gives min(6000, 5000) = 5000.
     */
    private void move(float x) {
        long value = xToValue(x);
        if (pressedThumb == Thumb.MIN) {
            selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
        } else {
            selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
        }
        invalidate();
    }

    private void notifyChange(int action) {
        if (listener != null) {
            listener.onRangeChanged(this, selectedMin, selectedMax, action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    // As wide as the parent allows, and as tall as the thumbnail strip (55dp).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 55dp, shrunk to the parent's limit unless the parent leaves the height open.
        int height = (int) (55 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        float h = getHeight();
        // Outside the selection is shaded; the selection is framed, with a thumb at each end.
        canvas.drawRect(0, 0, left - thumbWidth, h, shadePaint);
        canvas.drawRect(right + thumbWidth, 0, getWidth(), h, shadePaint);
        canvas.drawRect(left - thumbWidth, 0, left, h, framePaint);
        canvas.drawRect(right, 0, right + thumbWidth, h, framePaint);
        canvas.drawRect(left, 0, right, thumbWidth / 4, framePaint);
        canvas.drawRect(left, h - thumbWidth / 4, right, h, framePaint);
    }
}
