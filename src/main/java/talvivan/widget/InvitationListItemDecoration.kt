/*
 * Reserves dividerHeight pixels under each row but the last in getItemOffsets, then paints a bar
 * of divider colour into that gap in onDraw.
 */
package talvivan.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.pengpeng.R

/**
 * Thin divider below every invitation row except the last one.
 */
class InvitationListItemDecoration : RecyclerView.ItemDecoration() {

    private val dividerHeight = AppContext.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_1)

    private val paint = Paint().apply {
        color = AppContext.getColor(R.color.common_view_divider)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get the gap and position 4 does not; NO_POSITION views
        // get none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The same rule as getItemOffsets, so a bar is drawn only where a gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // Adding translationY makes the bar follow a row while it is being animated. The bar
            // spans the width inside the list's padding.
            val top = child.bottom + child.translationY
            canvas.drawRect(
                parent.paddingLeft.toFloat(), top,
                (parent.width - parent.paddingRight).toFloat(), top + dividerHeight, paint
            )
        }
    }
}
