/*
 * Keeps a list of texts, the selected index and a pixel drag offset. onDraw lays the rows out
 * around the view's vertical centre, shifted by that offset. onTouchEvent changes the offset and
 * the index while dragging and clears the offset on release. setData and setSelected reset the
 * offset, and only a touch release calls the listener.
 */
package setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts. Dragging moves the wheel; on release it settles on the nearest text,
 * which is drawn largest and reported to the select listener.
 */
public class PickerView extends View {

    /** Rows shown above and below the selected one. */
    private static final int VISIBLE_SIDE_ROWS = 2;
    /**
     * Text size falls from MAX_TEXT_SP on the centre line to MIN_TEXT_SP at VISIBLE_SIDE_ROWS + 1
     * rows away, and stays there beyond.
     */
    private static final float MAX_TEXT_SP = 20f;
    private static final float MIN_TEXT_SP = 14f;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into mData; 0 when the list is empty, otherwise within its bounds.
     */
    private int mSelected;
    /** Drag offset from the selected row, in pixels; positive moves the texts down. */
    private float mOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float mLastY;
    private OnSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.BLACK);
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The old index is kept when it still fits, otherwise it is clamped to the last row; new
        // data of three items while index 7 is selected selects index 2.
        mSelected = mData.isEmpty() ? 0 : Math.min(mSelected, mData.size() - 1);
        mOffset = 0;
        invalidate();
    }

    /**
     * Selects a row without telling the listener.
     */
    public void setSelected(int position) {
        // Out-of-range positions are ignored, so this only takes effect after setData; on an empty
        // list every call is ignored.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mSelected = position;
        mOffset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    private float rowHeight() {
        // The height holds 2 * VISIBLE_SIDE_ROWS + 1 = 5 rows, so a 500 px view gives 100 px rows.
        return getHeight() / (2f * VISIBLE_SIDE_ROWS + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // One extra row on each side is drawn, so texts coming in from beyond the visible rows
        // show while dragging.
        for (int i = -VISIBLE_SIDE_ROWS - 1; i <= VISIBLE_SIDE_ROWS + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + mOffset;
            // Size and opacity fall off with the distance from the centre line.
            float ratio = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (VISIBLE_SIDE_ROWS + 1)));
            float sizeSp = MAX_TEXT_SP - (MAX_TEXT_SP - MIN_TEXT_SP) * ratio;
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
            mPaint.setAlpha((int) (255 * (1f - 0.7f * ratio)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so shifting by half of ascent plus descent centres the glyphs
            // vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mData.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            // Returning false on an empty list lets the touch pass on to other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Each full row dragged moves the selection by one, within the list's ends.
                float rowHeight = rowHeight();
                // Passing half a row moves the selection. With 100 px rows, a 60 px downward drag
                // selects the previous row and leaves an offset of -40. At the first or last row
                // the loops stop and the offset keeps growing.
                while (mOffset > rowHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= rowHeight;
                }
                while (mOffset < -rowHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is dropped rather than animated, so the wheel jumps onto the selected
                // row.
                mOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mSelectListener != null) {
                    // Called on every release or cancel, even when the selection did not change,
                    // such as after a plain tap.
                    mSelectListener.onSelect(mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
