/*
 * Lets the user pick up to 40 members of a group and ask for their removal. Each tap edits the
 * selection held by the view model. The button sends every checked member, with a display name, to
 * GroupManager. A result event from the view model then either closes the screen or unlocks the
 * button. kickPending links these steps: it is set on send and stops updateInviteButton from
 * re-enabling the button until an event arrives.
 */
package group.friendselect

import android.content.Context
import android.content.Intent
import android.os.Message
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import group.friendselect.viewmodel.FriendSelectViewModel
import group.friendselect.viewmodel.GroupKickOutFriendSelectViewModel
import app.group2.GroupManager
import app.family.notify.Member
import app.common.UserCardManager
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class GroupKickOutMemberSelectActivity : GroupFriendSelectActivity() {
    override fun provideTitleText(): CharSequence = getString(R.string.vst_string_group_chat_member)

    override fun provideBtnText(): CharSequence = getString(R.string.vst_string_group_delete)

    /**
     * Id 0 is ignored. The selection is edited on a copy and pushed back through setSelected, then
     * the button state is recomputed.
     */
    override val onItemClickListener: (Int) -> Unit = {
        if (it != 0) {
            val selectedIds = selectAdapter.checkedIds.toHashSet()
            // Counts the set as if the tapped id were added. With 39 checked this is 40 and the
            // add goes through; with 40 checked it is 41 and the toast shows instead. Removing a
            // member never hits the limit.
            val selectedSize = selectedIds.size.plus(1)
            if (it in selectedIds) {
                selectedIds.remove(it)
            } else {
                // At most 40 members can be selected at once
                if (selectedSize > 40) {
                    showToast(getString(R.string.vst_string_group_delete_limit_tip_an, "40"))
                } else {
                    selectedIds.add(it)
                }
            }
            viewModel.setSelected(selectedIds)
            updateInviteButton()
        }
    }

    override fun onInitView() {
        super.onInitView()
        viewModel.events.observe(this) {
            // An arg1 of 1 ends the screen. Any other value, or null content, clears the pending
            // flag so another attempt can be made.
            when ((it.content as Message?)?.arg1) {
                1 -> finish()
                else -> {
                    kickPending = false
                    binding.btnInvite.isEnabled = true
                }
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        val groupId = intent.getIntExtra(GROUP_ID, 0)
        binding.btnInvite.setOnClickListener {
            val selected = selectAdapter.checkedIds
            // With no group id in the intent nothing is sent and the button stays usable.
            if (groupId != 0) {
                // A member whose name cannot be found is sent with an empty string as its name.
                val members = selected.map { Member(it, UserCardManager.getUserName2(it) ?: "") }
                GroupManager.notifyMembersKicked(groupId, members, MasterManager.getMasterName())
                it.isEnabled = false
                kickPending = true
            } else {
                it.isEnabled = true
            }
        }
        updateInviteButton()
        viewModel.load()
    }

    override fun provideViewModel(): FriendSelectViewModel {
        return vita.with(VitaOwner.Single(this)).getViewModel<GroupKickOutFriendSelectViewModel> {
            GroupKickOutFriendSelectViewModel(intent.getIntExtra(GROUP_ID, 0))
        }
    }

    private var kickPending = false

    private fun updateInviteButton() {
        binding.btnInvite.isEnabled = !kickPending && selectAdapter.checkedIds.isNotEmpty()
    }

    companion object {
        private const val GROUP_ID = "group_id"

        @JvmStatic
        fun startActivity(context: Context, groupId: Int) {
            Intent(context, GroupKickOutMemberSelectActivity::class.java).apply {
                putExtra(GROUP_ID, groupId)
            }.also { context.startActivity(it) }
        }
    }
}
