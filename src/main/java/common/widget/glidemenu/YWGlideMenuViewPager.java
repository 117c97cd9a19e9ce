package common.widget.glidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of menu grids, tall enough for lineNumber rows of menu items, so a short last page keeps
 * the height of a full one.
 */
public class YWGlideMenuViewPager extends ViewPager {

    private int mLineNumber = 1;

    public YWGlideMenuViewPager(Context context) {
        super(context);
    }

    public YWGlideMenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineNumber(int lineNumber) {
        mLineNumber = Math.max(lineNumber, 1);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int rows = rowsOf(child);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() / rows);
        }
        if (rowHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * mLineNumber, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Rows a page shows: a grid's item count over its columns; any other page counts as one row.
     */
    private static int rowsOf(View page) {
        if (page instanceof GridView) {
            GridView grid = (GridView) page;
            ListAdapter adapter = grid.getAdapter();
            int columns = Math.max(grid.getNumColumns(), 1);
            if (adapter != null && adapter.getCount() > 0) {
                return (adapter.getCount() + columns - 1) / columns;
            }
        }
        return 1;
    }
}
