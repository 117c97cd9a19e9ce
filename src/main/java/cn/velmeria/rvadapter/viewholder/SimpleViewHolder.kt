/*
 * Holder that wraps an AbsRVItemView as its row; both bind calls pass the position and the item or
 * payloads unchanged to that view.
 */
package cn.velmeria.rvadapter.viewholder

import cn.velmeria.rvadapter.itemview.AbsRVItemView

class SimpleViewHolder<T>(
    private val rvItemView: AbsRVItemView<T>,
) : AbsRVViewHolder<T>(rvItemView) {

    override fun bindView(position: Int, item: T) {
        rvItemView.bindView(position, item)
    }

    override fun bindView(position: Int, payloads: List<Any>) {
        rvItemView.bindView(position, payloads)
    }
}
