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
import app.log.Log2
import app.context.AppContext
import app.toast.ToastUtil

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.utils.OnLoadDataCallback
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentFamilyBattleReceiveBinding

import common.ui.BaseFragment
import common.widget.dialog.YWAlertDialog

import family.FamilyTransactionRequest
import family.adapter.FamilyBattleReceiveAdapter
import family.adapter.FamilyBattleReceiveAdapter.OnBattleClickListener
import family.model.BattleApply
import family.viewmodel.FamilyBattleReceiveViewModel
import family.widgets.FamilyEmptyStatus

import mask.helper.SecondTimer

/**
 * Lists battle applies received by familyID and lets the user agree to or refuse each one. While
 * any applies are listed, countDownTimer makes the adapter run checkAutoRefuse.
 */
class FamilyBattleReceiveFragment : BaseFragment(), OnLoadDataCallback<List<BattleApply>>, OnBattleClickListener {

    companion object {
        private const val TAG: String = "FamilyBattleReceiveFragment"

        /**
         * The id is read back from "key_id" in onCreate.
         */
        fun newInstance(familyID: Int): FamilyBattleReceiveFragment {
            return FamilyBattleReceiveFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_id", familyID)
                }
            }
        }
    }

    private var familyID: Int = 0

    private var _binding: FragmentFamilyBattleReceiveBinding? = null
    private val binding: FragmentFamilyBattleReceiveBinding
        get() = _binding!!

    private val emptyStatus: FamilyEmptyStatus by lazy { FamilyEmptyStatus(requireContext()) }
    private val battleViewModel by lazy {
        ViewModelProvider(this)[FamilyBattleReceiveViewModel::class.java]
    }
    private val adapter by lazy {
        FamilyBattleReceiveAdapter().apply {
            setListener(this@FamilyBattleReceiveFragment)
        }
    }
    private val countDownTimer by lazy { SecondTimer() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give 0, which loadData treats as having no family.
        familyID = arguments?.getInt("key_id", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyBattleReceiveBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observes()
        // Loads as soon as the view exists. observes() must run first so the callback is in place.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped with the view, so it no longer drives the adapter after the list is
        // gone.
        stopCountDown()
        _binding = null
    }

    private fun initViews() {
        binding.records.layoutManager = LinearLayoutManager(requireContext())
        binding.records.adapter = adapter
        binding.statusView.setStatus(emptyStatus)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData() }
        // Both callbacks reload the whole list. There is no paging here, which is why
        // onLoadMoreData does nothing.
        binding.refreshLayout.setOnLoadMoreListener { loadData() }
    }

    private fun loadData() {
        // Ids of 0 or below skip the request and are reported as a failed load with noMore set.
        if (familyID <= 0) {
            Log2.error(TAG, "loadData familyID is null")
            onCompleted(false, true)
        } else {
            battleViewModel.loadData(familyID)
        }
    }

    private fun observes() {
        battleViewModel.callback = this
    }

    override fun onClickAgree(data: BattleApply) {
        // The dialog needs a FragmentActivity. If the context is not one, the click is dropped.
        val activity: FragmentActivity = context as? FragmentActivity ?: return
        YWAlertDialog.Builder()
            .setMessage(
                AppContext.getFormattedString(
                    R.string.vst_string_family_battle_agree_msg,
                    ConfigKey.getIntValue(ConfigKey.FAMILY_BATTLE_READY_DT, 2).toString(),
                    data.familyName
                )
            )
            .setPadding2(dimensPo(R.dimen.dp_16))
            .setMessageColor(colorX(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
            .setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                dealFamilyBattleApply(data, 1)
            }
            .setNegativeButton(R.string.common_cancel) { _, _ -> }
            .create(true)
            .show(activity, "onClickAgree")
    }

    override fun onClickRefuse(data: BattleApply) {
        dealFamilyBattleApply(data, 2)
    }

    override fun onRefreshData(data: List<BattleApply>, noMore: Boolean) {
        // onCompleted waits until the list is committed, so itemCount matches the new data when
        // choosing the empty or list view.
        adapter.submitList(data) {
            onCompleted(true, noMore)
        }
        // The timer runs only while there are applies to check.
        if (data.isEmpty()) {
            stopCountDown()
        } else {
            startCountDown()
        }
    }

    override fun onLoadMoreData(data: List<BattleApply>, noMore: Boolean) {

    }

    override fun onLoadFailed() {
        onCompleted(false, false)
    }

    override fun handleMessage(message: Message?): Boolean {
        return false
    }

    private fun onCompleted(success: Boolean, noMore: Boolean) {
        if (_binding == null) return
        binding.refreshLayout.finishRefresh(0, success, noMore)
        if (adapter.itemCount > 0) {
            binding.statusView.setStatus(StatusView.None)
            binding.records.visibility = View.VISIBLE
        } else {
            binding.statusView.setStatus(emptyStatus)
            binding.records.visibility = View.GONE
        }
    }

    private fun startCountDown() {
        // Stopping first keeps a single timer running when refreshes repeat.
        stopCountDown()
        countDownTimer.setTask {
            // Timer ticks are moved to the UI thread before the adapter is touched.
            Dispatcher.runOnUiThread {
                adapter.checkAutoRefuse()
            }
        }
        countDownTimer.start()
    }

    private fun stopCountDown() {
        countDownTimer.destroy()
    }

    // checkOrNot: 1 agrees to the apply, 2 refuses it
    private fun dealFamilyBattleApply(data: BattleApply, checkOrNot: Int) {
        FamilyTransactionRequest.dealFamilyBattleApply(
            familyID,
            data.familyID,
            checkOrNot
        ) {
            // Every result reloads the list. Known codes add their own toast, and any other code
            // shows the generic failure toast.
            when (it.code) {
                0 -> {
                    loadData()
                }

                1020055 -> {
                    loadData()
                    ToastUtil.showToastRes(R.string.vst_string_family_battle_agree_toast_opposite_ing)
                }

                1020063 -> {
                    loadData()
                    ToastUtil.showToastRes(R.string.vst_string_family_battle_agree_toast_self_ing)
                }

                1020056 -> {
                    loadData()
                    ToastUtil.showToastRes(R.string.vst_string_family_battle_apply_not_exist)
                }

                1020054, 1051003 -> {
                    loadData()
                    ToastUtil.showToastRes(R.string.vst_string_permission_denied)
                }

                else -> {
                    loadData()
                    ToastUtil.showToastRes(R.string.common_operate_fail)
                }
            }
        }
    }
}
