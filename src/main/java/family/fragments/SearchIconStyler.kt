/*
 * Sets the gray search drawable on the icon; it is passed as a function to styleSearchIcon.
 */
package family.fragments

import androidx.appcompat.widget.AppCompatImageView

import cn.velmeria.pengpeng.R

internal object SearchIconStyler : (AppCompatImageView) -> Unit {
    override fun invoke(view: AppCompatImageView) {
        view.setImageResource(R.drawable.ic_search_gray_auto_mirrored)
    }
}
