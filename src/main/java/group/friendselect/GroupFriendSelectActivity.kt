/*
 * Base screen for picking friends from a list, where subclasses supply the view model, the button
 * text, the click action and, optionally, the title. Message ids from the view model's handler map
 * are registered in onCreate, and handleMessage routes each incoming message to the handler stored
 * under its what. onInitView binds the layout and observes three LiveData values. Each change is
 * diffed against the adapter's current items, disabled ids and checked ids before the adapter
 * field is replaced.
 */
package group.friendselect

import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiGroupInviteSelectorBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import group.adapter.GroupFriendSelectAdapter
import group.friendselect.viewmodel.FriendSelectViewModel

/**
 * 好友选择页面基类
 */
abstract class GroupFriendSelectActivity : BaseActivity() {

    protected lateinit var binding: UiGroupInviteSelectorBinding

    /**
     * Created on first use, which is the createHandlers call in onCreate.
     */
    protected val viewModel: FriendSelectViewModel by lazy { provideViewModel() }

    /**
     * The lambda reads onItemClickListener only when an item is clicked, so the subclass's value
     * is already initialized by then.
     */
    protected val selectAdapter: GroupFriendSelectAdapter by lazy { GroupFriendSelectAdapter { onItemClickListener(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(*viewModel.createHandlers().keys.toIntArray())
        setContentView(R.layout.ui_group_invite_selector)
    }

    override fun onInitData() {
        super.onInitData()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.text = provideTitleText()
    }

    override fun onInitView() {
        super.onInitView()
        // Binds the view with id contentFriendSelect; if that gives null, the layout is set again
        // through DataBindingUtil to obtain a binding.
        binding = DataBindingUtil.bind(findViewById<View>(R.id.contentFriendSelect))
            ?: DataBindingUtil.setContentView(this, R.layout.ui_group_invite_selector)

        binding.run {
            btnText = provideBtnText()
            viewModel = this@GroupFriendSelectActivity.viewModel
            emptyView.emptyViewText.text = getString(R.string.vst_string_friends_no_data_tip)
            recyclerFriendSelect.run {
                itemAnimator?.changeDuration = 0L
                itemAnimator?.moveDuration = 0L
                layoutManager = LinearLayoutManager(this@GroupFriendSelectActivity)
                adapter = selectAdapter
            }
        }

        // Two rows hold the same friend when the old id equals the new id at that position; a null
        // friend list never matches.
        val sameState: (Int, Int) -> Boolean = { oldItemPosition, newItemPosition ->
            val friendIds = viewModel.friendIds.value
            friendIds != null && selectAdapter.items[oldItemPosition] == friendIds[newItemPosition]
        }

        // 内容相同：禁用状态与选中状态均未改变
        val checkState: (Int, Int) -> Boolean = { oldItemPosition, newItemPosition ->
            val item = selectAdapter.items[oldItemPosition]
            val newItem = viewModel.friendIds.value?.get(newItemPosition)
            val disabled = selectAdapter.disabledIds.contains(item)
            val newDisabled = viewModel.selectedIds.value?.contains(newItem) == true
            val checked = selectAdapter.checkedIds.contains(item)
            val newChecked = viewModel.selectionInput.value?.contains(newItem) == true
            disabled == newDisabled && checked == newChecked
        }

        val diffCallback = object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int)
                    = checkState(oldItemPosition, newItemPosition)

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)
                    = sameState(oldItemPosition, newItemPosition)

            // A null friend list counts as an empty new list.
            override fun getNewListSize() = viewModel.friendIds.value?.size?:0
            override fun getOldListSize() = selectAdapter.items.size
        }

        viewModel.friendIds.observe(this) {
            // The diff must be computed before items is replaced, because the callback reads the
            // old list from the adapter and the new one from the view model. For example, old
            // [1,2,3] and new [2,3] dispatch one removal at position 0.
            val result = DiffUtil.calculateDiff(diffCallback)
            selectAdapter.items = it
            result.dispatchUpdatesTo(selectAdapter)
            binding.emptyView.root.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        // Already selected ids are shown as disabled. The friend list is unchanged here, so the
        // diff only yields change notices for rows whose disabled state flips.
        viewModel.selectedIds.observe(this) {
            val result = DiffUtil.calculateDiff(diffCallback)
            selectAdapter.disabledIds = it
            result.dispatchUpdatesTo(selectAdapter)
        }
        // The same flow for checked state: the diff is computed first, and then the adapter's
        // checkedIds is replaced.
        viewModel.selectionInput.observe(this) {
            val result = DiffUtil.calculateDiff(diffCallback)
            selectAdapter.checkedIds = it
            result.dispatchUpdatesTo(selectAdapter)
        }
    }

    /**
     * Messages whose what has no handler are ignored, and false is returned in every case.
     */
    override fun handleMessage(message: Message?): Boolean {
        message ?: return false
        viewModel.createHandlers()[message.what]?.invoke(message)
        return false
    }

    abstract fun provideViewModel(): FriendSelectViewModel
    open fun provideTitleText(): CharSequence = getString(R.string.vst_string_friends_mine)
    abstract fun provideBtnText(): CharSequence
    abstract val onItemClickListener: (Int) -> Unit
}
