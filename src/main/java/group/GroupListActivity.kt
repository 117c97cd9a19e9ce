/*
 * Lists the user's groups and opens a chat screen for the one tapped. The view model is the only
 * data source: message ids it declares are registered so handleMessage can forward them, and every
 * groupsLiveData emission replaces the list shown. A pull to refresh calls enableAllPings, and
 * each resume calls refreshGroups. The chat screen that opens is chosen at tap time by a config
 * switch.
 */
package group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityGroupListBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.config3.SwitchKey
import app.data.DiffListManager
import group.adapter.GroupListAdapter
import group.chat.GroupChatUI
import group.chat.group.ui.GroupChatUINew
import group.viewmodel.GroupListViewModel
import app.family.notify.GroupModel

class GroupListActivity : BaseActivity() {

    private lateinit var binding: ActivityGroupListBinding
    private val viewModel: GroupListViewModel by lazy {
        ViewModelProviders.of(this)[GroupListViewModel::class.java]
    }
    private val adapter: GroupListAdapter = GroupListAdapter {
        // Only the value 1 selects the new chat UI; a missing key, which defaults to 0, or any
        // other value opens the old one.
        if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0) == 1) {
            GroupChatUINew.startActivity(this, it.groupId)
        } else {
            GroupChatUI.startActivity(this, it.groupId)
        }
    }
    /**
     * Holds the rows currently shown so each refresh can diff new data against the previous list.
     */
    private val diffUtilDataSource = DiffListManager<GroupModel>()

    override fun handleMessage(msg: Message): Boolean {
        return viewModel.handleMessage(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The message ids are the keys of messageOptions, registered before the layout is set.
        registerMessages(*viewModel.messageOptions.keys.toIntArray())
        setContentView(R.layout.activity_group_list)
    }

    override fun onInitData() {
        super.onInitData()
        // Reads the lateinit binding, so onInitView must already have run.
        binding.smartRefreshLayout.autoRefresh()
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(
            HeaderButtonType.ICON,
            HeaderButtonType.TEXT,
            HeaderButtonType.NONE
        )
        // Binds the layout already set in onCreate; if that yields null, the layout is inflated
        // and set again.
        val bind = DataBindingUtil.bind<ActivityGroupListBinding>(findViewById(R.id.contentGroupList))
        binding = bind ?: DataBindingUtil.setContentView(this, R.layout.activity_group_list)
        binding.lifecycleOwner = this
        binding.textTitle = getString(R.string.vst_string_group_chat)
        binding.viewModel = viewModel
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.enableAllPings()
        }
        binding.recyclerMyGroups.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A zero change duration makes updated rows redraw at once instead of cross-fading.
        binding.recyclerMyGroups.itemAnimator?.changeDuration = 0
        binding.recyclerMyGroups.adapter = adapter
        binding.emptyView.emptyViewText.text = getString(R.string.groups_no_data_tip)
        viewModel.groupsLiveData.observe(this) {
            // Cleared and refilled with every emission, so the list always mirrors the latest map
            // values; the empty view shows only when that map has no entries.
            diffUtilDataSource.clear()
            diffUtilDataSource.addAll(it.values)
            diffUtilDataSource.refresh(adapter)
            binding.smartRefreshLayout.finishRefresh()
            binding.emptyView.root.isVisible = it.isEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshGroups()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context is ignored silently.
            if (context == null) {
                return
            }
            val intent = Intent(context, GroupListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
