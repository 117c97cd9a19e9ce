/*
 * Shows the group details screen for a group owner and turns its taps into group actions. The view
 * model is shared with the host activity, and its groupInfo LiveData is the single source of the
 * group id, type and toggle states. Toggles and the dismiss dialog call GroupManager directly,
 * while message settings and clearing history are handed to GroupDetailActivity. The binding only
 * exists between onCreateView and onDestroyView, so every click listener depends on that window.
 */
package group

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGroupChatDetailOwnerBinding
import common.ui.BaseFragment
import family.FamilyActivity
import group.friendselect.GroupTransferFriendSelectActivity
import group.viewmodel.GroupDetailViewModel
import app.family.notify.GroupType
import app.group2.GroupManager
import profile.SetupEditTextUI
import app.toast.ToastUtil
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

/**
 *
 * 功能描述：群主身份群信息主界面
 */
class GroupDetailOwnerFragment : BaseFragment() {

    // View model shared with the host activity
    private val viewModel: GroupDetailViewModel by lazy {
        vita.with(VitaOwner.Multiple(requireActivity())).getViewModel<GroupDetailViewModel>()
    }
    private var _binding: LayoutGroupChatDetailOwnerBinding? = null
    /**
     * Non-null view of _binding; require throws IllegalArgumentException if it is read before
     * onCreateView or after onDestroyView.
     */
    private val binding: LayoutGroupChatDetailOwnerBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }


    /**
     * Messages sent to the fragment are passed to the shared view model, which reports whether it
     * handled them.
     */
    override fun handleMessage(msg: Message): Boolean {
        return viewModel.handleMessage(msg)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Only the value 1 marks a toggle as selected, so any other state, such as 0 or 2, shows
        // it unselected; each new groupInfo overwrites what the user toggled locally.
        viewModel.groupInfo.observe(viewLifecycleOwner) {
            binding.ivAllSilent.isSelected = it.sendMessageState == 1
            binding.ivInviteOnlyOwner.isSelected = it.inviteState == 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned root itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_group_chat_detail_owner,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; any later read of binding fails its
        // require check.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvGroupName.setOnClickListener {
            if (viewModel.groupInfo.value?.groupType == GroupType.FAMILY.value) {
                //家族群屏蔽修改群名称
                ToastUtil.showToastRes(R.string.vst_string_group_family_name_change)
                return@setOnClickListener
            }
            // The group id falls back to 0 while groupInfo is not loaded yet, and the current name
            // is passed so the editor can start with it.
            SetupEditTextUI.start(
                requireActivity(),
                32762,
                viewModel.groupInfo.value?.groupName,
                viewModel.groupInfo.value?.groupId ?: 0
            )
        }
        // Does nothing when the host is not a GroupDetailActivity.
        binding.tvGroupMessageSettings.setOnClickListener {
            (activity as? GroupDetailActivity)?.let {
                it.showBottomDialog(binding.tvGroupMessageSettings)
            }
        }
        binding.ivAllSilent.setOnClickListener {
            // The icon is flipped before the request is sent, so the new selected state is what
            // GroupManager receives.
            it.isSelected = !it.isSelected
            GroupManager.notifyGroupOption(
                viewModel.groupInfo.value?.groupId ?: 0,
                it.isSelected
            )
        }
        binding.ivInviteOnlyOwner.setOnClickListener {
            it.isSelected = !it.isSelected
            GroupManager.notifyGroupFlag(
                viewModel.groupInfo.value?.groupId ?: 0,
                it.isSelected
            )
        }
        binding.tvClearChatMessageLog.setOnClickListener {
            (activity as? GroupDetailActivity)?.let {
                it.showClearChatHistoryDialog()
            }
        }
        binding.btnFamilyHome.setOnClickListener {
            val groupId: Int
            // Both a null and a 0 id stop navigation, which is why the later double-bang reads
            // cannot fail; binding.viewModel is the same instance assigned in onActivityCreated.
            if (binding.viewModel?.groupInfo?.value?.groupId == null || binding.viewModel?.groupInfo?.value?.groupId == 0) {
                //群ID错误
                return@setOnClickListener
            } else {
                groupId = binding.viewModel?.groupInfo?.value!!.groupId!!
                FamilyActivity.start(it.context, groupId)
            }
        }
        binding.btnTransfer.setOnClickListener {
            // Unlike the family button, this passes 0 when no group id is loaded yet.
            GroupTransferFriendSelectActivity.startActivity(
                requireActivity(),
                viewModel.groupInfo.value?.groupId ?: 0
            )
        }
        binding.btnDismiss.setOnClickListener {
            showDismissGroupDialog()
        }
    }

    /**
     * Confirming sends the group id, or 0 if not loaded, together with the master name to
     * GroupManager.notifyOwnerName and then closes the dialog; cancelling only closes it.
     */
    private fun showDismissGroupDialog() {
        AlertDialogEx.Builder(requireActivity())
            .setMessage(R.string.vst_string_group_delete_alert_message)
            .setPositiveButton(R.string.vst_string_new_common_confirmation) { dialog, which ->
                GroupManager.notifyOwnerName(
                    viewModel.groupInfo.value?.groupId ?: 0,
                    MasterManager.getMasterName()
                )
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }
}
