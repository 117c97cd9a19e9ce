/*
 * Shows a searchable, paged list of families that this family can challenge to a battle, and sends
 * a battle application when one is tapped and confirmed. The family ID comes from the fragment
 * arguments. The view model loads or searches pages and reports back through the
 * OnLoadDataCallback methods, which replace or append adapter items and then settle the refresh
 * layout and empty view in onCompleted. Tapping a row checks the local battle phase and asks for
 * confirmation in a dialog. It then sends the request through FamilyTransactionRequest and maps
 * the response code either to a toast or to marking that row as applied.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.config3.ConfigKey
import app.context.AppContext
import app.family.response.FamilyDataRepository
import app.log.Log2
import app.toast.ToastUtil

import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.feature.OnItemClickListener
import cn.velmeria.lmkit.recyclerview.simple.SimpleRVAdapter
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.utils.OnLoadDataCallback
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentFamilyBattleApplyBinding

import common.ui.BaseFragment
import common.widget.SearchEditLayout
import common.widget.dialog.YWAlertDialog

import family.FamilyTransactionRequest
import family.model.BattleApply
import family.viewmodel.FamilyBattleApplyViewModel
import family.widgets.CardFamilyBattleApplyView
import family.widgets.FamilyEmptyStatus

/**
 * 家族战邀请页
 */
class FamilyBattleApplyFragment : BaseFragment(), OnLoadDataCallback<List<BattleApply>>, OnItemClickListener<BattleApply> {

    /**
     * Only non-null between onCreateView and onDestroyView; callbacks that can arrive later check
     * this field before touching any view.
     */
    private var _binding: FragmentFamilyBattleApplyBinding? = null

    //家族ID
    private var familyID = 0

    //空页面界面
    private val emptyStatus: FamilyEmptyStatus by lazy {
        FamilyEmptyStatus(requireContext())
    }

    //家族战viewmodel
    private val battleViewModel by lazy {
        // Scoped to this fragment, so it lives as long as the fragment rather than the hosting
        // activity.
        ViewModelProvider(this)[FamilyBattleApplyViewModel::class.java]
    }
    //适配器
    private val adapter: SimpleRVAdapter<BattleApply> by lazy {
        // A single view type, so every row is drawn by CardFamilyBattleApplyView; row clicks are
        // routed to this fragment's onClickItem.
        val type = RVViewType("家族战发起申请", 1, CardFamilyBattleApplyView::class.java)
        SimpleRVAdapter<BattleApply>(requireContext(), type).apply {
            onItemClickListener = this@FamilyBattleApplyFragment
        }
    }

    /**
     * Throws if read outside the view's lifetime, which is why onCompleted checks the backing
     * field first.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the ID at 0, which loadData treats as invalid.
        familyID = arguments?.getInt("key_id", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyBattleApplyBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the binding is cleared, because the edit text is only reachable through it.
        ActivityHelper.hideSoftInput(binding.searchLayout.getInputEditText())
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must be attached and the view model callback set before the
        // first load is issued.
        initViews()
        observes()
        loadData()
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    private fun initViews() {
        binding.searchLayout.styleSearchIcon(SearchIconStyler)
        binding.searchLayout.styleInput(SearchEditStyler)
        binding.searchLayout.setListener(object : SearchEditLayout.SearchCallback {
            override fun onClear() {
                ActivityHelper.hideSoftInput(binding.searchLayout.getInputEditText())
                // Clearing reloads from the first page, and the now-empty search text is read back
                // from the box.
                loadData()
            }

            override fun onSearch(keywords: String) {
                ActivityHelper.hideSoftInput(binding.searchLayout.getInputEditText())
                // A new query always restarts paging, with the keywords passed explicitly.
                loadData(true, keywords)
            }
        })
        binding.records.layoutManager = LinearLayoutManager(requireContext())
        binding.records.adapter = adapter
        binding.statusView.setStatus(emptyStatus)
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
        // Load-more passes refresh = false so the view model continues from its current page;
        // those results arrive in onLoadMoreData.
        binding.refreshLayout.setOnLoadMoreListener { loadData(false) }
    }

    private fun loadData(refresh: Boolean = true, keyword: String? = null){
        // Any non-positive ID skips the request; onCompleted(false, true) still stops the spinners
        // and marks no more data.
        if (familyID <= 0) {
            Log2.error(TAG, "loadData familyID is null")
            onCompleted(false, true)
            return
        }

        // An explicit keyword wins; otherwise the current search text is used, so pull-refresh and
        // load-more keep the active filter.
        battleViewModel.loadOrSearch(familyID, refresh, keyword?: binding.searchLayout.getInputText())
    }

    /**
     * 发起申请成功
     */
    private fun onApplyFamilySuccess(toFamilyID: Int){
        try {
            // Linear scan for the first row with the target familyID; only that row is set to
            // applied and redrawn. Adapter exceptions are printed, not rethrown.
            val itemCount = adapter.itemCount
            for (index in 0 until itemCount) {
                val item = adapter.getItem(index)
                if (item!= null && item.familyID == toFamilyID) {
                    item.isApply = 1
                    adapter.notifyItemChanged(index)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 数据返回
     */
    private fun onCompleted(success: Boolean, noMoreData: Boolean){
        // Results may arrive after the view is destroyed, so nothing is touched then.
        if (_binding == null) return
        // onCompleted does not know whether a refresh or a load-more started, so both are
        // finished; 0 means no delay.
        binding.refreshLayout.finishRefresh(0, success, noMoreData)
        binding.refreshLayout.finishLoadMore(0, success, noMoreData)

        // The choice between empty view and list uses the adapter's total count after the update,
        // not the size of the last page.
        if (adapter.itemCount > 0) {
            binding.statusView.setStatus(StatusView.None)
            binding.records.visibility = View.VISIBLE
        } else {
            binding.statusView.setStatus(emptyStatus)
            binding.records.visibility = View.GONE
        }
    }

    override fun onClickItem(view: View, item: BattleApply?, position: Int) {
        if (item == null) {
            return
        }

        val toFamilyID = item.familyID

        // Any phase other than none blocks a new application locally, with the same toast that
        // response code 1020058 shows.
        if (!FamilyDataRepository.getBattlePhase().isPhaseNone()) {
            ToastUtil.showToastRes(R.string.vst_string_family_battle_apply_toast_self_ing)
            return
        }

        // The dialog needs a FragmentActivity host; otherwise the click does nothing.
        val activity = context ?: return
        if (activity !is FragmentActivity) {
            return
        }

        // The message is filled with the configured ready time (default 2) and two fixed values.
        val content = AppContext.getFormattedString(
            R.string.vst_string_family_battle_apply_msg,
            ConfigKey.getIntValue(ConfigKey.FAMILY_BATTLE_READY_DT, 2).toString(),
            "10",
            "3")

        // Only the positive button sends the request, using the ID captured from the clicked item.
        YWAlertDialog.Builder()
            .setMessage(content)
            .setPadding2(dimensPo(R.dimen.dp_16))
            .setMessageColor(colorX(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
            .setPositiveButton(R.string.vst_string_common_ok) { dialog, which ->
                applyFamilyBattle(toFamilyID)
            }
            .setNegativeButton(R.string.common_cancel) { dialog, which -> }
            .create(true)
            .show(activity, "onClickApply")

    }

    override fun onLoadMoreData(data: List<BattleApply>, noMoreData: Boolean) {
        // Drops items already present, compared with BattleApply equality; e.g. a 20-item page
        // overlapping 3 shown items adds 17.
        val filterList = arrayListOf<BattleApply>()
        val currentItems = adapter.items
        data.forEach {
            if (!currentItems.contains(it)) { //加入去重
                filterList.add(it)
            }
        }
        adapter.addItems(filterList)
        onCompleted(true, noMoreData)
    }

    override fun onRefreshData(data: List<BattleApply>, noMoreData: Boolean) {
        // A refresh replaces every item.
        adapter.setItems(data)
        onCompleted(true, noMoreData)
    }

    override fun onLoadFailed() {
        // On failure, existing items stay and load-more remains available because noMoreData is
        // false.
        onCompleted(false, false)
    }

    /**
     * 申请家族战
     */
    private fun applyFamilyBattle(toFamilyID: Int){
        // Codes 0 and 1020060 both mark the row applied, 1020061 and 1020062 share the level
        // toast, and any unlisted code shows a generic failure toast.
        FamilyTransactionRequest.applyFamilyBattle(familyID, toFamilyID){ rsp ->
            when(rsp.code){
                0 -> {
                    onApplyFamilySuccess(toFamilyID)
                }
                1020058 -> {
                    ToastUtil.showToastRes(R.string.vst_string_family_battle_apply_toast_self_ing)
                }
                1020055 -> {
                    ToastUtil.showToastRes(R.string.vst_string_family_battle_apply_toast_opposite_ing)
                }
                1020060 -> {
                    onApplyFamilySuccess(toFamilyID)
                }
                1020061,
                1020062 -> {
                    showMinLevelToast()
                }
                1020063 -> {
                    ToastUtil.showToastRes(R.string.vst_string_family_battle_agree_toast_number)
                }
                1020054 -> ToastUtil.showToastRes(R.string.vst_string_permission_denied)
                else -> ToastUtil.showToastRes(R.string.common_operate_fail)
            }
        }
    }

    private fun showMinLevelToast(){
        // The level threshold comes from config (default 5) and is formatted into the message.
        val limit = ConfigKey.getIntValue(ConfigKey.FAMILY_BATTLE_MIN_LEVEL, 5).toString()
        val content = AppContext.getFormattedString(R.string.vst_string_family_battle_apply_toast_level, limit)
        ToastUtil.showToast(content)
    }

    private fun observes(){
        // The view model delivers results by calling this fragment's callback methods, so this
        // must run before loadData.
        battleViewModel.callback = this
    }

    companion object {
        private const val TAG = "FamilyBattleApplyFragment"
        /**
         * Stores the family ID under the same "key_id" key that onCreate reads.
         */
        fun newInstance(familyId: Int) : FamilyBattleApplyFragment {
            return FamilyBattleApplyFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_id", familyId)
                }
            }
        }
    }
}
