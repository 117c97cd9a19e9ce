/*
 * Shows a group chat as a RecyclerView list, using MessageViewHolderFactory to choose and create a
 * holder for each message. On bind, each holder gets a listener that routes its events to the
 * mention callback, the long-press message menu or the resend dialog. The menu is built from the
 * message's direction, state, media type, group type and revoke time window. A chosen item is
 * dispatched by comparing its label with the same string resources used to build it. The touchUrl
 * field, set from outside, decides on a text holder's load-finish whether the menu or a link copy
 * dialog opens, and groupType affects both revoke rights and newly created holders.
 */
package msgui.recylcer

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.context.AppContext
import app.context.ClipboardUtils
import app.chat.callback.ItemEventListener
import app.chat.callback.ListItemListener
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.ReplyVoiceMessage
import app.message.data.TextData
import app.config3.ConfigKey
import app.family.response.MasterFamilyRepo
import app.focus.FriendManager
import chat.manager.GroupChatManager
import app.group.GroupMessage
import app.family.notify.GroupType
import app.message2.MessageFactory
import app.message2.ProximityAudioRouter
import app.settings.SettingsStore
import app.toast.ToastUtil
import message.holder.MessageViewHolderFactory

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R

import family.model.FamilyRole

import msgui.recylcer.holder.BaseMessageViewHolder
import msgui.recylcer.holder.LeftChatTextHolder
import msgui.recylcer.holder.RightChatTextHolder
import msgui.view.MessageBottomNormalDialog

import ornament.MyOrnamentUI

import ui.recyclerview.adapter.YwRecyclerViewAdapter

/**
 * onAltListener receives a sender's userId whenever a holder reports onBind, and
 * itemVisibleListener is called with each message just before its holder binds it.
 */
class GroupChatAdapterNew(
    private val context: Context,
    var groupType: GroupType,
    private val onAltListener: ((Int) -> Unit),
    private val itemVisibleListener: ((GroupMessage) -> Unit),
) : YwRecyclerViewAdapter<GroupMessage>() {


    companion object {}


    /**
     * When a text holder finishes loading, a non-empty value equal to the holder's text opens the
     * message menu, and any other non-empty value opens the link copy dialog; null or empty does
     * nothing.
     */
    var touchUrl: String? = null


    // 是否支持撤回消息功能
    private var revokeEnabled = "1".equals(
        ConfigKey.getStringValue(ConfigKey.GROUP_MESSAGE_REVOKE, "0")
    )

    /**
     * Labels are added in a fixed order: voice mode, copy, resend, revoke, delete, accuse and then
     * bubble change, with delete present for every message. The click handler matches the label
     * text, so each label must resolve to a distinct string.
     */
    private fun showMessageMenu(message: GroupMessage) {
        val menu: MutableList<String> = ArrayList()
        if (message.hasData(ReplyVoiceMessage::class.java)) {
            // A stored play mode of 0 offers the in-call label and any other value offers the
            // normal label; picking in-call stores 3 and turns proximity routing off, while
            // picking normal stores 0 and turns it on.
            if (SettingsStore.getVoicePlayMode() == 0) {
                menu.add(AppContext.getAppContext().getString(R.string.vst_string_message_voice_mode_in_call))

            } else {
                menu.add(AppContext.getAppContext().getString(R.string.vst_string_message_voice_mode_normal))
            }
        }


        // Copy appears only when mediaType is not 36 and the message carries TextData or
        // PictureAttachmentData.
        if (message.mediaType != 36) {
            val text = message.findData(TextData::class.java)
            if (text != null || message.findData(PictureAttachmentData::class.java) != null) {
                menu.add(AppContext.getAppContext().getString(R.string.vst_string_common_copy))
            }
        }
        // Resend is offered only for ioType 0 in state 3 whose seqId GroupChatManager does not
        // report as currently sending.
        if (message.ioType == 0
            && message.state == 3
            && !GroupChatManager.isMessageSending(message.seqId)
        ) {
            menu.add(AppContext.getAppContext().getString(R.string.common_resend))
        }

        // Revoke needs the config flag to equal "1" and canRevoke to pass. For ioType 0 the state
        // must also be 2; for ioType 1, a DEFAULT group needs the master id to equal ownerId, and
        // a FAMILY group needs the master's role to be Patriarch or DeputyChief. Any other group
        // type offers no revoke for ioType 1.
        if (revokeEnabled) {
            if (canRevoke(message)) {
                if (message.ioType == 0) {
                    if (message.state == 2) {
                        menu.add(AppContext.getAppContext().getString(R.string.vst_string_common_revoke))
                    }
                } else if (message.ioType == 1) {
                    if (groupType == GroupType.DEFAULT) {
                        if (MasterManager.getMasterId() == message.ownerId) {
                            menu.add(AppContext.getAppContext().getString(R.string.vst_string_common_revoke))
                        }
                    } else if (groupType == GroupType.FAMILY) {
                        val role = MasterFamilyRepo
                            .getRoleOfMember(MasterManager.getMasterId())
                        if (role == FamilyRole.Patriarch.field || role == FamilyRole.DeputyChief.field) {
                            menu.add(AppContext.getAppContext().getString(R.string.vst_string_common_revoke))
                        }
                    }
                }
            }
        }
        menu.add(AppContext.getAppContext().getString(R.string.vst_string_default_delete))
        // Report is offered only when the sender is not the master user and mediaType is in the
        // listed set.
        if (message.userId != MasterManager.getMasterId()) {
            if (message.mediaType == 0
                || message.mediaType == 2
                || message.mediaType == 27
                || message.mediaType == 1
                || message.mediaType == 6
                || message.mediaType == 31
                || message.mediaType == 3
            ) {
                menu.add(AppContext.getAppContext().getString(R.string.vst_string_accuse))
            }
        }
        // 添加气泡更换菜单
        menu.addAll(buildBubbleMenuItems(message))

        val items = menu.toTypedArray<String>()
        // The dialog attaches to the top activity; if that activity is not running, the built menu
        // is discarded and nothing is shown.
        val activity = AppContext.getTopActivity()
        if (!ActivityHelper.isActivityRunning(activity)) {
            return
        }
        val builder = AlertDialogEx.Builder(activity)
        builder.setTitle(FriendManager.getUserNameOrDefault(message.userId, message.userName))
        builder.setItems(items) { dialog: DialogInterface?, which: Int ->
            if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_default_delete))) {
                if (message.mediaType == 31) {
                    ProximityAudioRouter.getInstance().stopPlayback()
                }
                GroupChatManager.deleteMessage(message)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_common_copy))) {
                MessageFactory.copyMessageText(message)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.common_resend))) {
                showResendDialog(message)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_common_forward))) {
                forward(message)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_message_voice_mode_in_call))) {
                SettingsStore.setVoicePlayMode(3)
                ProximityAudioRouter.getInstance().setRouteEnabled(false)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_message_voice_mode_normal))) {
                SettingsStore.setVoicePlayMode(0)
                ProximityAudioRouter.getInstance().setRouteEnabled(true)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.chat_room_daodao_alt_ta))) {
                invokeAltListener(message.userId)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_accuse))) {
                accuse(message)
            } else if (items[which].equals(AppContext.getAppContext().getString(R.string.vst_string_common_revoke))) {
                // The time window is checked again at click time because the dialog can stay open
                // past the limit; in that case a timeout toast is shown instead of revoking.
                if (!canRevoke(message)) {
                    ToastUtil.showShortToastRes(R.string.message_revoke_overtime_failed)
                } else {
                    //撤回消息
                    GroupChatManager.revokeGroupSms(message)
                }
            } else {
                // 尝试处理气泡菜单变更
                handleBubbleChange(items[which])
            }
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * The age is computed as the current milliseconds divided by 1000 minus leaveTime, so
     * leaveTime is treated as seconds. For example, with leaveTime 1000 and a current time of
     * 1,120,000 ms, the age is 120, which passes a limit of 120 but fails a limit of 119.
     */
    private fun canRevoke(message: Message2): Boolean {
        if (isRevokeMessage(message)) {
            val timeDiff = System.currentTimeMillis() / 1000 - message.leaveTime
            if (timeDiff <= GroupChatManager.getRevokeTimeLimit()) {
                return true
            }
        }
        return false
    }


    /**
     * A null message yields an empty list; otherwise the bubble item is added only for ioType 0
     * with mediaType other than 24.
     */
    private fun buildBubbleMenuItems(message: GroupMessage?): List<String> {
        val items: MutableList<String> = ArrayList()
        if (message == null) {
            return items
        }
        if (message.ioType == 0 && message.mediaType != 24) {
            items.add(AppContext.getAppContext().getString(R.string.vst_string_bubble_change_used))
        }
        return items
    }

    /**
     * Returns true only when the label is the bubble label and the ornament screen was started.
     */
    private fun handleBubbleChange(item: String): Boolean {
        if (AppContext.getAppContext().getString(R.string.vst_string_bubble_change_used) == item) {
            MyOrnamentUI.startActivity(context)
            return true
        }
        return false
    }

    /**
     * With no top activity nothing is shown. On confirm, no connectivity and an offline user each
     * show their own toast and leave the message untouched; otherwise the state is set to 1 and
     * the message is cached before it is resent.
     */
    private fun showResendDialog(message: GroupMessage) {
        val activity = AppContext.getTopActivity()
        if (activity == null) {
            return
        }
        AlertDialogEx.Builder(activity)
            .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
            .setMessage(R.string.message_resend_sure)
            .setPositiveButton(R.string.vst_string_common_ok) { dialog: DialogInterface?, which: Int ->
                if (!NetworkHelper.isConnected(AppContext.getAppContext())) {
                    ToastUtil.showToastRes(R.string.common_network_unavailable)
                    return@setPositiveButton
                }
                if (!MasterManager.isUserOnline()) {
                    ToastUtil.showToastRes(R.string.common_network_error)
                    return@setPositiveButton
                }
                message.state = 1
                val manager = GroupChatManager
                manager.cacheSendingMessage(message)
                manager.resendMessage(message)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create().show()
    }


    /**
     * The context must be a FragmentActivity or the cast throws; confirming copies the text under
     * the label "message" and shows a copy toast.
     */
    private fun showLinkDialog(text: String) {
        val dialog = MessageBottomNormalDialog()
        dialog.setListener {
            ClipboardUtils.copyLabeledText("message", text)
            ToastUtil.showToastRes(R.string.vst_string_message_copy_tip)
        }
        dialog.show(context as FragmentActivity, FragmentActivity::class.java.simpleName)
    }

    /**
     * Only these media types can be revoked; any other type fails canRevoke whatever its age.
     */
    private fun isRevokeMessage(message: Message2): Boolean {
        return message.mediaType == 0 ||
                message.mediaType == 1 ||
                message.mediaType == 2 ||
                message.mediaType == 3 ||
                message.mediaType == 4 ||
                message.mediaType == 6 ||
                message.mediaType == 16 ||
                message.mediaType == 27 ||
                message.mediaType == 29 ||
                message.mediaType == 31 || message.mediaType == 35
    }

    /**
     * The resolved type comes back as viewType in onCreateViewHolder, so both methods depend on
     * the same factory mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return MessageViewHolderFactory.resolveMessageType(items[position], true)
    }

    /**
     * Positions past the end and null items are skipped before any callback runs. Text holders get
     * a ListItemListener so they can also handle touchUrl in onLoadFinish, while all other holders
     * get a plain ItemEventListener with the same routing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= items.size) {
            return
        }
        val message = items[position] ?: return
        itemVisibleListener.invoke(message)
        // The unchecked cast relies on the factory producing only BaseMessageViewHolder
        // subclasses.
        val messageHolder = holder as BaseMessageViewHolder<Message2>

        if (messageHolder is LeftChatTextHolder || messageHolder is RightChatTextHolder) {
            messageHolder.setItemEventListener(object : ListItemListener<Message2> {
                override fun onLoadFinish() {
                    if (!TextUtils.isEmpty(touchUrl)) {
                        // Left holders expose getText and right holders getDisplayText, so the
                        // comparison uses whichever matches the holder's side.
                        val text =
                            if (holder is LeftChatTextHolder) holder.getText() else (holder as RightChatTextHolder).getDisplayText()
                        val data = holder.currentData
                        if (text == touchUrl && data != null) {
                            showMessageMenu(data as GroupMessage)
                        } else {
                            showLinkDialog(touchUrl!!)
                        }
                    }
                }

                override fun onClick(data: Message2, position: Int) {
                    // This uses the message captured at bind time, not the data argument.
                    showResendDialog(message)
                }

                override fun onShow(data: Message2, position: Int) {
                }

                // onUnbind opens the long-press menu for the bound message here and in the generic
                // listener below.
                override fun onUnbind(data: Message2, position: Int) {
                    showMessageMenu(message)
                }

                override fun onBind(data: Message2, position: Int) {
                    invokeAltListener(data.userId)
                }
            })
        } else {
            messageHolder.setItemEventListener(object : ItemEventListener<Message2> {
                override fun onBind(data: Message2, position: Int) {
                    invokeAltListener(data.userId)
                }

                override fun onUnbind(data: Message2, position: Int) {
                    showMessageMenu(data as GroupMessage)
                }

                override fun onClick(data: Message2, position: Int) {
                    showResendDialog(data as GroupMessage)
                }

                override fun onShow(data: Message2, position: Int) {
                }
            })
        }

        // Each holder except the first receives its predecessor before bind, so it can relate the
        // two adjacent messages.
        if (position > 0) {
            messageHolder.setPreData(items[position - 1])
        }
        messageHolder.bind(message, position)
    }

    /**
     * groupType is read when a holder is created, so changing it later affects only holders
     * created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageViewHolderFactory.createViewHolder(
            viewType,
            this,
            2,
            parent, groupType
        )
    }

    private fun invokeAltListener(userId: Int) {
        onAltListener.invoke(userId)
    }

    private fun forward(message: GroupMessage?) {
    }

    /**
     * Reporting is passed to GroupChatManager without any confirmation step.
     */
    private fun accuse(item: GroupMessage) {
        GroupChatManager.reportGroupSms(item)
    }


}
