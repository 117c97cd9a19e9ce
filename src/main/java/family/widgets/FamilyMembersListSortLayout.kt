/*
 * Pairs two sort headers, week and total, into one control. Each ListSortView reports to
 * onSortChanged here. Choosing one header clears the other to UNUSED and records sortType and
 * sortOrder, which go to the optional SortChangeListener and can be read back through getSortType
 * and isDefault. reset returns both headers and the stored state to DEFAULT and UNUSED.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.WidgetFamilyMembersListSortBinding
import app.log.Log2

class FamilyMembersListSortLayout : FrameLayout, ListSortView.OnSortChangeListener {

    companion object {
        private const val TAG = "FamilyMembersListSortLayout"
    }

    private val binding = WidgetFamilyMembersListSortBinding.inflate(context.layoutInflater)

    init {
        addView(binding.root, MATCH_PARENT, MATCH_PARENT)
        binding.weekSortView.setSortChangeListener(this)
        binding.totalSortView.setSortChangeListener(this)
        binding.totalSortView.setAutoSizeTextSizes(
            R.dimen.sp_8,
            cn.velmeria.lmkit.R.dimen.sp_14,
            R.dimen.sp_2
        )
        // reset() runs before the property initializers below, which then set sortType, sortOrder
        // and listener to their defaults again, so anything reset stores here that differs from
        // those defaults is overwritten.
        reset()
    }

    private var listener: SortChangeListener? = null

    private var sortType = SortType.DEFAULT
    private var sortOrder = ListSortView.SortOrder.UNUSED

    constructor(
        context: Context,
    ) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)


    override fun onSortChanged(view: ListSortView, sort: ListSortView.SortOrder) {
        // UNUSED reports are ignored, so a header being cleared to UNUSED never changes the
        // recorded state or notifies the listener.
        if (sort == ListSortView.SortOrder.UNUSED) return
        when (view) {
            binding.weekSortView -> {
                binding.totalSortView.setSort(ListSortView.SortOrder.UNUSED, false)
                sortType = SortType.WEEK
                sortOrder = sort
            }

            binding.totalSortView -> {
                binding.weekSortView.setSort(ListSortView.SortOrder.UNUSED, false)
                sortType = SortType.TOTAL
                sortOrder = sort
            }
        }
        // This also runs when view matches neither header, and then it repeats the unchanged
        // state.
        listener?.onSortChanged(sortType, sortOrder)
        Log2.debug(TAG, "onSortChanged: $sortType and $sortOrder")
    }

    @Suppress("unused")
    fun setSortEnabled(enable: Boolean): FamilyMembersListSortLayout {
        binding.weekSortView.setIconVisible(enable)
        binding.totalSortView.setIconVisible(enable)
        return this
    }

    fun setListener(listener: SortChangeListener): FamilyMembersListSortLayout {
        this.listener = listener
        return this
    }

    fun reset(): FamilyMembersListSortLayout {
        sortType = SortType.DEFAULT
        sortOrder = ListSortView.SortOrder.UNUSED
        binding.weekSortView.setSort(sortOrder, false)
        binding.totalSortView.setSort(sortOrder, false)
        return this
    }

    /**
     * True after reset and until a header reports an order other than UNUSED.
     */
    fun isDefault(): Boolean {
        return sortType == SortType.DEFAULT
    }

    fun getSortType(): Pair<SortType, ListSortView.SortOrder> = sortType to sortOrder

    enum class SortType {
        DEFAULT, WEEK, TOTAL
    }

    interface SortChangeListener {
        fun onSortChanged(sortType: SortType, sortOrder: ListSortView.SortOrder)
    }
}
