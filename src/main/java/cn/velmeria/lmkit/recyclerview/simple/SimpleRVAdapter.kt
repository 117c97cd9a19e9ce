/*
 * Shows a list where every row uses the one view class given in viewType. getItemViewType always
 * returns viewType.typeValue, so RecyclerView hands that same int to onCreateViewHolder. The view
 * is then built by reflection, and any failure gives an EmptyRVItemView.
 */
package cn.velmeria.lmkit.recyclerview.simple

import android.content.Context
import android.view.ViewGroup
import cn.velmeria.lmkit.recyclerview.EmptyRVItemView
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVAdapter
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView

/**
 * Scenes: 简单的单一数据显示列表
 */
class SimpleRVAdapter<T>(ctx: Context, private val viewType: RVViewType) : AbsFeatureRVAdapter<T, SimpleViewHolder<T>>(ctx) {

    private fun createView(group: ViewGroup, position: Int): AbsFeatureRVItemView<T> {
        // The position parameter actually receives the view type int from RecyclerView, so this
        // compares type values. It matches whenever the value comes from getItemViewType.
        if (position == viewType.typeValue) {
            try {
                val view = viewType.clazz.getConstructor(Context::class.java)
                    .newInstance(ctx) as AbsFeatureRVItemView<T>
                view.bindAdapter(this)
                return view
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return EmptyRVItemView(ctx)
    }

    /**
     * Items that are null are not bound at all.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        val item = getItem(position)
        if (item != null) holder.bindData(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SimpleViewHolder<T> {
        val view = createView(parent, position)
        return SimpleViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return viewType.typeValue
    }
}
