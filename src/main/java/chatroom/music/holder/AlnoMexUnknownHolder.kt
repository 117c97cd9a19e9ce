/*
 * Wraps a bare empty View and ignores its data, so any item bound here shows nothing.
 */
package chatroom.music.holder

import android.view.View
import android.view.ViewGroup
import app.music.comment.CommentDetail

class AlnoMexUnknownHolder(private val parent: ViewGroup) : BaseAlnoMexViewHolder<CommentDetail>(View(parent.context)) {
    override fun bindData(data: CommentDetail) {

    }

    override fun initViews() {

    }
}
