/*
 * Draws a pie chart in which each PieData becomes a filled wedge in its own color. onSizeChanged
 * builds a square bounds from the shorter side. onDraw checks the total sweep, then rotates the
 * canvas by -90 degrees about the center so the first wedge starts at twelve o'clock. Slices build
 * up through addSlices until clearSlices; neither method calls invalidate.
 */
package chatroom.roulette.game.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withRotation
import chart.PieData
import kotlin.math.min

class PieView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var radius = 0f
    private var center = 0f
    private val startAngle = -90f
    private val paint = Paint()
    private val slices = mutableListOf<PieData>()
    private val bounds = RectF()

    init {
        paint.style = Paint.Style.FILL // 填充模式：FILL（实心）
        paint.strokeWidth = 10f // 设置画笔宽度
        paint.isAntiAlias = true // 是否打开抗锯齿
    }

    private fun validateSweep() {
        var sum = 0.0
        for (slice in slices) {
            sum += slice.sweepDegree
        }
        // The negated test also throws when the sum is NaN; slices of 200 and 170 degrees give
        // 370, which throws during onDraw.
        if (!(sum <= 360.0)) {
            throw IllegalArgumentException("sweep degrees can not exceed 360")
        }
    }

    private fun drawSlices(list: MutableList<PieData>, canvas: Canvas) {
        var angle = 0.0f
        for (e in list) {
            val sweepDegree = e.sweepDegree
            paint.color = e.color
            // The angle accumulates, so sweeps of 90 and 120 put the second wedge at 90 to 210
            // degrees before rotation.
            canvas.drawArc(bounds, angle, sweepDegree, true, paint)
            angle += sweepDegree
        }
    }

    fun addSlices(datas: Collection<PieData>) {
        this.slices.addAll(datas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        validateSweep()

        canvas.withRotation(
            startAngle, center, center
        ) { drawSlices(slices, canvas) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        radius = min(w, h) / 2.0f
        center = radius
        // Indexed assignment calls RectF.set(left, top, right, bottom); a 300x200 view gives
        // radius 100 and bounds 0,0,200,200 at the top-left.
        bounds[center - radius, center - radius, center + radius] = center + radius
    }

    fun clearSlices() {
        this.slices.clear()
    }


    companion object

}
