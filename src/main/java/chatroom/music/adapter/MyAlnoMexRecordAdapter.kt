/*
 * Backs a RecyclerView of the user's comment records. addRecords appends, while setRecords
 * replaces the list and also redraws when the new list is empty. Each holder is created with this
 * adapter as its CommentActionListener, so taps inside a row come back to the callbacks at the
 * bottom.
 */
package chatroom.music.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.music.comment.MyAlnoMexInfo

import chatroom.music.AlnoMexUI
import chatroom.music.holder.BaseAlnoMexViewHolder
import chatroom.music.holder.MyAlnoMexRecordHolder

import android.view.ViewGroup

/**
 * Lists the user's own comment records. Like, long-press and reply-count taps do nothing; tapping a comment
 * opens its comment page.
 */
class MyAlnoMexRecordAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<BaseAlnoMexViewHolder<MyAlnoMexInfo>>(),
    BaseAlnoMexViewHolder.CommentActionListener<MyAlnoMexInfo> {

    /**
     * Grows with each addRecords call; only setRecords clears it.
     */
    private val records = arrayListOf<MyAlnoMexInfo>()

    /**
     * An empty page is a no-op: nothing is appended and no redraw is requested.
     */
    fun addRecords(data: List<MyAlnoMexInfo>) {
        if (data.isNotEmpty()) {
            records.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseAlnoMexViewHolder<MyAlnoMexInfo> {
        // The holder is cast to the generic base so it fits the adapter's type, and registering
        // the adapter routes its callbacks here.
        return (MyAlnoMexRecordHolder(parent) as BaseAlnoMexViewHolder<MyAlnoMexInfo>).apply {
            setListener(this@MyAlnoMexRecordAdapter)
        }
    }

    override fun onBindViewHolder(
        holder: BaseAlnoMexViewHolder<MyAlnoMexInfo>,
        position: Int
    ) {
        if (position > records.size) return
        val itemData = records[position]
        holder.bind(itemData, position)
    }

    /**
     * Unlike addRecords, an empty list still clears the records and redraws.
     */
    fun setRecords(data: List<MyAlnoMexInfo>) {
        records.clear()
        if (data.isNotEmpty()) {
            records.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size

    override fun onLikeClick(data: MyAlnoMexInfo, position: Int) {
        return
    }

    override fun onLongPress(data: MyAlnoMexInfo, position: Int) {
        return
    }

    override fun onReplyCountClick(data: MyAlnoMexInfo, position: Int) {
        return
    }

    override fun onCommentClick(data: MyAlnoMexInfo, position: Int) {
        // Opens the comment page by commentId, tagged with the my-comment log type.
        AlnoMexUI.start(
            activity, data.commentId, 1, "", AlnoMexUI.LogType.LOG_TYPE_MY_COMMENT
        )
    }

}
