package melriTo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * A rounded line under the current tab that starts where the tab's text starts (its end in
 * right-to-left layouts) instead of being centred, and slides with the pager.
 * Mode 0 spans the whole tab, 1 the tab's text, 2 lineWidth from the start of the text.
 */
class AlignStartLineIndicatorKt(context: Context) : View(context), IPagerIndicator {

    var mode = 0
    var lineHeight = 0
    var lineWidth = 0
    var roundRadius = 0
    var colors = 0
        set(value) {
            field = value
            paint.color = value
        }

    private var yOffset = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val lineRect = RectF()
    private var positions: List<PositionData> = emptyList()

    fun setYOffset(offset: Int) {
        yOffset = offset
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(lineRect, roundRadius.toFloat(), roundRadius.toFloat(), paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        val current = span(positions[position.coerceIn(0, positions.size - 1)])
        val next = span(positions[(position + 1).coerceIn(0, positions.size - 1)])
        lineRect.left = current.first + (next.first - current.first) * positionOffset
        lineRect.right = current.second + (next.second - current.second) * positionOffset
        lineRect.top = (height - lineHeight - yOffset).toFloat()
        lineRect.bottom = (height - yOffset).toFloat()
        invalidate()
    }

    private fun span(data: PositionData): Pair<Float, Float> {
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        return when (mode) {
            1 -> data.mContentLeft.toFloat() to data.mContentRight.toFloat()
            2 -> if (rtl) {
                (data.mContentRight - lineWidth).toFloat() to data.mContentRight.toFloat()
            } else {
                data.mContentLeft.toFloat() to (data.mContentLeft + lineWidth).toFloat()
            }
            else -> data.mLeft.toFloat() to data.mRight.toFloat()
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }
}
