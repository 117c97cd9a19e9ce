/*
 * Holds a view binding so one holder type serves every adapter layout with typed views.
 */
package accuse

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 使用ViewBinding设置不同的布局，绑定ViewItem
 */
class BindingViewHolder<T : ViewBinding>(viewBinding: T) : RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding
}
