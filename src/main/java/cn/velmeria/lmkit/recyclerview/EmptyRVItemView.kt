/*
 * Provides a generic item view that binds nothing, used as the view class of RVViewType.Empty. Its
 * four constructors pass their arguments unchanged to AbsFeatureRVItemView.
 */
package cn.velmeria.lmkit.recyclerview

import android.content.Context
import android.util.AttributeSet
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView

open class EmptyRVItemView<T> : AbsFeatureRVItemView<T> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Left empty so binding data never changes this view.
     */
    override fun onBindData() {
    }
}
