/*
 * Shows family members in a management list, with one click target that opens a member's profile
 * and another that opens more actions, both passed to the caller's callbacks. submitData diffs the
 * new list against the current one with FamilyMemberDiffCallback and sends only the changed
 * positions to the RecyclerView. Each holder loads its member's avatar and card info on bind and
 * shows a tag only for the deputy chief role.
 */
package family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.family2.toRole
import cn.velmeria.lmkit.extend.setAllOnSingleClickListener
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyMemberManageBinding
import family.adapter.diff.FamilyMemberDiffCallback
import family.model.FamilyMember
import family.model.FamilyRole
import app.image2.ImageLoader2
import family.ui.FamilyViewUtils

class FamilyMemberManageAdapter(
    private val onEnterProfile: (FamilyMember) -> Unit,
    private val onClickMore: (FamilyMember) -> Unit
) : RecyclerView.Adapter<FamilyMemberManageAdapter.ViewHolder>() {

    private val members = mutableListOf<FamilyMember>()

    fun submitData(newData: List<FamilyMember>) {
        // The diff has to be computed before members is cleared, because the callback is given
        // this same list as the old data.
        val diffResult = DiffUtil.calculateDiff(FamilyMemberDiffCallback(members, newData))
        members.clear()
        members.addAll(newData)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_family_member_manage, parent, false)
        return ViewHolder(view, onEnterProfile, onClickMore)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(members[position])
    }

    override fun getItemCount(): Int = members.size

    /**
     * The two callbacks are passed in per holder, so the click handlers can call them without a
     * reference back to the adapter.
     */
    class ViewHolder(
        itemView: View,
        private val onEnterProfile: (FamilyMember) -> Unit,
        private val onClickMore: (FamilyMember) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemFamilyMemberManageBinding.bind(itemView)

        /**
         * Rewritten on each bind; the card-loading check reads this field when the result comes
         * back.
         */
        private var memberId = 0

        companion object {
            private fun onEnterProfileClicked(
                holder: ViewHolder,
                member: FamilyMember,
                view: View?
            ) {
                holder.onEnterProfile(member)
            }

            private fun onMoreClicked(
                holder: ViewHolder,
                member: FamilyMember,
                view: View?
            ) {
                holder.onClickMore(member)
            }
        }

        fun bind(member: FamilyMember) {
            memberId = member.memberID
            ImageLoader2.provider.avatarDisplayer.displayUserAvatar(memberId, binding.avatarIv)
            // Only apply loaded info while this holder still shows the same member
            FamilyViewUtils.bindUserCard(
                memberId,
                binding.nameTv,
                binding.sexAndAgeTv,
                { it == memberId }
            )

            // Listeners are set again on each bind so they capture the member currently shown, not
            // the one from an earlier bind.
            binding.enterProfileGroup.setAllOnSingleClickListener { onEnterProfileClicked(this, member, it) }
            binding.moreIv.setOnSingleClickListener { onMoreClicked(this, member, it) }

            // The tag is set in both directions, so a recycled row cannot keep the tag from an
            // earlier deputy chief.
            binding.deputyChiefTv.visibility =
                if (member.toRole() == FamilyRole.DeputyChief) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
