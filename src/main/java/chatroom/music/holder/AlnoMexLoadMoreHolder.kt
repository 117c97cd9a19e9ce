/*
 * Shows the row that asks for more replies, switching between a progress spinner and a tappable
 * load-more area. A tap on the area is forwarded to the listener's onReplyCountClick, the same
 * callback the reply-count link in a comment row uses.
 */
package chatroom.music.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.music.comment.CommentDetail
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R

/**
 * 音乐评论"加载更多回复"行，点击展开更多回复。
 */
class AlnoMexLoadMoreHolder(private val parent: ViewGroup) : BaseAlnoMexViewHolder<CommentDetail>(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_music_comment_loadmore, parent, false)) {

    private var loadMoreRoot: LinearLayout? = null
    private var loadingView: ProgressBar? = null

    override fun initViews() {
        loadMoreRoot = itemView.findViewById(R.id.music_comment_reply_load_more_root)
        loadingView = itemView.findViewById(R.id.music_comment_reply_loading)
    }

    /**
     * Exactly one of the two views is visible: loading shows the spinner and hides the button, and
     * otherwise the reverse, so a row that is loading cannot be tapped again.
     */
    override fun bindData(data: CommentDetail) {
        if (data.isLoading) {
            loadingView?.let { it.visibility = View.VISIBLE }
            loadMoreRoot?.let { it.visibility = View.GONE }
        } else {
            loadingView?.let { it.visibility = View.GONE }
            loadMoreRoot?.let { it.visibility = View.VISIBLE }
        }
        // The lambda captures the data passed to this bind, and the next bind replaces it, so a
        // recycled row always reports its current item.
        loadMoreRoot?.setOnSingleClickListener { view ->
            onLoadMoreClick(data, view)
        }
    }

    private fun onLoadMoreClick(data: CommentDetail, view: View) {
        getListener()?.get()?.onReplyCountClick(data, absoluteAdapterPosition)
    }
}
