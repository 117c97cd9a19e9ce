/*
 * Renders one music comment row: avatar, display name, text with tappable user mentions, date,
 * like state and a reply-count link. bindData fills the views and then registers this holder as
 * the click listener for the row, the reply-count area, the like area, the avatar and the name, so
 * every tap funnels into onClick and is dispatched by view id. Comment, reply-count and like
 * actions go to the weakly held listener from the base class, while avatar, name and mention taps
 * open a friend home page directly.
 */
package chatroom.music.holder

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.moment.MomentUser
import app.music.comment.CommentDetail
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderProvider
import friend.FriendHomeUI
import image.view.WebImageProxyView
import moment.widget.MomentLinkTextView
import app.common.UserCardManager

/**
 * 音乐评论列表项，展示一条评论主内容。
 */
class AlnoMexHolder(private val parent: ViewGroup) : BaseAlnoMexViewHolder<CommentDetail>(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_music_comment, parent, false)),
        View.OnClickListener {

    private var userNameView: TextView? = null
    private var dateView: TextView? = null
    private var contentView: MomentLinkTextView? = null
    private var likeCountView: TextView? = null
    private var replyCountView: TextView? = null
    private var avatarView: WebImageProxyView? = null
    private var likeIcon: ImageView? = null
    private var replyCountArrow: ImageView? = null
    private var replyCountRoot: LinearLayout? = null
    private var likeRoot: LinearLayout? = null
    private var replyMeIcon: ImageView? = null

    override fun initViews() {
        userNameView = itemView.findViewById(R.id.music_comment_user_name)
        dateView = itemView.findViewById(R.id.music_comment_date)
        contentView = itemView.findViewById(R.id.music_comment_content_text)
        likeCountView = itemView.findViewById(R.id.music_comment_like_count_text)
        replyCountView = itemView.findViewById(R.id.music_reply_count_text)
        avatarView = itemView.findViewById(R.id.music_comment_user_avatar)
        likeIcon = itemView.findViewById(R.id.music_comment_like)
        replyCountArrow = itemView.findViewById(R.id.music_comment_reply_count_arrow)
        replyCountRoot = itemView.findViewById(R.id.music_comment_reply_count_root)
        replyMeIcon = itemView.findViewById(R.id.music_comment_reply_me_icon)
        likeRoot = itemView.findViewById(R.id.music_like_root)
    }

    /**
     * Called from bind and again after a local like, so it must stay safe to repeat; every
     * listener here is simply set again on each call.
     */
    override fun bindData(data: CommentDetail) {
        avatarView?.let {
            ImageLoaderProvider.getImageLoader().displayAvatar(data.mUserId, it, "xxs")
        }
        // A non-empty name from the user card wins over the name carried in the comment;
        // TextUtils.isEmpty treats null as empty, so a null card name also falls back to
        // data.userName.
        val userCard = UserCardManager.getUserCard(data.mUserId)
        if (!TextUtils.isEmpty(userCard.userName)) {
            userNameView?.text = userCard.userName
        } else {
            userNameView?.text = data.userName
        }

        contentView?.setReferInfos(data.refers)
        contentView?.text = data.content
        // Mention taps are routed to openReferUser, which opens a page only when the mentioned
        // user has a positive id.
        contentView?.setOnClickReferListener { referUser ->
            openReferUser(referUser)
        }
        likeCountView?.text = data.likeCount.toString()
        dateView?.text = data.date
        if (data.isLiked) {
            likeIcon?.setBackgroundResource(R.drawable.ic_music_like_yellow)
        } else {
            likeIcon?.setBackgroundResource(R.drawable.ic_music_like_nor)
        }

        // The reply link appears only when there are replies and isPlaying is false; for example,
        // with total 3 the format string is filled with 3, and with total 0 the whole area is
        // hidden.
        if (data.total != 0 && !data.isPlaying) {
            replyCountRoot?.visibility = View.VISIBLE
            replyCountView?.let {
                val format = AppContext.getString(R.string.vst_string_music_comment_section_reply_count)
                it.text = String.format(format, data.total)
            }
        } else {
            replyCountRoot?.visibility = View.GONE
        }
        itemView.setOnSingleClickListener(this)
        itemView.setOnLongClickListener { onItemLongPress(it) }
        contentView?.setOnLongClickListenerNew {
            onContentLongPress(it)
        }
        // The marker icon is shown only on comments written by the current master user.
        if (data.mUserId == MasterManager.getMasterId()) {
            replyMeIcon?.visibility = View.VISIBLE
        } else {
            replyMeIcon?.visibility = View.GONE
        }
        replyCountRoot?.setOnSingleClickListener(this)
        likeRoot?.setOnSingleClickListener(this)
        avatarView?.setOnSingleClickListener(this)
        userNameView?.setOnSingleClickListener(this)
    }

    /**
     * Returns true so the long press is consumed and does not also fire a click; it reports the
     * position stored at bind time, not the live adapter position.
     */
    private fun onItemLongPress(view: View): Boolean {
        getItem()?.let {
            getListener()?.get()?.onLongPress(it, getBoundPosition())
        }
        return true
    }

    private fun onContentLongPress(view: View): Boolean {
        getItem()?.let {
            getListener()?.get()?.onLongPress(it, getBoundPosition())
        }
        return true
    }

    /**
     * Click branches report absoluteAdapterPosition, which reflects the holder's current place in
     * the adapter rather than the value saved in bind.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val list = getListener()?.get()
        when (v.id) {
            // The whole row is registered with this listener in bindData, so row taps arrive here
            // and are handled by this branch when the row's id matches.
            R.id.music_comment_root -> {
                getItem()?.let { alnoMex ->
                    list?.onCommentClick(alnoMex, absoluteAdapterPosition)
                }
            }

            R.id.music_comment_reply_count_root -> {
                getItem()?.let { alnoMex ->
                    list?.onReplyCountClick(alnoMex, absoluteAdapterPosition)
                }
            }

            R.id.music_comment_user_avatar,R.id.music_comment_user_name -> {
                // Nothing is opened when no item has been bound yet.
                if(getItem()==null){
                    return
                }
                val activity = itemView.context as Activity
                FriendHomeUI.startActivity(activity, getItem()!!.mUserId, 0, 0, itemView.context.javaClass.simpleName, 433)
            }

            // Works as a one-way like: an already liked item returns early, otherwise the model is
            // changed first and the row redrawn, so a count of 5 shows 6 and the filled icon
            // before the listener hears of it.
            R.id.music_like_root -> {
                getItem()?.let { alnoMex ->
                  if (alnoMex.isLiked){
                      return
                  }
                    alnoMex.isLiked = true
                   alnoMex.likeCount++
                    bindData(alnoMex)
                      list?.onLikeClick(alnoMex, absoluteAdapterPosition)
                }
            }
        }
    }

    /**
     * Opens a page only when the context is an Activity that ActivityHelper reports as running and
     * the mentioned user has a positive id; a null mention is ignored.
     */
    private fun openReferUser(refer: MomentUser?) {
        val activity = itemView.context
        if (activity is Activity && ActivityHelper.isActivityRunning(activity)) {
            refer?.let {
                if (it.userId > 0) {
                    FriendHomeUI.startActivity(activity, it.userId,
                            23, 22,
                            activity.javaClass.simpleName)
                }
            }
        }
    }

}
