package invitation.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the apprentice shop grid, in pixels: horizontalGap between the columns of a row and
 * verticalGap below every item. Items that fill the whole row get no side gaps.
 */
class ApprenticeItemDecoration(
    private val horizontalGap: Int,
    private val verticalGap: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        if (params != null && params.spanSize < spanCount) {
            // Each cell gives up the same share of the gaps, so the columns stay equal in width.
            val column = params.spanIndex
            outRect.left = column * horizontalGap / spanCount
            outRect.right = horizontalGap - (column + 1) * horizontalGap / spanCount
        }
        outRect.bottom = verticalGap
    }
}
