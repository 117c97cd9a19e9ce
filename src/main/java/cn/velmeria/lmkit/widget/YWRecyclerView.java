package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView for layouts. An adapter update that arrives while the view is laying out
 * (an IndexOutOfBoundsException "Inconsistency detected") drops that layout pass instead of
 * crashing; the next pass lays out the new data.
 */
public class YWRecyclerView extends RecyclerView {

    public YWRecyclerView(Context context) {
        super(context);
    }

    public YWRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YWRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            post(this::requestLayout);
        }
    }
}
