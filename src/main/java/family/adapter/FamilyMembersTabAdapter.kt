/*
 * Shows family members in a tab list with avatar, name card, online dot, in-room tag, role badge
 * and weekly and total combat points, highlighting the column that matches the current sort.
 * updateData swaps in the list together with its sort type, and each row then reads that sort type
 * back through bindingAdapter while binding. Tapping the avatar joins the member's room when they
 * have one and otherwise opens their friend home page; tapping the name always opens that page.
 * Online status is read once per bind from StatefulSubscribeSource for the hosting
 * FragmentActivity.
 */
package family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import app.chatroom.RoomJoinHelper
import app.family2.hasRoom
import app.family2.toRole
import app.model.JoinRoom
import app.relation.PeerSession
import app.ui.context.asFragmentActivity
import cn.velmeria.common.setOnSingleClickListener
import cn.velmeria.lmkit.extend.drawableX
import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyMembersTabBinding
import com.opensource.svgaplayer.SVGAParser
import family.model.FamilyMember
import family.model.FamilyRole
import family.widgets.FamilyMembersListSortLayout
import friend.FriendHomeUI
import friend.manager.StatefulSubscribeSource
import app.image2.ImageLoader2
import family.ui.FamilyViewUtils

class FamilyMembersTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable, and also returned by getData; changes made from outside do not notify
     * the adapter.
     */
    val items = mutableListOf<FamilyMember>()
    /**
     * Set only by updateData and read by holders during bind to pick the highlighted column.
     */
    private var sortType = FamilyMembersListSortLayout.SortType.DEFAULT

    fun updateData(newData: List<FamilyMember>, sortType: FamilyMembersListSortLayout.SortType) {
        // Assigned before notifyDataSetChanged so the redraw already sees the new sort.
        this.sortType = sortType
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    private class TabMemberViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemFamilyMembersTabBinding.bind(itemView)
        /**
         * Id of the member last bound; the SVGA callbacks and the user-card predicate compare
         * against it to ignore results for a member the recycled holder no longer shows.
         */
        private var boundMemberId = 0

        private fun openFriendHome(targetId: Int) {
            FriendHomeUI.startActivity(
                itemView.context,
                targetId,
                0,
                19,
                TabMemberViewHolder::class.java.simpleName
            )
        }

        private fun onItemClick(member: FamilyMember) {
            // A member in a room takes precedence: the avatar tap joins the room instead of
            // opening the profile.
            if (member.hasRoom()) {
                RoomJoinHelper.prepareJoin(
                    itemView.context.asFragmentActivity(),
                    JoinRoom(member.roomID, 55)
                )
            } else {
                openFriendHome(member.memberID)
            }
        }

        private fun bindRole(member: FamilyMember) {
            binding.roleTv.text = member.toRole().nameString
            when (member.toRole()) {
                FamilyRole.Patriarch -> {
                    binding.roleTv.visibility = View.VISIBLE
                    binding.roleTv.helper.setBackgroundDrawableNormal(
                        itemView.drawableX(R.drawable.family_role_patriarch_background)
                    )
                }
                FamilyRole.DeputyChief -> {
                    binding.roleTv.visibility = View.VISIBLE
                    binding.roleTv.helper.setBackgroundDrawableNormal(
                        itemView.drawableX(R.drawable.family_role_deputy_chief_background)
                    )
                }
                else -> binding.roleTv.visibility = View.GONE
            }
        }
        private fun bindOnlineStatus(peerSession: PeerSession?, roomId: Int) {
            // The safe call skips this step when the binding holds no ivOnline view.
            binding.ivOnline?.apply {
                // The dot shows only with a known session, a roomId of 0 and a login state of 1;
                // roomId 12, for example, hides it even for a logged-in member.
                visibility = if (peerSession == null || roomId != 0 || peerSession.getLoginState() != 1) {
                    View.GONE
                } else View.VISIBLE
            }
        }
        private fun bindInRoomTag(member: FamilyMember) {
            // Stops whatever the recycled view was animating before deciding whether this member
            // gets the tag.
            binding.inRoomTag.stopAnimation(false)
            if (member.hasRoom()) {
                binding.inRoomTag.visibility = View.VISIBLE
                val memberId = boundMemberId
                SVGAParser(itemView.context)
                    .decodeFromAssets("svga/in_room.svga", object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: VideoItem) {
                            // The holder may have been rebound to another member meanwhile
                            if (boundMemberId != memberId) return
                            binding.inRoomTag.run {
                                setVideoItem(videoItem)
                                loops = 0
                                clearsAfterStop = false
                                startAnimation()
                            }
                        }

                        override fun onError() {
                            if (boundMemberId != memberId) return
                            binding.inRoomTag.stopAnimation(true)
                        }
                    })
            } else {
                // INVISIBLE keeps the tag's space so rows stay aligned.
                binding.inRoomTag.visibility = View.INVISIBLE
            }
        }

        fun bind(member: FamilyMember) {
            boundMemberId = member.memberID
            ImageLoader2.provider.avatarLoader().displayUserAvatar(boundMemberId, binding.avatarIv)
            FamilyViewUtils.bindUserCard(boundMemberId, binding.nameTv, binding.sexAndAgeTv, {
                it == boundMemberId
            })

            // The itemView's context must itself be a FragmentActivity; any other context makes
            // this cast throw.
            val sourceFactory = StatefulSubscribeSource[itemView.context as FragmentActivity]
            val statusLiveData = sourceFactory.getStatus(boundMemberId)
            // Only the current value is read and nothing observes it, so the dot changes only on
            // the next rebind; a null value hides it.
            val peerSession = statusLiveData.value
            bindOnlineStatus(peerSession, member.roomID)
            bindInRoomTag(member)
            bindRole(member)
            binding.weekCombatPointsTv.text =
                FamilyViewUtils.formatCount(member.weekCombatPoints.getPositiveNumber())
            binding.totalCombatPointsTv.text =
                FamilyViewUtils.formatCount(member.combatPoints.getPositiveNumber())
            val adapter = bindingAdapter
            if (adapter is FamilyMembersTabAdapter) {
                // WEEK selects the week column, TOTAL the total column, and any other sort clears
                // both; both flags are set on every bind so a recycled row drops its old
                // highlight.
                when (adapter.sortType) {
                    FamilyMembersListSortLayout.SortType.WEEK -> {
                        binding.weekCombatPointsTv.isSelected = true
                        binding.totalCombatPointsTv.isSelected = false
                    }
                    FamilyMembersListSortLayout.SortType.TOTAL -> {
                        binding.weekCombatPointsTv.isSelected = false
                        binding.totalCombatPointsTv.isSelected = true
                    }
                    else -> {
                        binding.weekCombatPointsTv.isSelected = false
                        binding.totalCombatPointsTv.isSelected = false
                    }
                }
            } else {
                // Without this adapter to read a sort from, neither column is highlighted.
                binding.weekCombatPointsTv.isSelected = false
                binding.totalCombatPointsTv.isSelected = false
            }
            // Listeners are set again on every bind so they capture the member now shown.
            binding.avatarIv.setOnSingleClickListener({
                onItemClick(member)
            })
            binding.nameTv.setOnSingleClickListener({
                openFriendHome(member.memberID)
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TabMemberViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_family_members_tab, parent, false)
        // Single view type; every row uses TabMemberViewHolder.
        return TabMemberViewHolder(view)
    }

    /**
     * Returns the live list, not a copy, so callers see later updateData changes.
     */
    fun getData(): List<FamilyMember> = items
}
