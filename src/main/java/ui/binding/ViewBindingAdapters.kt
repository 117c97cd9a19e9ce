@file:JvmName("ViewBindingAdapters")

package ui.binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * 选中状态绑定适配器
 *
 * 通过 `app:selected="@{true/false}"` 在布局中设置 View 的选中状态。
 */
@BindingAdapter("selected")
fun bindSelected(view: View, selected: Boolean) {
    // Setting isSelected lets selector drawables pick their selected state.
    view.isSelected = selected
}
