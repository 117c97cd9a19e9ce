/*
 * Binds a chat row that prompts the user to follow someone: an optional time header, the sender's
 * avatar, and a text line in which one highlight word becomes a tappable link. Binding reads the
 * message's TextData and, if present, its ActionData. The avatar and the link both lead to the
 * same user home page through openFriendHome. The timeView property is backed by dateView, so
 * findViews must run before bindContent for the header and content views to be non-null.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.message.data.ActionData
import app.message.data.Message2
import app.message.data.TextData
import app.message2.MessageUtils
import chatroom.daodao.adapter.DaoDaoAdapterNew
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import image.view.WebImageProxyView

/**
 * 提示用户关注信息
 */
class YWChatFollowTipsViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_follow_from_map_tips,
            parent,
            false
        )
    ) {
    /**
     * Backing field for the overridden timeView property at the bottom of the class; findViews
     * fills it through that property's setter.
     */
    private var dateView: TextView? = null
    private var contentView: TextView? = null
    private var avatarView8: WebImageProxyView? = null


    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        avatarView8 = itemView.findViewById(R.id.avatar)
        contentView = itemView.findViewById(cn.velmeria.pengpeng.R.id.content)
    }

    override fun bindContent(data: Message2) {
        // The first row always shows its timestamp. Later rows show it only when they are more
        // than 300 leaveTime units after the previous message: previous 1000 and current 1301
        // gives 301, so it is shown, while 1300 gives 300, so it is hidden.
        if (position == 0) {
            timeView?.visibility = View.VISIBLE
            timeView?.text = MessageUtils.formatTimestamp(AppContext.getAppContext(), data.leaveTime.toLong())
        } else {
            val previous = previousData
            if (previous == null) {
                return
            }

            val elapsedTime = data.leaveTime - previous.leaveTime

            if (elapsedTime > 300) {
                timeView?.visibility = View.VISIBLE
                timeView?.text = MessageUtils.formatTimestamp(AppContext.getAppContext(), data.leaveTime.toLong())
            } else {
                // GONE rather than INVISIBLE, so a hidden header takes no space; it is set
                // explicitly because a recycled view may come from a row that showed it.
                timeView?.visibility = View.GONE
            }
        }
        avatarView8?.run {
            ImageLoader2.avatarContext.displayUserAvatarByKey(
                data.userId, this, "xxs"
            )
        }
        this.avatarView8?.setOnClickListener {
            openFriendHome(data.userId)
        }

        val textData: TextData? = data.findData(TextData::class.java)
        if (textData != null) {
            var ss = SpannableString(textData.text)
            val action: ActionData? = data.findData(ActionData::class.java)
            if (action != null) {
                // A non-empty highlightColor from the action must be a string Color.parseColor
                // accepts; otherwise the theme's light color is used.
                val highlightColor = if (!TextUtils.isEmpty(action.highlightColor)) {
                    Color.parseColor(action.highlightColor)
                } else {
                    AppContext.getColor(cn.velmeria.pengpeng.R.color.v5_theme_color_light)
                }
                val highlightWord = action.highlight
                if (!TextUtils.isEmpty(highlightWord)) {
                    // The last occurrence of the word is linked; for example, text "Tap to follow"
                    // with highlight "follow" gives a span from 7 to 13.
                    val sketchyStart = textData.text.lastIndexOf(highlightWord)
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            openFriendHome(data.userId)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = highlightColor

                            // The link keeps the surrounding text's look apart from its color,
                            // with no underline.
                            ds.isUnderlineText = false
                        }
                    }
                    if (sketchyStart != -1) {
                        ss.setSpan(
                            clickSpan, sketchyStart, sketchyStart + highlightWord.length,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // When the word is absent it is appended, and the appended copy is linked;
                        // for example, "Hi" plus "Follow" gives "HiFollow" with a span from 2 to
                        // 8.
                        val text = textData.text + highlightWord
                        ss = SpannableString(text)
                        val sketchyStart = text.lastIndexOf(highlightWord)
                        ss.setSpan(
                            clickSpan,
                            sketchyStart,
                            sketchyStart + highlightWord.length,
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan, so the link would not respond.
                    contentView?.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            // Clears any compound drawables so a reused view shows only the text.
            contentView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // The spannable, linked or plain, goes through the emoji parser before it is
            // displayed.
            contentView?.text =
                ParseIOSEmoji.getContainFaceString(
                    AppContext.getAppContext(),
                    ss,
                    ParseIOSEmoji.EmojiType.BIG
                )
        }
    }


    /**
     * Opens the user's home page from the top activity; the avatar click and the highlight link
     * both call it with the message's userId.
     */
    private fun openFriendHome(userId: Int) {
        friend.FriendHomeUI.startActivity(
            AppContext.getTopActivity(), userId, 0, 4,
            DaoDaoAdapterNew::class.java.simpleName
        )
    }

    override var timeView: TextView?
        get() = dateView
        set(value) {
            dateView = value
        }


}
