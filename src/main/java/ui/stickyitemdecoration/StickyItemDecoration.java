package ui.stickyitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Pins the header of the group at the top of a list: items whose view type is the header type
 * start a group. On each draw it finds the header at or above the first visible item, tells the
 * container which one it is, and pushes it up while the next header reaches it.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer headContainer;
    private final int stickyHeadType;
    private StickyHeaderListener stickyHeaderListener;

    public StickyItemDecoration(StickyHeadContainer headContainer, int stickyHeadType) {
        this.headContainer = headContainer;
        this.stickyHeadType = stickyHeadType;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.stickyHeaderListener = listener;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            hideHeader();
            return;
        }
        int firstVisible = findFirstVisiblePosition(parent.getLayoutManager());
        if (firstVisible == RecyclerView.NO_POSITION) {
            hideHeader();
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(firstVisible, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == stickyHeadType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            hideHeader();
            return;
        }
        headContainer.notifyDataChange(headerPosition);

        // The first header below the pinned one that is on screen pushes the pinned one up.
        int offset = 0;
        int headerHeight = headContainer.getChildHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == stickyHeadType) {
                int top = child.getTop();
                if (top < headerHeight) {
                    offset = top - headerHeight;
                }
                break;
            }
        }
        if (stickyHeaderListener != null) {
            stickyHeaderListener.onHeaderShown(offset);
        }
    }

    private void hideHeader() {
        if (stickyHeaderListener != null) {
            stickyHeaderListener.onHeaderHidden();
        }
    }

    private int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int first = RecyclerView.NO_POSITION;
            for (int position : positions) {
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }
}
