/*
 * Sets per-cell offsets for a GridLayoutManager grid so that every column gets the same total
 * horizontal inset, and every row the same vertical inset, while the outer spacing and inner gaps
 * match the values given in dp. Each side is the edge spacing plus the cell's column or row index
 * times the difference between the gap and an even per-cell share.
 */
package vip

import android.graphics.Rect
import android.view.View
import androidx.annotation.Dimension
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class GridSpaceItemDecoration(
        @Dimension(unit = Dimension.DP) private val leftSpacing: Int = 0,
        @Dimension(unit = Dimension.DP) private val topSpacing: Int = 0,
        @Dimension(unit = Dimension.DP) private val rightSpacing: Int = 0,
        @Dimension(unit = Dimension.DP) private val bottomSpacing: Int = 0,
        @Dimension(unit = Dimension.DP) private val horizontalGap: Int = 0,
        @Dimension(unit = Dimension.DP) private val verticalGap: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * For a cell in column c, this returns leftSpacing + c*(horizontalGap - itemWidth). Added to
     * rightOffset, the total is always itemWidth, so every column's content width is equal.
     */
    @Dimension(unit = Dimension.DP)
    private fun leftOffset(position: Int, column: Int, itemWidth: Int) =
            spacedPosition(leftSpacing, position % column, horizontalGap - itemWidth)

    private fun rightOffset(position: Int, column: Int, itemWidth: Int) =
            spacedPosition(rightSpacing, column - 1 - position % column, horizontalGap - itemWidth)

    @Dimension(unit = Dimension.DP)
    private fun topOffset(position: Int, column: Int, itemHeight: Int) =
            spacedPosition(topSpacing, position / column, verticalGap - itemHeight)

    @Dimension(unit = Dimension.DP)
    private fun bottomOffset(position: Int, column: Int, itemHeight: Int, rows: Int) =
            spacedPosition(bottomSpacing, rows - 1 - position / column, verticalGap - itemHeight)

    /**
     * Works out to spacing + itemNums * itemSpacing, which is linear in the distance from the
     * matching edge.
     */
    private fun spacedPosition(spacing: Int, itemNums: Int, itemSpacing: Int) =
            spacing + itemNums * itemSpacing

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val adapter = parent.adapter
            adapter?.run {
                val itemCount = adapter.itemCount
                val column = layoutManager.spanCount
                val position = parent.getChildLayoutPosition(view)

                // The direction comes from the default locale, not from the RecyclerView's own
                // layout direction.
                val layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                val isRtl = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL
                // This is the even per-cell share of all horizontal spacing. For example, with 3
                // columns, 12 dp edges and a 6 dp gap: (12+12+6*2)/3 = 12. The columns then get
                // left/right offsets of 12/0, 6/6 and 0/12, so the inner gaps are 0+6 and 6+0.
                // Integer division can truncate when the sum doesn't divide evenly.
                val itemWidth = (leftSpacing + rightSpacing + horizontalGap * (column - 1)) / column
                // This is the ceiling of itemCount/column. For example, 7 items in 3 columns give
                // 3 rows.
                val rows = if (itemCount % column == 0) itemCount / column else itemCount / column + 1
                val itemHeight = (topSpacing + bottomSpacing + verticalGap * (rows - 1)) / rows

                val left = leftOffset(position, column, itemWidth)
                val right = rightOffset(position, column, itemWidth)
                val top = topOffset(position, column, itemHeight)
                val bottom = bottomOffset(position, column, itemHeight, rows)
                // In RTL the computed left and right offsets trade sides, so the leftSpacing edge
                // lands on the right side of the screen.
                val (lr, rr) = if(isRtl) right to left else left to right
                outRect.set(parent.context.dpToPx(lr), parent.context.dpToPx(top), parent.context.dpToPx(rr), parent.context.dpToPx(bottom))
            }
        }
    }
}
