/*
 * Shows backpack gifts in a grid of spanCount columns, fed by a view model scoped to the host
 * activity. onCreateView must run first to create the binding that onViewCreated uses to set up
 * the RecyclerView and start collecting lockers and countdowns while the view is resumed. Each
 * locker list is padded with placeholders before it reaches the adapter. Tapping an item may show
 * a description popup, whose source is chosen by flags, and passes non-null gifts to the fragment
 * when it implements ChooseItemListener.
 */
package backpack

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.GiftLocker
import app.gift.ProductDetail
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutFarmRyBinding
import farm.FarmManager
import gift.manager.GiftLockerViewModel
import kotlinx.coroutines.flow.collectLatest
import app.context.AppContext
import vip.GridSpacingItemDecoration

internal class DefaultBackpackDelegateImpl(
    val fragment: Fragment,
    flags: Int,
    private val spanCount: Int = 3,
    private val rowCount: Int = 3    //每页行数
) : BackpackDelegate(flags), LifecycleObserver {

    private lateinit var binding: LayoutFarmRyBinding

    private val adapter: BackpackGiftAdapter by lazy {
        // The popup is attempted even for a null gift, with a null product; only a non-null gift
        // is sent to onChooseItem.
        BackpackGiftAdapter(flags) { v, gift ->
            showDescription(v, gift?.product)
            if (gift != null)
                (fragment as? ChooseItemListener)?.onChooseItem(v, gift)
        }
    }

    private val viewModel: GiftLockerViewModel by lazy {
        // Uses the activity as owner, so every fragment of that activity sharing this type gets
        // the same instance and data.
        ViewModelProvider(fragment.requireActivity()).get(GiftLockerViewModel::class.java)
    }

    // 至少补齐一页，且不足一行用占位数据补齐
    private fun padList(data: List<GiftLocker>): MutableList<GiftLocker> {
        return mutableListOf<GiftLocker>().also {
            it.addAll(0, data)
            // With the default 3x3 grid, 4 items get 5 placeholders to make 9. With 10 items, no
            // page fill is needed, but 10 % 3 = 1, so 2 more are added to make 12.
            val placeholdersCount = spanCount * rowCount - it.size
            if (placeholdersCount > 0) {
                it.addPlaceholders(placeholdersCount)
            }
            val amendCount = it.size % spanCount
            if (amendCount > 0) {
                it.addPlaceholders(spanCount - amendCount)
            }
        }
    }

    private fun MutableList<GiftLocker>.addPlaceholders(length: Int) {
        repeat(length) {
            // -1 标记占位数据
            add(GiftLocker(-1L, 0, 0, 0))
        }
    }

    private fun setupRecyclerView(context: Context) = binding.ry.let {
        it.layoutManager = GridLayoutManager(context, spanCount)
        it.adapter = adapter
        // Skips adding spacing if a decoration already exists, so a repeated setup on the same
        // RecyclerView does not stack the gaps.
        if (it.itemDecorationCount <= 0) it.addItemDecoration(
            GridSpacingItemDecoration.builder()
                .includeEdge(true)
                .horizontalSpacing(ViewHelper.dp2px(10f))
                .verticalSpacing(ViewHelper.dp2px(10f))
                .build()
        )
        it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change hides the popup, because it is placed relative to an
                // item view that may have moved.
                binding.description.hide()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFarmRyBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView(view.context)
        // Enabled ids from networkState are passed to the adapter only in the show-nothing mode.
        if (flags and FLAG_SHOW_NOTHING != 0) {
            viewModel.networkState.observe(fragment.viewLifecycleOwner) { config ->
                adapter.setEnabledIds(config?.ids)
            }
        }

        fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Uses collect, so every locker list is padded and applied in turn. Collection pauses
            // while the view is not resumed.
            viewModel.lockers.collect { data -> adapter.setGifts(padList(data)) }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels an unfinished refresh when a newer timestamp arrives.
            viewModel.countdown.collectLatest { timestamp -> adapter.refreshCountdowns(timestamp) }
        }
    }

    // 按标识决定描述信息的来源
    fun showDescription(v: View, product: ProductDetail?) {
        // The branches are checked in order, so the common API flag wins over the farm config
        // flag. If neither flag is set, the value is null and no popup appears.
        val description = when {
            flags and FLAG_SHOW_DESCRIPTION_VIA_COMMON_API != 0 -> product?.description
            flags and FLAG_SHOW_DESCRIPTION_VIA_FARM_BACKPACK_CONFIG != 0 -> {
                // A missing product is looked up as id -1. A blank config description falls back
                // to the generic string resource.
                val desc = FarmManager.getLoader().findBackpackConfig(product?.productId ?: -1)
                if (desc?.desc.isNullOrBlank()) {
                    AppContext.getString(R.string.vst_string_farm_backpack_gift_desc)
                } else {
                    desc?.desc
                }
            }

            // 什么都不干，不弹窗
            flags and FLAG_SHOW_NOTHING != 0 -> return
            else -> null
        }
        if (!description.isNullOrBlank()) {
            binding.description.withText(description).showAt(v)
        }
    }

    override fun onRelease() {
        adapter.clearSelection()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Rebinds every item so their state matches the new visibility.
        adapter.notifyDataSetChanged()
    }
}
