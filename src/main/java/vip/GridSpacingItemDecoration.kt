package vip

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a GridLayoutManager: horizontalSpacing between columns, verticalSpacing between
 * rows, both in px. With includeEdge the outer edges get the same spacing too. Each column's
 * left and right offsets add up to the same width, so cells stay equal in size.
 */
class GridSpacingItemDecoration private constructor(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Fixed offsets in px for every item, by "left_decoration", "right_decoration" and
     * "bottom_decoration"; a key left out gives 0. Used instead of the grid spacing when set.
     */
    private var spaces: Map<String, Int>? = null

    constructor(spaces: Map<String, Int>) : this(0, 0, false) {
        this.spaces = spaces
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        spaces?.let {
            outRect.left = it["left_decoration"] ?: 0
            outRect.right = it["right_decoration"] ?: 0
            outRect.bottom = it["bottom_decoration"] ?: 0
            return
        }
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val column = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        val row = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            if (row == 0) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            if (row > 0) outRect.top = verticalSpacing
        }
    }

    class Builder {
        private var horizontalSpacing = 0
        private var verticalSpacing = 0
        private var includeEdge = false

        fun horizontalSpacing(px: Int) = apply { horizontalSpacing = px }

        fun verticalSpacing(px: Int) = apply { verticalSpacing = px }

        fun includeEdge(include: Boolean) = apply { includeEdge = include }

        fun build() = GridSpacingItemDecoration(horizontalSpacing, verticalSpacing, includeEdge)
    }

    companion object {

        @JvmStatic
        fun builder() = Builder()

        /**
         * Spacings in dp, between cells only (no outer edges).
         */
        @JvmStatic
        fun create(horizontalDp: Float, verticalDp: Float): GridSpacingItemDecoration {
            val density = Resources.getSystem().displayMetrics.density
            return GridSpacingItemDecoration((horizontalDp * density + 0.5f).toInt(), (verticalDp * density + 0.5f).toInt(), false)
        }
    }
}
