package cn.velmeria.tortavia.adapter

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 选中项居中: a LinearLayoutManager whose smooth scroll brings the target item to the middle of
 * the list.
 */
class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Scrolls so that position sits in the middle. Nothing moves when it is already the item the
     * last scroll went to (lastPosition).
     */
    fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, lastPosition: Int, position: Int) {
        if (lastPosition == position && findViewByPosition(position) != null) {
            return
        }
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // 100 ms per inch: a short, even glide.
            return 100f / displayMetrics.densityDpi
        }
    }
}
