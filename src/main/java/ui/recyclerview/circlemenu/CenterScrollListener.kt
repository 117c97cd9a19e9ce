package ui.recyclerview.circlemenu

import androidx.recyclerview.widget.RecyclerView

/**
 * Once a drag or fling of a CarouselLayoutManager list comes to rest, scrolls the nearest item
 * into the centre slot.
 */
class CenterScrollListener : RecyclerView.OnScrollListener() {

    private var autoSet = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager as? CarouselLayoutManager ?: run {
            autoSet = true
            return
        }
        if (!autoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val scrollNeeded = layoutManager.getOffsetCenterView()
            if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(scrollNeeded, 0)
            } else {
                recyclerView.smoothScrollBy(0, scrollNeeded)
            }
            // The centring scroll itself must not start another one.
            autoSet = true
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            autoSet = false
        }
    }
}
