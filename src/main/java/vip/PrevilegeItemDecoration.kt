/*
 * Draws solid-color dividers in a grid RecyclerView and reserves space for them. getItemOffsets
 * and onDraw follow the same rules: a top divider for first-row items, a side divider when the
 * position modulo spanCount is not 1, and a bottom divider for every item. Nothing happens unless
 * the layout manager is a GridLayoutManager. Each draw helper clips to the padding inside a
 * save/restore pair.
 */
package vip

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.utils.RtlUtils
import kotlin.math.roundToInt

class PrevilegeItemDecoration(
        @Px private val dividerSize: Int,
        @ColorInt color: Int
) : RecyclerView.ItemDecoration() {

    private val dividerDrawable = ColorDrawable(color)

    /**
     * Fills a dividerSize-high band at the top of the decorated bounds. Adding translationY keeps
     * the band moving with the child during item animations.
     */
    private fun drawTopDivider(canvas: Canvas, parent: RecyclerView, child: View) {
        canvas.save()
        clipToPadding(canvas, parent)
        val decoratedRect = getDecoratedRect(parent, child)
        val top = decoratedRect.top + child.translationY.roundToInt()
        val bottom = top + dividerSize
        dividerDrawable.setBounds(decoratedRect.left, top, decoratedRect.right, bottom)
        dividerDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * The band ends at the decorated bottom, so it covers the bottom offset that getItemOffsets
     * reserves.
     */
    private fun drawBottomDivider(canvas: Canvas, parent: RecyclerView, child: View) {
        canvas.save()
        clipToPadding(canvas, parent)
        val decoratedRect = getDecoratedRect(parent, child)
        val bottom = decoratedRect.bottom + child.translationY.roundToInt()
        val top = bottom - dividerSize
        dividerDrawable.setBounds(decoratedRect.left, top, decoratedRect.right, bottom)
        dividerDrawable.draw(canvas)
        canvas.restore()
    }

    private fun drawVerticalDivider(canvas: Canvas, parent: RecyclerView, child: View) {
        canvas.save()
        clipToPadding(canvas, parent)
        val decoratedRect = getDecoratedRect(parent, child)

        // In RTL the band sits at the left edge of the decorated bounds, otherwise at the right
        // edge, matching the side that getItemOffsets reserves.
        if(RtlUtils.isRTL()) {
            val left = decoratedRect.left + child.translationX.roundToInt()
            val right = left + dividerSize
            dividerDrawable.setBounds(left, decoratedRect.top, right, decoratedRect.bottom)
        }else {
            val right = decoratedRect.right + child.translationX.roundToInt()
            val left = right - dividerSize
            dividerDrawable.setBounds(left, decoratedRect.top, right, decoratedRect.bottom)
        }
        dividerDrawable.draw(canvas)
        canvas.restore()
    }

    private fun clipToPadding(canvas: Canvas, parent: RecyclerView) {
        // Clips only when the parent clips to its padding. The caller's save/restore removes the
        // clip afterwards.
        if (parent.clipToPadding) {
            canvas.clipRect(parent.paddingLeft, parent.paddingTop, parent.width - parent.paddingRight,
                    parent.height - parent.paddingBottom)
        }
    }

    private fun getDecoratedRect(parent: RecyclerView, child: View): Rect {
        val rect = Rect()
        // These bounds include the item's decoration offsets and margins, so bands drawn at their
        // edges fall inside the reserved space.
        parent.getDecoratedBoundsWithMargins(child, rect)
        return rect
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        (parent.layoutManager as? GridLayoutManager)?.spanCount?.let { spanCount ->
            val top = if (childAdapterPosition < spanCount) dividerSize else 0
            // With spanCount 2, position 0 gives 0 % 2 = 0 and gets the side inset, while position
            // 1 gives 1 and gets none. In non-RTL, position 0 ends as (0, d, d, d).
            val left =  if (childAdapterPosition % spanCount != 1) dividerSize else 0
            val right = 0
            val bottom = dividerSize
            // In RTL the inset goes on the left side. Otherwise right and left are swapped, so it
            // becomes a right inset.
            if(RtlUtils.isRTL()) outRect.set(left, top, right, bottom) else outRect.set(right, top, left, bottom)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        (parent.layoutManager as? GridLayoutManager)?.spanCount?.let { spanCount ->
            parent.children.forEachIndexed { index, view ->
                if (parent.getChildAdapterPosition(view) < spanCount) {
                    drawTopDivider(canvas, parent, view)
                }
                // Uses the child's index in the parent, not its adapter position as getItemOffsets
                // does.
                if (index % spanCount != 1) {
                    drawVerticalDivider(canvas, parent, view)
                }
                drawBottomDivider(canvas, parent, view)
            }
        }
    }
}
