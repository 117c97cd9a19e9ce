/*
 * Shows family members in a RecyclerView list, each row with avatar, name card, role badge and an
 * animated in-room tag, plus an optional praise button. The adapter owns the member list and a
 * cache of praise states, and picks one holder class for every row from showPraiseButton at
 * construction. Holders reach back into their adapter through bindingAdapter to fire the avatar
 * and profile callbacks and to read cached praise state. When a member has no cached state,
 * binding asks UserRequests for it, and a later onPraiseUpdated stores the answer and rebinds only
 * that member's row.
 */
package family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import app.family2.hasRoom
import app.family2.toRole
import app.profile.intimate.IntimateConstants
import app.profile.intimate.IntimateFriendInfo
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.cancelClickListener
import cn.velmeria.lmkit.extend.drawableX
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyMembersBinding
import com.opensource.svgaplayer.SVGAParser
import family.model.FamilyMember
import family.model.FamilyRole
import app.image2.ImageLoader2
import request.UserRequests
import family.ui.FamilyViewUtils

class FamilyMembersAdapter(
    private val showPraiseButton: Boolean,
    private val onClickAvatar: (FamilyMember) -> Unit,
    private val onEnterProfile: (userId: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for the rows; submitData replaces it as a whole.
     */
    private val members = mutableListOf<FamilyMember>()
    /**
     * Praise states keyed by the value onPraiseUpdated takes from totalDays; nothing removes
     * entries, so they survive submitData.
     */
    private val praiseStatesById = mutableMapOf<Int, IntimateFriendInfo>()

    private open class MemberViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        protected val binding = ItemFamilyMembersBinding.bind(itemView)
        // Id of the member last bound, starting at 0; async callbacks compare it with the id they
        // captured so results for an earlier binding of a recycled holder are dropped.
        protected var boundMemberId = 0

        private fun bindInRoomTag(member: FamilyMember) {
            // Stops whatever the recycled view was animating before deciding whether this member
            // gets the tag.
            binding.inRoomTag.stopAnimation(false)
            if (member.hasRoom()) {
                binding.inRoomTag.visibility = View.VISIBLE
                // Captured at request time so the parse callbacks can tell whether the holder has
                // since been rebound.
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
                // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a
                // room line up.
                binding.inRoomTag.visibility = View.INVISIBLE
            }
        }

        open fun bind(member: FamilyMember) {
            boundMemberId = member.memberID
            // Hidden by default; only PraiseMemberViewHolder turns it back on after calling
            // super.bind.
            binding.praiseStateIv.visibility = View.GONE
            bindInRoomTag(member)
            ImageLoader2.provider
                .avatarLoader()
                .displayUserAvatar(boundMemberId, binding.avatarIv)
            // The predicate compares against the live boundMemberId, so bindUserCard can tell
            // whether the holder still shows a given id.
            FamilyViewUtils.bindUserCard(boundMemberId, binding.nameTv, binding.sexAndAgeTv, {
                it == boundMemberId
            })
            binding.roleTv.text = member.toRole().nameString
            // Only Patriarch and DeputyChief get a visible badge with their own background; every
            // other role hides it.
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
            // The holder is a nested, not inner, class, so it reaches the adapter's callbacks
            // through bindingAdapter; the type check also covers a null adapter.
            val adapter = bindingAdapter
            if (adapter is FamilyMembersAdapter) {
                binding.avatarIv.setOnSingleClickListener({
                    adapter.onClickAvatar(member)
                })
                binding.nameTv.setOnSingleClickListener({
                    adapter.onEnterProfile(member.memberID)
                })
            }
        }
    }

    /**
     * Created when showPraiseButton is true; adds the praise icon on top of the base row.
     */
    private class PraiseMemberViewHolder(
        itemView: View
    ) : MemberViewHolder(itemView) {
        override fun bind(member: FamilyMember) {
            super.bind(member)
            // The signed-in user's own row never shows a praise button.
            binding.praiseStateIv.visibility = if (boundMemberId != MasterManager.getMasterId()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val adapter = bindingAdapter
            if (adapter is FamilyMembersAdapter) {
                // On a cache miss the row is drawn in the yellow, clickable state and a server
                // query is sent; onPraiseUpdated later supplies the result.
                val info = adapter.findPraiseState(boundMemberId)
                bindPraiseState(info)
                if (info == null) {
                    UserRequests.queryCardPraiseCount(boundMemberId)
                }
            }
        }

        private fun bindPraiseState(info: IntimateFriendInfo?) {
            // Only an explicit isActive == false gives the gray icon; null (unknown) and true both
            // take the yellow, clickable branch.
            if (info?.isActive == false) {
                binding.praiseStateIv.setImageResource(
                    R.drawable.ic_family_praise_gray
                )
                // Clears the listener so a gray row does not keep a handler from an earlier
                // binding.
                binding.praiseStateIv.cancelClickListener()
            } else {
                binding.praiseStateIv.setImageResource(
                    R.drawable.ic_family_praise_yellow
                )
                binding.praiseStateIv.setOnSingleClickListener({
                    // boundMemberId is read when the click happens, so the praise goes to the
                    // member currently shown.
                    UserRequests.praiseCard(
                        MasterManager.getMasterName(),
                        boundMemberId,
                        IntimateConstants.secondState
                    )
                })
            }
        }
    }

    /**
     * A message whose id matches no row is still cached and used when that member is bound later.
     */
    fun onPraiseUpdated(message: IntimateFriendInfo) {
        praiseStatesById[message.totalDays] = message
        notifyItemChangedFor(message)
    }

    private fun findPraiseState(memberId: Int) = praiseStatesById[memberId]

    private fun notifyItemChangedFor(info: IntimateFriendInfo) {
        // Linear scan that notifies only the first matching row; a later duplicate of the same id
        // stays unchanged until its next rebind.
        members.forEachIndexed { index, member ->
            if (member.memberID == info.totalDays) {
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            holder.bind(members[position])
        }
    }

    override fun getItemCount() = members.size
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_family_members, parent, false)
        // Single view type: because showPraiseButton is fixed per adapter, every row uses the same
        // holder class.
        return if (showPraiseButton) PraiseMemberViewHolder(view)
        else MemberViewHolder(view)
    }
    /**
     * Replaces every row and redraws all of them; the praise cache is kept as is.
     */
    fun submitData(newData: List<FamilyMember>) {
        members.clear()
        members.addAll(newData)
        notifyDataSetChanged()
    }
}
