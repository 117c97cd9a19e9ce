/*
 * Shows the song name and singer at the top of the music comment list, and hides the list title
 * row once the data is flagged as finished.
 */
package chatroom.music.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.music.comment.CommentDetail
import cn.velmeria.pengpeng.R

/**
 * 音乐评论列表头部 Holder，展示歌曲名、演唱者名。
 */
class AlnoMexHeaderHolder(private val parent: ViewGroup) : BaseAlnoMexViewHolder<CommentDetail>(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_music_comment_header, parent, false)) {

    private var musicNameView: TextView? = null
    private var playerNameView: TextView? = null
    private var listTitleView: TextView? = null

    override fun initViews() {
        musicNameView = itemView.findViewById(R.id.tv_music_name)
        playerNameView = itemView.findViewById(R.id.tv_music_player_name)
        listTitleView = itemView.findViewById(R.id.music_comment_list_title)
    }

    /**
     * Sets title visibility in both branches so a recycled header never keeps the state from an
     * earlier bind; the two texts are copied as given, with no fallback for empty values.
     */
    override fun bindData(data: CommentDetail) {
        if (data.isFinished) {
            listTitleView?.visibility = View.GONE
        }else{
            listTitleView?.visibility = View.VISIBLE
        }
        musicNameView?.text = data.musicName
        playerNameView?.text = data.singerName
    }

}
