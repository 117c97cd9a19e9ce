/*
 * Shows one user's blink boxes in a four-column grid and swaps to an empty-state view when the
 * list is empty. newInstance puts the user id into the arguments bundle, and onInitData reads it
 * back. onViewCreated sets up the views, then starts observing the view model, and only then asks
 * it for data. The binding exists only between onCreateView and onDestroyView. The observer is
 * tied to the view lifecycle, so updates stop when the view is torn down.
 */
package profile

import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.databinding.LayoutProfileBlinkBoxBinding

import common.ui.BaseFragment

import family.widgets.FamilyEmptyStatus

import profile.adapter.ProfileBlinkBoxAdapter
import profile.model.BlinkBoxViewModel

class BlinkBoxFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(userId: Int) = BlinkBoxFragment().apply {
            arguments = Bundle().apply { putInt("userId", userId) }
        }
    }

    /**
     * Id of the profile being shown, taken from the arguments in onInitData.
     */
    private var mUserId: Int = 0

    private var _binding : LayoutProfileBlinkBoxBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: LayoutProfileBlinkBoxBinding get() = _binding!!

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel: BlinkBoxViewModel by lazy {
        ViewModelProvider(this)[BlinkBoxViewModel::class.java]
    }

    private val adapter: ProfileBlinkBoxAdapter by lazy { ProfileBlinkBoxAdapter() }

    private val emptyStatus: FamilyEmptyStatus by lazy {
        FamilyEmptyStatus(requireContext())
    }

    private fun initViews() {
        // Puts a top gap of the dp_10 dimension above every item, with no side or bottom spacing.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.apply {
                    left = 0
                    top = dimensPo(cn.velmeria.lmkit.R.dimen.dp_10)
                    right = 0
                    bottom = 0
                }
            }
        })
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With four spans, an item of type 0, 1 or 17 fills a whole row, while any other
                // type takes one span, so four of them share a row.
                override fun getSpanSize(position: Int): Int {
                    // View types 0, 1 and 17 take the whole row
                    return when (adapter.getItemViewType(position)) {
                        0, 1, 17 -> 4
                        else -> 1
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.statusView.setStatus(emptyStatus)

        (binding.recyclerView.layoutParams as FrameLayout.LayoutParams).bottomMargin =
            if (MasterManager.getMasterId() != mUserId) ViewHelper.dp2px(context, 49f) else 0
    }

    private fun onInitData() {
        // If arguments is null, nothing is queried; if the key is missing, getInt gives 0.
        arguments?.getInt("userId")?.also {
            mUserId = it
            viewModel.queryBlinkBox(mUserId)
        }
    }

    private fun observes() {
        viewModel.userDolls2.observe(this.viewLifecycleOwner) {
            adapter.submitBlinkBoxes(it)
            // An empty list hides the grid and shows emptyStatus again; otherwise the status view
            // is cleared.
            if (it.isNotEmpty()) {
                binding.statusView.setStatus(StatusView.None)
                binding.recyclerView.isVisible = true
            } else {
                binding.statusView.setStatus(emptyStatus)
                binding.recyclerView.isVisible = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the result is returned as the fragment's root view.
        _binding = LayoutProfileBlinkBoxBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observes()
        onInitData()
    }

    /**
     * Returns false, so every message counts as not handled here.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

}
