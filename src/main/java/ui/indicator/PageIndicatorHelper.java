/*
 * Turns ViewPager scroll callbacks into per-page enter and leave events and progress percents for
 * a listener. It tracks the current and previous index, the scroll state, the last scroll
 * position, and two sparse maps: an entered flag per page and the last stored percent per page.
 * While the pager scrolls, onPageScrolled finds the two pages involved, sends them leave and enter
 * percents, and forces every other page to fully left. When idle, it settles all pages around the
 * current one. Callers must feed setPageCount, setScrollState and onPageSelected from the pager
 * for the state to stay correct.
 */
package ui.indicator;

import static androidx.viewpager.widget.ViewPager.SCROLL_STATE_DRAGGING;
import static androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageIndicatorHelper {

    private int pageCount;
    private int currentIndex;
    private int lastIndex;
    private int scrollState;

    private float lastPosition;
    private SparseBooleanArray enteredPages = new SparseBooleanArray();
    /**
     * Enter stores 1 - percent and leave stores percent, so 1.0 means the page is fully left.
     */
    private SparseArray<Float> pagePercents = new SparseArray<>();
    private PageStateListener listener;

    private boolean followTouch;

    private void enterPage(int position) {
        if (listener != null) {
            listener.onEnterPage(position, pageCount);
        }
        enteredPages.put(position, true);
    }

    private void enterPercent(int position, float percent, boolean isToRight, boolean force) {
        // Only the current page or a forced call gets through, unless the pager is being dragged
        // or followTouch is set.
        if (followTouch || position == currentIndex || scrollState == SCROLL_STATE_DRAGGING || force) {
            if (listener != null) {
                listener.onEnterPercent(position, pageCount, percent, isToRight);
            }
            pagePercents.put(position, 1 - percent);
        }
    }

    private void leavePercent(int position, float percent, boolean isToRight, boolean force) {
        // && binds tighter than ||, so a neighbour of the current page passes only while its
        // stored percent is not yet 1.0.
        if (followTouch
                || position == lastIndex
                || scrollState == SCROLL_STATE_DRAGGING
                || (position == currentIndex - 1 || position == currentIndex + 1)
                && pagePercents.get(position, 0.0f) != 1.0f
                || force) {
            if (listener != null) {
                listener.onLeavePercent(position, pageCount, percent, isToRight);
            }
            pagePercents.put(position, percent);
        }
    }

    private void leavePage(int position) {
        if (listener != null) {
            listener.onLeavePage(position, pageCount);
        }
        enteredPages.put(position, false);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float currentPosition = position + positionOffset;

        // true when the position did not go down since the last call.
        boolean isToRight = (lastPosition <= currentPosition) ? true : false;
        if (scrollState != SCROLL_STATE_IDLE) {
            if (currentPosition == lastPosition) {
                return;
            }
            boolean isScrollForward = true;
            int anotherIndex = position + 1;
            // A zero offset while moving right means the pager just reached a page. For example,
            // going from 1.8 to 2.0, page 1 is treated as the one being left, going backwards.
            if (positionOffset == 0.0f && isToRight) {
                anotherIndex = position - 1;
                isScrollForward = false;
            }
            // Every page other than the two involved is forced to fully left, unless it already
            // is.
            for (int i = 0; i < pageCount; i++) {
                if (i != position && i != anotherIndex) {
                    if (pagePercents.get(i, 0.0f) != 1.0f) {
                        leavePercent(i, 1.0f, isToRight, true);
                    }
                }
            }
            if (!isScrollForward) {
                float anotherPercent = 1 - positionOffset;
                leavePercent(anotherIndex, anotherPercent, true, false);
                enterPercent(position, anotherPercent, true, false);
            } else if (isToRight) {
                // For example, position 1 with offset 0.3 moving right: page 1 leaves by 0.3 and
                // page 2 enters by 0.3.
                leavePercent(position, positionOffset, true, false);
                enterPercent(anotherIndex, positionOffset, true, false);
            } else {
                // For example, position 1 with offset 0.7 moving left: page 2 leaves by 0.3 and
                // page 1 enters by 0.3.
                float anotherPercent = 1 - positionOffset;
                leavePercent(anotherIndex, anotherPercent, false, false);
                enterPercent(position, anotherPercent, false, false);
            }

        } else {
            // When idle, each page other than the current one gets enterPage if not yet flagged
            // and is forced to fully left. The current page is forced to fully entered and is then
            // passed to leavePage.
            for (int i = 0; i < pageCount; i++) {
                if (i != currentIndex) {
                    if (!enteredPages.get(i)) {
                        enterPage(i);
                    }
                    if (pagePercents.get(i, 0.0f) != 1.0f) {
                        leavePercent(i, 1.0f, false, true);
                    }
                }
            }
            enterPercent(currentIndex, 1.0f, false, true);
            leavePage(currentIndex);
        }

        // Saved for the next direction check. The early return for an unchanged position skips
        // this step, because the value would be the same.
        lastPosition = currentPosition;
    }


    public void onPageSelected(int position) {
        // The old index is kept because leavePercent lets the previous page through.
        lastIndex = currentIndex;
        currentIndex = position;
        leavePage(currentIndex);
        for (int i = 0; i < pageCount; i++) {
            if (i != currentIndex) {
                if (!enteredPages.get(i)) {
                    enterPage(i);
                }
            }
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Both maps are cleared, so the new count starts with no flags and no stored percents.
        enteredPages.clear();
        pagePercents.clear();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getPageCount() {
        return pageCount;
    }


    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setListener(PageStateListener listener) {
        this.listener = listener;
    }

    /**
     * When true, every percent update reaches the listener, whatever the page or scroll state.
     */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }


    public interface PageStateListener {
        void onEnterPage(int index, int count);

        void onLeavePage(int index, int count);

        void onEnterPercent(int index, int count, float percent, boolean isToRight);

        void onLeavePercent(int index, int count, float percent, boolean isToRight);
    }
}
