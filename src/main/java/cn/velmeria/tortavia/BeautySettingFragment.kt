/*
 * Shows one tab of beauty options as a horizontal list inside the parent BeautySettingDialog. The
 * tab index is stored in the arguments by newInstance, read back in onCreate, and used by
 * initView, which runs from onCreateView, to pick the beauty type and its options. For Sticker and
 * Filter tabs the cached selection is restored and scrolled into view. Picking an item makes the
 * parent dialog show its level and smoothly centers the list. Visibility changes show the level of
 * the remembered selection or clear it.
 */
package cn.velmeria.tortavia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.tortavia.adapter.BeautySettingAdapter
import cn.velmeria.tortavia.adapter.CenterLayoutManager
import cn.velmeria.tortavia.data.DataSources
import cn.velmeria.tortavia.data.TortaViaCache
import cn.velmeria.tortavia.databinding.FragmentBeautySettingBinding
import cn.velmeria.tortavia.model.BeautyOption
import cn.velmeria.tortavia.model.BeautyType

class BeautySettingFragment : Fragment() {
    private lateinit var viewBinding: FragmentBeautySettingBinding

    /**
     * Index into DataSources.getBeautyTypes(); it stays 0 when the fragment was created without
     * arguments.
     */
    private var position: Int = 0

    private var centerLayoutManager: CenterLayoutManager? = null
    private var adapter: BeautySettingAdapter? = null
    /**
     * Position of the last smooth scroll, passed to the layout manager as the start of the next
     * scroll.
     */
    private var lastIndex: Int = 0

    companion object {
        /**
         * The "position" key written here must match the key onCreate reads, or every tab falls
         * back to index 0.
         */
        fun newInstance(position: Int): BeautySettingFragment {
            val fragment = BeautySettingFragment()
            val arguments = Bundle()
            arguments.putInt("position", position)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // initView reads viewBinding, so the binding has to be inflated before it runs.
        viewBinding = FragmentBeautySettingBinding.inflate(inflater, container, false)
        initView()
        return viewBinding.root
    }

    private fun initView() {
        val beautyType = DataSources.getBeautyTypes()[position]
        val options = DataSources.getBeautyOptionsByCache(beautyType)

        viewBinding.recyclerView.also {
            centerLayoutManager = CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.layoutManager = centerLayoutManager
        }

        // The parent dialog shows the picked option's level with report set to true; a null model
        // skips the scroll.
        adapter = BeautySettingAdapter(object : BeautySettingAdapter.OnItemSelectedListener {
            override fun onItemSelected(view: View, model: BeautyOption?, position: Int) {
                beautySettingDialog?.showLevel(model, report = true)
                if (null != model) {
                    smoothScrollToPosition(position)
                }
            }
        })

        // Only Sticker and Filter tabs restore a cached choice; other tabs start with no adapter
        // selection.
        val selectedModel = if (beautyType == BeautyType.Sticker || beautyType == BeautyType.Filter) {
            TortaViaCache.getSelected(beautyType)
        } else {
            null
        }


        var lastSelectedPosition = 0

        // The adapter gets the cached model, and the loop counts how many options come before the
        // one with the same optionTag.
        if (null != selectedModel && selectedModel.optionTag != "") {
            adapter?.selectedModel = selectedModel
            // ends at the list size when the cached selection is not in the list
            for (model in options) {
                if (selectedModel.optionTag == model.optionTag) {
                    break
                }
                lastSelectedPosition++
            }
        }

        viewBinding.recyclerView.adapter = adapter
        adapter?.refreshData(options)
        // Scroll to two items before the selection so it is not pinned to the left edge: index 5
        // scrolls to 3, and index 1 or 2 scrolls to 0.
        viewBinding.recyclerView.scrollToPosition(
            if (lastSelectedPosition > 2) lastSelectedPosition - 2 else 0
        )
    }


    /**
     * When this tab becomes visible, the dialog shows the level of its selected option; when it is
     * hidden, the level is cleared with null.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            beautySettingDialog?.showLevel(adapter?.selectedModel)
        } else {
            beautySettingDialog?.showLevel(null)
        }
    }

    /**
     * The layout manager gets both the previous and the new index, and then the new index is saved
     * for the next call.
     */
    fun smoothScrollToPosition(position: Int) {
        this.centerLayoutManager?.smoothScrollToPosition(
            this.viewBinding.recyclerView,
            RecyclerView.State(),
            this.lastIndex,
            position
        )
        this.lastIndex = position
    }

    /**
     * This is null when the fragment is not hosted by a BeautySettingDialog, so every ?. call on
     * it does nothing.
     */
    val beautySettingDialog: BeautySettingDialog?
        get() {
            return parentFragment as? BeautySettingDialog
        }
}
