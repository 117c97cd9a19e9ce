/*
 * Moves the small call window while it is dragged by changing its end and top margins. On release
 * it may start a spring animation, then records the resulting margins.
 */
package call

import app.call.DragTouchHandler
import cn.velmeria.lmkit.utils.RtlUtils

internal class CallUIDragListener(private val ui: CallUI) : DragTouchHandler.DragListener {
    override fun onPress(deltaX: Int, deltaY: Int) {}

    /**
     * lastPoint is set after any animation call, so it holds the margins as they stand afterwards.
     */
    override fun onRelease(offsetX: Int, offsetY: Int) {
        if (ui.checkNeedStartSpringAnim()) {
            ui.updatePositionAndStartAnim()
        }
        ui.lastPoint.set(ui.smallParams.marginEnd, ui.smallParams.topMargin)
    }

    override fun onDrag(deltaX: Int, deltaY: Int, dX: Int, dY: Int) {
        // End is on the opposite side in right-to-left layouts, so the sign flips. In
        // left-to-right, marginEnd 100 with dX 20 becomes 80. In right-to-left it becomes 120.
        if (RtlUtils.isRTL()) {
            ui.smallParams.marginEnd += dX
        } else {
            ui.smallParams.marginEnd -= dX
        }
        ui.smallParams.topMargin += dY
        ui.updateSmallLayout()
    }
}
