/*
 * Shows a list of friends as rows that can be invited into the family identified by familyId. Each
 * row first shows a name from FriendManager, or the numeric id, then asks UserDisplayHelper for
 * the full card and honor data and fills it in when the callback arrives. The holder reaches
 * familyId and getFriendState through its owning adapter, so a row's invite button state always
 * comes from that state function. After an invite changes a friend's state, refreshFriendByUserId
 * rebinds that row so updateInviteState reads the new state.
 */
package family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.focus.FriendManager
import app.member.MemberState
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.model.Friend
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.cancelClickListener
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyFriendsBinding
import common.ui.UserDisplayHelper
import app.image2.ImageLoader2
import java.lang.ref.WeakReference
import request.FamilyRequests

class FamilyFriendsAdapter(
    private val familyId: Int,
    private val getFriendState: (Int) -> MemberState
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The binding is created once per item view; userId is overwritten on every bind, so it always
     * names the friend the row currently shows.
     */
    private class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemFamilyFriendsBinding = ItemFamilyFriendsBinding.bind(itemView)
        private var userId = 0

        companion object {
            private fun bindCardAndHonor(
                wrBinding: WeakReference<ItemFamilyFriendsBinding>,
                holder: FriendViewHolder,
                userCard: UserCard?,
                userHonor: UserHonor?
            ) {
                // The binding is held weakly by the async callback, so a result that arrives after
                // the binding was collected is dropped.
                val binding = wrBinding.get() ?: return
                // A card that belongs to another user is not used for the honor levels either
                val matchedCard = if (userCard != null && userCard.userId == holder.userId) {
                    holder.bindUserCard(binding, userCard)
                    userCard
                } else {
                    null
                }
                // Honor data goes through the same userId check, so a recycled row never shows
                // another user's levels.
                if (userHonor != null && userHonor.userId == holder.userId) {
                    holder.bindHonorLevels(binding, matchedCard, userHonor)
                }
            }

            private fun onInviteClicked(holder: FriendViewHolder, view: View?) {
                holder.sendFamilyInvite()
            }
        }

        /**
         * updateInviteState must run on every bind, because a recycled holder may still carry the
         * previous friend's text and listener.
         */
        fun bind(friend: Friend) {
            userId = friend.userId
            updateInviteState()
            ImageLoader2.provider.avatarDisplayer.displayUserAvatar(userId, binding.avatarIv)
            // Binding a card built from only the id shows the name or id right away, before the
            // query result replaces it.
            bindUserCard(binding, UserCard(userId))

            val wrBinding: WeakReference<ItemFamilyFriendsBinding> = WeakReference(binding)
            UserDisplayHelper.queryUserInfoDefault(
                userId
            ) { userCard: UserCard?, userHonor: UserHonor? ->
                bindCardAndHonor(
                    wrBinding,
                    this@FriendViewHolder,
                    userCard,
                    userHonor
                )
            }
        }

        private fun bindUserCard(binding: ItemFamilyFriendsBinding, card: UserCard) {
            // The name falls back to the id text when the resolved nickname is null or empty; for
            // example, user 1024 with no nickname shows "1024".
            val nickname = FriendManager.resolveUserName(card.userId)
            binding.nameTv.text = ParseIOSEmoji.getContainFaceString(
                itemView.context,
                nickname.takeUnless { it.isNullOrEmpty() } ?: card.userId.toString(),
                ParseIOSEmoji.EmojiType.SMALL
            )

            UserDisplayHelper.setGenderAndAgeColored(
                binding.sexAndAgeTv,
                card.genderType,
                card.birthday
            )

            val area = card.area
            // The location view is hidden outright, not just emptied, so an earlier user's area
            // cannot stay visible.
            if (area.isNullOrEmpty()) {
                binding.locationTv.visibility = View.GONE
            } else {
                binding.locationTv.visibility = View.VISIBLE
                binding.locationTv.text = area
            }
        }

        private fun bindHonorLevels(binding: ItemFamilyFriendsBinding, card: UserCard?, honor: UserHonor) {
            // When no matching card arrived, gender 0 is passed for the badge.
            UserDisplayHelper.setUserBadge(binding.charmLevelIv, honor.charm.toLong(), card?.genderType ?: 0)
            UserDisplayHelper.setHonorIcon(binding.onlineLevelIv, honor.onlineMinutes)
            UserDisplayHelper.setSmallUserBadge(binding.wealthLevelIv, honor.wealth)

            binding.superAccountTag.visibility =
                if (honor.superAccount != 0) View.VISIBLE else View.GONE
            // Each level icon is shown only if the preceding setter actually put a drawable in it,
            // so empty levels take no space.
            binding.charmLevelIv.visibility =
                if (binding.charmLevelIv.drawable != null) View.VISIBLE else View.GONE
            binding.onlineLevelIv.visibility =
                if (binding.onlineLevelIv.drawable != null) View.VISIBLE else View.GONE
            binding.wealthLevelIv.visibility =
                if (binding.wealthLevelIv.drawable != null) View.VISIBLE else View.GONE
        }

        private fun sendFamilyInvite() {
            // Without a connection the invite is not sent and a toast is shown instead.
            if (!NetworkHelper.isConnected(AppContext.appContext)) {
                ToastUtil.showToastRes(
                    R.string.common_network_unavailable
                )
                return
            }
            // The row is not changed here; the invite button changes only after the owner rebinds
            // the row, for example through refreshFriendByUserId.
            FamilyRequests.inviteFamily(ownerAdapter.familyId, userId)
        }

        private fun updateInviteState() {
            val stateProvider = ownerAdapter.getFriendState
            val state = stateProvider.invoke(userId)
            // States are compared by reference; any state other than these three leaves the row
            // invitable.
            if (state === MemberState.INVITED) {
                binding.inviteStateTv.visibility = View.VISIBLE
                binding.familyStateTv.visibility = View.GONE
                binding.inviteStateTv.isSelected = true
                binding.inviteStateTv.setText(
                    R.string.vst_string_common_invited_user
                )
                // The listener is removed because the holder may have been bound earlier to an
                // invitable friend whose click would still send an invite.
                binding.inviteStateTv.cancelClickListener()
            } else if (state === MemberState.JOINED) {
                binding.inviteStateTv.visibility = View.GONE
                binding.familyStateTv.visibility = View.VISIBLE
                binding.familyStateTv.setText(
                    R.string.vst_string_family_friend_joined_family
                )
                binding.inviteStateTv.cancelClickListener()
            } else if (state === MemberState.RECENT_QUIT) {
                binding.inviteStateTv.visibility = View.GONE
                binding.familyStateTv.visibility = View.VISIBLE
                binding.familyStateTv.setText(
                    R.string.vst_string_family_friend_quited_family
                )
                binding.inviteStateTv.cancelClickListener()
            } else {
                binding.inviteStateTv.visibility = View.VISIBLE
                binding.familyStateTv.visibility = View.GONE
                binding.inviteStateTv.isSelected = false
                binding.inviteStateTv.setText(R.string.vst_string_common_invite)
                // This is the only branch that installs a click listener, so only friends in a
                // remaining state can be invited from the row.
                binding.inviteStateTv.setOnSingleClickListener { view: View? ->
                    onInviteClicked(
                        this, view
                    )
                }
            }
        }

        /**
         * Read on each use, so it follows whichever adapter the holder is currently bound to.
         */
        private val ownerAdapter: FamilyFriendsAdapter
            get() = bindingAdapter as FamilyFriendsAdapter
    }

    private val friends = mutableListOf<Friend>()

    /**
     * The whole list is replaced and every row rebinds, with no diffing.
     */
    fun submitData(newData: List<Friend>) {
        friends.clear()
        friends.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Only the first row with this userId is refreshed; an unknown id does nothing.
     */
    fun refreshFriendByUserId(userId: Int) {
        for ((index, friend) in friends.withIndex()) {
            if (friend.userId == userId) {
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_family_friends, parent, false)
        return FriendViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val friend = friends[position]
        if (holder is FriendViewHolder) {
            holder.bind(friend)
        }
    }

    override fun getItemCount(): Int = friends.size
}
