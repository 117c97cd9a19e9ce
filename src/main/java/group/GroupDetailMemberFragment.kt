/*
 * Shows the member side of a group detail screen. The view inflates a data-binding layout and
 * wires its buttons to the host activity's dialogs, the family page and an exit confirmation. The
 * group view model is obtained with the host activity as owner and is attached to the layout in
 * onActivityCreated, so the layout's data shows only after that point. Messages are forwarded to
 * the view model. The binding exists only between onCreateView and onDestroyView.
 */
package group

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.group2.GroupManager
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGroupChatDetailMemberBinding
import common.ui.BaseFragment
import family.FamilyActivity
import group.viewmodel.GroupDetailViewModel

class GroupDetailMemberFragment : BaseFragment() {
    private var _binding: LayoutGroupChatDetailMemberBinding? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView or after onDestroyView.
     */
    private val binding: LayoutGroupChatDetailMemberBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    /**
     * Lazy, so the first access must come while the fragment is attached, because requireActivity
     * throws otherwise.
     */
    private val viewModel: GroupDetailViewModel by lazy {
        vita.with(VitaOwner.Multiple(requireActivity())).getViewModel<GroupDetailViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.layout_group_chat_detail_member, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding fails the require check until the view is created again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The cast yields null under any other activity, so the click then does nothing.
            tvGroupMessageSettings.setOnClickListener {
                (activity as? GroupDetailActivity)?.showBottomDialog(tvGroupMessageSettings)
            }

            tvClearChatMessageLog.setOnClickListener {
                (activity as? GroupDetailActivity)?.showClearChatHistoryDialog()
            }

            btnFamilyHome.setOnClickListener {
                // This is the layout's own viewModel variable, set in onActivityCreated. Before
                // then it is null and groupId falls back to 0.
                val model = binding.viewModel
                val groupId = model?.groupInfo?.value?.groupId ?: 0
                // A groupId of 0 means no group info is loaded yet, so no page opens.
                if (groupId != 0) {
                    FamilyActivity.start(it.context, groupId)
                }
            }
            btnWithdraw.setOnClickListener {
                showExitGroupDialog()
            }
        }
    }

    private fun showExitGroupDialog() {
        AlertDialogEx.Builder(requireActivity())
            .setMessage(R.string.vst_string_group_exit_alert_message)
            .setPositiveButton(R.string.vst_string_new_common_confirmation) { dialog, _ ->
                val groupId = viewModel.groupInfo.value?.groupId ?: 0
                // The name is read when the user confirms and is sent with the group id, which is
                // 0 if no group info is loaded.
                val myName: String = MasterManager.getMasterName()
                GroupManager.notifyUserName(groupId, myName)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view!! throws when there is no view. getBinding returns the binding inflated in
        // onCreateView.
        DataBindingUtil.getBinding<LayoutGroupChatDetailMemberBinding>(view!!)?.apply {
            viewModel = this@GroupDetailMemberFragment.viewModel
            // With a lifecycle owner set, LiveData bound in the layout updates the views while the
            // fragment is active.
            lifecycleOwner = this@GroupDetailMemberFragment
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // The view model's result tells the caller whether the message was handled.
        return viewModel.handleMessage(msg)
    }

}
