package ui.recyclerview.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that is as tall as all its items, for lists placed inside a scrolling parent: the
 * parent scrolls, the list itself never does.
 */
public class WrapHeightRecyclerView extends RecyclerView {

    public WrapHeightRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public WrapHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public WrapHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    /**
     * An exact height from the layout is kept; otherwise the list may take the height of all its
     * items, however tall.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
