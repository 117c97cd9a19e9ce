/*
 * Adds even spacing around RecyclerView items by filling in the offsets rect that RecyclerView
 * asks for for each child. getItemOffsets looks up the child's adapter position and picks a helper
 * by layout manager type. Grid and staggered grid helpers split mSpace across columns by span
 * index, so every gap is the same width. The linear helper adds space after each item and, if
 * asked, before the first. mIncludeEdge decides whether outer edges get spacing, and
 * mIncludeFirstItemTop affects only linear lists.
 */
package cn.velmeria.lmkit.widget.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 功能说明：RecyclerView 默认分割线
 */
class CommonItemDecoration(
        //分割线大小
        private val mSpace: Int,
        //指定适配器
        private var mAdapter: RecyclerView.Adapter<*>
) : RecyclerView.ItemDecoration() {

    /*** 是否每个Item都添加间距 */
    private var mIncludeEdge = true
    /**
     * Read only by getLineRect: whether position 0 gets leading space above it, or to its left
     * when the list scrolls horizontally.
     */
    private var mIncludeFirstItemTop = true

    /**
     * @param space       分割线大小
     * @param includeEdge 是否边缘也添加间距
     * @param adapter     指定适配器
     */
    constructor(space: Int, includeEdge: Boolean, adapter: RecyclerView.Adapter<*>) : this(space, adapter) {
        mIncludeEdge = includeEdge
        mIncludeFirstItemTop = true
    }

    /**
     * This form turns edge spacing off and lets the caller choose only the leading space of the
     * first linear item.
     */
    constructor(space: Int, adapter: RecyclerView.Adapter<*>, pmIncludeFirstItemTop: Boolean) : this(space, adapter) {
        mIncludeEdge = false
        mIncludeFirstItemTop = pmIncludeFirstItemTop
    }

    /**
     * A vertical grid splits space across columns by spanIndex and puts vertical space between
     * rows; a horizontal grid swaps the axes. With include, spanCount 3 and space 30, spans 0, 1
     * and 2 get left/right of 30/10, 20/20 and 10/30, so inner gaps and outer edges are all 30.
     * Without include they get 0/20, 10/10 and 20/0, which keeps 30-pixel inner gaps and no outer
     * edge. Views without grid layout params keep the rect unchanged.
     */
    private fun getGridRect(manager: GridLayoutManager, rect: Rect, view: View, position: Int, include: Boolean, space: Int): Rect {
        if (view.layoutParams !is GridLayoutManager.LayoutParams) {
            return rect
        }
        if (manager.canScrollVertically()) {
            val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
            val spanCount = manager.spanCount
            if (include) {
                rect.left = space - spanIndex * space / spanCount
                rect.right = (spanIndex + 1) * space / spanCount
                if (position < spanCount) {
                    rect.top = space
                }
                rect.bottom = space
            } else {
                rect.left = spanIndex * space / spanCount
                rect.right = space - (spanIndex + 1) * space / spanCount
                // Without include, only rows after the first (positions from spanCount on) get top
                // space, so the space sits between rows.
                if (position >= spanCount) {
                    rect.top = space
                }
            }
        } else if (manager.canScrollHorizontally()) {
            val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
            val spanCount = manager.spanCount
            if (include) {
                rect.top = space - spanIndex * space / spanCount
                rect.bottom = (spanIndex + 1) * space / spanCount
                if (position < spanCount) {
                    rect.left = space
                }
                rect.right = space
            } else {
                rect.top = spanIndex * space / spanCount
                rect.bottom = space - (spanIndex + 1) * space / spanCount
                if (position >= spanCount) {
                    rect.left = space
                }
            }
        }
        return rect
    }

    /**
     * In include mode the cross-axis sides are set; otherwise they stay as passed in. The trailing
     * side always gets space, and the leading side is zeroed except at position 0 when
     * mIncludeFirstItemTop is set, so neighbouring items are exactly one space apart.
     */
    private fun getLineRect(manager: LinearLayoutManager, rect: Rect, position: Int, include: Boolean, space: Int): Rect {
        if (manager.canScrollVertically()) {
            if (include) {
                rect.left = space
                rect.right = space
            }
            rect.bottom = space
            if (mIncludeFirstItemTop && position == 0) {
                rect.top = space
            } else {
                rect.top = 0
            }

        } else if (manager.canScrollHorizontally()) {
            if (include) {
                rect.bottom = space
                rect.top = space
            }
            rect.right = space
            if (mIncludeFirstItemTop && position == 0) {
                rect.left = space
            } else {
                rect.left = 0
            }
        }
        return rect
    }

    /**
     * Uses the same span arithmetic and first-row test as getGridRect, but reads the staggered
     * grid's own params and span count.
     */
    private fun getStagRect(manager: StaggeredGridLayoutManager, rect: Rect, view: View, position: Int, include: Boolean, space: Int): Rect {

        if (view.layoutParams !is StaggeredGridLayoutManager.LayoutParams) {
            return rect
        }
        if (manager.canScrollVertically()) {
            val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            val spanCount = manager.spanCount
            if (include) {
                rect.left = space - spanIndex * space / spanCount
                rect.right = (spanIndex + 1) * space / spanCount
                if (position < spanCount) {
                    rect.top = space
                }
                rect.bottom = space
            } else {
                rect.left = spanIndex * space / spanCount
                rect.right = space - (spanIndex + 1) * space / spanCount
                if (position >= spanCount) {
                    rect.top = space
                }
            }
        } else if (manager.canScrollHorizontally()) {
            val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            val spanCount = manager.spanCount
            if (include) {
                rect.top = space - spanIndex * space / spanCount
                rect.bottom = (spanIndex + 1) * space / spanCount
                if (position < spanCount) {
                    rect.left = space
                }
                rect.right = space
            } else {
                rect.top = spanIndex * space / spanCount
                rect.bottom = space - (spanIndex + 1) * space / spanCount
                if (position >= spanCount) {
                    rect.left = space
                }
            }
        }
        return rect
    }

    /**
     * A negative position means the view has no adapter position, such as
     * RecyclerView.NO_POSITION; its offsets are then left as they are.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.run {
            return@run getChildAdapterPosition(view)
        }
        if (position < 0) {
            return
        }

        //适配 StaggeredGridLayoutManager
        val layoutManager = parent.run { this.layoutManager }
        // GridLayoutManager must be tested before LinearLayoutManager because it extends it;
        // swapping the order would send grids to getLineRect. Any other layout manager gets no
        // offsets.
        if (layoutManager is StaggeredGridLayoutManager) {
            getStagRect(layoutManager, outRect, view, position, mIncludeEdge, mSpace)
        } else if (layoutManager is GridLayoutManager) {
            getGridRect(layoutManager, outRect, view, position, mIncludeEdge, mSpace)
        } else if (layoutManager is LinearLayoutManager) {
            getLineRect(layoutManager, outRect, position, mIncludeEdge, mSpace)
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mAdapter = adapter
    }
}
