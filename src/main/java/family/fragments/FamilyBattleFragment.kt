/*
 * Shows a pull-to-refresh, paginated list of battle records for the family currently held in the
 * activity-scoped FamilyViewModel. Each time that family LiveData emits a non-null value, a
 * refresh is requested from the fragment-scoped FamilyBattleViewModel. That view model reports
 * back through the OnLoadDataCallback methods, which replace or append adapter items. Every
 * outcome, including a missing family ID, ends in onCompleted, which stops the spinners and
 * switches between the list and the empty status.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.log.Log2

import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.simple.SimpleRVAdapter
import cn.velmeria.lmkit.utils.OnLoadDataCallback
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.databinding.FragmentFamilyBattleBinding

import common.ui.BaseFragment

import family.model.BattleRecord
import family.viewmodel.FamilyBattleViewModel
import family.viewmodel.FamilyViewModel
import family.widgets.CardFamilyBattleRecordView
import family.widgets.FamilyEmptyStatus

class FamilyBattleFragment : BaseFragment(), OnLoadDataCallback<List<BattleRecord>> {

    companion object {
        private const val TAG: String = "FamilyBattleFragment"

        fun newInstance(): FamilyBattleFragment {
            return FamilyBattleFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentFamilyBattleBinding? = null
    private val binding: FragmentFamilyBattleBinding
        get() = _binding!!

    private val emptyStatus: FamilyEmptyStatus by lazy { FamilyEmptyStatus(requireContext()) }
    /**
     * Scoped to the activity, so the current family is shared with other screens, while
     * battleViewModel below lives only as long as this fragment.
     */
    private val viewModel: FamilyViewModel by lazy {
        ViewModelProvider(requireActivity())[FamilyViewModel::class.java]
    }
    private val battleViewModel by lazy {
        ViewModelProvider(this)[FamilyBattleViewModel::class.java]
    }
    private val adapter by lazy {
        SimpleRVAdapter<BattleRecord>(
            requireContext(),
            RVViewType(
                "家族战记录",
                1,
                CardFamilyBattleRecordView::class.java
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFamilyBattleBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initViews() {
        binding.inviteBtn.bindViewModel(this, viewModel)
        binding.records.layoutManager = LinearLayoutManager(requireContext())
        binding.records.adapter = adapter
        binding.statusView.setStatus(emptyStatus)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        binding.refreshLayout.setOnLoadMoreListener { loadData(false) }
    }

    /**
     * With refresh true the results replace the list through onRefreshData; with false they are
     * appended through onLoadMoreData.
     */
    private fun loadData(refresh: Boolean) {
        val familyID = viewModel.currentFamily?.familyID
        if (familyID == null) {
            Log2.error(TAG, "loadData familyID is null")
            // Without a family ID nothing is requested, so the pending refresh or load-more is
            // ended as a failure.
            onCompleted(false, false)
        } else {
            battleViewModel.loadData(familyID, refresh)
        }
    }

    private fun observes() {
        // Registered before the observer below, so results of the first loadData triggered by an
        // emission already have a receiver.
        battleViewModel.setCallback(this)
        viewModel.familyLiveData.observe(viewLifecycleOwner) {
            it?.let {
                binding.statusView.setStatus(emptyStatus)
                loadData(true)
            }
        }
    }

    override fun onRefreshData(data: List<BattleRecord>, noMore: Boolean) {
        adapter.setItems(data)
        onCompleted(true, noMore)
    }

    override fun onLoadMoreData(data: List<BattleRecord>, noMore: Boolean) {
        adapter.addItems(data)
        onCompleted(true, noMore)
    }

    override fun onLoadFailed() {
        onCompleted(false, false)
    }

    override fun handleMessage(message: Message?): Boolean {
        return false
    }

    /**
     * Runs for success, failure and the missing-ID case alike, so its visibility choice reflects
     * the adapter after the last change.
     */
    private fun onCompleted(success: Boolean, noMore: Boolean) {
        // Callbacks can arrive after the view is destroyed; touching binding then would throw.
        if (_binding == null) return
        // Both finish calls are made because this method does not know which gesture started the
        // load.
        binding.refreshLayout.finishLoadMore(0, success, noMore)
        binding.refreshLayout.finishRefresh(0, success, noMore)
        // For example, a refresh that returns an empty list leaves itemCount at 0, so the empty
        // status is shown and the RecyclerView is hidden.
        if (adapter.itemCount > 0) {
            binding.statusView.setStatus(StatusView.None)
            binding.records.visibility = View.VISIBLE
        } else {
            binding.statusView.setStatus(emptyStatus)
            binding.records.visibility = View.GONE
        }
    }
}
