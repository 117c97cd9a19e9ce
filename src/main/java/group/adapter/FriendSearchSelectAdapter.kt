/*
 * Shows a searchable list of friend IDs as checkable rows and turns row taps into a new selection
 * list sent to the view model. The adapter holds the row IDs, the selected and invited ID lists,
 * the mode and the limits, and each view holder reads them straight from the adapter when it
 * binds. A tap never edits selectedFriendIds itself: it copies the list, adds or removes the
 * tapped ID and passes the copy to viewModel.setSelectedFriends. Mode 1 lets invited friends be
 * picked and skips the group-size check, mode 5 can show a best-friend mark, and any other mode
 * disables invited rows.
 */
package group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFriendSearchSelectBinding
import common.ui.UserDisplayHelper
import group.friendselect.viewmodel.FriendSearchSelectViewModel
import app.toast.ToastUtil
import app.common.UserCardManager
import app.context.AppContext
import app.image2.ImageLoader2

class FriendSearchSelectAdapter(
    private val viewModel: FriendSearchSelectViewModel
) : RecyclerView.Adapter<FriendSearchSelectAdapter.NormalViewHolder>() {

    /**
     * One row per entry, in this order; row positions index into this list.
     */
    var totalFriendIds: ArrayList<Int> = arrayListOf()
    /**
     * Read on every bind and tap to set the check state and to count toward the limits.
     */
    var selectedFriendIds: ArrayList<Int> = arrayListOf()
    /**
     * In mode 1 these rows get the invited label but stay checkable; in every other mode their
     * check box is disabled, so their taps are ignored.
     */
    var invitedFriendIds: ArrayList<Int> = arrayListOf()
    var selectMode: Int = 0
    /**
     * Null or empty means no row shows the best-friend mark, even in mode 5.
     */
    private var bestFriendIds: Set<Int>? = null
    var searchKeyword: String = ""
    var maxInviteCount: Int = 0
    var groupChatUpperLimit: Int = 0
    private var onItemClickListener: OnItemClickListener2? = null

    override fun getItemCount(): Int {
        return totalFriendIds.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return NormalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_friend_search_select,
                parent,
                false
            ), viewModel
        )
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        holder.bind11(this, position)
    }

    /**
     * Rows already on screen keep their old mark until they are bound again.
     */
    fun updateBestFriendIds(bestFriendIds: Set<Int>) {
        this.bestFriendIds = bestFriendIds
    }

    fun setItemClickListener(onItemClickListener: OnItemClickListener2) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Null IDs and the master's own ID are skipped. Every index holding the ID is refreshed, so a
     * duplicated ID refreshes each of its rows.
     */
    fun notifyFriendChanged(friendId: Int?) {
        friendId ?: return
        if (friendId == MasterManager.getMasterId()) {
            return
        }
        totalFriendIds.forEachIndexed { index, id ->
            if (id == friendId) {
                notifyItemChanged(index)
            }
        }
    }

    interface OnItemClickListener2 {
        fun onItemClick(pos: Int)
    }

    class NormalViewHolder(itemView: View, private val viewModel: FriendSearchSelectViewModel) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemFriendSearchSelectBinding.bind(itemView)

        fun bind11(adapter: FriendSearchSelectAdapter, position: Int) {
            // A recycled holder may still show the previous user's name, gender, age, area or
            // online icon, so these are hidden first and shown again only once data for this user
            // is known.
            hideOptionalViews()

            val userId = adapter.totalFriendIds[position]

            // 模式5：显示最佳好友标记
            if (adapter.selectMode == 5) {
                binding.mark.run {
                    // The mark is visible only when the set is non-null, non-empty and holds this
                    // user.
                    if (adapter.bestFriendIds.isNullOrEmpty().not()) {
                        if (adapter.bestFriendIds?.contains(userId) == true) {
                            visibility = View.VISIBLE
                            setText(R.string.vst_string_best_friend_become)
                        } else {
                            visibility = View.GONE
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            } else {
                binding.mark.visibility = View.GONE
            }

            binding.checkBox.isChecked = adapter.selectedFriendIds.contains(userId)
            val enabled = !adapter.invitedFriendIds.contains(userId)
            // 模式1：已邀请的好友显示标记，但仍可勾选
            when (adapter.selectMode) {
                1 -> {
                    binding.checkBox.isEnabled = true
                    binding.tvInvited.visibility = if (!enabled) View.VISIBLE else View.GONE
                }
                5 -> {
                    binding.tvInvited.visibility = View.GONE
                    binding.checkBox.isEnabled = enabled
                }
                else -> {
                    binding.tvInvited.visibility = View.GONE
                    binding.checkBox.isEnabled = enabled
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space for offline users, so rows line
            // up.
            if (UserCardManager.hasNetworkType(userId)) {
                binding.ivOnline.visibility = View.VISIBLE
            } else {
                binding.ivOnline.visibility = View.INVISIBLE
            }

            ImageLoader2.avatarDisplayer().displayUserAvatar(userId, binding.avatar)
            // The name, gender, age and area appear only inside this callback. With no card the
            // raw ID is shown as the name, and gender, age and area stay hidden.
            UserDisplayHelper.queryUserInfo(
                userId,
                { card, honor ->
                    card?.run {
                        setHighlightedName(userName, adapter.searchKeyword)
                        bindGenderAge(card)
                        binding.tvLocation.run {
                            // A null or blank area hides the location view, and its text is set
                            // only when shown.
                            visibility =
                                if (area.isNullOrBlank()) View.GONE else View.VISIBLE
                            if (visibility == View.VISIBLE) {
                                text = area
                            }
                        }
                        binding.tvName.visibility = View.VISIBLE
                        binding.tvGenderAge.visibility = View.VISIBLE
                    } ?: run {
                        binding.tvName.text = "$userId"
                        binding.tvName.visibility = View.VISIBLE
                    }
                },
                2
            )

            binding.root.setOnClickListener {
                if (!binding.checkBox.isEnabled) {
                    return@setOnClickListener
                }
                // The new selection is built on a copy, so selectedFriendIds changes only if the
                // view model feeds a new list back.
                val temp: ArrayList<Int> = ArrayList(adapter.selectedFriendIds)
                // Count the selection would have after adding this row. With 4 already selected,
                // num is 5.
                val num = adapter.selectedFriendIds.size + 1
                // Deselecting is always allowed and bypasses both limits.
                if (adapter.selectedFriendIds.contains(userId)) {
                    // 曾经选中过
                    adapter.onItemClickListener?.onItemClick(position)
                    temp.remove(userId)
                } else {
                    // Skipped in mode 1. Example: limit 10, 3 invited, 6 selected gives num 7, and
                    // 7 + 3 = 10 meets the limit, so the pick is refused.
                    if (adapter.selectMode != 1 && num + adapter.invitedFriendIds.size >= adapter.groupChatUpperLimit) {
                        ToastUtil.showToast(
                            AppContext.getString(
                                R.string.vst_string_group_chat_uppper_limit
                            )
                        )
                    } else if (num > adapter.maxInviteCount) {
                        ToastUtil.showToast(
                            AppContext.appContext.getString(
                                R.string.vst_string_select_friend_search_max_invite,
                                adapter.maxInviteCount.toString()
                            )
                        )
                    } else {
                        // The listener is told only when the selection actually changes. position
                        // is the one captured when this row was bound.
                        adapter.onItemClickListener?.onItemClick(position)
                        temp.add(userId)
                    }
                }
                // Runs on refused picks as well, passing an unchanged copy.
                viewModel.setSelectedFriends(temp)
            }
        }

        fun hideOptionalViews() {
            binding.tvName.visibility = View.GONE
            binding.tvGenderAge.visibility = View.GONE
            binding.tvLocation.visibility = View.GONE
            binding.ivOnline.visibility = View.GONE
        }

        /**
         * The keyword is passed along with the name to ParseIOSEmoji, and the result is ellipsized
         * into the name view.
         */
        private fun setHighlightedName(name: String, keyword: String) {
            val temp = ParseIOSEmoji.getContainFaceColorString(
                    AppContext.appContext,
                    name,
                    keyword,
                    ParseIOSEmoji.EmojiType.SMALL
            )
            ViewHelper.setEllipsize(binding.tvName, temp, 180f)
        }

        private fun bindGenderAge(card: UserCard) {
            // genderType 1 gets the second colour and the male icon. Every other value, including
            // unknown ones, gets this colour and the female icon.
            var genderColor = 0xFFFF9BD1.toInt()
            if (card.genderType == 1) {
                genderColor = 0xFF83C5FF.toInt()
            }
            binding.tvGenderAge.setTextColor(genderColor)
            binding.tvGenderAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (card.genderType == 1) R.drawable.friend_gender_male else R.drawable.friend_gender_female, 0,
                    0, 0
            )
            val age = DateUtil.birthdayToAge(card.birthday)
            // Computed ages of 1 or below, including 0 or negative values, are shown as 1.
            binding.tvGenderAge.text = if (age <= 1) "1" else "$age"
        }
    }

}
