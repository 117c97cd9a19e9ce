/*
 * Holds a spacer row whose size is fixed when it is built; applySize replaces the item view's
 * layout params with that width and height.
 */
package profile.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SpaceViewHolder(itemView: View, private val width: Int, private val height: Int) : RecyclerView.ViewHolder(itemView) {

    fun applySize() {
        itemView.layoutParams = ViewGroup.LayoutParams(width, height)
    }
}
