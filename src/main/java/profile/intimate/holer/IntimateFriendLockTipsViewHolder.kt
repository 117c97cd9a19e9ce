/*
 * Holds the lock-tip row layout; it binds no data and sets no listeners.
 */
package profile.intimate.holer

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendLockTipBinding

class IntimateFriendLockTipsViewHolder(private val binding: LayoutItemIntimateFriendLockTipBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
