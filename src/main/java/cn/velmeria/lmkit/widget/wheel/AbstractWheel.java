/*
 * Turns touch input and timed animations into two values, currentItem and scrollingOffset, which
 * subclasses read when they measure and draw along their own axis. Drags, flings and the animated
 * scroll all feed pixel deltas into doScroll. doScroll folds whole item sizes of offset into a
 * change of currentItem and tells the changing listeners. Flings and animated scrolls run on a
 * Scroller that animationStep steps once per animation frame. When such a run ends, settle starts
 * a short second run that centers the nearest item, and only after that are scrolling listeners
 * told the scroll is over. Item views come from the adapter through a per-index cache, backed by a
 * pool of released views that the adapter may reuse.
 */
package cn.velmeria.lmkit.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.lmkit.widget.wheel.adapters.WheelViewAdapter;

/**
 * A scrollable wheel that shows the items of a {@link WheelViewAdapter} with the current item in
 * the middle. Dragging moves the items, a fling keeps them going, and the wheel always settles
 * with an item centered; a tap on another item scrolls it to the middle. Changing listeners hear
 * every change of the current item (also during a scroll and from {@link #setCurrentItem(int)});
 * scrolling listeners hear when a user scroll starts and when the wheel has settled.
 *
 * <p>The scroll axis is given by the subclass.
 */
public abstract class AbstractWheel extends View {

    /**
     * Length of the centering run and of the animated scroll a tap starts, in milliseconds.
     */
    private static final int SETTLE_DURATION_MS = 250;
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    protected WheelViewAdapter viewAdapter;
    protected int currentItem;
    /** How far the items are moved from the rest position along the axis, in pixels. */
    protected int scrollingOffset;
    /**
     * Rows the subclass shows; the view cache keeps items within half of this plus two of the
     * current item (see recycleFarItems).
     */
    protected int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /** Item views by index, kept while the index is near the visible window. */
    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Views released from itemViews and handed back to the adapter as convert views; the last one
     * added is reused first.
     */
    private final List<View> recycledViews = new ArrayList<>();

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event that reaches the drag logic and recycled on up or cancel,
     * so it only ever holds one gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Scroller position at the previous animation step; each step scrolls by the difference, so it
     * is reset to 0 whenever a new Scroller run starts at 0.
     */
    private int lastScrollPosition;
    private float lastTouchPosition;
    private float downTouchPosition;
    /**
     * Fraction of a pixel not yet scrolled, because doScroll takes whole pixels.
     */
    private float pendingTouchDelta;
    /**
     * True between the start and end notices to scrolling listeners, so each notice is sent once
     * per scroll.
     */
    private boolean isScrollingPerformed;
    private boolean isDragging;
    /**
     * True while the centering run from settle plays, telling animationStep to finish instead of
     * settling again.
     */
    private boolean settling;

    /**
     * Any change in the adapter's data drops the cached views and measures again, since the item
     * count and sizes may have changed.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the Scroller to the current frame time; its Y is the
            // distance covered since the run began.
            boolean more = scroller.computeScrollOffset();
            int position = scroller.getCurrY();
            int delta = position - lastScrollPosition;
            lastScrollPosition = position;
            if (delta != 0) {
                doScroll(delta);
            }
            // doScroll may have force-finished the Scroller at the first or last item, which also
            // ends the loop here.
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (!settling) {
                settle();
            } else {
                // The centering run has ended, so the scroll is over.
                settling = false;
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The interpolator shapes the startScroll runs, which ease out toward their end.
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled platform values in pixels; the velocities are in pixels per second.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ------------------------------------------------------------------ axis, given by subclasses

    /** The size of one item along the scroll axis. */
    protected abstract int getItemDimension();

    /** The touch coordinate along the scroll axis. */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /** The view's size along the scroll axis. */
    protected abstract int getBaseDimension();

    // ------------------------------------------------------------------ adapter and items

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** Shows {@code adapter}'s items; the current item is kept when it is still in range. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Views bound by the old adapter are not offered to the new one as convert views.
        itemViews.clear();
        recycledViews.clear();
        invalidateItems();
    }

    /** Drops the bound item views; they are bound again (reused as convert views) on the next draw. */
    protected void clearItemViews() {
        // The views keep their contents; the adapter rebinds them when they are passed back as
        // convert views.
        for (int i = 0; i < itemViews.size(); i++) {
            recycledViews.add(itemViews.valueAt(i));
        }
        itemViews.clear();
    }

    private void invalidateItems() {
        clearItemViews();
        int count = getItemsCount();
        // When items were removed, the selection moves to the new last item; with no items,
        // currentItem is left as it was. Example: 10 items with item 8 current shrink to 5, so
        // item 4 becomes current, and changing listeners are not told.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
            scrollingOffset = 0;
        }
        // A layout pass is requested because subclasses may take their item size from the
        // adapter's views.
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects {@code index} (clamped to the items) without animation. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example: with 10 items, 15 selects item 9 and -2 selects item 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Any running fling, scroll or centering run is stopped and the offset dropped, so the new
        // item is shown centered at once.
        scroller.forceFinished(true);
        removeCallbacks(animationStep);
        settling = false;
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /** The view of item {@code index}, bound from the adapter and measured; null out of range. */
    protected View getItemView(int index, int widthMeasureSpec, int heightMeasureSpec) {
        if (viewAdapter == null || index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = itemViews.get(index);
        if (view == null) {
            // The last recycled view is handed to the adapter, which may bind it or return a new
            // view.
            View convert = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
            view = viewAdapter.getItem(index, convert, null);
            // A null from the adapter is passed on, and nothing is cached.
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
            // Views are laid out at the origin; the subclass translates the canvas to place them.
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else if (view.getMeasuredWidth() != MeasureSpec.getSize(widthMeasureSpec)
                && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // A cached view is measured again only when an exact width is asked for and differs
            // from its own, as after it was measured with no width limit.
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    /** Lets go of item views far from the current item. */
    protected void recycleFarItems() {
        // With 5 visible items this keeps indices within 4 of the current one, one more than
        // WheelVerticalView draws on each side.
        int keep = visibleItems / 2 + 2;
        // Walks backward because removeAt shifts the later entries down.
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            int index = itemViews.keyAt(i);
            if (Math.abs(index - currentItem) > keep) {
                recycledViews.add(itemViews.valueAt(i));
                itemViews.removeAt(i);
            }
        }
    }

    // ------------------------------------------------------------------ listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Each notify method loops over a copy, so a listener may add or remove listeners from
        // inside its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    // ------------------------------------------------------------------ scrolling

    /**
     * Moves the items by {@code delta} pixels (positive shows earlier items). Whole items passed
     * change the current item; the wheel stops at the first and the last item.
     */
    private void doScroll(int delta) {
        int itemSize = getItemDimension();
        int count = getItemsCount();
        if (itemSize <= 0 || count == 0) {
            return;
        }
        // Example: item size 40, current item 3, offset 30 and delta 25 give offset 55, one step,
        // item 2 and offset 15.
        scrollingOffset += delta;
        // Integer division truncates toward zero, so unless clamped, the offset ends up with the
        // same sign and under one item size.
        int steps = scrollingOffset / itemSize;
        // Clamping keeps the index in range, and the offset then only loses the items actually
        // passed.
        int target = Math.max(0, Math.min(currentItem - steps, count - 1));
        scrollingOffset -= (currentItem - target) * itemSize;
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            notifyChangingListeners(old, currentItem);
        }
        // At the first or last item, the offset toward the missing side is pinned to 0 and any
        // fling stops, so the wheel does not overscroll.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /** Scrolls so that the nearest item is centered, then reports the end of the scroll. */
    private void settle() {
        int itemSize = getItemDimension();
        // Rounds to the nearest item: by default the offset is undone, but past half an item it is
        // carried on to the neighbour if one exists. Example: item size 40 and offset 25 give
        // delta 15, so the run ends at 40, one item back, with offset 0.
        int delta = -scrollingOffset;
        if (itemSize > 0) {
            int count = getItemsCount();
            if (scrollingOffset > itemSize / 2 && currentItem > 0) {
                delta = itemSize - scrollingOffset;
            } else if (scrollingOffset < -itemSize / 2 && currentItem < count - 1) {
                delta = -itemSize - scrollingOffset;
            }
        }
        // Already centered, so the scroll ends without a second run.
        if (delta != 0) {
            settling = true;
            lastScrollPosition = 0;
            scroller.startScroll(0, 0, 0, delta, SETTLE_DURATION_MS);
            postOnAnimation(animationStep);
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        // Only a scroll that was reported as started is reported as finished.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /** Scrolls {@code itemsToScroll} items forward (negative: back) with animation. */
    public void scroll(int itemsToScroll, int time) {
        int itemSize = getItemDimension();
        // Nothing happens when the item size is not positive or there is nothing to scroll.
        if (itemSize <= 0 || itemsToScroll == 0) {
            return;
        }
        scroller.forceFinished(true);
        removeCallbacks(animationStep);
        // Scrolling listeners hear the start here even when the scroll was not begun by a drag.
        startScrolling();
        settling = false;
        lastScrollPosition = 0;
        // The distance also undoes the current offset, so the wheel ends on an item. Example: 2
        // items forward, item size 40 and offset 10 give -90; doScroll then reaches offset -80,
        // which is two items on with offset 0.
        scroller.startScroll(0, 0, 0, -itemsToScroll * itemSize - scrollingOffset, time);
        postOnAnimation(animationStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float position = getMotionEventPosition(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over a gesture that started on the
                    // wheel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops any running animation, and the wheel stays where it is until up or
                // cancel.
                scroller.forceFinished(true);
                removeCallbacks(animationStep);
                settling = false;
                isDragging = false;
                lastTouchPosition = position;
                downTouchPosition = position;
                pendingTouchDelta = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger has moved more than the touch slop from the
                // down point; the movement before that is not scrolled.
                if (!isDragging && Math.abs(position - downTouchPosition) > touchSlop) {
                    isDragging = true;
                    startScrolling();
                }
                if (isDragging) {
                    pendingTouchDelta += position - lastTouchPosition;
                    // The cast drops the fraction toward zero, and the rest is kept for later
                    // moves. Example: moves of 0.6 and 0.6 scroll 0 and then 1 pixel, keeping 0.2.
                    int delta = (int) pendingTouchDelta;
                    pendingTouchDelta -= delta;
                    doScroll(delta);
                }
                lastTouchPosition = position;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // Velocity in pixels per second, capped at the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = event.getActionMasked() == MotionEvent.ACTION_UP
                            ? getAxisVelocity(velocityTracker) : 0;
                    // A cancel counts as velocity 0, so it always settles.
                    if (Math.abs(velocity) > minFlingVelocity) {
                        settling = false;
                        lastScrollPosition = 0;
                        // The bounds span the int range, so the Scroller itself never stops the
                        // fling; doScroll stops it at the ends.
                        scroller.fling(0, 0, 0, (int) velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                        postOnAnimation(animationStep);
                    } else {
                        settle();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap: bring the tapped item to the middle.
                    int itemSize = getItemDimension();
                    if (itemSize > 0) {
                        // Distance from the view's middle to the tap, measured against the items'
                        // current positions. Example: height 200, item size 40, offset 0 and a tap
                        // at 185 give 85, and round(2.125) = 2 items, so the wheel scrolls two
                        // items forward.
                        float fromCenter = position - getBaseDimension() / 2f - scrollingOffset;
                        int items = Math.round(fromCenter / itemSize);
                        int target = Math.max(0, Math.min(currentItem + items, getItemsCount() - 1));
                        if (target != currentItem) {
                            scroll(target - currentItem, SETTLE_DURATION_MS);
                        } else if (scrollingOffset != 0) {
                            settle();
                        } else {
                            // A tap on the centered item counts as a click.
                            performClick();
                        }
                    }
                }
                isDragging = false;
                // The tracker is recycled after each gesture, and a new one is obtained on the
                // next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The fling velocity along the scroll axis. */
    protected abstract float getAxisVelocity(VelocityTracker tracker);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame loop so that no step runs after the view has left the window.
        scroller.forceFinished(true);
        removeCallbacks(animationStep);
    }
}
