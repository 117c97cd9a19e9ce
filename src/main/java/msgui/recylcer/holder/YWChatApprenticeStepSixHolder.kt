/*
 * Shows an incoming invite as a left-side message whose footer has refuse and agree actions.
 * createFooterView builds the footer inside the content root and keeps its text views; bindContent
 * then fills the text from TipsData.content2 and picks a state from authorFlag. Two settled states
 * show one grey, non-clickable label with agree and divider hidden. The open state shows both
 * buttons, which answer the invite through dealAccompanyInvite with 1 for agree and 0 for refuse.
 * Any other authorFlag leaves the footer as it was.
 */
package msgui.recylcer.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.message.data.Message2
import app.message.data.TipsData

import app.accompany.couple.MessageFactory

import request.ChatsceneRequest

import app.context.AppContext

import cn.velmeria.pengpeng.R

import msgui.view.MessageContentRootView

/**
 *  左侧邀请消息holder 可同意或拒绝
 */
class YWChatApprenticeStepSixHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {
    private var messageTextView: TextView? = null
    private var refuseView: TextView? = null
    private var agreeView: TextView? = null
    private var lineView: View? = null

    /**
     * Returns null without inflating when the context or content root is missing, leaving the
     * fields null so bindContent skips them.
     */
    override fun createFooterView(): View? {
        val contentRootView: MessageContentRootView? = contentRootView
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        // With a root given, View.inflate attaches the layout to contentRootView and returns that
        // root, so the lookups below search the whole content root.
        val view: View = View.inflate(
            itemView.context, R.layout.item_message_apprentice_step_six,
            contentRootView
        )
        messageTextView = view.findViewById(R.id.message_layout_text)
        refuseView = view.findViewById(R.id.tv_view)
        agreeView = view.findViewById(R.id.tv_use)
        lineView = view.findViewById(R.id.view_line)
        contentRootView.setInterceptTouchEvent(false)
        return view
    }

    override fun bindContent(data: Message2) {
        val tipsData: TipsData? = data.findData(TipsData::class.java)
        tipsData?.let {
            // An empty content2 clears the text from an earlier bind on a recycled view.
            if (!TextUtils.isEmpty(it.content2)) {
                messageTextView?.setText(it.content2)
            } else {
                messageTextView?.setText("")
            }

            val authorFlag: Int = it.authorFlag
            // Each branch sets visibility, text and clickability itself, so the footer of a
            // recycled holder is redrawn for the current flag.
            when (authorFlag) {
                // Settled state: agree and divider are hidden and refuse becomes a plain grey
                // label with the refused text.
                MessageFactory.STATE_UNREAD -> {
                    agreeView?.setVisibility(View.GONE)
                    lineView?.setVisibility(View.GONE)
                    refuseView?.setText(
                        AppContext.getAppContext().getString(R.string.vst_string_invitation_refused)
                    )
                    refuseView?.setClickable(false)
                    refuseView?.setTextColor(
                        ContextCompat.getColor(
                            AppContext.getAppContext(),
                            cn.velmeria.lmkit.R.color.v5_font_level_2_color
                        )
                    )
                }
                // Settled state with the same look as the one above, showing the agreed text
                // instead.
                MessageFactory.STATE_READ -> {
                    agreeView?.setVisibility(View.GONE)
                    lineView?.setVisibility(View.GONE)
                    refuseView?.setText(
                        AppContext.getAppContext().getString(R.string.vst_string_invitation_agreed)
                    )
                    refuseView?.setClickable(false)
                    refuseView?.setTextColor(
                        ContextCompat.getColor(AppContext.getAppContext(), cn.velmeria.lmkit.R.color.v5_font_level_2_color)
                    )
                }
                // Open state: both buttons show and become clickable, with listeners pointing back
                // at this holder.
                MessageFactory.TYPE_CHAT -> {
                    agreeView?.setVisibility(View.VISIBLE)
                    lineView?.setVisibility(View.VISIBLE)
                    refuseView?.setText(
                        AppContext.getAppContext().getString(R.string.vst_string_family_apply_invite_refuse)
                    )
                    agreeView?.setText(
                        AppContext.getAppContext().getString(R.string.vst_string_invitation_agree)
                    )
                    refuseView?.setTextColor(
                        ContextCompat.getColor(AppContext.getAppContext(), R.color.common_text_color)
                    )
                    agreeView?.setClickable(true)
                    refuseView?.setClickable(true)
                    // Inside let the receiver is unchanged, so this is the holder, not tipsData.
                    agreeView?.setOnClickListener { v -> onAgreeClick(this, v) }
                    refuseView?.setOnClickListener { v -> onRefuseClick(this, v) }
                }
            }
        }
    }

    /**
     * Sends the refusal with 0 for the holder's user; the footer is not changed here and keeps its
     * buttons until the next bind.
     */
    private fun onRefuseClick(holder: YWChatApprenticeStepSixHolder, v: View) {
        ChatsceneRequest.dealAccompanyInvite(holder.userID, 0)
    }

    /**
     * Sends the acceptance with 1 for the holder's user; like refuse, it leaves the views
     * untouched until the next bind.
     */
    private fun onAgreeClick(holder: YWChatApprenticeStepSixHolder, v: View) {
        ChatsceneRequest.dealAccompanyInvite(holder.userID, 1)
    }
}
