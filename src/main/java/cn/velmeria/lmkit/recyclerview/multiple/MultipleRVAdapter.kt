/*
 * Builds a list whose rows can each use a different item view. getItemViewType(position) asks the
 * subclass for an RVViewType for each non-null item and returns its int typeValue, falling back to
 * RVViewType.Empty. RecyclerView passes that int to onCreateViewHolder, which looks it up in
 * viewTypes and creates the view class by reflection inside a SimpleViewHolder. onBindViewHolder
 * then passes non-null items to the holder.
 */
package cn.velmeria.lmkit.recyclerview.multiple

import android.content.Context
import android.view.ViewGroup
import cn.velmeria.lmkit.recyclerview.EmptyRVItemView
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVAdapter
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.lmkit.recyclerview.simple.SimpleViewHolder

/**
 * 多样式RecyclerViewAdapter
 */
abstract class MultipleRVAdapter<T>(ctx: Context) : AbsFeatureRVAdapter<T, SimpleViewHolder<T>>(ctx) {

    /**
     * Lookup table that turns a type int back into an RVViewType. Every type returned by
     * getItemViewType(position, item) must be listed here, or its rows are created from
     * RVViewType.Empty.
     */
    protected abstract val viewTypes: Collection<RVViewType>

    protected abstract fun getItemViewType(position: Int, item: T): RVViewType?

    private fun createView(group: ViewGroup, type: RVViewType): AbsFeatureRVItemView<T> {
        // The view class needs a public constructor that takes only a Context. Any failure, such
        // as a missing constructor or a class that is not an AbsFeatureRVItemView, is printed and
        // replaced by an EmptyRVItemView.
        return try {
            val view = type.clazz.getConstructor(Context::class.java)
                .newInstance(ctx) as AbsFeatureRVItemView<T>
            view.bindAdapter(this)
            view
        } catch (e: Exception) {
            e.printStackTrace()
            return EmptyRVItemView(ctx)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val viewType = if (item != null) getItemViewType(position, item) else null
        return (viewType ?: RVViewType.Empty).typeValue
    }

    protected fun getRVViewType(typeValue: Int): RVViewType {
        // If two entries share a typeValue, the first one found wins.
        return viewTypes.find { it.typeValue == typeValue } ?: RVViewType.Empty
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        val item = getItem(position)
        if (item != null) holder.bindData(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        val view = createView(parent, getRVViewType(viewType))
        return SimpleViewHolder(view)
    }
}
