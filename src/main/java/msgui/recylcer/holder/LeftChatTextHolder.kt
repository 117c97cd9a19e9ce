/*
 * Renders a chat text message in a recycler holder using one of three paths: colored tip text that
 * opens a moment, collapsible long text backed by an attachment file, or plain text with an
 * optional clickable highlight. bindContent picks the path. The text paths set messageView through
 * emoji parsing, then applyAtUsers colors mentions, and the long-text and action paths also
 * install the shared touch handler. Bubble styling arrives later: bindBubble registers a
 * BubbleColorCallback tagged with the message's smsId. When the image loads, it sets the text and
 * bubble colors, rebinds the content and then applies the drawable.
 */
package msgui.recylcer.holder

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat

import app.chat.bubble.ShopItem
import app.chat.callback.BubbleCallback as MessageBubbleCallback
import app.chat.callback.ListItemListener
import app.chatroom.ReferHelper
import app.api.ChatApi
import app.api.MomentApi
import app.context.AppContext
import app.context.FileUtils
import app.link.SchemeDispatcher
import app.log.Log2
import app.message.data.ActionData
import app.message.data.AltData
import app.message.data.BubbleData
import app.message.data.LongTextAttachmentData
import app.message.data.Message2
import app.message.data.MomentPushMessage
import app.message.data.TextData
import app.message.data.TipsData
import app.message2.BubbleDrawables
import app.message2.MessageUtils
import app.moment.MomentInfo
import app.toast.ToastUtil
import msgui.view.DualGestureDetectors

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R

import friend.FriendHomeUI

import message.widget.MessageLayout

import moment.ui.MomentDetailsNewUI

import ornament.OrnamentNewUI

/**
 * bubbleType changes behavior in several places: 2 keeps the viewer's own mention name instead of
 * swapping in the "me" string, and 3 forces ioType 2 when loading bubbles and skips the max-width
 * limit.
 */
class LeftChatTextHolder(private val bubbleType: Int, parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {

    /**
     * Assigned only in createFooterView, so it stays null when that method returns null, and
     * bindContent returns early.
     */
    private var messageView: TextView? = null
    /**
     * Replaced on each bindBubble; older callbacks are not cancelled but ignore results whose
     * smsId no longer matches.
     */
    private var bubbleCallback: MessageBubbleCallback? = null

    /**
     * Reads the inherited bubbleColor, which BubbleColorCallback overwrites, so mention spans
     * follow the loaded bubble style.
     */
    private val textColor: Int
        get() {
            return bubbleColor
        }

    /**
     * 获取显示的文字
     */
    fun getText(): CharSequence {
        return messageView?.text ?: ""
    }

    override fun bindContent(data: Message2) {
        messageView ?: return

        // mediaType 28 takes priority over a long-text attachment; for example, a type-28 message
        // carrying LongTextAttachmentData still renders as color text.
        val longTextData = data.findData(LongTextAttachmentData::class.java)
        if (data.mediaType == 28) bindColorText(data)
        else if (longTextData != null) bindLongText(longTextData, data)
        else bindActionText(data)
    }

    override fun bindContentClicks(data: Message2) {
        // bindColorText and bindLongText set their own listener on the same view, and whichever
        // call runs last keeps it.
        contentRootView?.setOnClickListener {
            onBubbleClicked()
            listener?.onShow(data, itemPosition)
        }
    }

    /**
     * Does nothing without AltData. Otherwise it builds a mention prefix, optionally rewrites the
     * viewer's own mention, and colors every mention range found in the final text.
     */
    private fun applyAtUsers(data: Message2) {
        val atUsers = data.findData(AltData::class.java)
        if (atUsers != null) {
            val entries = atUsers.entries

            val combo = MessageUtils.buildMentionText(messageView?.context, entries, textColor)
            val content = messageView?.text
            // 第一个 @ 为全体成员时，提醒文字放在最前面
            val hasAll = entries.isNotEmpty() && entries[0].altType == 0
            val atList = mutableListOf<String>()
            var atMeText: String? = null

            // Only the first entry matching the master id sets atMeText; every other entry's name
            // goes into atList for coloring.
            for (e in entries) {
                if (e.id == MasterManager.getMasterId()) {
                    if (atMeText == null) {
                        atMeText = "@${e.name} "
                    }
                } else {
                    atList.add(e.name)
                }
            }

            // The mention prefix is prepended only when the first entry is the all-members type
            // (altType 0).
            val contentStr = if (hasAll) {
                combo.toString() + messageView?.text.toString()
            } else {
                messageView?.text.toString()
            }

            var replaced = contentStr

            // The "me" string is added to atList so the rewritten mention is still colored. If
            // replaceAll throws, the unreplaced text is kept.
            if (atMeText != null && bubbleType != 2) {
                atList.add(AppContext.getString3(R.string.vst_string_me))
                try {
                    replaced = MessageLayout.replaceAll(contentStr, atMeText, "@${AppContext.getString3(R.string.vst_string_me)} ")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val spannable = SpannableString(replaced)
            // Each returned range is colored with textColor; text of "@Ann hi" with atList ["Ann"]
            // colors only the mention.
            val degradation = ReferHelper.findReferSpans(replaced, atList)
            for (range in degradation) {
                spannable.setSpan(ForegroundColorSpan(textColor), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // With an Editable current text, the prefix is inserted in place and the spannable
            // built above is not used. Otherwise the text is replaced by the emoji-parsed
            // spannable.
            if (null != content && content is Editable) {
                content.insert(0, combo)
            } else {
                if (messageView != null)
                    messageView?.text = ParseIOSEmoji.getContainFaceString(
                            messageView?.context, spannable, ParseIOSEmoji.EmojiType.BIG)
            }
        }
    }

    /**
     * Requires both TipsData and MomentPushMessage; if either is missing, the view's text and
     * listeners are left as they were.
     */
    private fun bindColorText(data: Message2) {
        val tipsData = data.findData(TipsData::class.java)
        val momentPushMessage = data.findData(MomentPushMessage::class.java)
        if (tipsData != null && momentPushMessage != null) {
            val colorString = ParseIOSEmoji.getColorString(tipsData.content2, tipsData.highlightText, tipsData.highlightCount)
            messageView?.text = colorString
            contentRootView?.setOnClickListener {
                // The detail request is skipped when the network helper reports no connection. On
                // success, the result object is cast to MomentInfo and opened; any failure shows a
                // toast.
                if (!NetworkHelper.showNetworkUnavailableIfNeed(AppContext.appContext)) {
                    MomentApi.getMomentDetails(momentPushMessage.uid, momentPushMessage.tid) { result ->
                        if (result.isSuccess) {
                            val momentInfo = result.`object` as MomentInfo
                            val args = MomentDetailsNewUI.MomentDetailsArgs(momentInfo)
                            MomentDetailsNewUI.startActivity(itemView.context, args)
                        } else {
                            ToastUtil.showToastRes(R.string.moment_invalid)
                        }
                    }
                }
            }
        }


    }

    /**
     * Builds the base span first, then applyAtUsers reads the text just set, so this order
     * matters.
     */
    private fun bindActionText(data: Message2) {
        val textData = data.findData(TextData::class.java)
        val actionData = data.findData(ActionData::class.java)
        // mediaType 1301 forces white text, which a later bubble callback may override.
        if (data.mediaType == 1301) {
            messageView?.setTextColor(Color.WHITE)
        }
        val spanStr: SpannableString
        // msgType 14 gets the fixed shop-link highlight; every other type uses ActionData's
        // highlight.
        if (data.msgType == 14) {
            spanStr = buildVipSpan(textData)
        } else {
            spanStr = buildActionSpan(actionData, textData)
        }
        // Clears any compound drawables left by an earlier bind of this recycled view.
        messageView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        messageView?.text = ParseIOSEmoji.getContainFaceString(messageView?.context, spanStr, ParseIOSEmoji.EmojiType.BIG)
        applyAtUsers(data)
        MessageUtils.applyTextViewWithListener(messageView, touchHandler)
    }

    /**
     * On long press, notifies the listener when it is a ListItemListener and re-enables the shared
     * touch handler; single taps are consumed.
     */
    private val bubbleDetector: GestureDetectorCompat = GestureDetectorCompat(AppContext.appContext, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            ((listener) as? ListItemListener)?.onLoadFinish()
            touchHandler.setTouchEnabled(true)
            super.onLongPress(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    })

    /**
     * On long press, reports the bound message through onUnbind with its position.
     */
    private val longTextDetector: GestureDetectorCompat = GestureDetectorCompat(AppContext.appContext, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            currentData?.let {
                listener?.onUnbind(it, itemPosition)
            }
            super.onLongPress(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return super.onSingleTapUp(e)
        }
    })

    /**
     * Kotlin initializes properties in declaration order, so this must follow both detectors;
     * bubbleDetector only reaches it inside a callback, after construction.
     */
    private val touchHandler: DualGestureDetectors = DualGestureDetectors(longTextDetector, bubbleDetector)

    /**
     * Each tap flips isExpanded and re-renders; selected messages get no toggle and stay in
     * preview form.
     */
    private fun bindLongText(longTextData: LongTextAttachmentData, data: Message2) {
        messageView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        renderText(longTextData, data)
        if (!data.isSelected) {
            contentRootView?.setOnClickListener {
                longTextData.isExpanded = !longTextData.isExpanded
                renderText(longTextData, data)
            }
        }
    }

    /**
     * Empty input yields an empty span. The highlight text is searched case-sensitively; if
     * absent, it is appended, so text "abc" with highlight "Buy" becomes "abcBuy" with the link at
     * 3..6.
     */
    private fun buildVipSpan(textData: TextData?): SpannableString {
        if (textData == null) {
            return SpannableString("")
        }
        val spanStr = SpannableString(textData.text)
        // Falls back to color 0 when the view is missing.
        val mHighLightColorStr = messageView?.resources?.getColor(R.color.v5_theme_color_light) ?: 0
        val highLightStr = messageView?.resources?.getString(R.string.vst_string_vip_buy_sys_msg_str) ?: ""

        val clickSpan = object : ClickableSpan() {

            override fun onClick(v: View) {
                 openOrnamentShop()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = mHighLightColorStr
                ds.isUnderlineText = false
            }
        }

        val index = textData.text.indexOf(highLightStr, 0, false)
        if (index != -1) {
            spanStr.setSpan(clickSpan, index, index + highLightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val highLightSpan = textData.text + highLightStr
            val str = SpannableString(highLightSpan)
            val highLightIndex = highLightSpan.indexOf(highLightStr, 0, false)
            str.setSpan(clickSpan, highLightIndex, highLightIndex + highLightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
            // highlight would not respond.
            messageView?.movementMethod = LinkMovementMethod.getInstance()
            return str
        }
        messageView?.movementMethod = LinkMovementMethod.getInstance()
        return spanStr
    }

    /**
     * The highlight color comes from ActionData when non-empty, parsed by Color.parseColor, which
     * throws on a malformed value. With no highlight text, the plain text is returned and the
     * movement method is left unchanged.
     */
    private fun buildActionSpan(b: ActionData?, textData: TextData?): SpannableString {
        if (textData == null) {
            return SpannableString("")
        }
        val spanStr = SpannableString(textData.text)
        val mHighLightColorStr: Int = if (!TextUtils.isEmpty(b?.highlightColor)) {
            Color.parseColor(b?.highlightColor)
        } else {
            AppContext.getColor(R.color.v5_theme_color_light)
        }
        val highLightStr = b?.highlight

        if (!TextUtils.isEmpty(highLightStr)) {

            val clickSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    val context = messageView?.context ?: return
                    // The address is dispatched as a scheme first; only when nothing handles it
                    // does the friend-home fallback run.
                    if (!SchemeDispatcher.dispatch(context, b!!.address)) {
                        openFriendHome(b)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = mHighLightColorStr
                    ds.isUnderlineText = false
                }
            }

            val index = textData.text.indexOf(highLightStr!!, 0, false)
            if (index != -1) {
                spanStr.setSpan(clickSpan, index, index + highLightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                val highLightSpan = textData.text + highLightStr
                val str = SpannableString(highLightSpan)
                val highLightIndex = highLightSpan.indexOf(highLightStr, 0, false)
                str.setSpan(clickSpan, highLightIndex, highLightIndex + highLightStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                messageView?.movementMethod = LinkMovementMethod.getInstance()
                return str
            }
            messageView?.movementMethod = LinkMovementMethod.getInstance()
        }
        return spanStr
    }

    /**
     * Only targetId 2 opens a profile. The highlight text itself is parsed as the friend uid, so
     * it must be numeric.
     */
    private fun openFriendHome(actionData: ActionData?) {
        if (actionData != null) {
            if (messageView?.context != null) {
                if (actionData.targetId == 2) {
                    val friendUid = actionData.highlight.toInt()
                    messageView?.context?.let {
                        FriendHomeUI.startActivity(it, friendUid, 19, 2, it.javaClass.simpleName)
                    }
                } else {
                    return
                }
            }
        }

    }

    private fun openOrnamentShop() {
        val context = messageView?.context ?: return
        // Started from the view's context, so a missing view does nothing.
        context.startActivity(Intent(context, OrnamentNewUI::class.java))
    }

    /**
     * Expanded text comes from the cached summary, or else from the file at lpPath, which is read
     * once and cached into summary.
     */
    private fun renderText(longTextData: LongTextAttachmentData, data: Message2) {
        val text: String
        if (longTextData.isExpanded) {
            if (!TextUtils.isEmpty(longTextData.summary)) {
                text = longTextData.summary!!
            } else {
                if (FileUtils.exists(longTextData.lpPath)) {
                    longTextData.summary = FileUtils.readFileText(longTextData.lpPath)
                    text = longTextData.summary!!
                } else {
                    // 附件不存在时收起并重新下载
                    ToastUtil.showToastRes(R.string.group_attachment_not_exist)
                    longTextData.isExpanded = false
                    Dispatcher.runOnHttpThread {
                        ChatApi.downloadSmsAttachment(data.smsId, longTextData)
                    }
                    return
                }
            }
        } else {
            // A selected preview keeps 20 characters, so a 25-character text becomes its first 20
            // plus "...". An unselected message shows the full text plus a "view more" line.
            text = if (data.isSelected) {
                var originalText = longTextData.longText
                if ("" != originalText && originalText.length > 20) {
                    originalText = originalText.substring(0, 20) + "..."
                }
                originalText
            } else {
                longTextData.longText + "...\n" + AppContext.getString3(R.string.vst_string_group_chat_long_text_view_more)
            }
        }
        messageView?.text = ParseIOSEmoji.getContainFaceString(messageView?.context, text, ParseIOSEmoji.EmojiType.BIG)
        applyAtUsers(data)
        MessageUtils.applyTextViewWithListener(messageView, touchHandler)
    }

    override fun bindBubble(bubbleData: BubbleData) {
        // With no bound message and bubbleType other than 3, ioType stays null and no bubble is
        // loaded.
        var ioType: Int? = currentData?.ioType
        if (bubbleType == 3) {
            ioType = 2
        }

        // The new callback is tagged with the message's smsId before loading, so it can reject
        // results meant for a previous binding.
        bubbleCallback = BubbleColorCallback(bubbleData, this)
        currentData?.let {
            bubbleCallback?.onCountdown(it.smsId)
        }
        if (ioType != null) {
            BubbleDrawables.loadBubbleWithImage(bubbleData.bubbleId, ioType, bubbleCallback)
        }
    }

    override fun initDefaults() {
        super.initDefaults()
        // Restores the default bubble and text color so styles from an earlier message do not
        // carry over to this recycled view.
        messageView?.setBackgroundResource(R.drawable.message_normal_bubble_left_normal)
        messageView?.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
    }

    /**
     * Inflates the text layout into contentRootView and registers it as the content view. Returns
     * null, leaving messageView unset, when either the context or the root is missing.
     */
    override fun createFooterView(): View? {
        val context = itemView.context
        val engine = contentRootView
        if (context != null && engine != null) {
            val view = View.inflate(itemView.context, R.layout.message_layout_left_text, engine)
            messageView = view.findViewById(R.id.message_layout_text)
            messageView?.let {
                engine.setContentView(it)
            }

            if (bubbleType != 3) {
                val itemMaxWidth = AppContext.appContext.resources.getDimensionPixelSize(R.dimen.text_message_item_max_width)
                messageView?.maxWidth = itemMaxWidth
            }
            // The root intercepts touches, which works with the gesture detectors applied to the
            // text view.
            engine.setInterceptTouchEvent(true)
            return view
        }
        return null
    }

    /**
     * Content is rebound before the drawable is set so mention spans pick up the bubbleColor just
     * assigned; a null drawable clears the background.
     */
    private fun setBubbleBackground(combo: Combo2<ShopItem, Drawable?>) {
        val drawable = combo.v2
        currentData?.let { bindContent(it) }
        messageView?.background = drawable


    }

    private class BubbleColorCallback(private val bubbleData: BubbleData,
                                      private val holder: LeftChatTextHolder) : MessageBubbleCallback {

        /**
         * Holds the smsId passed through onCountdown rather than a bubble id; it stays 0 until
         * then.
         */
        private var bubbleId: Long = 0

        override fun onCountdown(id: Long) {
            this@BubbleColorCallback.bubbleId = id
        }

        override fun onTimeout(code: Int) {
            Log2.warn("bubble", "onTimeout ${bubbleData.bubbleId}")
        }

        override fun onCallback(code: Int, extra: Int, combo: Combo2<ShopItem, Drawable?>) {
            holder.itemView.context ?: return
            holder.currentData ?: return
            // Drops results for a holder that has since been rebound to another message.
            if (holder.currentData!!.smsId != bubbleId) return

            val bubbleBean = combo.v1
            val drawable = combo.v2
            try {
                Log2.warn("bubble", "onCallback $bubbleBean")
                Log2.warn("bubble", "onCallback drawable ${drawable != null}")

                // Colors arrive without '#', so "FF0000" becomes "#FF0000". If the second parse
                // throws, the text color is already applied, but bubbleColor and the background
                // are not.
                val textColor = Color.parseColor("#${bubbleBean.color.trim()}")

                val bubbleColor = Color.parseColor("#${bubbleBean.description.trim()}")
                holder.messageView?.setTextColor(textColor)
                holder.bubbleColor = bubbleColor

                holder.setBubbleBackground(combo)
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.logException(e, "bubble", true)
            }
        }
    }
}
