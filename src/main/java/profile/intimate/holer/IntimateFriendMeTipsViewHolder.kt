/*
 * Holds a static tip row; no binding method sets any data or listener on it.
 */
package profile.intimate.holer

import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendTipMeBinding

class IntimateFriendMeTipsViewHolder(private val binding: LayoutItemIntimateFriendTipMeBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
