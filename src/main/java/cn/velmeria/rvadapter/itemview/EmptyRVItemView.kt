/*
 * No-op item view that the adapter uses when a view type is unregistered or the registered class
 * cannot be built. It keeps the click and long-click handling of its base.
 */
package cn.velmeria.rvadapter.itemview

import android.content.Context
import android.util.AttributeSet

open class EmptyRVItemView<T> : AbsRVItemView<T> {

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

    /**
     * Binding does nothing, so the view stays empty.
     */
    override fun onBindView(position: Int, data: T) {
    }

    override fun onBindView(payloads: List<Any>) {
    }
}
