/*
 * Makes a row view clickable and forwards clicks and long clicks, together with its bound data and
 * position, to the listeners held by the adapter given in bindAdapter. Until bindAdapter is
 * called, no click handling is set up.
 */
package cn.velmeria.lmkit.recyclerview.feature

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.velmeria.lmkit.recyclerview.base.AbsRVItemView

/**
 * 特征化ItemView抽象
 *
 */
abstract class AbsFeatureRVItemView<T> : AbsRVItemView<T>, View.OnClickListener,
    View.OnLongClickListener {

    protected var adapter: AbsFeatureRVAdapter<T, *>? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    open fun bindAdapter(adapter: AbsFeatureRVAdapter<T, *>?) {
        this.adapter = adapter
        // The view registers itself for both events.
        this.setOnClickListener(this)
        this.setOnLongClickListener(this)
    }

    override fun onClick(v: View?) {
        // With no adapter or no listener set, a click does nothing.
        adapter?.onItemClickListener?.onClickItem(this, data, position)
    }

    override fun onLongClick(v: View?): Boolean {
        // Returns true, consuming the event, only when a long-click listener is set. Otherwise it
        // returns false and leaves the event unconsumed.
        adapter?.onItemLongClickListener?.let {
            it.onLongClickItem(this, data, position)
            return true
        }
        return false
    }

}
