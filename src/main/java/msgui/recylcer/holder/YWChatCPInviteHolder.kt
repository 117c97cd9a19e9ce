/*
 * Shows a CP invitation message on top of BaseLeftMessageViewHolder, with a fixed description and
 * refuse and agree buttons. createFooterView inflates the invite layout into the content root and
 * stores the text, buttons and divider. bindContent then sets them from the authorFlag of the
 * TipsData attached to the Message2. Agreeing or refusing calls CoupleRequest.dealApply with the
 * message's userId and 1 or 0.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.accompany.couple.MessageFactory
import app.context.AppContext
import app.message.data.Message2
import app.message.data.TipsData
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import request.CoupleRequest

/**
 * CP 邀请消息
 */
class YWChatCPInviteHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {

    private var messageTextView: TextView? = null
    private var viewButton: TextView? = null
    private var useButton: TextView? = null
    private var viewLine: View? = null

    override fun bindContent(data: Message2) {
        // The description is set before the TipsData lookup, so it appears even when the message
        // has no TipsData and the buttons are left as they were.
        messageTextView?.text = AppContext.getString(R.string.vst_string_cp_invite_des)

        val cpViteMsg = data.findData(TipsData::class.java) ?: return

        val flag = cpViteMsg.authorFlag

        // STATE_UNREAD shows the refused label and STATE_READ shows the agreed label; both hide
        // the agree button and divider and make the other button unclickable. Any other flag shows
        // both live buttons.
        if (flag == MessageFactory.STATE_UNREAD) {
            useButton?.visibility = View.GONE
            viewLine?.visibility = View.GONE
            viewButton?.text = AppContext.getString(R.string.vst_string_invitation_refused)
            viewButton?.isClickable = false
            viewButton?.context?.let {
                viewButton?.setTextColor(ContextCompat.getColor(it, cn.velmeria.lmkit.R.color.v5_font_level_2_color))
            }
        } else if (flag == MessageFactory.STATE_READ) {
            useButton?.visibility = View.GONE
            viewLine?.visibility = View.GONE
            viewButton?.text = AppContext.getString(R.string.vst_string_invitation_agreed)
            viewButton?.isClickable = false
            viewButton?.context?.let {
                viewButton?.setTextColor(ContextCompat.getColor(it, cn.velmeria.lmkit.R.color.v5_font_level_2_color))
            }
        } else {
            useButton?.visibility = View.VISIBLE
            viewLine?.visibility = View.VISIBLE

            viewButton?.text = AppContext.getString(R.string.vst_string_cp_refuse)
            useButton?.text = AppContext.getString(R.string.vst_string_cp_agree)

            viewButton?.context?.let {
                viewButton?.setTextColor(ContextCompat.getColor(it, R.color.common_text_color))
            }

            useButton?.isClickable = true
            viewButton?.isClickable = true

            // New listeners are created on every bind, so each one captures this bind's message
            // and its userId.
            useButton?.setOnClickListener(AgreeInviteClickListener(data))
            viewButton?.setOnClickListener(RefuseInviteClickListener(data))
        }
    }

    override fun createFooterView(): View? {
        // Without a context or content root no footer is built, the view fields stay null, and
        // every safe call in bindContent does nothing.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        // With a non-null root, View.inflate attaches the layout to contentRootView and returns
        // that root, so the lookups below search the whole content root.
        val footerView = View.inflate(itemView.context, R.layout.item_message_cp_invite, contentRootView)
        messageTextView = footerView.findViewById(R.id.message_layout_text)
        viewButton = footerView.findViewById(R.id.tv_view)
        useButton = footerView.findViewById(R.id.tv_use)
        viewLine = footerView.findViewById(R.id.view_line)
        contentRootView?.setInterceptTouchEvent(false)
        return footerView
    }

    class AgreeInviteClickListener(private val data: Message2) : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            // Agreeing sends 1 for the captured message's userId; the refuse listener sends 0 for
            // the same user.
            CoupleRequest.dealApply(data.userId, 1)
        }
    }

    class RefuseInviteClickListener(private val data: Message2) : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            CoupleRequest.dealApply(data.userId, 0)
        }
    }

}
