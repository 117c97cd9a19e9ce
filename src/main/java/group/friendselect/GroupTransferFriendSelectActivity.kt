/*
 * Lets the group owner choose one member and hand ownership of the group to them. Taps keep at
 * most one id selected in the view model. The button sends the current user's name and the chosen
 * member's id and name to GroupManager.notifyOwnerChanged, and the view model's event reports the
 * result code. transferPending is raised on send so updateInviteButton keeps the button off, and
 * every event clears it. Only a result of 0 closes the screen; other codes re-enable the button,
 * and codes 3 and 2 also show a toast or a dialog.
 */
package group.friendselect

import android.content.Context
import android.content.Intent
import android.os.Message
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import group.friendselect.viewmodel.FriendSelectViewModel
import group.friendselect.viewmodel.GroupTransferFriendSelectViewModel
import app.group2.GroupManager
import app.config3.ConfigKey
import app.common.UserCardManager
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class GroupTransferFriendSelectActivity : GroupFriendSelectActivity() {
    override fun provideTitleText(): CharSequence = getString(R.string.vst_string_group_chat_member)

    override fun provideBtnText(): CharSequence = getString(R.string.vst_string_group_transfer)

    /**
     * Read once when the activity is created, with 7 as the fallback. It is only used as the
     * number shown in the code-2 dialog.
     */
    private val transferFreezeDay = ConfigKey.getIntValue(ConfigKey.GROUP_TRANSFER_FREEZE_DAY, 7)

    private var transferPending = false

    /**
     * Single choice: tapping the selected id clears the selection, and tapping another id replaces
     * it, so the set never holds more than one id. Id 0 is ignored.
     */
    override val onItemClickListener: (Int) -> Unit = {
        if (it != 0) {
            val selectedIds = selectAdapter.checkedIds.toHashSet()
            if (it in selectedIds) {
                selectedIds.remove(it)
            } else {
                selectedIds.clear()
                selectedIds.add(it)
            }
            viewModel.setSelected(selectedIds)
            updateInviteButton()
        }
    }

    override fun onInitView() {
        super.onInitView()
        viewModel.events.observe(this) {
            // Cleared before the code is checked, so updateInviteButton can enable the button
            // again after any result.
            transferPending = false
            // arg1 carries the result code of the transfer request
            when ((it.content as Message?)?.arg1) {
                0 -> finish()
                3 -> {
                    showToast(R.string.vst_string_group_transfer_failed_count_limit)
                    binding.btnInvite.isEnabled = true
                }
                2 -> {
                    AlertDialogEx.Builder(this)
                        .setMessage(getString(R.string.vst_string_group_transfer_failed_not_allowed, transferFreezeDay))
                        .setPositiveButton(R.string.vst_string_new_guide_i_know) { dialog, _ -> dialog.dismiss() }
                        .show()
                    binding.btnInvite.isEnabled = true
                }
                else -> binding.btnInvite.isEnabled = true
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        val groupId = intent.getIntExtra(GROUP_ID, 0)
        binding.btnInvite.setOnClickListener {
            // Without a group id nothing is sent and the button is left enabled.
            if (groupId != 0) {
                // first() throws on an empty set: the button is enabled only while a member is
                // selected.
                val userId = selectAdapter.checkedIds.first()
                val username = MasterManager.getMasterName()
                val toUsername = UserCardManager.getUserName2(userId)
                GroupManager.notifyOwnerChanged(groupId, username, userId, toUsername)
                transferPending = true
                it.isEnabled = false
            } else {
                it.isEnabled = true
            }
        }
        updateInviteButton()
        viewModel.load()
    }

    private fun updateInviteButton() {
        binding.btnInvite.isEnabled = !transferPending && selectAdapter.checkedIds.isNotEmpty()
    }

    override fun provideViewModel(): FriendSelectViewModel {
        return vita.with(VitaOwner.Single(this)).getViewModel<GroupTransferFriendSelectViewModel> {
            GroupTransferFriendSelectViewModel(intent.getIntExtra(GROUP_ID, 0))
        }
    }

    companion object {
        private const val GROUP_ID = "group_id"

        @JvmStatic
        fun startActivity(context: Context, groupId: Int) {
            Intent(context, GroupTransferFriendSelectActivity::class.java).apply {
                putExtra(GROUP_ID, groupId)
            }.also { context.startActivity(it) }
        }
    }
}
