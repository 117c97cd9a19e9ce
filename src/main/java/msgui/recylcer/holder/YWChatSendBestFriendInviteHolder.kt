/*
 * Renders an outgoing invite chat row and keeps its failure panel in step with the message.
 * Binding wires the resend button and subscribes the holder to the message's state changes. It
 * then fetches the sender's profile asynchronously to build the invite text from the message's
 * AgreeData, the relationship names and an optional gift ornament. State callbacks re-read
 * currentData, so they act on whatever message the row shows at that moment.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContext
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import gift2.GiftCache
import chat.manager.GroupChatManager
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.intimate.IntimateFriendManager
import app.locale.LocaleChecker
import app.message2.MessageManager
import app.message.data.AgreeData
import app.message.data.Message2

class YWChatSendBestFriendInviteHolder(private val parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_send_invite, parent, false)
    ), Message2.StateListener {
    private var messageText: TextView? = null
    private var bgView: View? = null
    /**
     * Panel holding the resend button; only updateFailedVisibility changes whether it is shown.
     */
    private var failedRoot: ConstraintLayout? = null
    private var resendButton: FrameLayout? = null
    private var ornamentView: WebImageProxyView? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.left_text_date)

        ornamentView = itemView.findViewById<WebImageProxyView>(R.id.iv_ornament)
        messageText = itemView.findViewById<TextView>(R.id.message_layout_text)
        bgView = itemView.findViewById<View>(R.id.bgView)
        failedRoot = itemView.findViewById(R.id.cl_best_invite_send_failed_root)
        resendButton = itemView.findViewById(R.id.btn_best_invite_resend)
    }

    override fun bindContent(data: Message2) {
        // The panel is set before subscribing, so the row is correct even if no state change ever
        // arrives.
        updateFailedVisibility(data)
        // Registers this holder so onStateChanged runs when the message's state changes.
        data.addListener(this)
        // The resend handling is left to the base class's listener, which receives the bound
        // message and its position.
        resendButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                listener?.onClick(data, itemPosition)
            }
        })

        // Without AgreeData, the text and the ornament view are not touched, but the failure panel
        // and the resend button are still set up above.
        val agreeData = data.findData(AgreeData::class.java) ?: return
        UserDisplayHelper.queryUserInfo(
            data.userId,
            { user: UserCard?, userHonor: UserHonor? ->
                // The row may have been rebound to another message while the query was running.
                if (currentData !== data) return@queryUserInfo
                // Falls back to the numeric user id when no UserCard comes back, so the text
                // always has a name.
                val curUserName = if (user != null) {
                    ParseIOSEmoji.getSmallFaceString(user.getUserName())
                } else {
                    data.userId.toString()
                }
                // Both lookups run inside the callback, after the stale-row check, so they are
                // skipped for rows that were rebound.
                val title = IntimateFriendManager.getTitle(agreeData.topicId)
                val relationName = IntimateFriendManager.getRelationTypeName(parent.context, agreeData.fileType)

                // Word order of the quoted relation depends on the UI language
                val quotedRelation = when {
                    LocaleChecker.isVietnamese || LocaleChecker.isIndonesian -> {
                        "\"" + relationName + " " + title + "\""
                    }
                    LocaleChecker.isChinese || LocaleChecker.isJapanese -> {
                        "\"" + title + relationName + "\""
                    }
                    else -> {
                        "\"" + title + " " + relationName + "\""
                    }
                }

                // When itemType is 1, the gift named by parentId is shown and named in the text,
                // using the three-argument string. Any other value hides the ornament view and
                // uses the two-argument string.
                if (agreeData.itemType == 1) {
                    ornamentView?.visibility = View.VISIBLE
                    val ornament = GiftCache.getGift(agreeData.parentId)
                    // If GiftCache has no entry, the raw parentId number is shown in the text
                    // instead of a gift name.
                    val ornamentName = if (ornament != null) ornament.displayName else agreeData.parentId.toString()

                    // Loads the gift's image into the ornament view with the "m" size key.
                    ImageLoader2.giftImageLoader().loadGiftImage(agreeData.parentId, "m", ornamentView)

                    val text = AppContext.getFormattedString(
                        R.string.message_invite_best_friend3,
                        curUserName,
                        ornamentName,
                        quotedRelation
                    )
                    messageText?.text = text
                } else {
                    // GONE also removes the ornament's space, so a reused row that last showed an
                    // ornament keeps no empty slot.
                    ornamentView?.visibility = View.GONE
                    val text = AppContext.getFormattedString(
                        R.string.message_invite_best_friend4,
                        curUserName,
                        quotedRelation
                    )
                    messageText?.text = text
                }
            },
            2
        )
    }

    /**
     * Does nothing when no message is bound; otherwise it checks the currently bound message, not
     * necessarily the one that fired.
     */
    override fun onStateChanged(state: Int) {
        val data = currentData ?: return
        updateFailedVisibility(data)
    }

    fun updateFailedVisibility(data: Message2) {
        // Only state 3 with no group-chat send running for this seqId shows the panel. Every other
        // case hides it, including states 1 or 5 while a send is running.
        if (data.state == 3 && !GroupChatManager.isMessageSending(data.seqId)) {
            failedRoot?.setVisibility(View.VISIBLE)
        } else if ((MessageManager.isSending(data.seqId) || GroupChatManager.isMessageSending(data.seqId))
            && (data.state == 1 || data.state == 5)
        ) {
            failedRoot?.setVisibility(View.GONE)
        } else {
            failedRoot?.setVisibility(View.GONE)
        }
    }


}
