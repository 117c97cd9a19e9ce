/*
 * Shows a family's members in a sortable list inside a ViewPager page, with an invite button and
 * an empty-state view. The sort layout reports user choices through onSortChanged, and family
 * changes go through applySortPair; both ask the fragment-scoped members view model to sort.
 * Sorted results come back on sortedMembersLiveData and reach the adapter only if they match the
 * sort the layout currently shows. Every observer is bound to the view lifecycle, and showing the
 * page again resets the list to the default sort.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.databinding.FragmentFamilyMembersBinding
import common.ui.BaseFragment
import family.FamilyFriendsActivity
import family.adapter.FamilyMembersTabAdapter
import family.viewmodel.FamilyMembersTabViewModel
import family.viewmodel.FamilyViewModel
import family.widgets.FamilyEmptyStatus
import family.widgets.FamilyMembersListSortLayout
import family.widgets.ListSortView
import friend.manager.StatefulSubscribeSource

class FamilyMembersFragment : BaseFragment(), FamilyMembersListSortLayout.SortChangeListener {
    /**
     * Scoped to the hosting activity, so it is shared with other fragments of that activity and
     * supplies the current family and whether one exists.
     */
    private val viewModel: FamilyViewModel by lazy {
        ViewModelProvider(requireActivity())[FamilyViewModel::class.java]
    }

    /**
     * Scoped to this fragment, so sorted results survive view recreation but are not shared with
     * sibling pages.
     */
    private val membersViewModel: FamilyMembersTabViewModel by lazy {
        ViewModelProvider(this)[FamilyMembersTabViewModel::class.java]
    }

    private val adapter: FamilyMembersTabAdapter by lazy {
        FamilyMembersTabAdapter()
    }

    private val emptyStatus: FamilyEmptyStatus by lazy {
        FamilyEmptyStatus(requireContext())
    }

    private var _binding: FragmentFamilyMembersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentFamilyMembersBinding get() = _binding!!

    /*
    * 开启观察者
    * */
    private fun observes() {
        // Redraws the list only when the new current uid matches a listed member's memberID, so
        // unrelated uid changes cost nothing.
        StatefulSubscribeSource[requireActivity()].currentUidLiveData.observe(viewLifecycleOwner) {
            val data = adapter.items
            if (data.isEmpty()) return@observe
            for (index in 0 until adapter.itemCount) {
                if (data[index].memberID != it) continue
                adapter.notifyDataSetChanged()
                break
            }
        }

        binding.sortLayout.setListener(this)
        // With no current family, the click does nothing.
        binding.inviteBtn.root.setOnSingleClickListener {
            viewModel.currentFamily?.let { family ->
                FamilyFriendsActivity.launch(requireContext(), family.familyID)
            }
        }
        // Without a family there is nothing to invite into or sort, so the button is hidden and
        // sorting is disabled.
        viewModel.hasFamilyLiveData.observe(viewLifecycleOwner) { hasFamily ->
            binding.inviteBtn.root.visibility = if (hasFamily) View.VISIBLE else View.GONE
            binding.sortLayout.setSortEnabled(hasFamily)
        }
        viewModel.familyLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Each new family re-sorts with whatever sort the layout shows now, so switching
            // families keeps the chosen order.
            membersViewModel.applySortPair(it.familyID, binding.sortLayout.getSortType())
        }
        membersViewModel.sortedMembersLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            val currentSort = binding.sortLayout.getSortType()
            // Drops stale results: if the user switched to another sort before an earlier one
            // finished, that earlier triple no longer matches the layout and is ignored.
            if (it.first != currentSort.first) return@observe
            if (it.second != currentSort.second) return@observe
            // The triple holds sort type, order and member list; an empty list shows the empty
            // status instead of the list.
            binding.statusView.setStatus(if (it.third.isEmpty()) emptyStatus else StatusView.None)
            adapter.updateData(it.third, currentSort.first)
        }
    }

    /*
    * 恢复默认排序方式
    * */
    private fun resumeDefaultSort() {
        val family = viewModel.currentFamily ?: return
        // Skips the reset when there is no family or the sort is already default, avoiding a
        // needless re-sort.
        if (binding.sortLayout.isDefault()) return
        binding.sortLayout.reset()
        membersViewModel.applySortPair(family.familyID, binding.sortLayout.getSortType())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyMembersBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold the destroyed view tree.
        _binding = null
    }

    override fun onShowOnViewPager() {
        super.onShowOnViewPager()
        // Each time this page is shown in the pager, the list goes back to the default sort.
        resumeDefaultSort()
    }

    override fun onSortChanged(
        sortType: FamilyMembersListSortLayout.SortType,
        sort: ListSortView.SortOrder
    ) {
        // Sort changes made while no family is loaded are ignored.
        viewModel.currentFamily?.let {
            membersViewModel.applySort(it.familyID, sortType, sort)
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.combatPointsRankRv.adapter = adapter
        // Starts in the empty state until the first sorted result arrives.
        binding.statusView.setStatus(emptyStatus)
        // Runs after the adapter is attached, because observers may deliver data right away.
        observes()
    }

    companion object {
        fun create() = FamilyMembersFragment()
    }
}
