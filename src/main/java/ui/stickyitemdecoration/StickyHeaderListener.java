package ui.stickyitemdecoration;

/**
 * Told by StickyItemDecoration whether a group header is pinned above the list.
 */
public interface StickyHeaderListener {

    /**
     * No header lies at or above the first visible item.
     */
    void onHeaderHidden();

    /**
     * A header is pinned. offset is 0, or negative while the next header pushes it up.
     */
    void onHeaderShown(int offset);
}
