/*
 * Lets the list take the full height of its items rather than scroll inside its bounds: every
 * measure pass swaps the parent's height spec, even an EXACTLY one, for a near-unlimited AT_MOST.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView as tall as all its items, for use inside a scrolling parent.
 */
public class WrapHeightRecycleView extends RecyclerView {

    public WrapHeightRecycleView(Context context) {
        super(context);
    }

    public WrapHeightRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting by two keeps the size clear of the spec's two mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
