/*
 * Base class for item views that records each row's position and data before delegating drawing to
 * subclasses through the two abstract onBindView hooks. bindAdapter wires click and long-click
 * handlers that report this view, its last bound data and its position to the adapter's listeners.
 * Until a full bindView runs, those handlers pass null data and position 0.
 */
package cn.velmeria.rvadapter.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.rvadapter.adapter.AbsFeatureRVAdapter

abstract class AbsRVItemView<T> : FrameLayout {

    /**
     * Stays null until the first full bindView; the click handlers pass it on unchanged, so
     * listeners may receive null.
     */
    protected var data: T? = null
    protected var position: Int = 0

    protected var adapter: AbsFeatureRVAdapter<T, *>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    protected fun getLayoutInflater(): LayoutInflater {
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    protected abstract fun onBindView(position: Int, data: T)

    protected abstract fun onBindView(payloads: List<Any>)

    open fun bindView(position: Int, data: T) {
        this.position = position
        this.data = data
        onBindView(position, data)
    }

    open fun bindView(position: Int, payloads: List<Any>) {
        // Payloads apply to the data last fully bound. The position is updated, since the row may
        // have moved since then.
        this.position = position
        onBindView(payloads)
    }

    /**
     * The handlers read data and position when a click happens, so later bindView calls take
     * effect without binding the adapter again.
     */
    open fun bindAdapter(adapter: AbsFeatureRVAdapter<T, *>?) {
        this.adapter = adapter

        val view = this
        setOnClickListener {
            adapter?.clickListener?.onClickItem(view, data, position)
        }

        setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Returning false when no long-click listener is set leaves the long press
                // unconsumed.
                val listener = adapter?.longClickListener ?: return false
                listener.onLongClickItem(view, data, position)
                return true
            }
        })
    }
}
