/*
 * Per-tab callback for scrolling between two indices, selection changes, scroll completion and
 * scroll updates carrying an offset.
 */
package app.pager;

public interface PageScrollListener {
    void onScrolled(int leftIndex, int rightIndex, float offset, boolean selectOptimization);

    void onSelectionChanged(int selectedIndex, int subIndex);

    void onScrollFinished(int selectedIndex, int subIndex);

    void onScrollUpdated(int selectedIndex, int subIndex, float offset, boolean selectOptimization);
}
