/*
 * Replaces ViewPager2's layout manager with one of the same orientation whose
 * smoothScrollToPosition runs a LinearSmoothScroller with a fixed deceleration time. Accessibility
 * actions, node info and requestChildRectangleOnScreen are all forwarded to the manager passed in.
 * Layout and scrolling come from this class.
 */
package home.widget.banner.provider;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stands in for ViewPager2's own layout manager so that a page change scrolls for a set time.
 * Accessibility is still answered by the pager's original manager.
 */
public class ScrollDurationManger extends LinearLayoutManager {

    private final LinearLayoutManager mLayoutManager;
    private final int mScrollDuration;

    public ScrollDurationManger(ViewPager2 viewPager, int scrollDuration, LinearLayoutManager layoutManager) {
        // reverseLayout is false, and the orientation is copied from the given manager so that
        // pages run the same way.
        super(viewPager.getContext(), layoutManager.getOrientation(), false);
        mScrollDuration = scrollDuration;
        mLayoutManager = layoutManager;
    }

    @Override
    public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler,
                                              @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {
        return mLayoutManager.performAccessibilityAction(recycler, state, action, args);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler,
                                                  @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
        mLayoutManager.onInitializeAccessibilityNodeInfo(recycler, state, info);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
                                                 @NonNull android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
        return mLayoutManager.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // With a duration of 600, the deceleration time is (int)(600 × 0.6644) = 398 ms. The
            // distance argument is ignored, so every page change decelerates for the same time
            // whatever the distance.
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // The deceleration phase is the last third of the move; the whole move takes
                // the set duration.
                return (int) (mScrollDuration * (1 - .3356));
            }
        };
        // The target must be set before the scroller starts. startSmoothScroll runs it on the
        // RecyclerView this manager is attached to.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
