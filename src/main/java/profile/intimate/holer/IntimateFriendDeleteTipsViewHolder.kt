/*
 * A row that only shows a fixed delete tip and binds no data.
 */
package profile.intimate.holer

import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendDeleteTipBinding

class IntimateFriendDeleteTipsViewHolder(private val binding: LayoutItemIntimateFriendDeleteTipBinding) :
    RecyclerView.ViewHolder(binding.root)
