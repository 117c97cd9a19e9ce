/*
 * Runs a screen that lists leave messages for a target passed in the launching intent, and lets
 * the user write, delete and report them. Data moves one way: the view model publishes lists
 * through LiveData, the observers hand them to the adapter, and pull-to-refresh and load-more ask
 * the view model for more. A sent message is not added to the list locally; the observer of the
 * sent message reloads the whole list. The input box counts its length in bytes against
 * INPUT_TEXT_LIMIT and grows an extra line when the text gets too wide.
 */
package couple.galvador.leavemsg

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.AppContext
import app.galvador.GalvaDorLeaveMsg
import app.text.filter.ExcludedCharsFilter
import app.ui.TextWatcherBinder
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorLeaveMsgBinding
import common.ui.BaseActivity
import common.widget.dialog.YWAlertDialog
import couple.galvador.GalvaDorParams
import home.widget.ByteLengthFilter
import app.common.UserCardManager

class GalvaDorLeaveMsgUI : BaseActivity() {

    private lateinit var mViewBinding: LayoutGalvaDorLeaveMsgBinding
    /**
     * Created lazily on first access. parseIntentData in onCreate is the first access, so it
     * happens after the activity is attached.
     */
    private val mViewModel: GalvaDorLeaveMsgViewModel by lazy {
        ViewModelProvider(this)[GalvaDorLeaveMsgViewModel::class.java]
    }
    private val mLimitEditTextProxy = TextWatcherBinder()
    private var mAdapter = GalvaDorLeaveMsgAdapter()
    /**
     * Used only to measure the input text in showNewLineView. It measures at this 16dp size, not
     * with the EditText's own paint.
     */
    private val mMeasurePaint: Paint = Paint().apply {
        textSize = ViewHelper.dp2pxf(AppContext.get(), 16F)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the target is already stored when later code such as
        // initRecyclerView reads getTarget.
        parseIntentData()
        setContentView(R.layout.layout_cp_house_leave_msg)
    }

    override fun onInflateContentView(contentView: View) {
        mViewBinding = LayoutGalvaDorLeaveMsgBinding.bind(contentView)
    }

    override fun onInitData() {
        observeDataSources()
        initData()
    }

    override fun onInitView() {
        initTitleBarTopMargin()
        initClickEvent()
        initSmartRefreshLayout()
        initInputBox()
        initRecyclerView()
    }

    override fun handleMessage(message: Message): Boolean {
        // Returning false leaves every message unconsumed.
        return false
    }

    private fun initTitleBarTopMargin() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        mViewBinding.clRoot.setPadding(0, ViewHelper.getStatusBarHeight(context), 0, 0)
    }

    private fun observeDataSources() {
        // Any emitted value causes a full reload instead of a local insert.
        mViewModel.getSentMessage().observe(this) {
            mViewModel.loadMessages()
        }

        // A replaced list resets the adapter, shows the empty view only for an empty list and ends
        // the pull refresh.
        mViewModel.getReplacedMessages().observe(this) {
            mViewBinding.tvEmptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.setData(it)
            mViewBinding.refreshLayout.finishRefresh()
        }

        // The emitted list goes to setData unchanged, as for a replace. finishLoadMore(0) ends
        // loading with no delay.
        mViewModel.getAppendedMessages().observe(this) {
            mAdapter.setData(it)
            mViewBinding.refreshLayout.finishLoadMore(0)
        }
    }

    private fun initData() {
        mViewModel.queryTarget()
    }

    private fun parseIntentData() {
        intent?.run {
            // Without the extra, for example when the screen is not opened through start,
            // getParcelableExtra returns null and null is stored as the target.
            mViewModel.setTarget(getParcelableExtra(EXTRA_KEY_PARAMS))
        }
    }

    private fun initSmartRefreshLayout() {
        mViewBinding.refreshLayout.setOnRefreshListener {
            mViewModel.loadMessages()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel.loadMore()
        }
    }

    private fun initClickEvent() {
        mViewBinding.ivBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                finish()
            }
        })

        // Returning false lets the touch carry on to other handlers after the keyboard is hidden.
        mViewBinding.blankView.setOnTouchListener { _, _ ->
            hideSoftKeyBoard()
            false
        }
    }

    private fun initInputBox() {
        updateInputTextLimitWrap()

        // A 500 ms single-click window blocks double sends. Clearing the text also fires
        // afterTextChanged, which keeps the button disabled for the empty input.
        mViewBinding.btnLeaveMsg.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(v: View) {
                sendLeaveMsg(mViewBinding.etInputContent.text?.toString().orEmpty())
                mViewBinding.etInputContent.setText("")
                mViewBinding.btnLeaveMsg.isEnabled = false
            }
        })

        // Replaces any existing filters. The byte limit comes from the watcher binder below, not
        // from a filter here.
        mViewBinding.etInputContent.filters = arrayOf(ExcludedCharsFilter.create())
        mLimitEditTextProxy.bindWatcher(mViewBinding.etInputContent,
            INPUT_TEXT_LIMIT,
            null,
            object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    this@GalvaDorLeaveMsgUI.afterTextChanged()

                    showNewLineView()
                }
            })
    }

    private fun afterTextChanged() {
        val text = mViewBinding.etInputContent.text?.toString().orEmpty()
        // Measured in bytes rather than characters, so the counter and the limit both work in
        // bytes.
        val length = ByteLengthFilter.byteLength(text)

        mViewBinding.tvTextNumLimit.context?.run {
            // Example: 30 bytes gives the normal colour and "30" against 50; 50 bytes or more
            // gives the warning colour and the counter is clamped to 50.
            if (length < INPUT_TEXT_LIMIT) {
                mViewBinding.tvTextNumLimit.setTextColor(
                    ContextCompat.getColor(this, R.color.sub_content)
                )
                updateInputTextLimit(length)
            } else {
                mViewBinding.tvTextNumLimit.setTextColor(
                    ContextCompat.getColor(this, R.color.warning_color)
                )
                updateInputTextLimit(INPUT_TEXT_LIMIT)
            }
        }
        // The send button is enabled only while the input holds at least one byte.
        mViewBinding.btnLeaveMsg.isEnabled = length > 0
    }

    /**
     * Sets the counter from any text already in the input before the watcher is attached.
     */
    private fun updateInputTextLimitWrap() {
        val text = mViewBinding.etInputContent.text?.toString().orEmpty()
        val length = ByteLengthFilter.byteLength(text)
        updateInputTextLimit(length)
    }

    private fun updateInputTextLimit(length: Int) {
        mViewBinding.tvTextNumLimit.text = String.format(
            AppContext.getString(R.string.vst_string_cp_text_num_limit),
            length,
            INPUT_TEXT_LIMIT
        )
    }

    private fun initRecyclerView() {
        mViewBinding.leaveList.layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        ContextCompat.getDrawable(
            this,
            R.drawable.shape_cp_house_leave_msg_list_divider
        )?.also {
            decoration.setDrawable(it)
        }
        mViewBinding.leaveList.addItemDecoration(decoration)
        // With no target, the adapter mode falls back to 1.
        mAdapter.mode = mViewModel.getTarget()?.jumpType ?: 1
        mViewBinding.leaveList.adapter = mAdapter
        mAdapter.listener = (object : GalvaDorLeaveMsgAdapter.OnItemActionListener {
            override fun onItemAction(data: GalvaDorLeaveMsg, action: Int) {
                doAction(data, action)
            }
        })
    }

    private fun doAction(data: GalvaDorLeaveMsg, action: Int) {
        // Actions 0 and 1 delete right away with types 2 and 1. Action 2 reports the message.
        // Action 3 deletes with type 0 only after the user confirms.
        when (action) {
            0 -> {
                mViewModel.deleteMessage(data.messageId, 2)
            }

            1 -> {
                mViewModel.deleteMessage(data.messageId, 1)
            }

            2 -> {
                // The reported user name comes from the card for the sender id.
                val card = UserCardManager.getOrCreateCard(data.sendId)
                val content = data.message
                val userId = data.sendId
                val userName = card.userName
                mViewModel.accuseMessage(content, userId, userName)
            }

            3 -> {
                // 删除
                showDeleteDialog(data)
            }
        }
    }

    private fun sendLeaveMsg(content: String) {
        mViewModel.sendMessage(content)
    }

    private fun showDeleteDialog(data: GalvaDorLeaveMsg) {
        val builder = YWAlertDialog.Builder()
            .setTitleRes(R.string.vst_string_cp_house_is_delete_this_leave_msg)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveTextColor(R.color.warning_color)
            .setPositiveButton(R.string.vst_string_default_delete) { _, _ ->
                mViewModel.deleteMessage(data.messageId, 0)
            }
            .create(false)
        // The tag identifies this dialog when it is shown.
        builder.show(this, "DELETE_LEAVE_MSG")
    }

    // Shows the extra line when the input text no longer fits beside the counter
    private fun showNewLineView() {
        // Example: a 1000 px container, a 200 px counter and 30dp at 90 px leave 710 px. Text
        // measuring 710 px or more shows newLineView.
        val maxLineTextWidth = mViewBinding.etInputContainer.width -
                mViewBinding.tvTextNumLimit.width -
                ViewHelper.dp2px(30F)
        val content = mViewBinding.etInputContent.text?.toString().orEmpty()
        mViewBinding.newLineView.visibility =
            if (mMeasurePaint.measureText(content) >= maxLineTextWidth) View.VISIBLE else View.GONE
    }

    companion object {
        const val INPUT_TEXT_LIMIT = 50
        const val EXTRA_KEY_PARAMS = "EXTRA_KEY_PARAMS"

        /**
         * Puts the params under the same key that parseIntentData reads back.
         */
        fun start(context: Context, params: GalvaDorParams) {
            val intent = Intent(context, GalvaDorLeaveMsgUI::class.java)
            intent.putExtra(EXTRA_KEY_PARAMS, params)
            context.startActivity(intent)
        }
    }

}
