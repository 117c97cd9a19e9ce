package cn.velmeria.lmkit.recyclerview.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ViewHolder 基类
 *
 */
abstract class AbsRVViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 绑定数据
     *
     * @param position 数据所在位置
     * @param data 数据
     */
    abstract fun bindData(position: Int, data: T?)

}
