/*
 * Shows one pay option's VIP items in a three-column grid and keeps one selected item in step with
 * the shared VipViewModel. Clicks write a new selection set to the view model. The two observers
 * then copy the item list or the selection into the adapter and dispatch a DiffUtil result, so
 * only rows that changed are rebound. onViewCreated must read the pay option and attach the
 * adapter before onActivityCreated starts the observers.
 */
package vip

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.pengpeng.databinding.VipPayOptionFragmentBinding
import common.ui.BaseFragment
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import vip.adapter.VipTypeAdapter
import vip.viewmodel.VipViewModel

class VipPayOptionFragment : BaseFragment() {

    companion object {

        private const val KEY_PAY_OPTION = "pay_option"

        fun newInstance(payOption: Int): VipPayOptionFragment {
            return VipPayOptionFragment().apply {
                arguments = Bundle().apply { putInt(KEY_PAY_OPTION, payOption) }
            }
        }
    }

    private var _binding: VipPayOptionFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that span require throws
     * IllegalArgumentException.
     */
    private val binding: VipPayOptionFragmentBinding
        get() {
            require(_binding != null)
            return _binding!!
        }
    private var payOption: Int = 0

    private val vipViewModel by lazy { getViewModel<VipViewModel>() }

    private val vipTypeAdapter: VipTypeAdapter by lazy {
        // Allows a single selection: clicking an unselected item replaces the set with just that
        // item, while clicking the selected one posts the same set again, so nothing is
        // deselected.
        VipTypeAdapter(onItemClick = { vip ->
            val newSet = HashSet(vipTypeAdapter.selectedVips)
            val exist = newSet.any { it.isSameItem(vip) }
            if (exist.not()) {
                newSet.clear()
                newSet.add(vip)
            }

            vipViewModel.selectedVips.value = newSet
        })
    }

    private val diffCallback by lazy {
        // Treats the adapter's current state as the old list and the view model's values as the
        // new one, so it must run before the adapter is changed.
        object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return vipTypeAdapter.itemCount
            }

            override fun getNewListSize(): Int {
                // A null list counts as empty, so every old row is removed.
                return vipViewModel.vipBeans.value?.size ?: 0
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldDuration = vipTypeAdapter.items[oldItemPosition].duration
                val newDuration =
                    vipViewModel.vipBeans.value?.get(newItemPosition)?.duration ?: return false
                // Rows match by duration alone, so a price change on the same duration counts as a
                // content change.
                return oldDuration == newDuration
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldSelected = vipTypeAdapter.selectedVips
                val newSelected = vipViewModel.selectedVips.value
                val oldItem = vipTypeAdapter.items[oldItemPosition]
                val newItems = vipViewModel.vipBeans.value
                val newItem = newItems?.get(newItemPosition)
                // Content is equal only if the items are equal and the row is either selected in
                // both states or in neither. Moving the selection from A to B marks just A and B
                // as changed.
                return oldItem == newItem && (oldSelected.any { oldItem.isSameItem(it) } == newSelected?.any {
                    newItem?.isSameItem(
                        it
                    ) == true
                })
            }
        }
    }

    private fun initData() {

        vipTypeAdapter.setOptionIndex(payOption)

        // 更新选项数据
        vipViewModel.vipBeans.observe(viewLifecycleOwner) { value ->
            updateVipTypeRecyclerView {
                vipTypeAdapter.setItems(value)
            }
        }

        // 更新选项状态
        vipViewModel.selectedVips.observe(viewLifecycleOwner) { value ->
            updateVipTypeRecyclerView {
                vipTypeAdapter.selectedVips = value!!
            }
        }
    }

    private fun updateVipTypeRecyclerView(function: () -> Unit = {}) {
        // The diff is computed before function mutates the adapter, because the callback reads the
        // adapter's old items and selection.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        function()
        diffResult.dispatchUpdatesTo(vipTypeAdapter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VipPayOptionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vipTypeRecyclerView.run {
            layoutManager = GridLayoutManager(this@VipPayOptionFragment.context, 3)
            adapter = vipTypeAdapter
            addItemDecoration(GridSpacingItemDecoration.create(10f, 0f))
            // A zero change duration rebinds changed rows without the change animation.
            itemAnimator?.let { animator ->
                animator.changeDuration = 0L
            }
        }
        // Defaults to 0 when no arguments are set; it is read here, before initData hands it to
        // the adapter.
        payOption = arguments?.getInt(KEY_PAY_OPTION) ?: 0
    }

    /**
     * Returns null when nothing is selected.
     */
    fun getSelectVipType() = vipTypeAdapter.selectedVips.firstOrNull()

    /**
     * Returns false, so no message is marked as handled.
     */
    override fun handleMessage(message: Message): Boolean {
        return false
    }
}
