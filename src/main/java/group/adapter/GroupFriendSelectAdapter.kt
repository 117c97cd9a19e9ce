/*
 * Lists friends by user id for selection into a group. Each row shows a checkbox, an avatar and,
 * once loaded, the nickname, gender with age, and area. The adapter holds three plain fields:
 * items gives the ids in order, disabledIds disables a row's checkbox and blocks its clicks, and
 * checkedIds sets the checked state. Holders read these fields at bind time, so changes appear
 * only after rows are rebound. Each bind hides the detail views, requests the user's card, and
 * fills the views when the callback still matches the holder's current user.
 */
package group.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.focus.FriendManager.resolveUserName
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFriendInviteBinding
import common.ui.UserDisplayHelper
import app.image2.ImageLoaderProvider

/**
 * 群组选择好友适配器
 *
 */
class GroupFriendSelectAdapter(private val onItemClick: (userId: Int) -> Unit) :
    RecyclerView.Adapter<GroupFriendSelectAdapter.ViewHolder>() {

    var items: List<Int> = listOf()
    var disabledIds: Set<Int> = setOf()
    var checkedIds: Set<Int> = setOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_friend_invite, parent, false)
        return ViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(this, position)
    }

    override fun getItemCount() = items.size

    class ViewHolder(itemView: View, private val onItemClick: (userId: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemFriendInviteBinding.bind(itemView)
        /**
         * Holds the currently bound id. It is updated on every bind and read by the async callback
         * and the click listener, so both act on the latest user.
         */
        private var userId = 0

        fun onBind(adapter: GroupFriendSelectAdapter, position: Int) {
            resetViews()

            val items = adapter.items
            val disabledIds = adapter.disabledIds
            val checkedIds = adapter.checkedIds

            userId = items[position]
            binding.friendInviteCheckbox.isEnabled = !disabledIds.contains(userId)
            binding.friendInviteCheckbox.isChecked = checkedIds.contains(userId)

            ImageLoaderProvider.getAvatarDisplayer().displayUserAvatar(userId, binding.iconAvatar)
            // boundId freezes the id for this bind. If the holder is rebound before queryUserInfo
            // answers, userId no longer equals it and the stale result is dropped.
            val boundId = userId
            UserDisplayHelper.queryUserInfo(userId, { card, honor ->
                if (boundId == userId) {
                    if (card != null) bindUserDetails(card) else showUserIdAsNickname()
                }
            }, 2)

            itemView.setOnClickListener {
                // Rows whose id is in disabledIds keep a disabled checkbox, so clicks on them are
                // ignored.
                if (binding.friendInviteCheckbox.isEnabled) {
                    onItemClick.invoke(userId)
                }
            }
        }

        fun resetViews() {
            // 隐藏详情控件，待用户信息返回后再显示
            with(binding) {
                textNickname.visibility = View.GONE
                myGenderAndAge.visibility = View.GONE
                myTorvedorLocation.visibility = View.GONE
            }
        }

        private fun bindUserDetails(user: UserCard) {
            // The nickname comes from resolveUserName for the card's id, not from a name field on
            // the card itself.
            setEllipsizedNickname(resolveUserName(user.userId))
            bindGenderAndAge(user)
            binding.myTorvedorLocation.apply {
                // The area stays hidden when it is null or blank; its text is set only when it is
                // shown.
                visibility = if (user.area.isNullOrBlank()) View.GONE else View.VISIBLE
                if (visibility == View.VISIBLE) text = user.area
            }
            binding.textNickname.visibility = View.VISIBLE
            binding.myGenderAndAge.visibility = View.VISIBLE
        }

        private fun bindGenderAndAge(user: UserCard) {
            // A genderType of 1 gets the blue colour and male icon; every other value, including
            // unknown ones, gets the pink colour and female icon.
            val genderColor = if (user.genderType == 1) 0xFF83C5FF.toInt() else 0xFFFF9BD1.toInt()
            binding.myGenderAndAge.setTextColor(genderColor)
            binding.myGenderAndAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (user.genderType == 1) R.drawable.friend_gender_male else R.drawable.friend_gender_female, 0, 0, 0
            )
            val age = DateUtil.birthdayToAge(user.birthday)
            // Ages of 1 or less are shown as 1. For example, a computed age of 0 shows "1", while
            // 25 shows "25".
            binding.myGenderAndAge.text = if (age <= 1) "1" else "$age"
        }

        private fun setEllipsizedNickname(name: String) {
            // Emoji in the name are turned into a styled string before the text view is ellipsized
            // with a limit of 180f.
            ViewHelper.setEllipsize(
                binding.textNickname,
                ParseIOSEmoji.getContainFaceColorString(itemView.context, name, "", ParseIOSEmoji.EmojiType.SMALL), 180f
            )
        }

        private fun showUserIdAsNickname() {
            // This is the fallback when no card comes back: the numeric id is shown as the
            // nickname, while gender, age and area stay hidden from resetViews.
            binding.textNickname.text = "$userId"
            binding.textNickname.visibility = View.VISIBLE
        }
    }
}
