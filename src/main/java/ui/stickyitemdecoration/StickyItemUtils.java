/*
 * Helpers that make items of one view type take a full row. For a grid layout they wrap the span
 * size lookup; for a staggered grid they set full span on each attached holder's layout params.
 * Other layout managers are left unchanged.
 */
package ui.stickyitemdecoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StickyItemUtils {
    public static void setupGridSpanSize(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int spanItemType) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The existing lookup is kept so that positions of other types keep their earlier
            // sizes.
            final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();

            gridLayoutManager.setSpanSizeLookup(
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            //当 type 为指定的类型时拓展为多列，类似 瀑布流布局一样充满一行。
                            if (adapter.getItemViewType(position) == spanItemType) {
                                // With a span count of 3, an item of the chosen type gets 3 and
                                // fills the row.
                                return gridLayoutManager.getSpanCount();
                            }

                            // Other types keep the earlier lookup's size, or 1 when there was
                            // none.
                            if (originalSpanSizeLookup != null) {
                                //如果已经指定了 spanSizeLookup 则按原来的处理。
                                return originalSpanSizeLookup.getSpanSize(position);
                            } else {
                                //默认都占一个单位。
                                return 1;
                            }
                        }
                    });
        }
    }

    public static void setFullSpanForType(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, final int spanItemType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grid params carry a full-span flag; holders under other layout managers
        // are skipped.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams StaggeredGridLayoutManagerLP = (StaggeredGridLayoutManager.LayoutParams) lp;
            //当 type 为指定的类型时拓展为多列，类似 瀑布流布局一样充满一行。
            boolean fullSpan = adapter.getItemViewType(holder.getLayoutPosition()) == spanItemType;
            // The flag is set to false as well as true, so a recycled holder that was full-span
            // goes back to one column.
            StaggeredGridLayoutManagerLP.setFullSpan(fullSpan);

        }
    }
}
