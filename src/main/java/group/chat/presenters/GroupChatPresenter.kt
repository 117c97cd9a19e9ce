/*
 * Connects the older group chat screen's views to GroupChatManager. setGroupId creates the chat
 * instance for the group and onRecycle removes it; until setGroupId runs, every call that reads
 * groupId sees 0. Manager events arrive through buildBindings and either redraw the list from the
 * manager's copy of the messages or update the header. Text, emoji and voice input are each
 * wrapped in a GroupMessage for this group and passed to sendGroupSms. Mentions are kept in
 * mentionEntities, which ReferHelper shares. They are added either from a uid passed up by the
 * adapter or from the @ picker's result.
 */
package group.chat.presenters

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.AppContext
import app.coroutine2.launchSafely
import app.data.DiffListManager
import app.chatroom.ReferHelper
import app.compat2.StatusBarUtils
import app.family.notify.GroupModel
import app.family.notify.GroupType
import app.group.GroupMessage
import app.group2.GroupManager
import app.message.data.AltData
import app.message.data.EmojiData
import app.message.data.ReplyVoiceMessage
import app.message.data.TextData
import app.message2.RecordCompletedListener
import app.moment.MomentUser
import app.ornament.ShopItem
import app.widget.RefreshListener
import chat.manager.GroupChatManager
import cn.velmeria.pengpeng.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.ui.PresenterPage
import common.widget.inputbox.ChatInputBox
import common.widget.inputbox.ChatInputRecorderBox
import common.widget.inputbox.InputSmoothSwitchRoot
import group.GroupDetailActivity
import group.chat.AltSelectPersonActivity
import group.chat.GroupChatUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import msgui.recylcer.GroupChatAdapterNew
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl

/**
 * Presenter of the older group chat screen: header, message list and an input box for text,
 * emoji and voice. The chat itself (messages, history, sending) lives in GroupChatManager, as for
 * GroupChatPresenterNew.
 */
class GroupChatPresenter(ui: GroupChatUI) : PresenterPage<GroupChatUI>(ui),
    ChatInputBox.SendListener, RecordCompletedListener, RefreshListener, View.OnClickListener {

    /**
     * Event handlers compare the group id carried in a message's arg1 or arg2 against this value.
     */
    private var groupId = 0
    /**
     * Stays 0 until requestRefreshGroup loads the group. The adapter below is therefore built with
     * GroupType.fromValue(0), and the detail screen opened before the load gets 0.
     */
    private var chatType = 0
    /**
     * The same list is handed to the text watcher and to addRefers, so both see one shared set of
     * mentions.
     */
    private val mentionEntities = ArrayList<MomentUser>()
    private val inputSmoothSwitchRoot: InputSmoothSwitchRoot = ui.findViewById(R.id.input_smooth_switch_root)
    private val refreshRecyclerView: ChatUIRefreshLoadingRecyclerViewImpl = ui.findViewById(R.id.refresh_recycler)
    private val recyclerView = refreshRecyclerView.getRecyclerView()
    private val layoutManager = LinearLayoutManager(ui)
    /**
     * A uid that the adapter passes to the first callback becomes a mention with canRemove false.
     * The picker path passes true.
     */
    private val adapter = GroupChatAdapterNew(ui, GroupType.fromValue(chatType),
        { uid: Int -> insertAtPersonIds(listOf(uid), false) }, { })
    private val messageList = DiffListManager<GroupMessage>()
    private val inputBox: ChatInputRecorderBox = ui.findViewById(R.id.chat_input_new_box)
    private val titleView: TextView = ui.findViewById(R.id.header_text_title)
    private val markFamilyView: TextView = ui.findViewById(R.id.mark_family)
    private val rightButton: View = ui.findViewById(R.id.header_right_btn_2)

    init {
        // Pads the header by the status bar height so it is not drawn under the status bar.
        StatusBarUtils.addTopPadding(inputSmoothSwitchRoot.findViewById<View>(R.id.header_layout))
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        refreshRecyclerView.setRefeshLoadingListener(this)
        ui.findViewById<View>(R.id.header_left_icon_btn).setOnClickListener(this)
        rightButton.setOnClickListener(this)
        inputBox.setOnSendListener(this)
        inputBox.setRecorderTranslateListener(this)
        inputBox.setPageType(2)
        // Typing "@" opens the member picker; its pick comes back through dispatchActivityResult.
        ReferHelper.addTextWatcher(inputBox.editText, mentionEntities) { _: Any? ->
            AltSelectPersonActivity.startForResult(ui, groupId, chatType)
        }
        inputSmoothSwitchRoot.setInputBox(inputBox)
    }

    fun setGroupId(groupId: Int) {
        this.groupId = groupId
        GroupChatManager.initChatInstance(groupId)
        // The title shows the numeric id until updateHeader replaces it with the group's name and
        // member count.
        titleView.text = groupId.toString()
    }

    /**
     * Rereads the group (name, member count, type, membership) into the header and reloads the
     * chat's messages.
     */
    fun requestRefreshGroup() {
        // Launched without waiting: reloadChat below runs at once, so message events can arrive
        // before the header and the adapter's group type are updated.
        GlobalScope.launchSafely(Dispatchers.Main) {
            val group = GroupManager.getGroupSuspend(groupId)
            chatType = group.groupType
            adapter.groupType = GroupType.fromValue(chatType)
            updateHeader(group)
        }
        GroupChatManager.reloadChat(groupId)
    }

    /**
     * On leaving the screen the group's messages count as read, so its entry in the message list
     * shows no unread count.
     */
    fun requestHeaderRefresh() {
        GroupChatManager.clearNewSmsCount(groupId)
    }

    /** The @ picker answers with requestCode 658; every other result belongs to the input box. */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 658) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Picked members are inserted with canRemove true, unlike ids coming from the list
                // adapter.
                insertAtPersonIds(listOf(data.getIntExtra("result_data_at_person_id", 0)), true)
            }
        } else {
            inputBox.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.header_left_icon_btn -> presenterContainer.finish()
            // Passes the current chatType, which is still 0 if the group has not finished loading.
            R.id.header_right_btn_2 -> GroupDetailActivity.startActivity(presenterContainer as Context, groupId, chatType)
        }
    }

    override fun sendText(content: CharSequence?) {
        // Null or empty text sends nothing and leaves the input box as it is.
        if (content.isNullOrEmpty()) return
        val message = GroupMessage(groupId, 0)
        message.mediaType = 0
        message.addData(TextData(content.toString()))
        val altData = AltData()
        // Mentions are read from the spans still present in the edited text at send time, so a
        // mention deleted from the text is not sent. An AltData with no entries is still attached
        // when there are none.
        for (refer in ReferHelper.getReferSpans(inputBox.editText.text)) {
            val entry = AltData.AltEntry(refer.userId, refer.name)
            entry.altType = 1
            altData.addEntry(entry)
        }
        message.addData(altData)
        GroupChatManager.sendGroupSms(message)
        // The input is cleared only after the message has been handed to the manager.
        inputBox.editText.setText("")
    }

    override fun sendEmoji(emoji: ShopItem) {
        val message = GroupMessage(groupId, 0)
        message.mediaType = 35
        val emojiData = EmojiData()
        emojiData.name = emoji.stock
        emojiData.setId2(emoji.price)
        emojiData.type3 = emoji.rank
        message.addData(emojiData)
        GroupChatManager.sendGroupSms(message)
    }

    override fun onRecordCompleted(fileName: String, filePath: String, duration: Int) {
        val message = GroupMessage(groupId, 0)
        message.mediaType = 31
        val voiceData = ReplyVoiceMessage()
        // The recording's duration is stored in displayType.
        voiceData.displayType = duration
        voiceData.fileName = fileName
        voiceData.lpPath = filePath
        message.addData(voiceData)
        GroupChatManager.sendGroupSms(message)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull at the top loads older history; onLoadMore passes true for the other direction.
        GroupChatManager.loadHistorySms(groupId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        GroupChatManager.loadHistorySms(groupId, true)
    }

    /**
     * Left empty because this screen offers no retry action.
     */
    override fun againRequestData(view: View) {
    }

    override fun onRecycle() {
        super.onRecycle()
        // Pairs with initChatInstance in setGroupId, so the manager drops its instance for this
        // group when the presenter is recycled.
        GroupChatManager.removeChatInstance(groupId)
    }

    private fun updateHeader(group: GroupModel) {
        // An empty name falls back to the generic group chat string. For example, name "Fans" with
        // 12 members shows "Fans(12)".
        titleView.text = (if (group.name.isEmpty()) presenterContainer.getString(R.string.vst_string_group_chat) else group.name) +
            "(" + group.memberCount + ")"
        markFamilyView.visibility = if (group.groupType == GroupType.FAMILY.value) View.VISIBLE else View.GONE
        // A nonzero isMember shows the detail button; for anyone else it is GONE.
        rightButton.visibility = if (group.isMember != 0) View.VISIBLE else View.GONE
    }

    private fun insertAtPersonIds(uid: List<Int>, canRemove: Boolean) {
        ReferHelper.addRefers(
            inputBox.editText,
            mentionEntities,
            uid,
            AppContext.getColor(R.color.common_text_yellow),
            AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black),
            canRemove
        )
    }

    /** Shows the chat's messages, following the bottom when asked or when it was already in view. */
    private fun refreshMessages(scrollToBottom: Boolean) {
        // Measured on the old item count, before the list is replaced. With 20 items, a last
        // visible position of 18 is greater than 17, so the list follows the bottom; a position of
        // 17 leaves the scroll where it is.
        val followBottom = scrollToBottom || layoutManager.findLastVisibleItemPosition() > adapter.itemCount - 3
        val messages = GroupChatManager.getGroupMessages(groupId)
        // The whole list is replaced with the manager's current messages on each refresh, and
        // refresh then updates the adapter.
        messageList.clear()
        messageList.addAll(messages)
        messageList.refresh(adapter)
        if (followBottom) {
            recyclerView.scrollToPosition(messageList.size() - 1)
        }
        // The empty flag lets the list end its refresh state and show its empty look when there
        // are no messages.
        refreshRecyclerView.finishRefreshAndShow(messages.isEmpty())
    }

    private fun onMessagesLoaded(t: Message) {
        // Events for other groups are ignored. arg2 of 0 asks for a redraw without forcing a
        // scroll, and obj turns pull-to-refresh on or off.
        if (t.arg1 != groupId) return
        if (t.arg2 == 0) refreshMessages(false)
        refreshRecyclerView.setEnableRefresh(t.obj as Boolean)
    }

    private fun onGroupUpdate(t: Message) {
        // A non-GroupModel obj makes the handler return without touching the header.
        val group = t.obj as? GroupModel ?: return
        if (group.groupId == groupId) updateHeader(group)
    }

    /** Leaving or dismissing this group closes the screen. */
    private fun finishOnGroupEvent(t: Message) {
        // The screen closes only when arg1 is 0 and arg2 names this group.
        if (t.arg1 == 0 && t.arg2 == groupId) presenterContainer.finish()
    }

    override fun buildBindings(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        // Each handle maps a message id to an action. Redraws that pass true always scroll to the
        // newest message; the others scroll only if the bottom was already near view.
        return builder
            .makeHandle(40130012) { refreshMessages(false) }
            .makeHandle(40130019) { refreshMessages(true) }
            .makeHandle(40130021) { refreshMessages(false) }
            .makeHandle(40130030) {
                refreshMessages(true)
                // obj carries whether more history can still be pulled, and it switches
                // pull-to-refresh on or off.
                refreshRecyclerView.setEnableRefresh(it.obj as Boolean)
            }
            .makeHandle(40130016) { onMessagesLoaded(it) }
            .makeHandle(40130008) { finishOnGroupEvent(it) }
            .makeHandle(40130024) { finishOnGroupEvent(it) }
            .makeHandle(40130018) { if (it.arg1 == 0) onGroupUpdate(it) }
            .makeHandle(40130049) { onGroupUpdate(it) }
            .makeHandle(40130072) { if (it.arg1 == groupId) rightButton.visibility = View.GONE }
            .build()
    }
}
