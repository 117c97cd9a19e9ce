/*
 * Renders a chat text message in a right-hand bubble layout, inflating one text view into the
 * content root and choosing, on each bind, between a long-text attachment path and a plain text
 * path. Plain text gets a clickable highlighted phrase, which opens a shop screen for msgType 14
 * and otherwise dispatches an address from the action data; then emoji conversion and mention
 * coloring follow. Long text switches between a preview and the full text, taken from a cached
 * summary or a local file. Two gesture detectors are combined and attached to the text view at the
 * end of every bind. Bubble styling loads asynchronously: a result for the still-bound message
 * stores the colors, rebinds the content, then sets the background.
 */
package msgui.recylcer.holder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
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

import app.chatroom.ReferHelper
import app.context.AppContext
import app.context.FileUtils
import app.chat.bubble.ShopItem
import app.chat.callback.BubbleCallback
import app.chat.callback.ListItemListener
import app.api.ChatApi
import app.link.SchemeDispatcher
import app.log.Log2
import app.message.data.ActionData
import app.message.data.AltData
import app.message.data.BubbleData
import app.message.data.LongTextAttachmentData
import app.message.data.Message2
import app.message.data.TextData
import app.message2.BubbleDrawables
import app.message2.MessageUtils
import app.toast.ToastUtil

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R

import friend.FriendHomeUI

import message.widget.MessageLayout

import msgui.view.DualGestureDetectors
import msgui.view.MessageContentRootView

import ornament.OrnamentNewUI

/**
 * viewType changes behaviour in three places: 3 skips the width cap and forces bubble media type
 * 2, and 2 keeps the current user's own mention text instead of swapping in the localized "me"
 * string.
 */
class RightChatTextHolder(
    private val viewType: Int,
    parent: ViewGroup
) : BaseRightMessageViewHolder<Message2>(parent) {

    /**
     * Stays null until createFooterView finds it; bindContent returns early and the other binders
     * do nothing while it is null.
     */
    private var textView: TextView? = null

    /**
     * Returning true from onSingleTapUp makes this detector consume tap-up events. A long press
     * notifies the listener only when it is a ListItemListener and re-enables touch on the
     * combined detectors. gestureListener is declared further down, but it is only read when a
     * long press fires, after construction has finished.
     */
    private val bubbleGestureDetector = GestureDetectorCompat(
        AppContext.getAppContext(),
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                if (listener is ListItemListener) {
                    (listener as ListItemListener).onLoadFinish()
                }
                gestureListener.setTouchEnabled(true)
                super.onLongPress(e)
            }
        }
    )

    /**
     * A long press reports the bound message and its position through onUnbind, and does nothing
     * when no message is bound or no listener is set.
     */
    private val messageGestureDetector = GestureDetectorCompat(
        AppContext.getAppContext(),
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return super.onSingleTapUp(e)
            }

            override fun onLongPress(e: MotionEvent) {
                val data = currentData
                if (data != null && listener != null) {
                    listener!!.onUnbind(data, itemPosition)
                }
                super.onLongPress(e)
            }
        }
    )

    /**
     * Both detectors are fed together through this object, which every text and long-text bind
     * hands to MessageUtils.applyTextViewWithListener.
     */
    private var gestureListener: DualGestureDetectors = DualGestureDetectors(messageGestureDetector, bubbleGestureDetector)

    /**
     * Returns null without a context or content root, so textView stays null and later binds
     * render nothing.
     */
    override fun createFooterView(): View? {
        if (itemView.context == null || contentRootView == null) return null

        // With a non-null root, View.inflate attaches the layout to contentRootView and returns
        // that root, so the lookup below searches inside the content root.
        val view = View.inflate(itemView.context, R.layout.message_layout_right_text, contentRootView)

        this.textView = view.findViewById(R.id.message_layout_text)

        // Apply viewType-specific configuration
        if (viewType != 3) {
            // Every view type except 3 caps the text width at the dimension resource.
            val maxWidth = AppContext.getAppContext().resources.getDimensionPixelSize(R.dimen.text_message_item_max_width)
            textView?.maxWidth = maxWidth
        }

        textView?.let { contentRootView?.setContentView(it) }

        return view
    }

    /**
     * Clipping is turned off so content may draw outside the root's padding and bounds. A
     * long-text attachment takes precedence over plain text data, so a message carrying both shows
     * the long-text form.
     */
    override fun bindContent(data: Message2) {
        super.bindContent(data)
        contentRootView?.clipToPadding = false
        contentRootView?.clipChildren = false

        if (textView == null) return

        val longTextData = data.findData(LongTextAttachmentData::class.java)
        if (longTextData != null) {
            bindLongText(longTextData, data)
        } else {
            bindTextMessage(data)
        }
    }

    /**
     * @Description 文本消息内容加载
     */
    private fun bindTextMessage(data: Message2) {
        val textData = data.findData(TextData::class.java)
        val actionData = data.findData(ActionData::class.java)
        // Only mediaType 1301 forces white; other types keep the color last set by initDefaults or
        // the bubble callback.
        if (data.mediaType == 1301) {
            textView?.setTextColor(Color.WHITE)
        }
        val spannableString = if (data.msgType == 14) {
            buildVipLinkText(textData)
        } else {
            buildActionLinkText(actionData, textData)
        }
        textView?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) //清空icon
            it.text = ParseIOSEmoji.getContainFaceString(it.context, spannableString, ParseIOSEmoji.EmojiType.BIG)
        }

        // Mentions come after the emoji text is set because applyAtUserSpans reads the text view's
        // current text.
        applyAtUserSpans(data)
        MessageUtils.applyTextViewWithListener(textView, gestureListener)
    }

    /**
     * @Description 文本长消息加载
     */
    private fun bindLongText(longText: LongTextAttachmentData, data: Message2) {
        textView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) //清空icon
        bindLongTextContent(longText, data)
        // While the message is selected no expand toggle is installed. Each tap flips isExpanded
        // and redraws from the same attachment object.
        if (!data.isSelected) {
            contentRootView?.setOnClickListener {
                longText.isExpanded = !longText.isExpanded
                bindLongTextContent(longText, data)
            }
        }
    }

    /**
     * 创建 vip进入店铺 点击事件
     */
    private fun buildVipLinkText(textData: TextData?): SpannableString {
        // Missing text data yields an empty string, and no movement method is set.
        if (textData == null) return SpannableString("")

        var builder = SpannableString(textData.text)
        val color = AppContext.getColor(R.color.v5_theme_color_light) // 高亮颜色
        val openVipSpan: String = AppContext.getString(R.string.vst_string_vip_buy_sys_msg_str)
        val clickSpannableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openOrnamentShop()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
                ds.isUnderlineText = false
            }
        }
        // When the phrase already occurs, its first occurrence becomes clickable. Otherwise the
        // phrase is appended and the first match in the combined string is spanned. For example,
        // text "Hi" with phrase "Open" becomes "HiOpen" with the span covering 2 to 6.
        val startVipIndex = textData.text.indexOf(openVipSpan)
        if (startVipIndex != -1) {
            builder.setSpan(clickSpannableSpan, startVipIndex, startVipIndex + openVipSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            builder = SpannableString("${textData.text}${openVipSpan}")
            val startIndex = builder.indexOf(openVipSpan)
            builder.setSpan(clickSpannableSpan, startIndex, startIndex + openVipSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        return builder
    }

    /**
     * 链接类点击打开链接
     */
    private fun buildActionLinkText(actionData: ActionData?, textData: TextData?): SpannableString {
        if (textData == null) return SpannableString("")
        var builder = SpannableString(textData.text)
        var color = AppContext.getColor(R.color.v5_theme_color_light) // 高亮颜色
        // A non-empty highlightColor replaces the theme color and is read by Color.parseColor,
        // which throws on a string it cannot parse.
        if(!TextUtils.isEmpty(actionData?.highlightColor)){
            color = Color.parseColor(actionData?.highlightColor)
        }
        val highlight = actionData?.highlight
        // Without action data or a highlight, the text is returned as it is and the movement
        // method is left unchanged.
        if (actionData != null && !TextUtils.isEmpty(highlight)) {
            //点击事件
            val clickSpannableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    textView?.context?.let {
                        val dataStr = actionData.address
                        val scheme = SchemeDispatcher.dispatch(it, dataStr)
                        // dispatch returns false when address is not a handled scheme. In that
                        // case the tap falls back to the friend profile.
                        if (!scheme) {
                            openFriendHome((actionData))
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
            // The same find-or-append rule as the shop link, applied to the highlight text.
            val startVipIndex = textData.text.indexOf(highlight!!)
            if (startVipIndex != -1) {
                builder.setSpan(clickSpannableSpan, startVipIndex, startVipIndex + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                builder = SpannableString("${textData.text}${highlight}")
                val startIndex = builder.indexOf(highlight)
                builder.setSpan(clickSpannableSpan, startIndex, startIndex + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView?.movementMethod = LinkMovementMethod.getInstance()
        }
        return builder
    }
    /**
     * 打开店铺页面
     */
    private fun openOrnamentShop() {
        // Starts the shop screen from the text view's context; nothing happens without a view.
        if (textView != null && textView!!.context != null) {
            val mContext: Context = textView!!.context
            val intent = Intent(mContext, OrnamentNewUI::class.java)
            mContext.startActivity(intent)
        }
    }
    /**
     * 打卡名片
     */
    private fun openFriendHome(actionData: ActionData?) {
        if (actionData != null) {
            if (textView?.context == null) {
                return
            } else {
                // Only targetId 2 opens a profile, and the highlight text is parsed as the user
                // id, so a non-numeric highlight throws from toInt.
                if (actionData.targetId == 2) {
                    val userId = actionData.highlight.toInt()
                    textView?.context?.let {
                        FriendHomeUI.startActivity(it, userId, 19, 2,it.javaClass.simpleName)
                    }
                }
            }
        }
    }
    /**
     * @Description 长文本消息加载
     */
    private fun bindLongTextContent(longText: LongTextAttachmentData, data: Message2) {
        // Expanded mode shows the full text. Collapsed mode shows a preview: when the message is
        // not selected, the short text is followed by "...\n" and a "view more" label.
        var content: String
        if (longText.isExpanded) {
            // A non-empty summary acts as a cache for the full text, so the file is read only on
            // the first expansion.
            if (!TextUtils.isEmpty(longText.summary)) {
                content = longText.summary
            } else {
                // When the file is missing, a toast is shown, the attachment is collapsed again
                // and a download starts on the HTTP thread. The early return leaves the text and
                // the mention spans as they were.
                if (!FileUtils.isFileExist(longText.lpPath)) {
                    ToastUtil.showToastRes(R.string.group_attachment_not_exist)
                    longText.isExpanded = false
                    Dispatcher.runOnHttpThread { ChatApi.downloadSmsAttachment(data.smsId, longText) }
                    return
                }
                longText.summary = FileUtils.readFileText(longText.lpPath)
                content = longText.summary
            }
            textView?.text = ParseIOSEmoji.getContainFaceString(textView?.context, content, ParseIOSEmoji.EmojiType.BIG)
        } else {
            if (!data.isSelected) {
                content = longText.longText + "...\n" + AppContext.getString(R.string.vst_string_group_chat_long_text_view_more)
            } else {
                content = longText.longText
                // In selected mode the preview is capped at 20 characters. For example, a
                // 25-character short text shows 20 characters plus "...", which is 23 characters in
                // total.
                if ("" != content && content.length > 20) {
                    content = content.substring(0, 20) + "..."
                }
            }
            textView?.text = ParseIOSEmoji.getContainFaceString(textView?.context, content, ParseIOSEmoji.EmojiType.BIG)
        }

        applyAtUserSpans(data)
        MessageUtils.applyTextViewWithListener(textView, gestureListener)
    }

    /**
     * The mention text is built from every entry, and the message text is rebuilt as a plain
     * string with the mention names colored in it.
     */
    private fun applyAtUserSpans(message: Message2) {
        val altData = message.findData(AltData::class.java)
        if (altData != null) {
            val altEntries = altData.entries
            val spans: CharSequence = MessageUtils.buildMentionText(textView?.context, altEntries, getTextColor())
            val input = textView?.text ?: ""
            // an entry of type 0 means the mention text is put in front of the message
            val shouldPrepend = altEntries.isNotEmpty() && altEntries[0].altType == 0
            val atTexts: MutableList<String> = ArrayList()
            var selfAtString: String? = null
            for (atEntry in altEntries) {
                if (atEntry.id == MasterManager.getMasterId()) {
                    // Only the first entry matching the current user is kept. Every other entry
                    // adds its name to the names to highlight.
                    if (selfAtString == null) {
                        selfAtString = "@" + atEntry.name + " "
                    }
                } else {
                    atTexts.add(atEntry.name)
                }
            }
            var replaceText = textView?.text.toString()
            if (shouldPrepend) {
                replaceText = spans.toString() + replaceText
            }
            // With viewType 2 the current user's entry adds no name to the highlight list and the
            // text is not rewritten. For example, with entry name "Ann" matching the current user,
            // "@Ann hi" becomes "@" + the "me" string + " hi", and the "me" string is highlighted.
            if (selfAtString != null && viewType != 2) {
                atTexts.add(AppContext.getString(R.string.vst_string_me))
                try {
                    replaceText = MessageLayout.replaceAll(replaceText, selfAtString, "@" + AppContext.getString(R.string.vst_string_me) + " ")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // atSpan is built from plain strings, so spans on the earlier text do not carry over
            // to it.
            val atSpan = SpannableString(replaceText)
            val referSpans = ReferHelper.findReferSpans(replaceText, atTexts)
            for (atSpans in referSpans) {
                atSpan.setSpan(
                    ForegroundColorSpan(getTextColor()),
                    atSpans.start,
                    atSpans.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // When the text is Editable, only the mention text is inserted at the front and atSpan
            // is not used. Otherwise the rebuilt string, after emoji conversion, replaces the
            // text.
            if (input is Editable) {
                val editable = input
                editable.insert(0, spans)
            } else {
                textView?.let {
                    it.text = ParseIOSEmoji.getContainFaceString(it.context, atSpan, ParseIOSEmoji.EmojiType.BIG)

                }
            }
        }
    }

    /**
     * Mention color comes from altColor, which the bubble callback overwrites with the shop item's
     * second color.
     */
    private fun getTextColor(): Int = altColor

    override fun bindContentClicks(data: Message2) {
        // A content tap first runs onBubbleClicked and then reports onShow with the bound message
        // and its position.
        contentRootView?.setOnClickListener {
            onBubbleClicked()
            listener?.onShow(data, itemPosition)
        }
    }

    /**
     * Replaced on every bindBubble call, so only the latest callback is held here.
     */
    private var bubbleCallback: BubbleCallback? = null

    override fun bindBubble(bubbleData: BubbleData) {
        val message = currentData
        // The media type comes from the message's ioType, except that viewType 3 forces 2. Without
        // a bound message it stays null and no bubble is loaded.
        var mediaType: Int? = message?.ioType
        if (viewType == 3) {
            mediaType = 2
        }
        bubbleCallback = object : BubbleCallback {
            // Holds the smsId given through onCountdown at bind time. onCallback compares it with
            // the currently bound message, so a result that arrives after the holder was rebound
            // to another message is dropped.
            private var bubbleId = 0L

            override fun onCountdown(second: Long) {
                bubbleId = second
            }

            override fun onTimeout(id: Int) {
                Log2.error("bubble", "onTimeout " + bubbleData.bubbleId)
            }

            override fun onCallback(id: Int, index: Int, data: Combo2<ShopItem, Drawable>) {
                val context = itemView.context ?: return
                val msg = currentData
                if (msg == null || msg.smsId != bubbleId) return
                val shopItem = data.v1
                val drawable = data.v2
                try {
                    Log2.error("bubble", "onCallback $shopItem")
                    Log2.error("bubble", "onCallback drawable ${drawable != null}")
                    // Both colors are hex strings without '#', read from the item's color and
                    // description. Both are parsed before either is applied, so a bad value is
                    // caught and logged and leaves the text and mention colors unchanged.
                    val textColor = Color.parseColor("#${shopItem.color.trim { it <= ' ' }}")
                    val altColor = Color.parseColor("#${shopItem.description.trim { it <= ' ' }}")
                    textView?.setTextColor(textColor)
                    this@RightChatTextHolder.altColor = altColor
                    // altColor is set before this call because setBubbleDrawable rebinds the
                    // content, and the rebind rebuilds the mention spans with the new color.
                    setBubbleDrawable(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log2.logException(e, "bubble", true)
                }

            }
        }
        if (message != null) {
            bubbleCallback!!.onCountdown(message.smsId)
        }
        if (mediaType != null) {
            BubbleDrawables.loadBubbleWithImage(bubbleData.bubbleId, mediaType, bubbleCallback!!)
        }
    }

    /**
     * The background is set after the rebind, so it is what stays on the text view once the
     * rebound content is in place.
     */
    private fun setBubbleDrawable(data: Combo2<ShopItem, Drawable>) {
        val drawable = data.v2
        val _data = currentData
        if (_data != null) {
            bindContent(_data)
        }
        textView?.background = drawable
    }

    /**
     * Restores the default right bubble background and the level-1 font color, removing colors
     * left by an earlier bubble result.
     */
    override fun initDefaults() {
        super.initDefaults()
        textView?.setBackgroundResource(R.drawable.message_normal_bubble_right_selector)
        textView?.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
    }

    /**
     * Returns the current text, including any spans, or an empty string when no text view was
     * inflated.
     */
    fun getDisplayText(): CharSequence {
        val text = textView?.text
        return if (text is CharSequence) text else ""
    }
}
