/*
 * A FrameLayout base for row views that stores the row's position and data on each bind and then
 * calls onBindData. Subclasses read those two fields inside onBindData instead of receiving them
 * as parameters.
 */
package cn.velmeria.lmkit.recyclerview.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * RecyclerView Item View 基类
 *
 */
abstract class AbsRVItemView<T> : FrameLayout {

    /**
     * Holds 0 until the first bindData call; data likewise stays null until then.
     */
    protected var position: Int = 0

    protected var data: T? = null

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

    /**
     * Looks the inflater up from the view's context on every read.
     */
    protected val layoutInflater: LayoutInflater
        get() = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * 绑定数据
     *
     * @param position 数据所在位置
     * @param data 数据
     */
    open fun bindData(position: Int, data: T) {
        // Both fields are set before onBindData runs, because the subclass reads them there.
        this.position = position
        this.data = data
        onBindData()
    }

    /**
     * 数据绑定完成后回调
     */
    protected abstract fun onBindData()

}
