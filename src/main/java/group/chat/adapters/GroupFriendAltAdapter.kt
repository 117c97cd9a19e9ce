/*
 * Shows family members in a RecyclerView, each row with a role badge, an avatar and profile
 * details that load asynchronously. The adapter passes each holder itself and a position. The
 * holder reads the Member from items, sets the badge from the tag, starts the avatar display and
 * the user-info query, and wires the click. Each bind first hides the name, gender-age and
 * location views, so a recycled row shows nothing stale until the query callback fills them. The
 * holder's position field stores the bound member's userId, which both filters late callbacks and
 * is the value given to onItemClick.
 */
package group.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.family.notify.Member
import app.focus.FriendManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGroupAltFriendBinding
import common.ui.UserDisplayHelper
import family.model.FamilyRole
import app.image2.ImageLoader2

class GroupFriendAltAdapter(private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<GroupFriendAltAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter here, so callers must trigger the refresh
     * themselves.
     */
    var items: List<Member> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_alt_friend, parent, false)
        return ViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(this, position)
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View, private val onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemGroupAltFriendBinding.bind(itemView)
        /**
         * Despite its name, this holds the userId of the last bound item, not an adapter position.
         */
        private var position: Int = 0

        fun bindItem(friendAdapter: GroupFriendAltAdapter, position: Int) {
            resetViews()
            val item = friendAdapter.items[position]
            // Only the Patriarch and DeputyChief tags show a badge; any other tag hides it, so a
            // recycled row never keeps an old badge.
            when (item.tag) {
                FamilyRole.Patriarch.field -> {
                    binding.tvRole.visibility = View.VISIBLE
                    binding.tvRole.setBackgroundResource(R.drawable.family_role_patriarch_background)
                    binding.tvRole.text = FamilyRole.Patriarch.nameString
                }
                FamilyRole.DeputyChief.field -> {
                    binding.tvRole.visibility = View.VISIBLE
                    binding.tvRole.setBackgroundResource(R.drawable.family_role_deputy_chief_background)
                    binding.tvRole.text = FamilyRole.DeputyChief.nameString
                }
                else -> {
                    binding.tvRole.visibility = View.GONE
                }
            }

            this@ViewHolder.position = item.userId
            ImageLoader2.provider.getAvatarDisplayer().displayUserAvatar(item.userId, binding.avatar)
            // Captured per bind so the callback can tell whether the holder was rebound. If a row
            // for user 7 is recycled to user 9 before 7's reply arrives, position is 9, the check
            // fails and the stale result is dropped.
            val requestedUserId = item.userId
            UserDisplayHelper.queryUserInfo(item.userId, { userCard, userHonor ->
                if (this@ViewHolder.position == requestedUserId) onUserInfoLoaded(userCard, userHonor)
            }, 2)
            // The listener reads position when clicked, so it always reports the userId of the
            // latest bind.
            itemView.setOnClickListener { onItemClicked(it) }
        }

        /**
         * With a null card, name, gender-age and location stay hidden from resetViews, and only
         * the fallback text is written.
         */
        private fun onUserInfoLoaded(userCard: UserCard?, userHonor: UserHonor?) {
            if (userCard != null) {
                bindUserInfo(userCard)
            } else {
                showFallbackText()
            }
        }

        private fun onItemClicked(view: View) {
            onItemClick(this.position)
        }

        private fun bindUserInfo(userCard: UserCard) {
            val displayName = FriendManager.resolveUserName(userCard.userId)
            bindName(displayName)
            bindGenderAge(userCard)
            val location = userCard.area
            // Null, empty or whitespace-only areas such as "  " hide the view; the text is set
            // only when it is shown.
            binding.tvLocation.visibility = if (location == null || location.isBlank()) View.GONE else View.VISIBLE
            if (binding.tvLocation.visibility == View.VISIBLE) binding.tvLocation.text = location
            binding.tvName.visibility = View.VISIBLE
            binding.tvGenderAge.visibility = View.VISIBLE
        }

        private fun bindGenderAge(userCard: UserCard) {
            // genderType 1 selects the first color and the male icon; every other value gets the
            // second color and the female icon.
            val color = if (userCard.genderType == 1) 0xFF83C5FF.toInt() else 0xFFFF9BD1.toInt()
            binding.tvGenderAge.setTextColor(color)
            binding.tvGenderAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (userCard.genderType == 1) R.drawable.friend_gender_male
                else R.drawable.friend_gender_female, 0, 0, 0
            )
            val age = DateUtil.birthdayToAge(userCard.birthday)
            // Ages of 1 or below, such as 0 or negatives, display as "1"; 25 displays as "25".
            binding.tvGenderAge.text = if (age <= 1) "1" else age.toString()
        }

        private fun bindName(displayName: String) {
            val origin = ParseIOSEmoji.getContainFaceColorString(itemView.context, displayName, "", ParseIOSEmoji.EmojiType.SMALL)
            ViewHelper.setEllipsize(binding.tvName, origin, 180f)
        }

        private fun showFallbackText() {
            // Writes the stored userId, the same value used as the click argument.
            binding.tvGenderAge.text = "$position"
        }

        /**
         * Runs at the start of every bindItem, before the async query can show these views again.
         */
        fun resetViews() {
            binding.tvName.visibility = View.GONE
            binding.tvGenderAge.visibility = View.GONE
            binding.tvLocation.visibility = View.GONE
        }
    }
}
