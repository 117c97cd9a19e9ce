/*
 * Shows a comment thread as one flat RecyclerView list in which each row's mode picks its holder:
 * header, top-level comment, reply or load-more row. Holders report taps back to this adapter,
 * which passes praise, delete, report, reply-paging and the handling of sent text to
 * AlnoMexViewModel. The results come back through LiveData observers that splice rows into or out
 * of the shared comments list, each followed by the matching notify call. Replies sit after their
 * parent and carry the parent's roomId in replyCount, and a trailing mode 5 row holds the
 * pageIndex for the next page.
 */
package chatroom.music.adapter

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.music.comment.CommentDetail
import app.music.comment.AlnoMexLoadResult
import app.music.comment.SendAlnoMexParam
import app.timeformat2.DateFormatter
import app.toast.ToastUtil
import chatroom.music.holder.BaseAlnoMexViewHolder
import chatroom.music.holder.AlnoMexHeaderHolder
import chatroom.music.holder.AlnoMexHolder
import chatroom.music.holder.AlnoMexLoadMoreHolder
import chatroom.music.holder.AlnoMexReplyHolder
import chatroom.music.holder.AlnoMexUnknownHolder
import chatroom.music.viewmodel.AlnoMexViewModel
import chatroom.music.widget.AlnoMexDeleteDialog
import chatroom.music.widget.AlnoMexReportDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R

/**
 * Acts as its own holder listener, so every bound holder sends clicks, likes, long presses and
 * reply-count taps into the private handlers below.
 */
class AlnoMexAdapter(
    private val mContext: FragmentActivity,
    val mModel: AlnoMexViewModel,
    private val recyclerView: RecyclerView?
) : RecyclerView.Adapter<BaseAlnoMexViewHolder<CommentDetail>>(),
    BaseAlnoMexViewHolder.CommentActionListener<CommentDetail> {

    /**
     * Single backing list for every row type; index 0 is expected to be the header, so a size of 1
     * is treated as an empty thread.
     */
    private val comments = ArrayList<CommentDetail>()

    /**
     * Outer callback for emptiness changes and comment clicks; while it is null those events are
     * dropped.
     */
    var listener : CommentActionListener? = null

    var highlightPosition = 0;

    /**
     * Observers are registered during construction, tied to mContext's lifecycle, so results can
     * arrive before setComments has filled the list; lookups by indexOf then miss and the result
     * is ignored.
     */
    init {
        observeViewModel()
    }

    override fun onBindViewHolder(
        holder: BaseAlnoMexViewHolder<CommentDetail>, position: Int
    ) {
        if (position > comments.size) return
        val item = comments[position]
        // Adapter and listener are set again on every bind, so a recycled holder always reports to
        // this instance.
        holder.setAdapter(this)
        holder.setListener(this)
        holder.bind(item, position)
    }

    // View types: 1 header, 2 comment, 3/4 reply, 5 load more
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseAlnoMexViewHolder<CommentDetail> {
        return when (viewType) {
            1 -> AlnoMexHeaderHolder(parent)
            2 -> AlnoMexHolder(parent)
            // Mode 3 rows are direct replies to a top-level comment, and mode 4 rows are replies
            // to a reply that carry uplink fields; both share one holder.
            3, 4 -> AlnoMexReplyHolder(parent)
            5 -> AlnoMexLoadMoreHolder(parent)
            else -> AlnoMexUnknownHolder(parent)
        }
    }

    override fun onCommentClick(data: CommentDetail, position: Int) {
        // Scrolls the tapped row into view before the outer listener hears of the click.
        recyclerView?.smoothScrollToPosition(position)
        notifyCommentClick(data, position)
    }

    override fun onLikeClick(data: CommentDetail, position: Int) {
        praiseComment(data, position)
    }

    override fun onLongPress(data: CommentDetail, position: Int) {
        showCommentActions(data, position)
    }

    override fun onReplyCountClick(data: CommentDetail, position: Int) {
        expandReplies(data, position)
    }

    /**
     * Replaces the whole list and redraws everything; an empty input leaves only an empty list.
     */
    fun setComments(data: List<CommentDetail>) {
        comments.clear()
        if (data.isNotEmpty()) {
            comments.addAll(data)
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end report type 0, which onCreateViewHolder maps to the unknown
        // holder.
        if (comments.size - 1 < position) return 0
        return comments[position].mode
    }

    /**
     * Empty pages cause no refresh.
     */
    fun appendComments(data: List<CommentDetail>) {
        if (data.isNotEmpty()) {
            comments.addAll(data)
            notifyDataSetChanged()
        }

    }

    private fun praiseComment(comment: CommentDetail, position: Int) {
        mModel.praiseComment(comment)
    }

    private fun notifyCommentClick(comment: CommentDetail, position: Int) {
        listener?.onCommentClick(comment, position)
    }

    /**
     * Tapping the reply count of a mode 2 comment starts the first expansion: the request uses the
     * comment's roomId and page 0, and a load-more row is inserted right after it. Tapping a
     * load-more row instead sends that row's replyCount (the parent id) with its stored pageIndex.
     * Example: comment roomId 42 at position 3 gives a load-more row at 4 with replyCount 42, then
     * loadReplies(42, 0, comment, true).
     */
    private fun expandReplies(comment: CommentDetail, position: Int) {
        val isExpand = comment.mode == 2
        val id = if (isExpand) comment.roomId
        else comment.replyCount

        if (isExpand) {
            insertLoadMoreItem(comment, position)
        }

        // A load-more row is flagged isMaster and redrawn before its request goes out;
        // handleLoadResult clears the flag.
        if (comment.mode == 5) {
            comment.isMaster = true;
            var findIndex = comments.indexOf(comment)
            if (findIndex != -1)
                notifyItemChanged(findIndex)
        }

        mModel.loadReplies(
            id, if (comment.mode != 2) comment.pageIndex else 0, comment, isExpand
        )
    }

    /**
     * A last row cannot have replies after it, so only that row is removed. Otherwise every row
     * whose replyCount equals the comment's roomId is dropped first, including its load-more row,
     * and then the comment itself, followed by a full refresh. Any exception is printed and
     * swallowed.
     */
    private fun removeCommentWithReplies(comment: CommentDetail, position: Int) {
        try {
            val id = comment.roomId
            if (position == comments.size - 1) {
                comments.removeAt(position)
                notifyItemRemoved(position)
                checkEmptyState()
            } else {
                val iterator = comments.listIterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.replyCount == id) {
                        iterator.remove()
                    }
                }

                // Looked up again after the reply sweep instead of reusing position.
                val findIndex = comments.indexOf(comment)
                comments.removeAt(findIndex)
                notifyDataSetChanged()
                checkEmptyState()
            }
        } catch (e: Exception) {
            println(e.stackTraceToString())
        }
    }

    override fun getItemCount() = comments.size


    private fun showCommentActions(comment: CommentDetail, position: Int) {
        // The row's musicCount is compared with the current master id: on a match the user gets
        // the delete dialog, otherwise the report dialog.
        if (comment.musicCount == MasterManager.getMasterId()) {
            showDeleteDialog(comment, position)
        } else {
            showReportDialog(comment, position)
        }
    }

    private fun showDeleteDialog(comment: CommentDetail, position: Int) {
        val dialog = AlnoMexDeleteDialog().apply {
            setOnDeleteClickListener(object : AlnoMexDeleteDialog.OnDeleteClickListener {
                override fun onDeleteClick() {
                    mModel.deleteComment(comment.roomId, comment)
                }
            })
        }
        dialog.show(mContext.supportFragmentManager, String::class.java.name)
    }

    private fun showReportDialog(comment: CommentDetail, position: Int) {
        val dialog = AlnoMexReportDialog().apply {
            setOnReportClickListener(object : AlnoMexReportDialog.OnReportClickListener {
                override fun onReportClick() {
                    mModel.reportComment(comment)
                }
            })
        }
        // The suffix gives the report dialog a fragment tag distinct from the delete dialog's.
        dialog.show(mContext.supportFragmentManager, String::class.java.name + "report")
    }

    /**
     * Builds a row for a just-sent reply from the send parameters, with the id returned for it and
     * the current time as its display text. It is placed relative to the comment it answers, and
     * that comment is then marked isPlaying and redrawn.
     */
    private fun insertReply(comment: CommentDetail, reply: SendAlnoMexParam, id: Int) {
        val mode = comment.mode
        val index = comments.indexOf(comment)
        if (index == -1) return
        val replyNews = CommentDetail().apply {
            replyUserName = DateFormatter.formatTime(System.currentTimeMillis())
            roomId = id
            userId = reply.musicId
            musicCount = reply.userId
            userName = reply.userName
            content = reply.commentContent
            refers = ArrayList(reply.refers)
        }

        when (mode) {
            2 -> {
                replyNews.mode = 3
                replyNews.replyCount = comment.roomId

                val targetIndex = index + 1
                comments.add(targetIndex, replyNews)
                notifyItemInserted(targetIndex)

                // When the parent has unloaded replies (total > 0) and has never been expanded or
                // replied to, a load-more row goes below the new reply so the older replies stay
                // reachable. Example: parent at 5 with total 3 gives the reply at 6 and the
                // load-more row at 7. isPlaying set below stops a second reply from adding another
                // load-more row.
                if (comment.total > 0 && !comment.isPlaying) {
                    val load = CommentDetail().apply {
                        this.mode = 5
                        isMaster = false
                        replyCount = comment.roomId
                    }

                    val targetIndex2 = index + 2
                    comments.add(targetIndex2, load)
                    notifyItemInserted(targetIndex2)
                }

                comment.isPlaying = true
                notifyItemChanged(index)
            }

            3, 4 -> {
                replyNews.mode = 4
                replyNews.musicCount = reply.userId
                replyNews.userId = reply.musicId
                // Inherits the target's replyCount so the new row joins the same top-level thread.
                replyNews.replyCount = comment.replyCount

                replyNews.sourceId = reply.uplinkCommentId
                replyNews.musicTitle = reply.uplinkUserName
                replyNews.replyType = reply.uplinkUserId

                val nextIndex = index + 1
                // Appends after the last reply in the target's run, so it lands before any
                // load-more row. A -1 result falls back to directly under the target.
                val position = findReplyEnd(comment, nextIndex)

                if (position == -1) {
                    comments.add(nextIndex, replyNews)
                    notifyItemInserted(nextIndex)
                } else {
                    comments.add(position, replyNews)
                    notifyItemInserted(position)
                }

                comment.isPlaying = true
                notifyItemChanged(index)
            }

            else -> {}
        }
    }

    /**
     * A new top-level comment goes directly under the header. When the list is empty nothing is
     * inserted and the row is discarded.
     */
    private fun insertNewComment(reply: SendAlnoMexParam, id: Int) {
        val newComment = CommentDetail().apply {
            mode = 2
            musicCount = reply.userId
            userName = reply.userName
            replyUserName = DateFormatter.formatTime(System.currentTimeMillis())
            roomId = id
            userId = reply.musicId
            content = reply.commentContent
            // Position 0 is the header, new comments go right below it
            if (comments.size >= 1) {
                comments.add(1, this)
                notifyItemInserted(1)
            }
        }

        // Set after insertion; the inserted row is this same object, so it still receives the
        // refers.
        newComment.refers = ArrayList(reply.refers)
    }

    private fun insertLoadMoreItem(comment: CommentDetail, position: Int) {
        val load = CommentDetail().apply {
            mode = 5
            isMaster = true
            replyCount = comment.roomId
        }

        // Uses the passed position, not a fresh indexOf, so it relies on position still matching
        // the comment's row.
        val insertIndex = position + 1
        comments.add(insertIndex, load)
        notifyItemInserted(insertIndex)
    }

    private fun checkEmptyState() {
        // Only the header is left, so the listener is told the list is empty, with a deleted count
        // of 0.
        if (comments.size == 1) {
            listener?.onListStateChanged(true, 0)
        }
    }

    private fun removeComment(comment: CommentDetail) {
        val index = comments.indexOf(comment)
        if (index == -1) return

        // Only top-level rows own replies, so only they go through the cascading removal.
        if (comment.mode != 2) {
            comments.removeAt(index)
            notifyItemRemoved(index)
        } else {
            removeCommentWithReplies(comment, index)
        }
    }

    /**
     * Returns the index just past the run of mode 3/4 rows whose replyCount matches the comment's.
     * That is the first non-matching row, or the list size if the run reaches the end, and -1 if
     * replyStart is already past the end or an exception occurs. Example: replies of 42 at 6 and 7
     * and a load-more row at 8 give 8.
     */
    private fun findReplyEnd(comment: CommentDetail, replyStart: Int): Int {
        if (replyStart >= comments.size) return -1
        val replyCount = comment.replyCount

        try {
            for (i in replyStart..<comments.size) {
                val next = comments[i]
                if ((next.mode == 3 || next.mode == 4) && next.replyCount == replyCount) {
                    continue
                }
                return i
            }
            return comments.size
        } catch (e: Exception) {
            return -1
        }
    }

    /**
     * The Boolean says whether the server deleted the comment. On success the row, and for a
     * top-level comment its replies, are removed, and the drop in list size is reported. Example:
     * 10 rows, deleting a comment with two replies and a load-more row, leaves 6, so the listener
     * gets (false, 4).
     */
    private fun handleDeleteResult(result: Pair<AlnoMexLoadResult, Boolean>) {
        val detail = result.first
        val comment = detail.data
        val previousSize = comments.size

        if (result.second) {
            val position = if (comment != null) comments.indexOf(comment) else -1
            if (position == -1) return

            if (comment == null || comment.mode != 2) {
                comments.removeAt(position)
                notifyItemRemoved(position)
                checkEmptyState()
                ToastUtil.showToastRes(R.string.vst_string_common_delete_success)
            } else {
                removeCommentWithReplies(comment, position)
                ToastUtil.showToastRes(R.string.vst_string_common_delete_success)
            }

            val delta = previousSize - comments.size
            if (comments.size == 1) {
                listener?.onListStateChanged(true, delta)
            } else if (delta > 0) {
                listener?.onListStateChanged(false, delta)
            }
        } else {
            ToastUtil.showToastRes(R.string.vst_string_common_delete_failed)
        }
    }

    interface CommentActionListener {
        fun onListStateChanged(isEmpty: Boolean, deletedCount: Int)
        fun onCommentClick(data: CommentDetail, position: Int)
    }

    /**
     * Splices a page of replies into the list. With isCommentClick, data is the parent and the row
     * after it is the load-more row. Otherwise data itself is the load-more row, and the new
     * replies go in front of it.
     */
    private fun handleLoadResult(response: Pair<AlnoMexLoadResult, List<CommentDetail>?>) {
        val detail = response.first
        val list = response.second
        val comment = detail.data
        if (comment == null) return

        val position = comments.indexOf(comment)
        if (position == -1) return

        if (detail.isCommentClick) {
            val targetIndex = position + 1
            if (targetIndex >= comments.size) return

            val loadMore = comments[targetIndex]
            loadMore.isMaster = false

            // A null or empty first page drops the placeholder and shows a network error.
            if (list.isNullOrEmpty()) {
                if (loadMore.mode == 5) {
                    comments.removeAt(targetIndex)
                    notifyItemRemoved(targetIndex)
                }
                ToastUtil.showToastRes(R.string.common_network_error)
            } else {
                comment.isPlaying = true
                notifyItemChanged(position)

                comments.addAll(targetIndex, list)

                if (detail.isFinish || list.isEmpty()) {
                    comments.remove(loadMore)
                    notifyItemRangeInserted(targetIndex, list.size)
                    // The load-more row now sits after the inserted replies. Example: parent at 3
                    // and 5 replies put the replies at 4 to 8 and remove the row at 3 + 5 + 1 = 9.
                    notifyItemRemoved(position + list.size + 1)
                } else {
                    notifyItemRangeInserted(targetIndex, list.size)
                    // More pages remain, so the row keeps the server cursor for the next
                    // expandReplies call.
                    loadMore.pageIndex = detail.lastCommentId
                    notifyItemChanged(comments.indexOf(loadMore))
                }
            }
        } else {
            comment.isMaster = false

            if (list.isNullOrEmpty()) {
                comments.remove(comment)
                notifyItemRemoved(position)
            } else {
                comments.addAll(position, list)

                // After inserting in front of it, the load-more row has moved to position +
                // list.size.
                val newPosition = comments.indexOf(comment)
                if (detail.isFinish) {
                    comments.remove(comment)
                    notifyItemRangeInserted(position, list.size)
                    notifyItemRemoved(newPosition)
                } else {
                    comment.pageIndex = detail.lastCommentId
                    notifyItemRangeInserted(position, list.size)
                    notifyItemChanged(comments.indexOf(comment))
                }
            }
        }
    }

    /**
     * Handles a report result by removing the first row whose roomId matches the returned id.
     */
    private fun removeCommentById(id: Int) {
        val comment = comments.find { it.roomId == id }
        if (comment != null) {
            removeComment(comment)
            ToastUtil.showToastRes(R.string.vst_string_music_comment_has_delete)
            checkEmptyState()
        }
    }

    /**
     * The Int is the id of the newly sent row, or -102 when the comment being answered no longer
     * exists, in which case that comment is removed. Without sendParam nothing is inserted; null
     * data means a new top-level comment, otherwise a reply to data.
     */
    private fun handleReplyResult(result: Pair<AlnoMexLoadResult, Int>) {
        val detail = result.first
        val id = result.second
        val comment = detail.data

        // -102: the target comment no longer exists
        if (id == -102) {
            if (comment != null && comments.indexOf(comment) != -1) {
                removeComment(comment)
                checkEmptyState()
                ToastUtil.showToastRes(R.string.vst_string_music_comment_has_delete)
                return
            }
        }

        val param = detail.sendParam ?: return
        if (comment == null) {
            insertNewComment(param, id)
        } else {
            insertReply(comment, param, id)
        }
    }

    private fun observeViewModel() {
        mModel.pinnedListLiveData.observe(mContext) { response ->
            // A failed pinned load arrives as null and changes nothing.
            response?.let { handleLoadResult(it) }
        }
        // A comment delivered on the praise result is treated as already deleted and is removed
        // together with its replies.
        mModel.praiseResultLiveData.observe(mContext) { comment ->
            if (comments.indexOf(comment) != -1) {
                removeComment(comment)
                ToastUtil.showToastRes(R.string.vst_string_music_comment_has_delete)
                checkEmptyState()
            }
        }

        mModel.deleteResultLiveData.observe(mContext) { result ->
            handleDeleteResult(result)
        }
        mModel.reportResultLiveData.observe(mContext) { id ->
            removeCommentById(id)
        }
        mModel.sendResultLiveData.observe(mContext) { result ->
            handleReplyResult(result)
        }
    }
}
