/*
 * Binds one reply row in a music comment list: avatar, author name, an optional arrow and target
 * name, the reply content with tappable referred users, and a text line, then routes taps.
 * initViews must run before bindData, since bindData only touches the views it cached. bindData
 * fills those views and attaches listeners. onClick and onItemLongClick look the item up through
 * getItem(), so they act on whatever is bound at tap time rather than on a captured value.
 */
package chatroom.music.holder

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.moment.MomentUser
import app.music.comment.CommentDetail
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import friend.FriendHomeUI
import image.view.WebImageProxyView
import moment.widget.MomentLinkTextView
import app.common.UserCardManager

class AlnoMexReplyHolder(private val parent: ViewGroup) : BaseAlnoMexViewHolder<CommentDetail>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_music_comment_reply, parent, false)
), View.OnClickListener {
    /**
     * These stay null until initViews runs. Every use goes through ?., so a layout that lacks one
     * of the ids simply leaves that part unbound.
     */
    private var userNameView: TextView? = null
    private var otherUserNameView: TextView? = null
    private var dateView: TextView? = null
    private var contentView: MomentLinkTextView? = null

    private var avatarView: WebImageProxyView? = null
    private var meIconView: ImageView? = null
    private var nameArrowView: ImageView? = null

    override fun initViews() {
        userNameView = itemView.findViewById(R.id.music_comment_reply_user_name)
        otherUserNameView = itemView.findViewById(R.id.music_comment_reply_other_user_name)
        dateView = itemView.findViewById(R.id.music_comment_reply_date)
        contentView = itemView.findViewById(R.id.music_comment_content_text)
        avatarView = itemView.findViewById(R.id.music_comment_reply_user_avatar)
        meIconView = itemView.findViewById(R.id.music_comment_reply_me_icon)
        nameArrowView = itemView.findViewById(R.id.music_comment_reply_name_arrow)
    }

    override fun bindData(data: CommentDetail) {
        avatarView?.let {
            ImageLoader2.avatarDisplayer().displayAvatar(data.musicCount, it, "xxs")
        }

        // The me icon shows only when both conditions hold: musicCount equals the master id and
        // mode is 4. For example, the master's own id with mode 3 hides it.
        if (data.musicCount == MasterManager.getMasterId() && data.mode == 4) {
            meIconView?.visibility = View.VISIBLE
        } else {
            meIconView?.visibility = View.GONE
        }

        // Mode 3 hides the arrow and target name. Any other mode shows them, using the name on
        // replyType's user card, or musicTitle when that card name is empty.
        if (data.mode == 3) {
            nameArrowView?.visibility = View.GONE
            otherUserNameView?.visibility = View.GONE
        } else {
            nameArrowView?.visibility = View.VISIBLE
            otherUserNameView?.visibility = View.VISIBLE
            val userCard = UserCardManager.getOrCreateCard(data.replyType)
            if (!TextUtils.isEmpty(userCard.userName)) {
                otherUserNameView?.text = userCard.userName
            } else {
                otherUserNameView?.text = data.musicTitle
            }
        }

        // The author's name comes from MasterManager when musicCount is the master id. Otherwise
        // it comes from musicCount's user card, falling back to data.userName when the card name
        // is null or empty.
        if (data.musicCount == MasterManager.getMasterId()) {
            userNameView?.text = MasterManager.getMasterName()
        } else {
            val card = UserCardManager.getOrCreateCard(data.musicCount)
            if (!TextUtils.isEmpty(card.userName)) {
                userNameView?.text = card.userName
            } else {
                userNameView?.text = data.userName
            }
        }
        contentView?.setReferInfos(data.refers)
        contentView?.text = data.content
        contentView?.setOnClickReferListener { referUser -> openReferUser(referUser) }
        dateView?.text = data.replyUserName

        // Listeners are attached on every bind. They all route to this holder's onClick, which
        // reads the current item, so a holder rebound to another row still reports the right data.
        itemView.setOnSingleClickListener(this)
        itemView.setOnLongClickListener { onItemLongClick(it) }
        avatarView?.setOnSingleClickListener(this)
        userNameView?.setOnSingleClickListener(this)
        otherUserNameView?.setOnSingleClickListener(this)
    }

    private fun openReferUser(t: MomentUser?) {
        val context = itemView.context
        // A profile opens only for a non-null user with a positive id while the context is a
        // running Activity. Every other case is silently ignored.
        if (context is Activity && ActivityHelper.isActivityRunning(context) && t != null) {
            if (t.userId > 0) {
                FriendHomeUI.startActivity(context, t.userId, 23, 22, context.javaClass.simpleName)
            }
        }
    }

    private fun onItemLongClick(view: View): Boolean {
        // Returns true even when no item is bound, so the long press is always consumed.
        val info = getItem() ?: return true
        getListener()?.get()?.onLongPress(info, absoluteAdapterPosition)
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Row taps are reported only if the root view carries this id. The position passed is
            // absoluteAdapterPosition read at tap time.
            R.id.music_comment_reply_root -> {
                val info = getItem() ?: return
                getListener()?.get()?.onCommentClick(info, absoluteAdapterPosition)
            }

            // Avatar and author name both open the profile of musicCount.
            R.id.music_comment_reply_user_avatar, R.id.music_comment_reply_user_name -> {
                val info = getItem() ?: return
                FriendHomeUI.startActivity(itemView.context as Activity, info.musicCount, 0, 0,
                        itemView.context.javaClass.simpleName, 433)
            }

            R.id.music_comment_reply_other_user_name -> {
                val info = getItem() ?: return
                // The target name opens a profile only in mode 4, although it is visible in every
                // mode except 3.
                if (info.mode == 4) {
                    FriendHomeUI.startActivity(itemView.context as Activity, info.replyType, 0, 0,
                            itemView.context.javaClass.simpleName, 433)
                }
            }
        }
    }
}
