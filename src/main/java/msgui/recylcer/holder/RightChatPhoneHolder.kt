/*
 * Shows an outgoing call-record message as a text bubble with an audio or video icon, and starts
 * or resumes a call when the bubble is tapped. createFooterView fills callTextView, which
 * initDefaults and bindContent then style and fill; before that, their null-safe calls do nothing.
 * A tap goes from onBubbleClicked to startCallFromBubble, which either restores the current call
 * or, after the guard, friend and activity checks, places a call.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.call.CallManager
import app.call.CallPermissionHelper
import app.call3.MomentPlayRecordHelper
import app.focus.FriendManager
import app.message.data.BubbleData
import app.message.data.CallRecordData
import app.message.data.Message2

import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R

import app.context.AppContext
import app.common.OperationGuard
import app.toast.ToastUtil

class RightChatPhoneHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent) {
    private var callTextView: TextView? = null

    /**
     * 点击气泡开始通话
     */
    private fun startCallFromBubble(message: Message2) {
        // If a call is active and its callee is this message's user, the existing call screen is
        // brought back instead of placing a second call.
        if (CallManager.isCallActive2() && CallManager.getInstance().calleeUserId == message.userId) { // 已经正在跟该用户通话
            CallManager.getInstance().restoreActivity()
        } else {
            if (!OperationGuard.checkAnyBlocked()) {
                if (FriendManager.isFriend(message.userId)) {
                    MomentPlayRecordHelper.resetOnUiThread()
                    val context = itemView.context
                    // Only a running FragmentActivity host may start a call; otherwise the tap is
                    // dropped, after the playback reset above has already run.
                    if (context !is FragmentActivity || !ActivityHelper.isActivityRunning(context)) {
                        return
                    }
                    // A message without a CallRecordData also ends the tap without a call.
                    val callData = message.findData(CallRecordData::class.java) ?: return
                    // The recorded call's kind picks the new one: a video record uses
                    // callAfterPermissionCheck, an audio record uses callWithPermissionCallback
                    // with the context.
                    if (callData.isStartVideoCall) {
                        CallPermissionHelper.callAfterPermissionCheck(
                            7,
                            message.userId
                        ) {}
                    } else {
                        CallPermissionHelper.callWithPermissionCallback(
                            context,
                            7,
                            message.userId
                        ) {}
                    }
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_message_call_no_strangeness)
                }
            }
        }
    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        currentData?.let {
            startCallFromBubble(it)
        }
    }

    override fun bindContent(data: Message2) {
        super.bindContent(data)
        val callData = data.findData(CallRecordData::class.java)
        // Other media types, or a missing call record, leave the text view untouched, so it keeps
        // what it showed before.
        if (data.mediaType == 24 && callData != null) {
            callTextView?.visibility = View.VISIBLE
            callTextView?.text = callData.callText
            val isRTL = RtlUtils.isRTL()
            val imageResource = if (callData.isStartVideoCall) R.drawable.chat_call_video else R.drawable.chat_call_audio
            // In right-to-left layouts the icon goes in the right drawable slot, otherwise in the
            // left slot.
            if (isRTL) {
                callTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageResource, 0)
            } else {
                callTextView?.setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0)
            }
            callTextView?.compoundDrawablePadding = ViewHelper.dp2px(AppContext.getAppContext(), 10f)
        }
    }

    /**
     * Bubble data is ignored; the bubble's look comes from the background set in initDefaults.
     */
    override fun bindBubble(bubbleData: BubbleData) {}

    override fun initDefaults() {
        super.initDefaults()
        callTextView?.setBackgroundResource(R.drawable.message_normal_bubble_right_selector)
        callTextView?.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
    }

    override fun createFooterView(): View? {
        val rootView = contentRootView
        // Without a context or content root, neither a footer nor callTextView is created.
        if (itemView.context == null || rootView == null) {
            return null
        }
        val contentView = View.inflate(
            itemView.context,
            R.layout.message_layout_left_text, rootView
        )
        callTextView = contentView.findViewById(R.id.message_layout_text)
        callTextView?.let {
            contentRootView?.setContentView(it)
        }
        return contentView
    }
}
