/*
 * Sizes the list to its widest row plus padding when the parent does not fix the width, then
 * measures it as a normal ListView with that exact width.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView as wide as its widest row (popup menus).
 */
public class WrapWidthListView extends ListView {

    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            // Example: rows 120, 200 and 150 px wide with 8 px padding on each side give 216;
            // under AT_MOST 180 the width becomes 180.
            int width = measureContentWidth();
            int padded = width + getPaddingLeft() + getPaddingRight();
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
                padded = Math.min(padded, View.MeasureSpec.getSize(widthMeasureSpec));
            }
            // Passing EXACTLY makes ListView use this width as given.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(padded, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureContentWidth() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            // No adapter gives 0, so the width is the padding alone.
            return 0;
        }
        int maxWidth = 0;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position;
            // UNSPECIFIED lets each row report its natural width.
            View item = adapter.getView(i, null, this);
            item.measure(unspecified, unspecified);
            maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
        }
        return maxWidth;
    }
}
