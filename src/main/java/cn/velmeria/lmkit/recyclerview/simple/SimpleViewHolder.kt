package cn.velmeria.lmkit.recyclerview.simple

import cn.velmeria.lmkit.recyclerview.base.AbsRVViewHolder
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView

/**
 * Forwards bindData to its item view after an unchecked cast of the item to T, so a null item
 * passes through when T is nullable.
 */
class SimpleViewHolder<T>(private val rvItemView: AbsFeatureRVItemView<T>) : AbsRVViewHolder<T>(rvItemView) {
    @Suppress("UNCHECKED_CAST")
    override fun bindData(position: Int, item: T?) {
        rvItemView.bindData(position, item as T)
    }
}
