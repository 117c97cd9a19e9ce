/*
 * Runs a screen where the room topic is typed as free text and at most one label is picked from
 * three flexbox lists of label types 0, 1 and 2. The view model holds three values: topic and
 * labelTypeName record what was loaded, and draftTopic holds the current pick. Observers on
 * labelsLiveData and selectedLabelLiveData refill the adapters and the text field. Each edit or
 * click recomputes whether the header's right button is enabled, and pressing it saves and
 * finishes. Adding a custom label runs a rate-limited dialog and a keyed sensitive-word
 * transaction, then posts message 40120325 back to handleMessage.
 */
package chatroom.roomtopic.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import chatroom.core.widget.CustomLabelAddDialog
import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityRoomTopicBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.widget.dialog.YWAlertDialog
import home.widget.ByteLengthFilter
import app.text.filter.ExcludedCharsFilter
import app.ui.TextWatcherBinder
import app.log.Log2
import request.UserSettingRequest
import app.room.RoomHelpLauncher
import app.topic.RoomLabel
import app.topic.toLabelKey
import app.topic.toTopicLabelKey
import app.chatroom.ChatRoomManager
import app.toast.ToastUtil
import roomtopic.manager.RoomTopicManager

class RoomTopicActivity : BaseActivity() {

    /**
     * Assigned in onInflateContentView, so every method that touches views relies on that having
     * run first.
     */
    private lateinit var binding: ActivityRoomTopicBinding

    /**
     * One adapter per label type: system 0, official 1, custom 2. They are created in
     * initRecyclerView, so notifyDataSetChanged must not run before it.
     */
    private lateinit var systemLabelAdapter: RoomLabelAdapter
    private lateinit var officialLabelAdapter: RoomLabelAdapter
    private lateinit var customLabelAdapter: RoomLabelAdapter

    /**
     * Bound in initTopicEditText and unbound in onDestroy.
     */
    private lateinit var mLimitEditTextProxy: TextWatcherBinder
    private val viewModel by lazy {
        ViewModelProvider(this).get(RoomTopicViewModel::class.java)
    }

    /**
     * Starts at construction time, so the add-label dialog cannot open in the first 2000 ms after
     * the activity object exists.
     */
    private var mClickTime = System.currentTimeMillis()

    /**
     * Enables the button when either the picked label differs from the loaded one or the trimmed
     * text differs from the loaded topic. For example, loaded "abc" and typed "abc " trim to the
     * same string, so the text alone does not enable it.
     */
    private fun headerRightButtonEnabled() {
        val isSelectLabel = viewModel.draftTopic != viewModel.labelTypeName
        val isTopicChanged = viewModel.topic != binding.topicEditText.text.trim().toString()
        header.getRightTextButton().isEnabled = isSelectLabel || isTopicChanged
    }

    private fun initNavHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT)
        header.getTitleView()
            .text = context.getString(R.string.vst_string_room_topic_title)
        header.getRightTextButton()
            .text = context.getString(R.string.vst_string_room_topic_done)
        header.getRightTextButton().isEnabled = false
    }

    /**
     * Each list gets its own layout manager, because a RecyclerView layout manager can be attached
     * to only one view. The itemDecorationCount guards keep the spacing from stacking if this runs
     * again.
     */
    private fun initRecyclerView() {
        val systemLayoutManager = labelLayoutManager()
        val officialLayoutManager = labelLayoutManager()
        val customLayoutManager = labelLayoutManager()
        binding.systemLabelRecyclerView.layoutManager = systemLayoutManager
        binding.officialLabelRecyclerView.layoutManager = officialLayoutManager
        binding.customLabelRecyclerView.layoutManager = customLayoutManager
        if (binding.systemLabelRecyclerView.itemDecorationCount <= 0) {
            binding.systemLabelRecyclerView.addItemDecoration(labelItemDecoration())
        }
        if (binding.officialLabelRecyclerView.itemDecorationCount <= 0) {
            binding.officialLabelRecyclerView.addItemDecoration(labelItemDecoration())
        }
        if (binding.customLabelRecyclerView.itemDecorationCount <= 0) {
            binding.customLabelRecyclerView.addItemDecoration(labelItemDecoration())
        }

        // Adapters start with empty data and no selected key, and are refilled from
        // getLabelsByType at the end of this method.
        systemLabelAdapter = RoomLabelAdapter(
            RoomLabelAdapter.RoomLabelUpdateData(emptyList(), ""),
            { label -> onItemLabelClicked(label.toLabelKey()) })
        officialLabelAdapter = RoomLabelAdapter(
            RoomLabelAdapter.RoomLabelUpdateData(emptyList(), ""),
            { label -> onItemLabelClicked(label.toLabelKey()) },
        )
        // In the custom list, clicking a label whose selected flag is true opens the add dialog
        // instead of toggling the selection.
        customLabelAdapter = RoomLabelAdapter(
            RoomLabelAdapter.RoomLabelUpdateData(emptyList(), ""),
            { label ->
                if (label.selected) {
                    showAddCustomLabelDialog()
                } else {
                    onItemLabelClicked(label.toLabelKey())
                }
            },
        )
        binding.systemLabelRecyclerView.adapter = systemLabelAdapter
        binding.officialLabelRecyclerView.adapter = officialLabelAdapter
        binding.customLabelRecyclerView.adapter = customLabelAdapter

        systemLabelAdapter.submitUpdateData(viewModel.getLabelsByType(0))
        officialLabelAdapter.submitUpdateData(viewModel.getLabelsByType(1))
        customLabelAdapter.submitUpdateData(viewModel.getLabelsByType(2))
    }

    /**
     * Raw integer values are passed for wrap, direction, justify and alignment.
     */
    private fun labelLayoutManager(): FlexboxLayoutManager {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexWrap = 1
        flexboxLayoutManager.flexDirection = 0
        flexboxLayoutManager.justifyContent = 0
        flexboxLayoutManager.alignItems = 0
        return flexboxLayoutManager
    }

    private fun labelItemDecoration() = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Spacing between label chips
            val space = (8 * view.resources.displayMetrics.density).toInt()
            // Space goes only on the right and bottom edges. At density 2.0 that is 16 px.
            outRect.set(0, 0, space, space)
        }
    }

    private fun initTopicEditText() {
        // The byte-length filter caps input at MAX_TEXT_INPUT_LENGTH bytes, and the second filter
        // drops excluded characters.
        binding.topicEditText.filters = arrayOf<InputFilter>(
            ByteLengthFilter(MAX_TEXT_INPUT_LENGTH),
            ExcludedCharsFilter.create()
        )
        mLimitEditTextProxy = TextWatcherBinder()
        mLimitEditTextProxy.bindWatcher(
            binding.topicEditText,
            MAX_TEXT_INPUT_LENGTH,
            null,
            object :
                SimpleTextWatcher() {
                @SuppressLint("SetTextI18n", "ResourceAsColor")
                override fun afterTextChanged(s: Editable) {
                    val maxInputNum = MAX_TEXT_INPUT_LENGTH
                    // Holds the byte length of the current text, so the counter shows bytes used,
                    // for example "7/25".
                    val leftNum = ByteLengthFilter.byteLength(s.toString())
                    binding.topicTextNum.text = "$leftNum/$maxInputNum"
                    headerRightButtonEnabled()
                }
            }
        )
    }

    /**
     * Splits labelsLiveData by type and pushes every list with the same selected key, so at most
     * one chip across the three lists appears selected. It returns silently while no labels have
     * arrived.
     */
    private fun notifyDataSetChanged(selectedLabelTypeName: String) {
        val labels = viewModel.labelsLiveData.value ?: return
        val systemLabels = labels.filter { it.labelType == 0 }
        val officialLabels = labels.filter { it.labelType == 1 }
        val customLabels = labels.filter { it.labelType == 2 }
        systemLabelAdapter.submitUpdateData(
            RoomLabelAdapter.RoomLabelUpdateData(
                systemLabels,
                selectedLabelTypeName
            )
        )
        officialLabelAdapter.submitUpdateData(
            RoomLabelAdapter.RoomLabelUpdateData(
                officialLabels,
                selectedLabelTypeName
            )
        )
        customLabelAdapter.submitUpdateData(
            RoomLabelAdapter.RoomLabelUpdateData(
                customLabels,
                selectedLabelTypeName
            )
        )
    }

    private fun observeDataSource() {
        // The official title and list are hidden when no type-1 labels exist. Each refresh marks
        // labelTypeName as selected, not draftTopic.
        viewModel.labelsLiveData.observe(this) { labels ->
            val officialList = labels.filter { it.labelType == 1 }
            binding.officialLabelTitle.visibility = if (officialList.isEmpty()) View.GONE else View.VISIBLE
            binding.officialLabelRecyclerView.visibility = if (officialList.isEmpty()) View.GONE else View.VISIBLE
            notifyDataSetChanged(viewModel.labelTypeName)
        }
        // Sets topic, labelTypeName and draftTopic before setText. The text watcher then compares
        // against the new values, and since draft equals loaded the button stays disabled until
        // the user changes something.
        viewModel.selectedLabelLiveData.observe(this) { topicLabel ->
            viewModel.topic = topicLabel.topic
            viewModel.labelTypeName = topicLabel.toTopicLabelKey()
            viewModel.draftTopic = topicLabel.toTopicLabelKey()
            binding.topicEditText.setText(topicLabel.topic)
            // Puts the cursor at the end of the loaded text.
            binding.topicEditText.setSelection(binding.topicEditText.length())
            headerRightButtonEnabled()
            notifyDataSetChanged(viewModel.labelTypeName)
        }
    }

    /**
     * On touch-down outside the focused EditText's visible rectangle, hides the soft keyboard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                if (view.getGlobalVisibleRect(outRect) && !outRect.contains(ev.x.toInt(), ev.y.toInt())) {
                    ActivityHelper.hideSoftInput(this)
                }
            }
        }
        // An IllegalArgumentException from normal dispatch is logged and reported to Crashlytics,
        // and the event is then reported as not consumed.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Log2.logException(e, "RoomTopicActivity", true)
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    /**
     * Hides the keyboard before the window goes away.
     */
    override fun finish() {
        ActivityHelper.hideSoftInput(this)
        super.finish()
    }

    /**
     * Disables the button first, so a second tap cannot save again before finish. Saves the
     * trimmed text together with draftTopic.
     */
    override fun onHeaderRightButtonClick(v: View?) {
        header.getRightTextButton().isEnabled = false
        viewModel.saveTopic(binding.topicEditText.text.trim().toString(), viewModel.draftTopic)
        finish()
    }

    /**
     * Handles only message 40120325. The !! cannot fail there, because what matched a value only
     * when message was non-null. It always returns false.
     */
    override fun handleMessage(message: Message?): Boolean {
        when(message?.what){
            40120325 -> {
                onAddCustomLabelSuccess(message!!)
            }
        }
        return false
    }

    /**
     * The message is registered before any dialog can post it. setContentView comes before
     * initRecyclerView, which needs binding, and the adapters exist before the observers call
     * notifyDataSetChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(
            40120325
        )
        setContentView(R.layout.activity_room_topic)
        initRecyclerView()
        observeDataSource()
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityRoomTopicBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        // Clears the view model's topic data when the screen initialises its data.
        viewModel.clearTopicData()
    }

    override fun onInitView() {
        super.onInitView()
        initNavHeaderView()
        initTopicEditText()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watcher attached in initTopicEditText.
        mLimitEditTextProxy.unbindWatcher(binding.topicEditText)
    }

    /**
     * Called after a custom label passes the sensitive-word check. The manager's custom tags are
     * reset, and the view scrolls to the bottom, where the custom list is.
     */
    private fun onAddCustomLabelSuccess(message: Message) {
        RoomTopicManager.resetCustomTags()
        binding.topicScrollView.fullScroll(View.FOCUS_DOWN)
        // The dialog sends the new label's key here, so it becomes the draft. With an empty
        // string, an empty draft falls back to the loaded labelTypeName, and a non-empty draft is
        // kept.
        val topic = message.obj as String
        if (topic.isEmpty()){
            if (viewModel.draftTopic.isEmpty() && viewModel.labelTypeName.isNotEmpty()) {
                viewModel.draftTopic = viewModel.labelTypeName
            }
        } else {
            viewModel.draftTopic = topic
        }
        headerRightButtonEnabled()
        notifyDataSetChanged(viewModel.draftTopic)
    }

    /**
     * Toggles the selection. If draft is "x", clicking "x" clears it to "", and clicking "y" makes
     * the draft "y".
     */
    private fun onItemLabelClicked(labelKey: String) {
        if (labelKey == viewModel.draftTopic) {
            viewModel.draftTopic = ""
        } else {
            viewModel.draftTopic = labelKey
        }
        headerRightButtonEnabled()
        notifyDataSetChanged(viewModel.draftTopic)
    }

    private fun showAddCustomLabelDialog() {
        // Ignores taps within 2000 ms of the last accepted one.
        if (System.currentTimeMillis() - mClickTime < 2000) {
            /**快速点击，不处理*/
            return;
        }
        mClickTime = System.currentTimeMillis()
        // The dialog opens only when seat info 2 exists and its current value reaches the required
        // one. Otherwise an alert offers a link to the room recommendation help.
        val itemAuthority = ChatRoomManager.findSeatInfo(2)
        if (itemAuthority != null && itemAuthority.getCurrent() >= itemAuthority.getRequired()) {
            val customLabelDialog = CustomLabelAddDialog(context)
            customLabelDialog.setTitle(R.string.vst_string_profile_custom_label)
            customLabelDialog.setHintText(R.string.vst_string_new_profile_label_four_word)
            // Custom label input is limited to 8 in the dialog, separately from the 25-byte topic
            // limit.
            customLabelDialog.setMaxLength(8)
            customLabelDialog.setLabelAddListener { _, text ->
                if (text != null) {
                    val textContent = text.text.toString().trim()
                    // The transaction is keyed by KEY and carries the trimmed text, and its
                    // listener receives the check result as an Int.
                    val transaction = TransactionManager.newTransaction(
                        KEY,
                        textContent,
                        5000L,
                        object : ClientTransaction.SimpleTransactionListener() {

                            override fun onTransactionCompleted(key: Any, result: Any) {
                                val resultCode = result as Int
                                // Result 1020047 shows the illegal-label toast and leaves the
                                // dialog open. Any other result stores the tag, posts its key on
                                // the UI thread and then dismisses the dialog.
                                if (resultCode == 1020047) {
                                    ToastUtil.showShortToastRes(R.string.vst_string_profile_my_custom_label_illegal)
                                } else {
                                    RoomTopicManager.addCustomTag(textContent)
                                    val newCustomLabel = RoomLabel(
                                        2,
                                        textContent,
                                        ""
                                    )
                                    Dispatcher.runOnUiThread {
                                        MessageProxy.sendMessage(
                                            40120325,
                                            1,
                                            newCustomLabel.toLabelKey()
                                        )
                                        customLabelDialog.dismiss()
                                    }
                                }
                            }
                        }
                    )
                    // The sensitive-word request is sent only when isRepeated() is false for the
                    // transaction just created under KEY. Its listener waits up to 5000 ms for a
                    // result.
                    if (!transaction.isRepeated()) {
                        UserSettingRequest.checkSensitiveWord(
                            3,
                            textContent
                        )
                    }
                }
            }
            customLabelDialog.show()
        } else {
            val builder = YWAlertDialog.Builder()
            builder.setTitleRes(R.string.vst_string_profile_my_custom_label_no_power_an)
            builder.setPositiveButton(
                R.string.vst_string_room_expression_power_more,
                { _, _ ->
                    RoomHelpLauncher.openRoomCommend()
                })
            builder.setNegativeButton(R.string.vst_string_common_new_close, null)
            val dialog = builder.create(false)
            // Shown on the current top activity under a fixed tag.
            dialog.show(AppContext.getTopActivity(), "alert_room_like_count_not_enough")
        }
    }

    companion object {

        /**
         * Topic limit in bytes, shared by the input filter, the watcher binder and the counter
         * text.
         */
        const val MAX_TEXT_INPUT_LENGTH = 25
        /**
         * Shared key for every custom-label check transaction.
         */
        const val KEY = "CustomLabel_Check"

        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context starts nothing.
            context ?: return
            val i = Intent(context, RoomTopicActivity::class.java)
            context.startActivity(i)
        }

    }
}
