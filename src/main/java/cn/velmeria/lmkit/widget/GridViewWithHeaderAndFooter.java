/*
 * Appends full-row footer views to a grid by wrapping whatever adapter is set. The wrapper keeps
 * the real items at their own positions and pads the last item row with invisible cells. It then
 * gives each footer one row, whose first cell holds the footer in a full-width container. The
 * wrapper reads the footer list live, so adding or removing a footer only needs a data-set change
 * notification.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with footer views under the grid, each spanning a whole row (as ListView's footers
 * do). The adapter set is wrapped so that each footer fills one row: its first cell holds the
 * footer, the other cells of that row stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Insertion order is display order, and each view appears at most once.
     */
    private final List<View> mFooterViews = new ArrayList<>();
    private FooterAdapter mWrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyWrapper();
        }
    }

    public boolean removeFooterView(View view) {
        boolean removed = mFooterViews.remove(view);
        if (removed) {
            notifyWrapper();
        }
        return removed;
    }

    public int getFooterViewCount() {
        return mFooterViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Footers added before or after this call both show, since the wrapper reads mFooterViews
        // on every count.
        mWrapper = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    private void notifyWrapper() {
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    /**
     * A column count of zero or less is treated as one, so the row math below never divides by
     * zero.
     */
    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    private class FooterAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Changes in the wrapped adapter are forwarded, so the grid recounts items, padding
            // and footer rows.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /** Cells before the footers: the items, padded to a full row. */
        private int itemCells() {
            int count = mAdapter.getCount();
            int cols = columns();
            // Rounds the item count up to whole rows: 7 items in 3 columns give (7 + 2) / 3 * 3 =
            // 9 cells.
            return (count + cols - 1) / cols * cols;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            // Each footer takes a full row of cells; with 9 item cells, 3 columns and 2 footers
            // the grid sees 15 positions.
            return itemCells() + mFooterViews.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            // Padding and footer positions are never enabled, which is why areAllItemsEnabled
            // returns false.
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // The padding cells and the footer rows are never recycled.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int cells = itemCells();
            if (position < cells) {
                return emptyCell(parent);
            }
            // Continuing the example, position 9 has offset 0 and shows footer 0, positions 10 and
            // 11 are blank, and position 12 shows footer 1.
            int offset = position - cells;
            int cols = columns();
            if (offset % cols != 0) {
                return emptyCell(parent);
            }
            View footer = mFooterViews.get(offset / cols);
            // A view has at most one parent, so the footer is taken out of the container an
            // earlier call built before it is added to a new one.
            if (footer.getParent() instanceof ViewGroup && footer.getParent() != parent) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // A fresh container is built on every call, which matches IGNORE_ITEM_VIEW_TYPE, so
            // footers never come back through convertView.
            FullWidthContainer container = new FullWidthContainer(getContext());
            container.addView(footer);
            return container;
        }

        private View emptyCell(ViewGroup parent) {
            View cell = new View(parent.getContext());
            cell.setVisibility(INVISIBLE);
            return cell;
        }
    }

    /** Holds a footer and measures it across the grid's whole width. */
    private class FullWidthContainer extends FrameLayout {
        FullWidthContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width is forced exactly, so the footer spans the whole row rather
            // than the width of one column.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
