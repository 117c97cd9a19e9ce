package ui.recyclerview.circlemenu

import android.view.View
import kotlin.math.abs

/**
 * Shrinks each child by how far it stands from the centre slot: the centre item is full size, the
 * next ones lose scaleMultiplier of their size per slot, down to a floor of a tenth.
 */
open class CarouselPostLayoutListener(private val scaleMultiplier: Float) {

    /**
     * @param itemPositionToCenterDiff slots between the child and the centre, negative before it
     */
    open fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int) {
        val scale = (1f - scaleMultiplier * abs(itemPositionToCenterDiff) / (abs(itemPositionToCenterDiff) + 1f))
            .coerceAtLeast(0.1f)
        child.scaleX = scale
        child.scaleY = scale
    }
}
