/*
 * Forms the generic base for the music comment row holders: it locates subviews during
 * construction, records the item and position on bind, and holds the action listener through a
 * weak reference. Subclasses supply initViews and bindData, while bind stores the item and
 * position first so later click handlers can read them back.
 */
package chatroom.music.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import msgui.recylcer.holder.BaseViewHolder

/**
 * 音乐评论列表 ViewHolder 泛型基类，绑定头部/评论/加载更多等多种 item 类型。
 */
abstract class BaseAlnoMexViewHolder<T>(view: View) : BaseViewHolder<T>(view) {
    /**
     * Held weakly so the holder does not keep the listener alive; getListener()?.get() can yield
     * null, and callers use safe calls.
     */
    private var listener: WeakReference<CommentActionListener<T>>? = null
    private var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    private var item: T? = null
    /**
     * Stays -1 until bind is called and then holds the position passed in at that time.
     */
    private var position = -1

    /**
     * initViews runs inside the base constructor, before any subclass property initializer or init
     * block.
     */
    init {
        // 构造时即查找子视图
        initViews()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        this.adapter = adapter
    }

    abstract fun initViews()

    abstract fun bindData(item: T)

    /**
     * Position and item are saved before bindData so that anything bindData wires up can already
     * read them through getItem and getBoundPosition.
     */
    open fun bind(item: T, position: Int) {
        this.position = position
        this.item = item
        bindData(item)
    }

    fun setListener(listener: CommentActionListener<T>) {
        this.listener = WeakReference(listener)
    }

    fun getItem(): T? {
        return item
    }

    fun getListener(): WeakReference<CommentActionListener<T>>? {
        return listener
    }

    fun getBoundPosition(): Int {
        return position
    }

    interface CommentActionListener<T> {
        fun onCommentClick(item: T, position: Int)

        fun onLongPress(item: T, position: Int)

        fun onReplyCountClick(item: T, position: Int)

        fun onLikeClick(item: T, position: Int)
    }
}
