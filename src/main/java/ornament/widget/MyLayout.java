/*
 * Extends GridLayoutManager so the RecyclerView can size its own height from its items. onMeasure
 * fetches every adapter item from the recycler and measures it with measureChild into the shared
 * childSizes array. A horizontal orientation takes the first item's height, a vertical one adds up
 * all item heights, and an EXACTLY height spec overrides both. Layout itself is left to
 * GridLayoutManager.
 */
package ornament.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Describe: 我的装饰自定义LayoutManager
 */
public class MyLayout extends GridLayoutManager {

    /**
     * Scratch output of measureChild: slot 0 is width plus horizontal margins, slot 1 is height
     * plus vertical margins. It is reused for every item, so it always holds the last measured
     * values.
     */
    private int[] childSizes;

    public MyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.childSizes = new int[2];
    }

    /**
     * 测量child大小,结果(含边距)写入outchildSizes
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] outchildSizes) {
        final View child = recycler.getViewForPosition(i);
        if (child != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int vPadding = getPaddingTop() + getPaddingBottom();
            // The height spec is built from the parent spec minus vertical padding and the child's
            // own layout height; the width spec is passed through unchanged.
            final int childMeasureSpec =
                    ViewGroup.getChildMeasureSpec(heightSpec,
                            vPadding, layoutParams.height);
            child.measure(widthSpec, childMeasureSpec);
            outchildSizes[0] = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            outchildSizes[1] = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
            // The child is only measured and then handed back to the recycler, so nothing stays
            // attached from this pass.
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int dHeight = 0;

        for (int i = 0; i < getItemCount(); i++) {
            // If fetching an item throws, the stack trace is printed and childSizes keeps the
            // previous item's numbers, which the sums below still use.
            try {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            // Example: vertical with item heights 40, 50 and 60 px gives dHeight 150; horizontal
            // would give 40.
            if (getOrientation() == HORIZONTAL) {
                if (i == 0) {
                    dHeight = childSizes[1];
                }
            } else {
                dHeight += childSizes[1];
            }
        }
        // Width is always the spec's size; height is the spec's size only in EXACTLY mode,
        // otherwise the computed dHeight.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), heightMode == View.MeasureSpec.EXACTLY ? heightSize : dHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
