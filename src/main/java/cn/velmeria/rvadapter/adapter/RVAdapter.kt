/*
 * Adapter that maps each item to a registered item view class through a string tag, and binds
 * items using list diffing. Registering a tag gives it a fresh view type and stores the class
 * under that type. getItemViewType asks the Callback for each item's tag, onCreateViewHolder
 * builds the class by reflection, and binding passes the item or its payloads to the view. Lists
 * must go through submitList, because the differ owns the current list that every position lookup
 * reads.
 */
package cn.velmeria.rvadapter.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import cn.velmeria.rvadapter.itemview.AbsRVItemView
import cn.velmeria.rvadapter.itemview.EmptyRVItemView
import cn.velmeria.rvadapter.viewholder.SimpleViewHolder
import java.util.concurrent.atomic.AtomicInteger

class RVAdapter<T : Any>(ctx: Context) : AbsFeatureRVAdapter<T, SimpleViewHolder<T>>(ctx) {

    companion object {
        private const val TAG = "RVAdapter"
        const val SINGLE_VIEW_TAG = "RVAdapter_SingleViewTAG"

        const val EMPTY_VIEW_TYPE = 0
    }

    interface Callback<T> {
        fun getItemViewTag(item: T): String?
    }

    /**
     * Starts at 0 and is incremented before use, so registered view types begin at 1 and never
     * equal EMPTY_VIEW_TYPE.
     */
    private val viewTypeAutoIncrement = AtomicInteger(0) //1, 2, 3....
    /**
     * Maps tag to view type; registering a tag again overwrites it with a newer type.
     */
    private val itemViewTagMap = LinkedHashMap<String, Int>()
    /**
     * Maps view type to item view class; the old type of a re-registered tag stays here.
     */
    private val itemViewClazzArray = SparseArray<Class<out AbsRVItemView<*>>>()
    private var diffCallback: DiffUtil.ItemCallback<T>? = null
    private var adapterCallback: Callback<T>? = null

    /**
     * Forwards to whatever diffCallback is set at diff time, so setDiffCallback also works after
     * the differ exists. With no diffCallback, areItemsTheSame is false for every pair, so each
     * new list replaces every item by removal and insertion.
     */
    private val diffCallbackProxy: DiffUtil.ItemCallback<T> by lazy {
        object : DiffUtil.ItemCallback<T>() {
            override fun getChangePayload(oldItem: T, newItem: T): Any? {
                // Falls back to the base implementation, which gives no payload, so the change
                // causes a full bind.
                return diffCallback?.getChangePayload(oldItem, newItem)
                    ?: super.getChangePayload(oldItem, newItem)
            }

            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return diffCallback?.areItemsTheSame(oldItem, newItem) ?: false
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return diffCallback?.areContentsTheSame(oldItem, newItem) ?: false
            }
        }
    }

    private val differ = AsyncListDiffer<T>(this, diffCallbackProxy)

    /**
     * Needs a public constructor that takes only a Context. Any failure, such as a missing
     * constructor, is printed and an EmptyRVItemView is returned instead, so creation never
     * throws.
     */
    private fun createView(group: ViewGroup, c: Class<out AbsRVItemView<*>>): AbsRVItemView<T> {
        return try {
            val view = c.getConstructor(Context::class.java).newInstance(ctx) as AbsRVItemView<T>
            view.bindAdapter(this)
            return view
        } catch (ex: Exception) {
            ex.printStackTrace()
            EmptyRVItemView<T>(ctx) as AbsRVItemView<T>
        }
    }

    /**
     * An out-of-range position returns null instead of throwing. Callers then skip binding or fall
     * back to EMPTY_VIEW_TYPE.
     */
    private fun getItem(position: Int): T? {
        return try {
            differ.currentList[position]
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Takes a view type; unknown types, including EMPTY_VIEW_TYPE 0, resolve to EmptyRVItemView.
     */
    private fun getViewClazz(position: Int): Class<out AbsRVItemView<*>> {
        return itemViewClazzArray[position] ?: EmptyRVItemView::class.java
    }

    /**
     * An unregistered tag maps to 0, the same value as EMPTY_VIEW_TYPE.
     */
    private fun getViewType(tag: String): Int {
        return itemViewTagMap[tag] ?: 0
    }

    /**
     * 此函数内不会抛出异常
     */
    private fun innerRegisterView(tag: String, clazz: Class<out AbsRVItemView<*>>): Boolean {
        // Returns true when the tag was already registered; the tag still gets a new view type.
        val result = itemViewTagMap.containsKey(tag)
        val viewType = viewTypeAutoIncrement.incrementAndGet()
        itemViewTagMap[tag] = viewType
        itemViewClazzArray.put(viewType, clazz)
        return result
    }

    /**
     * 注册唯一的 item view 类型，所有 item 都使用该 view
     */
    @UiThread
    fun registerSingleView(clazz: Class<out AbsRVItemView<*>>) {
        // Any earlier registration, including an earlier single view, makes this throw.
        if (itemViewTagMap.isNotEmpty()) {
            throw UnsupportedOperationException("RVAdapter registerSingleView and registerView cannot be called together")
        }
        innerRegisterView(SINGLE_VIEW_TAG, clazz)
        // Replaces any callback set before, so every item resolves to the single tag.
        setAdapterCallback(object : Callback<T> {
            override fun getItemViewTag(item: T): String {
                return SINGLE_VIEW_TAG
            }
        })
    }

    /**
     * @throws IllegalArgumentException 注册异常
     */
    @UiThread
    fun registerView(tag: String, clazz: Class<out AbsRVItemView<*>>): Boolean {
        // SINGLE_VIEW_TAG is reserved for registerSingleView and is rejected with
        // IllegalArgumentException. Mixing this call with single-view mode throws
        // UnsupportedOperationException instead.
        if (tag == SINGLE_VIEW_TAG) {
            throw IllegalArgumentException("RVAdapter registerView tag can not is: $SINGLE_VIEW_TAG")
        }
        if (itemViewTagMap.containsKey(SINGLE_VIEW_TAG)) {
            throw UnsupportedOperationException("RVAdapter registerView and registerSingleView cannot be called together")
        }
        return innerRegisterView(tag, clazz)
    }

    @UiThread
    fun submitList(newList: List<T>, runnable: Runnable? = null) {
        // The differ compares the new list with its current list off the main thread and
        // dispatches the updates to this adapter. The runnable runs once the new list is
        // committed.
        differ.submitList(newList, runnable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        return SimpleViewHolder(createView(parent, getViewClazz(viewType)))
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        getItem(position)?.let { item ->
            holder.bindView(position, item)
        }
    }

    override fun onBindViewHolder(
        holder: SimpleViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind with the item. Otherwise only the payloads go to the
        // view, which drops them if it was last bound at another position.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindView(position, payloads)
        }
    }

    /**
     * Example: with tags "a" and "b" registered as 1 and 2, an item tagged "b" gets 2. A tag "c",
     * a null tag, no callback or a bad position all give 0, which builds an EmptyRVItemView.
     */
    override fun getItemViewType(position: Int): Int {
        val callback = adapterCallback
        val item = getItem(position)
        if (callback == null || item == null) return EMPTY_VIEW_TYPE
        return getViewType(callback.getItemViewTag(item) ?: return EMPTY_VIEW_TYPE)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    @UiThread
    fun setAdapterCallback(l: Callback<T>?) {
        adapterCallback = l
    }

    @UiThread
    fun setDiffCallback(l: DiffUtil.ItemCallback<T>?) {
        diffCallback = l
    }
}
