/*
 * Shows one of the user's own comment records: formatted time, music and singer names, and the
 * comment text with tappable referred users. initViews caches the child views, and bindData fills
 * them and sets listeners on each bind. Before bindData hands the record's refer infos to the text
 * view, it converts them into MomentUser entries.
 */
package chatroom.music.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.moment.MomentUser
import app.music.comment.AlnoMexReferInfo
import app.music.comment.MyAlnoMexInfo
import app.timeformat2.DateFormatter
import app.context.AppContext
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import friend.FriendHomeUI
import moment.widget.MomentLinkTextView

/**
 * Binds a MyAlnoMexInfo record. Tapping the row reports it with the bound position.
 */
class MyAlnoMexRecordHolder(private val parent: ViewGroup) : BaseAlnoMexViewHolder<MyAlnoMexInfo>(LayoutInflater.from(parent.context).inflate(R.layout.item_my_music_comment_record, parent, false)) {
    /**
     * These stay null until initViews runs. Every use goes through ?., so a missing id leaves that
     * part blank.
     */
    private var musicNameView: TextView? = null
    private var playerNameView: TextView? = null
    private var dateView: TextView? = null
    private var contentView: MomentLinkTextView? = null

    override fun initViews() {
        contentView = itemView.findViewById<MomentLinkTextView>(R.id.comment_record_content_text)
        musicNameView = itemView.findViewById(R.id.comment_record_music_name)
        playerNameView = itemView.findViewById(R.id.comment_record_player_name)
        dateView = itemView.findViewById(R.id.music_comment_record_date)
    }

    override fun bindData(data: MyAlnoMexInfo) {
        dateView?.text = DateFormatter.formatTime(data.insertDt)
        musicNameView?.setText(data.musicName)
        playerNameView?.setText(data.singerName)

        contentView?.setReferInfos(convertReferInfos(data.referInfos))
        // If rootCommentId and uplinkUserId are both 0, the head is empty. If either is nonzero,
        // the text is prefixed with the reply-content string. The body text is the same in both
        // cases.
        if (data.rootCommentId == 0 && data.uplinkUserId == 0) {
            contentView?.setHead("")
            contentView?.setText(data.commentContent)
        } else {
            contentView?.setHead(AppContext.getString3(R.string.vst_string_music_comment_my_reply_content_an))
            contentView?.setText(data.commentContent)
        }

        contentView?.setOnClickReferListener { referUser -> openReferUser(referUser) }
        // The lambda captures this bind's data. Rebinding replaces the listener, so a tap always
        // reports the latest record.
        itemView.setOnClickListener { onItemClick(data, it) }
    }

    /**
     * Maps each refer info to MomentUser(userId, userName), keeping list order. An empty input
     * yields a fresh empty list, so the result is never the input list itself.
     */
    private fun convertReferInfos(list: List<AlnoMexReferInfo>): MutableList<MomentUser> {
        val referUsers = mutableListOf<MomentUser>()
        if (list.isEmpty()) return referUsers
        list.forEach {
            referUsers.add(MomentUser(it.userId, it.userName))
        }
        return referUsers
    }

    private fun openReferUser(t: MomentUser?) {
        val context = itemView.context
        // Nothing happens unless the user is non-null, has a positive id, and the context is a
        // running Activity.
        if (context is Activity && ActivityHelper.isActivityRunning(context) && t != null) {
            if (t.userId > 0) {
                FriendHomeUI.startActivity(context, t.userId, 23, 22, context.javaClass.simpleName)
            }
        }
    }

    private fun onItemClick(data: MyAlnoMexInfo, view: View) {
        // The position reported comes from getBoundPosition(), not from absoluteAdapterPosition.
        getListener()?.get()?.onCommentClick(data, getBoundPosition())
    }
}
