/*
 * Places children on one axis from a single pixel scrollOffset. currentPosition, which is
 * scrollOffset divided by the item length, is a fractional item index, and item n is centred when
 * it equals n. onLayoutChildren measures the first item, applies a pending jump or a clamp, and
 * scrollBy moves the offset; both end in fillData. fillData rebuilds the visible slots, lets the
 * post-layout listener transform each child, and notifies selection listeners when the rounded
 * centre index changes. In circle mode, slots wrap with floorMod and the offset is kept within one
 * turn.
 */
package ui.recyclerview.circlemenu

import android.content.Context
import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Lays equal-sized items along one axis with the current item in the centre of the list. Each
 * item takes one item length of scroll. With circleLayout the items repeat without end in both
 * directions; without it the scroll stops at the first and the last item.
 *
 * @param orientation HORIZONTAL (0) or VERTICAL (1)
 */
class CarouselLayoutManager(
    private val context: Context,
    private val orientation: Int,
    private val circleLayout: Boolean
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    companion object {
        /**
         * These equal RecyclerView's constants, so either can be passed as orientation.
         */
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }

    fun interface OnCenterItemSelectionListener {
        fun onCenterItemChanged(adapterPosition: Int)
    }

    /**
     * Changing the listener requests a layout, so the new transform is applied to the children at
     * once.
     */
    private var postLayoutListener: CarouselPostLayoutListener? = null
    private val selectionListeners = mutableListOf<OnCenterItemSelectionListener>()

    /**
     * Zero means not yet measured. The size is set from adapter item 0 in onLayoutChildren and
     * cleared on an adapter change.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    /** Scroll in pixels; item n is centred at n * itemLength. */
    private var scrollOffset = 0
    /**
     * Consumed by the next onLayoutChildren, which wraps or clamps it to the item count.
     */
    private var pendingScrollPosition = RecyclerView.NO_POSITION
    private var centerItemPosition = RecyclerView.NO_POSITION

    fun setPostLayoutListener(listener: CarouselPostLayoutListener?) {
        postLayoutListener = listener
        requestLayout()
    }

    fun addOnItemSelectionListener(listener: OnCenterItemSelectionListener) {
        selectionListeners.add(listener)
    }

    fun removeOnItemSelectionListener(listener: OnCenterItemSelectionListener) {
        selectionListeners.remove(listener)
    }

    fun getOrientation(): Int = orientation

    /**
     * The adapter position now in the centre slot, or NO_POSITION while nothing is laid out.
     */
    fun getCenterItemPosition(): Int = centerItemPosition

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * False until children exist, so nothing scrolls before the first layout.
     */
    override fun canScrollHorizontally(): Boolean = orientation == HORIZONTAL && childCount > 0

    override fun canScrollVertically(): Boolean = orientation == VERTICAL && childCount > 0

    override fun scrollToPosition(position: Int) {
        // There is no upper bound here; with 5 items, 7 becomes item 2 in a circle and item 4
        // otherwise.
        if (position < 0) return
        pendingScrollPosition = position
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = object : LinearSmoothScroller(context) {
            // The returned distance is how far the target must move so its centre meets the list's
            // centre. An item 100 px right of centre gives -100, and the scroller then scrolls by
            // +100.
            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
                return if (orientation == HORIZONTAL) -getOffsetForView(view) else 0
            }

            override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                return if (orientation == VERTICAL) -getOffsetForView(view) else 0
            }
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    /**
     * Points from the centre towards the target; in a circle the shorter way round is taken.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0 || itemLength() == 0) return null
        var diff = targetPosition - currentPosition()
        if (circleLayout && itemCount > 0) {
            // With 10 items, current 1 and target 9, the difference of 8 exceeds 5 and becomes -2,
            // so the scroll runs backward two items.
            diff %= itemCount
            if (diff > itemCount / 2f) diff -= itemCount
            if (diff < -itemCount / 2f) diff += itemCount
        }
        val direction = if (diff < 0) -1f else 1f
        return if (orientation == HORIZONTAL) PointF(direction, 0f) else PointF(0f, direction)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returning 0 tells RecyclerView that none of the scroll was used.
        if (orientation != HORIZONTAL) return 0
        return scrollBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation != VERTICAL) return 0
        return scrollBy(dy, recycler, state)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            // Clearing the centre makes getCenterItemPosition report NO_POSITION.
            removeAndRecycleAllViews(recycler)
            centerItemPosition = RecyclerView.NO_POSITION
            return
        }
        // A first item that measures zero on either axis is measured again at every layout.
        if (itemWidth == 0 || itemHeight == 0) {
            // All items are taken to have the size of the first one.
            val view = recycler.getViewForPosition(0)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            itemWidth = getDecoratedMeasuredWidth(view)
            itemHeight = getDecoratedMeasuredHeight(view)
            removeAndRecycleView(view, recycler)
        }
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            // The offset is computed from a position inside the item count, e.g. pending 12 with 5
            // items gives 2 in a circle and 4 otherwise.
            val position = if (circleLayout) pendingScrollPosition % state.itemCount
            else pendingScrollPosition.coerceAtMost(state.itemCount - 1)
            scrollOffset = position * itemLength()
            pendingScrollPosition = RecyclerView.NO_POSITION
        } else if (!circleLayout) {
            scrollOffset = scrollOffset.coerceIn(0, maxScrollOffset(state.itemCount))
        }
        fillData(recycler, state)
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        removeAllViews()
        // The next layout measures the new adapter's first item.
        itemWidth = 0
        itemHeight = 0
    }

    /**
     * Pixels to scroll so the item nearest the centre stands exactly in it.
     */
    fun getOffsetCenterView(): Int {
        val length = itemLength()
        if (length == 0) return 0
        // With length 100, an offset of 260 gives current 2.6, which rounds to 3 and returns +40;
        // an offset of 240 returns -40. CenterScrollListener scrolls by this value.
        return (currentPosition().roundToInt() * length - scrollOffset)
    }

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || delta == 0 || itemLength() == 0) return 0
        var consumed = delta
        if (!circleLayout) {
            // With 5 items of 100 px the maximum is 400. At 380 with a delta of 50, only 20 is
            // consumed, and the shorter return tells RecyclerView the edge was reached.
            val target = (scrollOffset + delta).coerceIn(0, maxScrollOffset(state.itemCount))
            consumed = target - scrollOffset
        }
        scrollOffset += consumed
        if (circleLayout) {
            // Kept within one turn so the offset never overflows.
            val turn = itemLength() * state.itemCount
            if (turn > 0) {
                // Kotlin's % keeps the dividend's sign: -30 in a 500 px turn gives -30, which then
                // becomes 470, i.e. item 4.7.
                scrollOffset %= turn
                if (scrollOffset < 0) scrollOffset += turn
            }
        }
        fillData(recycler, state)
        return consumed
    }

    private fun fillData(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val count = state.itemCount
        val length = itemLength()
        // Every layout pass scraps all children and re-adds only the visible slots.
        detachAndScrapAttachedViews(recycler)
        if (count == 0 || length == 0) return
        val current = currentPosition()
        val listLength = if (orientation == HORIZONTAL) width else height
        // Slots on each side of the centre that can still be seen.
        var sideSlots = ceil(listLength / 2f / length).toInt() + 1
        if (circleLayout) {
            // In a circle, this limits each side to (count - 1) / 2 slots, so 5 items give 2.
            sideSlots = sideSlots.coerceAtMost((count - 1) / 2)
        }
        // With current 2.4 and 3 side slots, slots -1 through 6 are tried.
        val first = floor(current).toInt() - sideSlots
        val last = ceil(current).toInt() + sideSlots
        val centerX = width / 2
        val centerY = height / 2
        // Far slots first, so nearer items are drawn over them.
        val slots = (first..last).sortedByDescending { abs(it - current) }
        for (slot in slots) {
            val adapterPosition = if (circleLayout) Math.floorMod(slot, count) else slot
            // In a linear list, slots outside 0 until count are skipped; in a circle, floorMod
            // maps slot -1 to count - 1.
            if (adapterPosition < 0 || adapterPosition >= count) continue
            val view = recycler.getViewForPosition(adapterPosition)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val diff = slot - current
            // A slot 0.4 before the centre with 300 px items is shifted -120 px.
            val shift = (diff * length).roundToInt()
            if (orientation == HORIZONTAL) {
                val left = centerX - itemWidth / 2 + shift
                val top = centerY - itemHeight / 2
                layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight)
            } else {
                val left = centerX - itemWidth / 2
                val top = centerY - itemHeight / 2 + shift
                layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight)
            }
            // The listener gets the fractional distance, so a transform changes smoothly while
            // scrolling.
            postLayoutListener?.transformChild(view, diff, orientation)
        }
        // Views still in scrap were not reused in this pass. The list is copied because recycling
        // a view removes it from scrap.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
        // In a circle with 5 items, current 4.6 rounds to 5 and becomes item 0.
        val center = if (circleLayout) Math.floorMod(current.roundToInt(), count)
        else current.roundToInt().coerceIn(0, count - 1)
        if (center != centerItemPosition) {
            centerItemPosition = center
            // The listener list is copied first, so a listener may remove itself while being
            // notified.
            selectionListeners.toList().forEach { it.onCenterItemChanged(center) }
        }
    }

    /**
     * Distance from the item's centre to the list's centre along the scroll axis.
     */
    private fun getOffsetForView(view: View): Int {
        return if (orientation == HORIZONTAL) {
            (getDecoratedLeft(view) + getDecoratedRight(view)) / 2 - width / 2
        } else {
            (getDecoratedTop(view) + getDecoratedBottom(view)) / 2 - height / 2
        }
    }

    private fun itemLength(): Int = if (orientation == HORIZONTAL) itemWidth else itemHeight

    private fun currentPosition(): Float {
        val length = itemLength()
        // Zero before measuring, which avoids dividing by zero.
        return if (length == 0) 0f else scrollOffset.toFloat() / length
    }

    /**
     * (count - 1) lengths centres the last item; 5 items of 100 px give 400, and no items give 0.
     */
    private fun maxScrollOffset(count: Int): Int = ((count - 1) * itemLength()).coerceAtLeast(0)
}
