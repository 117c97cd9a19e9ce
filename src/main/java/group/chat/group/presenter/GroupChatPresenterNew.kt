/*
 * Runs the group chat screen. It wires the list, the header, the unread banner, the voice tips bar
 * and the recorder input box found in the supplied UI. It builds outgoing GroupMessage objects
 * from text, emoji, picture, GIF, video and voice input and hands each to
 * GroupChatManager.sendGroupSms. Incoming numbered events are routed by buildBindings to small
 * handlers. Most of these re-read GroupChatManager.getGroupMessages into a DiffListManager, which
 * then updates the adapter. Every call is keyed on groupId, so onInitData must run before loads or
 * sends mean anything, and onRecycle undoes the chat instance and scroll listener it relies on.
 */
package group.chat.group.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.context.FileUtils
import app.message.data.AltData
import app.message.data.EmojiData
import app.message.data.GiftSpreadData
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.ReplyVoiceMessage
import app.message.data.TextData
import app.message.data.VideoAttachmentMessage
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.ScreenHelper
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.utils.ImageUtil
import cn.velmeria.pengpeng.R
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import common.ui.PresenterPage
import common.widget.inputbox.ChatInputBox
import common.widget.inputbox.ChatInputNewBox
import common.widget.inputbox.ChatInputRecorderBox
import common.widget.inputbox.InputSmoothSwitchRoot
import app.message.MessageService
import app.coroutine2.launchSafely
import app.data.DiffListManager
import app.ornament.ShopItem
import family.viewmodel.MasterFamilyViewModel
import family.widgets.FamilyBattlePhaseChatView
import gift.redenvelop.RedEnvelopSendUI
import gift.spreadgift.SpreadGiftResultUI
import gift.spreadgift.SpreadGiftSetUI
import gift.spreadgift.widget.ReadyGrabFlowerDialog
import app.event.GrabGiftEntity
import group.GroupDetailActivity
import group.chat.AltSelectPersonActivity
import group.chat.group.ui.GroupChatUINew
import app.group2.GroupManager
import chat.manager.GroupChatManager
import app.group.GroupMessage
import app.family.notify.GroupModel
import app.family.notify.GroupType
import home.widget.ByteLengthFilter
import image.view.WebImageProxyView
import app.emoji2.InputFuncItem
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.log.Log2
import media.AudioDurationHelper
import app.chatroom.ReferHelper
import message.widget.VoiceTipsBar
import app.moment.MomentUser
import app.message2.FilePathCallback
import app.message2.ImageSendCallback
import app.message2.KeywordsImageCallback
import app.message2.MessageUtils
import app.message2.RecordCompletedListener
import app.message2.ProximityAudioRouter
import msgui.recylcer.GroupChatAdapterNew
import app.image3.PreviewGroupChatUtil
import app.animation.RedEnvelopeRainAnimator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.widget.RefreshListener
import app.compat2.StatusBarUtils
import app.common.FilePaths
import app.toast.ToastUtil
import ui.recyclerview.custom.ObservableRecyclerView
import ui.recyclerview.refresh.ChatUIRefreshLoadingRecyclerViewImpl

/**
 * Presenter that doubles as the listener for the input box, the refresh layout, the recorder, the
 * file picker and the proximity audio router. The UI passed in must be non-null, because the
 * property initializers use !! and hard casts on its views and throw otherwise.
 */
class GroupChatPresenterNew(r: GroupChatUINew?) : PresenterPage<GroupChatUINew>(r),
    ChatInputBox.SendListener, ImageSendCallback, KeywordsImageCallback, ChatInputNewBox.SendListener,
    View.OnClickListener, RefreshListener, RecordCompletedListener, FilePathCallback,
    ProximityAudioRouter.NextVoiceLoader {
    /**
     * Id of the chat being shown. It stays 0 until onInitData sets it, and it is the key for every
     * GroupChatManager call and event filter below.
     */
    private var groupId = 0
    /**
     * Raw group type value. It is 0 at construction and is replaced asynchronously in onInitData
     * once the group record loads; the family-only branches compare it against
     * GroupType.FAMILY.value.
     */
    private var chatType = 0
    /**
     * Assigned in setupRecycler, which the init block calls, so the scroll listener and
     * refreshMessages can rely on it being set.
     */
    private lateinit var layoutManager: LinearLayoutManager
    val groupChatUI: GroupChatUINew? = r
    /**
     * Users already inserted as mention spans; ReferHelper shares this list between
     * insertAtPersonIds and the text watcher set up in setupInputBox.
     */
    private val mentionEntities = ArrayList<MomentUser>()
    private val inputSmoothSwitchRoot: InputSmoothSwitchRoot = r?.findViewById<InputSmoothSwitchRoot>(R.id.input_smooth_switch_root)!!
    private val refreshRecyclerView: ChatUIRefreshLoadingRecyclerViewImpl = r?.findViewById<ChatUIRefreshLoadingRecyclerViewImpl>(R.id.refresh_recycler)!!
    private val recyclerView: ObservableRecyclerView = refreshRecyclerView.getRecyclerView()
    /**
     * Built while chatType is still 0, so its group type is corrected later in onInitData. The
     * first callback turns a tapped user id into a mention in the input field, and the second lets
     * the unread banner hide when its message is read.
     */
    private val adapter: GroupChatAdapterNew = GroupChatAdapterNew(presenterContainer as Context, GroupType.fromValue(chatType), { uid: Int ->
        insertAtPersonIds(
            listOf(uid),
            false
        )
    },
        { message -> onUnreadMessageRead(message) }
    )
    /**
     * Staging list: handlers clear it, refill it from GroupChatManager and call refresh(adapter)
     * so the adapter gets a diffed update instead of a full reset.
     */
    private val messageList: DiffListManager<GroupMessage> = DiffListManager<GroupMessage>()
    private val inputBox: ChatInputRecorderBox = r?.findViewById<View>(R.id.chat_input_new_box) as ChatInputRecorderBox
    private val leftButton: ImageButton = r?.findViewById<View>(R.id.header_left_icon_btn) as ImageButton
    private val titleView: TextView = r?.findViewById<View>(R.id.header_text_title) as TextView
    private val markFamilyView: TextView = r?.findViewById<View>(R.id.mark_family) as TextView
    private val rightButton: ImageButton = r?.findViewById<View>(R.id.header_right_btn_2) as ImageButton
    private val unreadSmsView: TextView = r?.findViewById<View>(R.id.tv_unread_sms_reminder) as TextView
    private val battlePhaseView: FamilyBattlePhaseChatView = r?.findViewById<View>(R.id.battlePhaseView) as FamilyBattlePhaseChatView
    /**
     * Message the unread banner points at; onUnreadMessageRead compares smsIds against it to hide
     * the banner.
     */
    private var lastUnreadSms: GroupMessage? = null
    /**
     * -1 means nothing to restore; dimScreen sets it to 1 when it had to turn automatic brightness
     * off.
     */
    private var brightnessMode = -1
    /**
     * Guards against queuing a second history load while one is in flight; handleMessagesLoaded
     * clears it.
     */
    private var loadingMore = false
    /**
     * Brightness saved by dimScreen; 0 means unsaved, and restoreBrightness then falls back to 50.
     */
    private var savedBrightness = 0
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Acts only when scrolling settles, and only for groups where isGroupMuted returns
            // true. With 20 items, a last visible position of 16 or more passes the "greater than
            // itemCount minus 5" test and starts one loadHistorySms call.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = GroupChatManager
                    if (!manager.isGroupMuted(groupId)) return

                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    val lastItem = adapter.itemCount
                    if (!loadingMore && lastVisible > lastItem - 5) {
                        loadingMore = true
                        manager.loadHistorySms(groupId, true)
                    }
                }
            }
        }
    private val voiceTipsBar: VoiceTipsBar = r?.findViewById<View>(R.id.voice_tips_bar) as VoiceTipsBar

    /**
     * Sender stamped on every outgoing GroupMessage built here.
     */
    private var senderId = 0

    /**
     * Created on first use by showBattlePhase.
     */
    private val battleHelper by lazy { RedEnvelopeRainAnimator() }

    companion object {
    }

    /**
     * Runs after the property initializers above it, so the views, adapter and scroll listener
     * already exist. It also registers this presenter as the source of the next voice clip for
     * sequential playback.
     */
    init {
        StatusBarUtils.addTopPadding(inputSmoothSwitchRoot.findViewById<View>(R.id.header_layout))
        this.setupRecycler()
        this.setupInputBox()
        unreadSmsView.setOnClickListener(this)
        leftButton.setOnClickListener(this)
        rightButton.setOnClickListener(this)
        ProximityAudioRouter.getInstance().setNextVoiceLoader(this)
    }

    /**
     * Dispatch on the three header and banner views given this listener in init.
     */
    override fun onClick(v: View?) {
        when (v?.id){
            R.id.header_left_icon_btn ->{
                super.presenterContainer .finish()
            }
            R.id.header_right_btn_2 ->{
                GroupDetailActivity.startActivity(presenterContainer as Context, groupId, chatType)
            }
            R.id.tv_unread_sms_reminder ->{
                // Hides the banner at once and then clears the group's new-message count in the
                // manager.
                unreadSmsView.visibility = View.GONE
                markSmsRead()
            }
        }

    }

    /**
     * Called by ProximityAudioRouter to chain playback. Returns null when the smsId is unknown for
     * this group or the message carries no ReplyVoiceMessage, which stops the chain.
     */
    override fun onLoadNextVoice(smsId: Long): ProximityAudioRouter.VoiceItem? {
        val nextMessage = GroupChatManager.findMessage(groupId, smsId) ?: return null
        val rm = nextMessage.findData<ReplyVoiceMessage>(ReplyVoiceMessage::class.java) ?: return null
        return ProximityAudioRouter.VoiceItem(nextMessage.smsId, rm)
    }

    /**
     * Both refresh-layout callbacks load history for the current group; this one passes true as
     * the extra flag, matching the scroll-triggered load.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        GroupChatManager.loadHistorySms(groupId, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        GroupChatManager.loadHistorySms(groupId)
    }

    /**
     * Acts only if the picked file exists. The async helper's two callback values become the
     * second and third arguments of sendVideoMessage, and the original path becomes the first.
     */
    override fun onResult(audioPath: String) {
        if (FileUtils.exists(audioPath)) {
            MessageUtils.sendPhotoAsync(groupId, audioPath) { duration, resultPath ->
                sendVideoMessage(
                    audioPath,
                    duration,
                    resultPath
                )
            }
        }
    }

    override fun againRequestData(view: View) {
    }

    override fun onSpreadGift() {
        SpreadGiftSetUI.startActivity(presenterContainer, 2, groupId)
    }

    override fun onRedEnvelop() {
        RedEnvelopSendUI.startActivity(presenterContainer, 2, groupId)
    }

    override fun onSendKeywordsImage(name: String, position: Int, id: Int) {
        TODO("not implemented")
    }

    /**
     * Copies the shop item's stock, price and rank into EmojiData fields and sends the result as a
     * single-data group message.
     */
    override fun sendEmoji(emoji: ShopItem) {
        val message = GroupMessage(groupId, senderId)
        message.mediaType = 35
        val emojiData = EmojiData()
        emojiData.name = emoji.stock
        emojiData.setId2(emoji.price)
        emojiData.type3 = emoji.rank
        message.addData(emojiData)
        GroupChatManager.sendGroupSms(message)
    }

    /**
     * GIFs are copied straight into the group picture folder under a name of the current millis
     * followed by the source code, then sent if the copy landed. Other images go through
     * uploadPhoto, whose callback feeds sendPictureMessage.
     */
    override fun sendImage(uri: String, from: Int) {
        if (ImageUtil.isGif(uri)) {
            val smsFileName = (System.currentTimeMillis().toString() + from)
            val smsFilePath = FilePaths.getGroupPicFilePath(groupId, smsFileName)
            FileUtils.copyFile(uri, smsFilePath)
            if (FileUtils.exists(smsFilePath)) {
                val message = GroupMessage(groupId,senderId)
                message.mediaType = 27
                val picture = PictureAttachmentData(8)
                picture.displayStyle = MessageUtils.getImageHeightRatio(smsFilePath)
                picture.fileName = smsFileName
                picture.lpPath = smsFilePath
                message.addData(picture)
                GroupChatManager.sendGroupSms(message)
            } else {
                ToastUtil.showToastRes(R.string.message_decode_failed)
            }
        } else {
            MessageUtils.uploadPhoto(uri, from) { fileName, resultPath ->
                sendPictureMessage(
                    fileName,
                    resultPath
                )
            }
        }
    }

    /**
     * Null or empty input sends nothing. Mentions are read from the spans in the edit field rather
     * than from content, so they must still be present when this runs; the field is cleared only
     * after the send call.
     */
    override fun sendText(content: CharSequence?) {
        if (content.isNullOrEmpty()) return
        val message = GroupMessage(groupId, senderId)
        message.mediaType = 0
        message.addData(TextData(content.toString()))
        // Each refer span becomes an AltEntry of type 1. The AltData is attached even when no
        // spans exist, so plain text messages carry an empty entry list.
        val iterable = ReferHelper.getReferSpans(inputBox.editText.text)
        val altData = AltData()
        for (refer in iterable) {
            val mentionId:Int = refer.userId
            val mentionName:String = refer.name
            val entry = AltData.AltEntry(mentionId,mentionName)
            entry.altType = 1
            altData.addEntry(entry)
        }
        message.addData(altData)
        GroupChatManager.sendGroupSms(message)
        inputBox.editText.setText("")
    }

    /**
     * Entry point after construction. groupId is set first because every later step reads it, and
     * the title shows the bare id until updateGroupName replaces it.
     */
    fun onInitData(groupId: Int) {
        this.groupId = groupId
        GroupChatManager.clearNewSmsCount(groupId)
        GroupChatManager.initChatInstance(groupId)
        titleView.text = groupId.toString()
        // Fetches the group on the main dispatcher, then updates chatType, the header button and
        // the adapter's type from the loaded record.
        GlobalScope.launchSafely(Dispatchers.Main) {
            val group = GroupManager.getGroupSuspend(groupId)
            chatType = group.groupType
            updateHeaderRightButton(group)
            adapter.groupType = GroupType.fromValue(chatType)
            val ui = groupChatUI
            if (chatType == GroupType.FAMILY.value && ui != null) {
                // Uses the same ViewModelProvider owner and class as the lazy familyViewModel, so
                // both resolve to one shared view model instance.
                val factory = ViewModelProvider(ui)
                val familyViewModel = factory.get(MasterFamilyViewModel::class.java)
                familyViewModel.setMonitoring(true)
                // Each non-null family emission redraws every row and rebinds the battle phase
                // view, because rows may depend on family data.
                familyViewModel.getFamilyLive().observe(ui) { family ->
                    if (family != null) {
                        adapter.notifyDataSetChanged()
                        refreshFamilyBinding()
                    }
                }
            }
        }


        // Runs next to the coroutine above, so it fetches the group again independently.
        updateGroupName(null)
        refreshChatState()
        voiceTipsBar.visibility = View.GONE
    }

    private fun refreshChatState() {
        GroupChatManager.reloadChat(groupId)
    }

    /**
     * Builds a voice message with the recording length stored in displayType, the name and local
     * path set, and sends it.
     */
    override fun onRecordCompleted(fileName: String, filePath: String, duration: Int) {
        val message = GroupMessage(groupId, senderId)
        message.mediaType = 31
        val voiceData = ReplyVoiceMessage()
        voiceData.displayType = duration
        voiceData.fileName = fileName
        voiceData.lpPath = filePath
        message.addData(voiceData)
        GroupChatManager.sendGroupSms(message)
    }

    /**
     * Mirror of init and onInitData: removes the scroll listener and releases the chat instance
     * created for this group.
     */
    override fun onRecycle() {
        super.onRecycle()
        recyclerView.removeOnScrollListener(onScrollListener)
        GroupChatManager.removeChatInstance(groupId)
    }

    /**
     * The second argument must be non-empty. That file is copied to the group picture path derived
     * from the first argument, the temporary copy is deleted, and a compressed JPEG is written to
     * the local path. The compressor's return value becomes displayStyle.
     */
    private fun sendPictureMessage(oriPath: String, smsFileName: String) {
        if (!TextUtils.isEmpty(smsFileName)) {
            val smsFilePath: String = FilePaths.getGroupPicPath(groupId, oriPath)
            FileUtils.copyFile(smsFileName, smsFilePath)
            FileUtils.deleteFile(smsFileName)
            val lpFilePath = FilePaths.getGroupPicFilePath(groupId, oriPath)
            val k = MessageUtils.compressImageToJpeg(smsFilePath, lpFilePath)
            val message = GroupMessage(groupId, senderId)

            message.mediaType = 2
            val picture = PictureAttachmentData(2)
            picture.displayStyle = k
            picture.lpPath = lpFilePath
            picture.fileName = oriPath
            message.addData(picture)
            Log2.fatal("save Group Message send fileName: $oriPath")
            GroupChatManager.sendGroupSms(message)
        } else {
            ToastUtil.showToastRes(R.string.message_decode_failed)
        }
    }

    private fun sendVideoMessage(
        oldJpgFileName: String,
        newJpgFileName: String,
        videoFileName: String
    ) {
        // Requires a non-empty second argument and an existing third file; otherwise only a
        // decode-failure toast is shown. The thumbnail and video paths are both derived from the
        // second argument, and the duration is read from the first.
        if (!TextUtils.isEmpty(newJpgFileName) && FileUtils.exists(videoFileName)) {
            val jpgDisplayFileName: String = FilePaths.getGroupVideoThumbPath(groupId, newJpgFileName)
            val k = MessageUtils.compressImageToJpeg(videoFileName, jpgDisplayFileName)
            val videoFilePath = FilePaths.getGroupVideoPath(groupId, newJpgFileName)
            val duration = AudioDurationHelper.getDuration(oldJpgFileName)
            val message = GroupMessage(groupId, senderId)
            message.mediaType = 6
            val videoData = VideoAttachmentMessage()
            videoData.setAttachmentType(k)
            videoData.setDisplayType(duration)
            videoData.setFileName(newJpgFileName)
            videoData.setLpPath(jpgDisplayFileName)
            videoData.setLastPic(videoFilePath)
            videoData.setShowPic(oldJpgFileName)
            message.addData(videoData)
            GroupChatManager.sendGroupSms(message)
        } else {
            ToastUtil.showToastRes(R.string.message_decode_failed)
        }
    }

    /**
     * Inserts colored refer spans for the given ids. canRemove is false for adapter taps and true
     * for picker results. The keyboard opens through postDelayed 100 ms, after the current event
     * finishes, instead of immediately.
     */
    private fun insertAtPersonIds(uid: List<Int>, canRemove: Boolean) {
        ReferHelper.addRefers(
            inputBox.editText,
            mentionEntities,
            uid,
            AppContext.getColor(R.color.common_text_yellow),
            AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black),
            canRemove
        )
        inputBox.editText.postDelayed({ showKeyboard() }, 100L)
    }

    private fun handleGrabFlower(rec: GrabGiftEntity) {
        // Only entries with shownFlag 2 that GroupChatManager reports as the current message open
        // a screen. An empty grab record list opens the grab dialog; otherwise the results screen
        // opens.
        if (rec.shownFlag != 2) return
        if (!GroupChatManager.isCurrentSms(rec.sendTime)) return
        val grabDetailList = rec.grabRecord.records
        if (grabDetailList.isEmpty()) {
            ReadyGrabFlowerDialog.startActivity(
                presenterContainer,
                rec.spreadUserId,
                rec.sendTime,
                rec.postscript,
                rec.curState,
                rec.shownFlag,
                rec.giftId
            )
        } else {
            SpreadGiftResultUI.startActivity(
                presenterContainer,
                rec.spreadUserId,
                rec.sendTime,
                rec.postscript,
                rec.giftId
            )
        }
    }


    /**
     * The banner appears only above 10 unread: a count of 11 shows "11" plus the suffix string,
     * while 10 or fewer hides it. The message reference is stored either way.
     */
    @SuppressLint("SetTextI18n")
    private fun updateUnreadSmsReminder(count: Int, sms: GroupMessage?) {
        GroupChatManager.logGroupChat("showUnreadSmsReminder $sms")
        lastUnreadSms = sms
        if (count > 10) {
            unreadSmsView.text = count.toString() + presenterContainer.getString(R.string.vst_string_group_unread_count)
        }
        unreadSmsView.setVisibility(if (count > 10) View.VISIBLE else View.GONE)
    }

    private fun showKeyboard() {
        presenterContainer.showSoftKeyBoard()
    }

    /**
     * The details button is shown when isMember is non-zero and hidden when it is 0.
     */
    private fun updateHeaderRightButton(group: GroupModel) {
        presenterContainer.findViewById<View>(R.id.header_right_btn_2)
            .setVisibility(if (group.isMember != 0) View.VISIBLE else View.GONE)
    }

    /**
     * Saves the current brightness. If automatic brightness is on, it records mode 1 and switches
     * to manual mode 0 so that brightness 0 takes effect, then hides the root view.
     * restoreBrightness reverses every step.
     */
    private fun dimScreen() {
        savedBrightness = ScreenHelper.getCurrentBrightness(presenterContainer)
        if (ScreenHelper.isAutoBrightness(presenterContainer)) {
            brightnessMode = 1
            ScreenHelper.setBrightnessMode(presenterContainer, 0)
        }
        ScreenHelper.setBrightness(presenterContainer, 0f)
        (presenterContainer.rootView).setVisibility(View.GONE)
    }

    /**
     * Decides whether to stick to the bottom before the list changes. With 30 items, a last
     * visible position of 28 or 29 counts as being at the bottom. Reading it after refresh would
     * compare against the new count.
     */
    private fun refreshMessages(scrollToBottom: Boolean) {
        val fVisible = scrollToBottom || layoutManager.findLastVisibleItemPosition() > adapter.itemCount - 3
        val messageCursor: MutableList<GroupMessage> = GroupChatManager.getGroupMessages(groupId)
        messageList.clear()
        messageList.addAll(messageCursor)

        messageList.refresh(adapter)

        // Clears this group's entries through MessageService each time the list refreshes.
        val service = MessageService.create(AppContext.getContext())
        service.clearMessage(groupId, null)

        // Only when pinned to the bottom: scroll to the newest message and tell the manager the
        // chat is no longer marked visible.
        if (fVisible) {
            recyclerView.scrollToPosition(messageList.size() - 1)
            Log2.logStack("GroupChatManager")
            GroupChatManager.setChatVisible(groupId, false)
        }
        // Ends any refresh animation and passes whether the manager returned no messages.
        refreshRecyclerView.finishRefreshAndShow(messageCursor.isEmpty())
    }

    /**
     * Both methods toggle the same event code that buildBindings routes to handleGrabMessage; the
     * Async variant registers it and the other unregisters it.
     */
    fun requestBattlePhaseAsync() {
        registerMessage(40150011)
    }

    fun requestBattlePhase() {
        unregisterMessage(40150011)
    }

    /**
     * A null group triggers a fetch by groupId. An empty name falls back to the generic chat
     * string, so member count 12 gives that string plus "(12)" and name "Team" gives "Team(12)".
     * The family tag shows only for family groups.
     */
    private fun updateGroupName(group: GroupModel? = null) {
        GlobalScope.launchSafely(Dispatchers.Main) {
            val groupInfo = group ?: GroupManager.getGroupSuspend(groupId)
            if (groupInfo.name.length == 0) {
                titleView.text = presenterContainer.getString(R.string.vst_string_group_chat) + "(" + groupInfo.memberCount + ")"
            } else {
                titleView.text = groupInfo.name + "(" + groupInfo.memberCount + ")"
            }
            markFamilyView.visibility = if (groupInfo.groupType != GroupType.FAMILY.value) View.GONE else View.VISIBLE
        }
    }

    /**
     * Null when no UI was supplied; otherwise created on first access from the UI as owner.
     */
    private val familyViewModel: MasterFamilyViewModel? by lazy {
        groupChatUI?.let {
            ViewModelProvider(
                it
            ).get(MasterFamilyViewModel::class.java)
        }
    }

    /**
     * Hides the banner only when the read message has the same smsId as the stored banner message.
     */
    private fun onUnreadMessageRead(message: GroupMessage) {
        if (lastUnreadSms != null && lastUnreadSms!!.smsId == message.smsId) {
            unreadSmsView.visibility = View.GONE
        }
    }

    /**
     * Does nothing outside family groups. For a family group it binds the battle phase view to the
     * shared view model and asks for the phase of the current family id, which is null when no
     * family has arrived yet.
     */
    private fun refreshFamilyBinding() {
        if (chatType == GroupType.FAMILY.value) {
            val ui = groupChatUI
            if (ui != null) {
                familyViewModel?.let { battlePhaseView.bindViewModel(ui, it) }
            }
            familyViewModel?.let { model ->
                val family = model.getFamilyLive().value
                model.fetchBattlePhase(family?.familyID)
            }
        }
    }

    private fun markSmsRead() {
        GroupChatManager.clearNewSmsCount(groupId)
    }

    /**
     * Registers the three extra input functions with their ids, makes this presenter every
     * input-box listener, caps images at 9 and text at 200 through ByteLengthFilter, and hooks
     * mention detection.
     */
    private fun setupInputBox() {
        val inputFuncItems: MutableList<InputFuncItem> = mutableListOf()
        inputFuncItems.add(InputFuncItem(2, R.drawable.icon_input_func_pic, presenterContainer.getString(R.string.vst_string_chat_input_func_pic)))
        inputFuncItems.add(InputFuncItem(8, R.drawable.coin_group, presenterContainer.getString(R.string.red_envelop)))
        inputFuncItems.add(InputFuncItem(6, R.drawable.icon_input_func_spread_gift, presenterContainer.getString(R.string.vst_string_new_chat_input_func_flower)))
        inputSmoothSwitchRoot.setBackgroundColor(AppContext.getColor(R.color.v5_ui_background_color))
        inputBox.setFuncList(inputFuncItems)
        inputBox.setOnSendListener(this)
        inputBox.setOnSendImageListener(this)
        inputBox.setOnSendVideoListener(this)
        inputBox.setRecorderTranslateListener(this)
        inputBox.setOnKeywordsImageSendListener(this)
        inputBox.setOnSpread(this)
        inputBox.setVoiceTranslateMode(false)
        inputBox.setMaxImageCount(9)
        inputBox.editText.filters = arrayOf<InputFilter>(ByteLengthFilter(200))
        inputBox.setPageType(2)
        // When the mention watcher fires, it opens the member picker; its result returns through
        // dispatchActivityResult.
        ReferHelper.addTextWatcher(inputBox.editText, mentionEntities) { view: Any? ->
            openSelectPerson(
                view
            )
        }

        inputBox.setTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Applies the same 200 limit again after each change on top of the input filter.
                ByteLengthFilter.limitText(inputBox.editText, 200, null)
            }
        })
        // Registered last so the switch root receives an input box that is already configured.
        inputSmoothSwitchRoot.setInputBox(inputBox)
    }

    /**
     * Launches the member picker for this group and chat type; the passed view is unused.
     */
    private fun openSelectPerson(view: Any?) {
        AltSelectPersonActivity.startForResult(
            presenterContainer.context as Activity, groupId,
            chatType
        )
    }

    /**
     * 初始化RecyclerView
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecycler() {
        // Builds the list: layout manager, adapter, and an animator with change animations off so
        // rebound rows are not cross-faded, plus short move and change durations.
        layoutManager = LinearLayoutManager(presenterContainer)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val itemAnimator = DefaultItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        itemAnimator.moveDuration = 50L
        itemAnimator.changeDuration = 120L
        recyclerView.itemAnimator = itemAnimator
        refreshRecyclerView.setRefeshLoadingListener(this)


        // On touch down outside the input box's on-screen rectangle, the box is told about the
        // outside touch. Returning false lets the list keep the event for scrolling. When the box
        // has no visible rectangle, the check is skipped.
        recyclerView.setOnInterceptTouchListener { event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val rect = Rect()
                if (inputBox.getGlobalVisibleRect(rect) && !rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    inputBox.onTouchOutside()
                }
            }
            false
        }
        // Acts on size changes where the width is unchanged and the list is non-empty. Muted
        // groups reload the chat; others jump to the last item so the newest message stays in
        // view.
        recyclerView.setOnSizeChangedListener { w: Int, h: Int, oldW: Int, oldH: Int ->
            if (oldW == w && adapter.items.size != 0) {
                val manager = GroupChatManager
                if (manager.isGroupMuted(groupId)) {
                    manager.reloadChat(groupId)
                } else {
                    recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
        recyclerView.addOnScrollListener(onScrollListener)
        // Same outside-touch check as the intercept listener, applied to touches the list itself
        // handles.
        recyclerView.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val rect = Rect()
                if (inputBox.getGlobalVisibleRect(rect) && !rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    inputBox.onTouchOutside()
                }
            }
            false
        }
    }

    /**
     * Needs a Message2 in the view tag and a visible container. The callback maps a previewed
     * smsId back to its row by finding the adapter item and then the view tagged with that item,
     * or null if it is not on screen.
     */
    private fun showImageViewer(v: WebImageProxyView) {
        val msg = v.tag as? Message2 ?: return
        if (this.presenterContainer?.isVisible == false) return
        PreviewGroupChatUtil.startPreview(presenterContainer as Context, groupId, msg) { smsId ->
            for (m in this.adapter.items) {
                if (m.smsId == smsId) {
                    return@startPreview recyclerView.findViewWithTag<View>(m)
                }
            }
            null
        }
    }

    private fun refreshMessagesOnSync(msg: Message) {
        refreshMessages(false)
    }

    private fun handleTagUpdate(msg: Message) {
        // Stores the string payload on the adapter as its touchUrl; a null payload leaves the
        // value unchanged.
        msg.obj?.let { adapter.touchUrl = it as String }
    }

    private fun refreshMessagesOnLoad(msg: Message) {
        refreshMessages(true)
    }

    private fun handleLoadPrevious(msg: Message) {
        refreshMessages(false)
    }

    /**
     * Reloads and pins to the bottom, then applies the Boolean payload to pull-to-refresh; a
     * non-Boolean payload throws on the cast.
     */
    private fun handleRefreshEnable(msg: Message) {
        refreshMessages(true)
        refreshRecyclerView.setEnableRefresh(msg.obj as Boolean)
    }

    /**
     * Replaces the list like refreshMessages but scrolls to the top.
     */
    private fun reloadMessages(msg: Message) {
        val messages: MutableList<GroupMessage> = GroupChatManager.getGroupMessages(groupId)
        messageList.clear()
        messageList.addAll(messages)
        messageList.refresh(adapter)
        refreshRecyclerView.finishRefreshAndShow(messages.isEmpty())
        recyclerView.scrollToPosition(0)
    }

    /**
     * Ignores other groups. arg2 0 refreshes without forced scrolling and leaves loadingMore set.
     * arg2 1 swaps in the manager's list and clears loadingMore. Any other value only clears
     * loadingMore. The Boolean payload always sets refresh enablement.
     */
    private fun handleMessagesLoaded(msg: Message) {
        val groupId = msg.arg1
        if (groupId == this.groupId) {
            val type: Int = msg.arg2
            if (type == 0) {
                refreshMessages(false)
            } else if (type == 1) {
                val messages: MutableList<GroupMessage> = GroupChatManager.getGroupMessages(groupId)
                messageList.clear()
                messageList.addAll(messages)
                messageList.refresh(adapter)
                loadingMore = false
            } else {
                loadingMore = false
            }
            refreshRecyclerView.setEnableRefresh(msg.obj as Boolean)
        }
    }

    private fun handleImageClick(msg: Message) {
        val v: WebImageProxyView = msg.obj as? WebImageProxyView ?: return
        showImageViewer(v)
    }

    /**
     * Only arg1 0 with a GrabGiftEntity payload is acted on.
     */
    private fun handleGrabMessage(msg: Message) {
        if (msg.arg1 == 0) {
            val rec: GrabGiftEntity = msg.obj as? GrabGiftEntity ?: return
            handleGrabFlower(rec)
        }
    }

    /**
     * Ignores other groups. The falling animation runs when the gift's group id equals the master
     * id, and otherwise only while the screen is visible.
     */
    private fun handleFamilyMessage(msg: Message) {
        if (msg.arg1 != groupId) return
        val spread: GiftSpreadData = msg.obj as? GiftSpreadData ?: return
        if (spread.giftGroupId == MasterManager.getMasterId()) {
            showBattlePhase(spread)
        } else if (presenterContainer.isVisible) {
            showBattlePhase(spread)
        }
    }

    private fun showBattlePhase(spread: GiftSpreadData) {
        // The container is passed as null when no UI was supplied.
        battleHelper.startFall(spread, groupChatUI?.findViewById<RelativeLayout>(R.id.container_layout))
    }

    /**
     * Both finishers close the screen only when arg1 is 0 and arg2 names this group.
     */
    private fun finishOnGroupEvent(msg: Message) {
        if (msg.arg1 == 0 && msg.arg2 == groupId) {
            presenterContainer.finish()
        }
    }

    private fun finishOnGroupDismiss(msg: Message) {
        if (msg.arg1 == 0 && msg.arg2 == groupId) {
            presenterContainer.finish()
        }
    }

    /**
     * Hides the details button for this group; the second variant also re-reads the title.
     */
    private fun hideRightButton(msg: Message) {
        if (msg.arg1 == groupId) {
            presenterContainer.findViewById<View>(R.id.header_right_btn_2)
                .setVisibility(View.GONE)
        }
    }

    private fun hideRightButtonAndRefresh(msg: Message) {
        if (msg.arg1 == groupId) {
            presenterContainer.findViewById<View>(R.id.header_right_btn_2)
                .setVisibility(View.GONE)
            updateGroupName(null)
        }
    }

    /**
     * Re-fetches the group so the details button matches the current membership.
     */
    private fun loadGroupDetail(msg: Message) {
        val groupId = msg.arg1
        if (this.groupId != groupId) return
        GlobalScope.launchSafely(Dispatchers.Main) {
            val group = GroupManager.getGroupSuspend(groupId)
            updateHeaderRightButton(group)
        }
    }

    private fun refreshOnEvent(msg: Message) {
        if (msg.arg1 == 0 && msg.arg2 == groupId) {
            updateGroupName(null)
        }
    }

    /**
     * For arg1 0 the payload must be a GroupModel, and a mismatched cast throws. Matching groups
     * update both the title and the button from it without another fetch.
     */
    private fun handleGroupUpdate(msg: Message) {
        if (msg.arg1 == 0) {
            val group: GroupModel = msg.obj as GroupModel
            if (groupId == group.groupId) {
                updateGroupName(group)
                updateHeaderRightButton(group)
            }
        }
    }

    /**
     * Uses a safe cast, so a missing or foreign payload is ignored.
     */
    private fun handleGroupInfo(msg: Message) {
        val group: GroupModel? = msg.obj as? GroupModel
        if (group != null && group.groupId == groupId) {
            updateGroupName(group)
        }
    }

    /**
     * Marks the voice item in the payload as played for this group.
     */
    private fun saveVoiceProgress(msg: Message) {
        val voice: ProximityAudioRouter.VoiceItem = msg.obj as ProximityAudioRouter.VoiceItem
        GroupChatManager.playedVoiceMessage(groupId, voice.voiceId)
    }

    /**
     * arg1 is the unread count and obj the target message, which may be null.
     */
    private fun handleUnreadSms(msg: Message) {
        updateUnreadSmsReminder(msg.arg1, msg.obj as GroupMessage?)
    }

    /**
     * arg1 0 shows the speaker tip and records mode 2; any other value shows the earpiece tip and
     * records mode 1.
     */
    private fun handleVoiceModeTips(msg: Message) {
        if (msg.arg1 == 0) {
            voiceTipsBar.showTips(R.drawable.message_voice_view_left_3, R.string.vst_string_message_change_to_speaker_mode_tips)
        } else {
            voiceTipsBar.showTips(R.drawable.ic_chat_tips_ear, R.string.vst_string_message_change_to_handset_mode_tips)
        }
        voiceTipsBar.setVoiceSpeakerMode(if (msg.arg1 == 0) 2 else 1)
    }

    /**
     * arg1 1 dims the screen and anything else restores it. arg2 1 always shows the earpiece tip,
     * and arg2 2 shows the speaker tip only when the bar is not already in mode 2. arg2 is then
     * stored as the bar's mode.
     */
    private fun handleSpeakerMode(msg: Message) {
        if (msg.arg1 == 1) {
            dimScreen()
        } else {
            restoreBrightness()
        }
        if (msg.arg2 == 1) {
            voiceTipsBar.showTips(R.drawable.ic_chat_tips_ear, R.string.vst_string_message_change_to_handset_mode_tips)
        } else if (msg.arg2 == 2 && msg.arg2 != voiceTipsBar.voiceSpeakerMode) {
            voiceTipsBar.showTips(R.drawable.message_voice_view_left_3, R.string.vst_string_message_change_to_speaker_mode_tips)
        }
        voiceTipsBar.setVoiceSpeakerMode(msg.arg2)
    }

    /**
     * arg1 carries a string resource id; 0 means no toast.
     */
    private fun showErrorToast(msg: Message) {
        val resId = msg.arg1
        if (resId != 0) {
            ToastUtil.showToastRes(resId)
        }
    }

    private fun showErrorToastAlt(msg: Message) {
        val resId = msg.arg1
        if (resId != 0) {
            ToastUtil.showToastRes(resId)
        }
    }

    private fun refreshMessagesOnEvent(msg: Message) {
        refreshMessages(false)
    }

    /**
     * Forwards the event to the family view model only for family chats.
     */
    private fun handleFamilyViewModelEvent(msg: Message) {
        if (chatType == GroupType.FAMILY.value) {
            familyViewModel?.onBattlePhaseMessage(msg)
        }
    }

    /**
     * With no saved value, 50 is used. Manual mode is forced so the value applies, the screen is
     * shown again, automatic mode is turned back on if dimScreen turned it off, and the saved
     * state is reset so a second restore starts clean.
     */
    private fun restoreBrightness() {
        if (savedBrightness == 0) {
            savedBrightness = 50
        }
        if (ScreenHelper.isAutoBrightness(presenterContainer)) {
            ScreenHelper.setBrightnessMode(presenterContainer, 0)
        }
        ScreenHelper.setBrightness(presenterContainer, savedBrightness.toFloat())
        (presenterContainer.rootView ).visibility = View.VISIBLE
        if (brightnessMode == 1) {
            ScreenHelper.setBrightnessMode(presenterContainer, brightnessMode)
        }
        brightnessMode = -1
        savedBrightness = 0
    }

    /**
     * Maps each event code to its handler. The codes are the contract with whatever posts events
     * to this presenter, so renumbering one silently disconnects its handler.
     */
    override fun buildBindings(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder
            .makeHandle(40130012) { refreshMessagesOnSync(it) }
            .makeHandle(40070031) { handleTagUpdate(it) }
            .makeHandle(40130019) { refreshMessagesOnLoad(it) }
            .makeHandle(40130021) { handleLoadPrevious(it) }
            .makeHandle(40130030) { handleRefreshEnable(it) }
            .makeHandle(40130031) { reloadMessages(it) }
            .makeHandle(40130016) { handleMessagesLoaded(it) }
            .makeHandle(40070016) { handleImageClick(it) }

            .makeHandle(40150011) { handleGrabMessage(it) }
            .makeHandle(40130056) { handleFamilyMessage(it) }
            .makeHandle(40130008) { finishOnGroupEvent(it) }
            .makeHandle(40130024) { finishOnGroupDismiss(it) }

            .makeHandle(40130072) { hideRightButton(it) }
            .makeHandle(40130065) { hideRightButtonAndRefresh(it) }
            .makeHandle(40130067) { loadGroupDetail(it) }

            .makeHandle(40130047) { refreshOnEvent(it) }
            .makeHandle(40130018) { handleGroupUpdate(it) }
            .makeHandle(40130049) { handleGroupInfo(it) }
            .makeHandle(40070011) { saveVoiceProgress(it) }
            .makeHandle(40130017) { handleUnreadSms(it) }
            .makeHandle(40070015) { handleVoiceModeTips(it) }
            .makeHandle(40070025) { handleSpeakerMode(it) }

            .makeHandle(40800002) { showErrorToast(it) }
            .makeHandle(40800001) { showErrorToastAlt(it) }
            .makeHandle(40800003) { refreshMessagesOnEvent(it) }

            .makeHandle(40820002) { handleFamilyViewModelEvent(it) }
            .build()
    }

    /**
     * Request code 658 is handled here as a member pick; every other result goes to the input box.
     */
    fun dispatchActivityResult(requestCode: Int, resuleCode: Int, data: Intent?) {
        if (requestCode == 658) {
            this.handleActivityResult(requestCode, resuleCode, data)
        } else {
            inputBox.handleActivityResult(requestCode, resuleCode, data)
        }
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores anything but a successful 658 result with data. A missing extra yields id 0,
        // which is still inserted as a removable mention.
        if (requestCode != 658 || resultCode != Activity.RESULT_OK || data == null) return
        insertAtPersonIds(listOf(data.getIntExtra("result_data_at_person_id", 0)), true)
    }
}
