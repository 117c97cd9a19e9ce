/*
 * Base adapter that holds optional item click and long-click listeners. Item views read them
 * through the adapter when an event happens, so setting them later also affects views that are
 * already bound.
 */
package cn.velmeria.rvadapter.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * 具有view点击监听和长按监听的 RecyclerView adapter
 */
abstract class AbsFeatureRVAdapter<T, VH : RecyclerView.ViewHolder>(protected val ctx: Context) :
    RecyclerView.Adapter<VH>() {

    var clickListener: OnItemClickListener<T>? = null
    var longClickListener: OnItemLongClickListener<T>? = null

    fun setOnItemClickListener(l: OnItemClickListener<T>?) {
        clickListener = l
    }

    fun setOnItemLongClickListener(l: OnItemLongClickListener<T>?) {
        longClickListener = l
    }
}
