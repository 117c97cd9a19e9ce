/*
 * Shows one reward list whose kind comes from an integer reward type, read from saved state or
 * arguments in onCreate. onViewCreated sets up the list, subscribes to the activity-scoped view
 * model's live data for that type, then asks the model to fetch data for the current master user.
 * A non-empty result fills the adapter and scrolls to the model-supplied position; a null or empty
 * result shows an empty status. For type 1 the model's countdown drives a time label, and a
 * negative value makes the fragment stop the timer and ask the hosting activity to reload.
 */
package melriTo.ui.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.databinding.FragmentMelriToBinding

import common.ui.BaseFragment

import family.widgets.FamilyEmptyStatus

import app.melrito.WealthRewardsConfigManager
import wealth.reward2.MelriToHelper
import melriTo.ui.activity.WealthRewardsActivity
import melriTo.ui.adapter.RewardListAdapter
import melriTo.viewModel.MelriToViewModel
import melrito.MelriToTypeInfo

class WealthRewardsFragment : BaseFragment() {
    /**
     * Scoped to the activity, so every fragment in the same host shares one model instance and one
     * timer.
     */
    private val mModel: MelriToViewModel by lazy {
        ViewModelProvider(requireActivity())[MelriToViewModel::class.java]
    }
    /**
     * Set in onCreateView; every use goes through safe calls, so view work before inflation does
     * nothing.
     */
    private var mBinding: FragmentMelriToBinding? = null

    private val mAdapter: RewardListAdapter by lazy {
        RewardListAdapter(mModel)
    }
    private val emptyStatus by lazy {
        FamilyEmptyStatus(requireContext())
    }

    //0-吼出首帧 1-新用户榜降临
    private var mRewardType: Int = 0

    /**
     * Holds the last non-empty result; showUI dereferences it with !!, so it must be assigned
     * before showUI runs.
     */
    private var mMelriToTypeInfo: MelriToTypeInfo? = null

    private fun handleResult(melriToTypeInfo: MelriToTypeInfo?) {
        // A null or empty result keeps the previous mMelriToTypeInfo and only switches to the
        // empty status.
        if (melriToTypeInfo == null || melriToTypeInfo.data.isEmpty()) {
            showFailedView(true)
        } else {
            mMelriToTypeInfo = melriToTypeInfo
            showUI()
        }
    }

    /**
     * Saved state takes priority over arguments; a missing key makes getInt return 0, so type 0 is
     * the default.
     */
    private fun initExtraData(savedInstanceState: Bundle?) {
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }

        mRewardType = bundle?.getInt(KEY_REWARD_TYPE) ?: 0
    }

    /**
     * Only types 0 and 1 subscribe; any other value observes nothing and the list stays unfilled.
     */
    private fun initObserver() {
        if (mRewardType == 0) {
            mModel.getFirstPageLiveData().observe(viewLifecycleOwner, ::handleResult)
        } else if (mRewardType == 1) {
            mModel.getNextPageLiveData().observe(viewLifecycleOwner) {
                handleResult(it)
            }
            mModel.getCountdownLiveData().observe(viewLifecycleOwner) {
                refreshLeftTime(it)
            }
        }
    }

    private fun initViews() {
        mBinding?.run {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = mAdapter
        }
        // Type 0 hides the time label, and every other type shows it and starts the model's timer.
        if (mRewardType == 0) {
            mBinding?.melriToNewUserTime?.isVisible = false
        } else {
            mBinding?.melriToNewUserTime?.isVisible = true
            startCountDown()
        }
    }

    private fun loadData() {
        val userId = MasterManager.getMasterId()
        // Reads the type from arguments directly rather than from mRewardType.
        mModel.fetchUserMelriTo(userId, arguments?.getInt(KEY_REWARD_TYPE) ?: 0)
    }

    private fun startCountDown() {
        mModel.startTimer()
    }

    /**
     * For example, 5 updates the label, 0 updates it and also sends the empty message, and -1
     * stops the timer and triggers a reload.
     */
    private fun refreshLeftTime(leftTime: Int) {
        if (leftTime >= 0) {
            mBinding?.melriToNewUserTime?.text =
                MelriToHelper.formatDuration(leftTime)
            if (leftTime == 0) {
                MessageProxy.sendEmptyMessage(48700002)
            }
        } else {
            mModel.stopTimer()
            val activity = this.activity
            // The reload happens only while the host is running and is a WealthRewardsActivity.
            if (ActivityHelper.isActivityRunning(activity) && activity is WealthRewardsActivity) {
                activity.loadData()
            }
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Returning false leaves every message unhandled here.
        return false
    }

    private fun showFailedView(isFailed: Boolean) {
        mBinding?.run {
            // true shows emptyStatus and hides the list; false clears the status and shows the
            // list.
            statusView.setStatus(if (isFailed) emptyStatus else StatusView.None)
            recyclerView.isVisible = !isFailed
        }
    }

    private fun showUI() {
        showFailedView(false)
        mAdapter.replaceItems(mMelriToTypeInfo!!.data)
        // Posting delays the scroll until the list has taken the new items; a null scrollPosition
        // scrolls to the top.
        mBinding?.recyclerView?.post {
            (mBinding?.recyclerView?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(mMelriToTypeInfo?.scrollPosition ?: 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initExtraData(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentMelriToBinding.inflate(inflater).also {
            mBinding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped both here and in onDetach, so leaving by either path halts the
        // countdown.
        mModel.stopTimer()
    }

    override fun onDetach() {
        super.onDetach()
        mModel.stopTimer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets initExtraData restore the same type after recreation.
        outState.putInt(KEY_REWARD_TYPE, mRewardType)
    }

    /**
     * For type 0 it reports the reward as shown, and for any other type as dismissed, both with
     * that type's countdown; then the pending reward for the type is removed.
     */
    fun onSelect() {
        if (mRewardType == 0) {
            WealthRewardsConfigManager.getInstance().notifyRewardShown(mModel.getRankCountdown(mRewardType))
        } else {
            WealthRewardsConfigManager.getInstance().notifyRewardDismissed(mModel.getRankCountdown(mRewardType))
        }
        WealthRewardsConfigManager.getInstance().removePendingReward(mRewardType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views come first because initViews starts the timer for type 1, then observers subscribe
        // before loadData triggers the fetch.
        initViews()
        initObserver()
        loadData()
    }

    companion object {
        private const val KEY_REWARD_TYPE = "key_reward_type"
        private const val KEY_REWARD_LEFT_TIME = "key_reward_left_time"
        fun newInstance(rewardType: Int, lastEnableRewardLeftTime: Int) =
            WealthRewardsFragment().apply {
                val bundle = Bundle()
                bundle.putInt(KEY_REWARD_TYPE, rewardType)
                bundle.putInt(KEY_REWARD_LEFT_TIME, lastEnableRewardLeftTime)
                arguments = bundle
            }
    }
}
