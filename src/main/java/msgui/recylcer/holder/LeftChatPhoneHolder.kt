/*
 * Shows a call-record message on the left side of a chat as a text bubble with an audio or video
 * icon, and turns a tap on that bubble into a call action. createFooterView inflates the text
 * layout into the content root and keeps its TextView. bindContent then fills that TextView and
 * initDefaults styles it. Both reach the view only through the nullable phoneText, so they change
 * nothing before the footer exists. A tap reaches onCallClick through onBubbleClicked.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.call.CallManager
import app.call.CallPermissionHelper
import app.call3.MomentPlayRecordHelper
import app.common.OperationGuard
import app.focus.FriendManager
import app.message.data.BubbleData
import app.message.data.CallRecordData
import app.message.data.Message2
import app.context.AppContext
import app.toast.ToastUtil
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R

class LeftChatPhoneHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {

    private var phoneText: TextView? = null

    /**
     * There are three outcomes. If a call is active with this message's user, the existing call
     * screen is restored. Otherwise, unless OperationGuard.checkAnyBlocked returns true, a friend
     * gets a new call and a non-friend gets a toast.
     */
    private fun onCallClick(currentData: Message2) {
        if (CallManager.isCallActive2() &&
            CallManager.getInstance().calleeUserId == currentData.userId
        ) {
            CallManager.getInstance().restoreActivity()
        } else if (!OperationGuard.checkAnyBlocked()) {
            if (FriendManager.isFriend(currentData.userId)) {
                MomentPlayRecordHelper.resetOnUiThread()
                val context = itemView.context
                // A call starts only while the holder's context is a running FragmentActivity; in
                // any other case the tap does nothing.
                if (context is FragmentActivity && ActivityHelper.isActivityRunning(context)) {
                    val callData =
                        currentData.findData(CallRecordData::class.java)
                    if (callData != null) {
                        // The record decides the path. Video records go through
                        // callAfterPermissionCheck, and other records go through
                        // callWithPermissionCallback with the activity. Both paths pass 7, the
                        // user id and an empty callback.
                        if (callData.isStartVideoCall) {
                            CallPermissionHelper.callAfterPermissionCheck(
                                7, currentData.userId
                            ) { }
                        } else {
                            CallPermissionHelper.callWithPermissionCallback(
                                context, 7, currentData.userId
                            ) { }
                        }
                    }
                }
            } else {
                ToastUtil.showToastRes(R.string.vst_string_message_call_no_strangeness)
            }
        }
    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        // When no data is bound, only the base click handling runs.
        currentData?.let { onCallClick(it) }
    }

    override fun bindContent(data: Message2) {
        // A message without a CallRecordData leaves the view unchanged.
        val callData: CallRecordData = data.findData(CallRecordData::class.java) ?: return

        // Only media type 24 sets text and icon, so other types keep what the recycled view last
        // showed.
        if (data.mediaType == 24) {
            phoneText?.visibility = View.VISIBLE
            phoneText?.text = callData.callText

            val rtl = RtlUtils.isRTL()
            val callType = if (callData.isStartVideoCall) R.drawable.chat_call_video else R.drawable.chat_call_audio
            // The icon sits on the start side, which is the right in RTL and the left otherwise.
            if (rtl) {
                phoneText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, callType, 0)
            } else {
                phoneText?.setCompoundDrawablesWithIntrinsicBounds(callType, 0, 0, 0)
            }

            phoneText?.compoundDrawablePadding = ViewHelper.dp2px(AppContext.getAppContext(), 10.0f)
        }
    }

    override fun initDefaults() {
        super.initDefaults()
        phoneText?.setBackgroundResource(R.drawable.message_normal_bubble_left_normal)
        phoneText?.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
    }

    override fun createFooterView(): View? {
        // Returning null here leaves phoneText null, which makes later binding a no-op.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        val rootView = View.inflate(itemView.context, R.layout.message_layout_left_text,
            contentRootView)
        phoneText = rootView.findViewById(R.id.message_layout_text)
        phoneText?.let { contentRootView?.setContentView(it) }
        return rootView
    }

    /**
     * This empty override means bubble data never alters this holder.
     */
    override fun bindBubble(bubbleData: BubbleData) {
    }
}
