/*
 * Base RecyclerView holder that binds a row either from a whole item or from partial-update
 * payloads.
 */
package cn.velmeria.rvadapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class AbsRVViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindView(position: Int, item: T)
    abstract fun bindView(position: Int, payloads: List<Any>)
}
