/*
 * Holds a tip row's binding only; nothing is bound after the holder is created.
 */
package profile.intimate.holer

import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendTipBinding

class IntimateFriendTipsViewHolder(private val binding: LayoutItemIntimateFriendTipBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
