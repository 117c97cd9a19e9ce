/*
 * Hosts a wealth rewards screen: a header with the user's wealth level and a reward image, above a
 * pager of one or two reward tabs. onInitData reads the requested page, subscribes to the view
 * model and calls loadData. Each successful dynamic result rebuilds the pager adapter, the tab
 * navigator and the page listener through initTabs, while header results go to refreshHeader. Two
 * registered messages feed back into loading: one schedules a reload one second later, the other
 * marks the first tab for a reload the next time it is selected.
 */
package melriTo.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.common.HonorCache
import app.compat2.StatusBarUtils
import app.image2.ImageLoader2
import app.toast.ToastUtil
import app.melrito.WealthRewardsConfigManager

import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityWealthRewardsBinding

import common.adapters.YWFragmentPagerAdapter
import common.dimen.dimenToSp
import common.ui.BaseActivity
import common.ui.UserDisplayHelper

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import shop.BuyCoinActUI

import ui.indicator.ViewPagerBinder

import melriTo.ui.fragment.WealthRewardsPagerAdapter
import melriTo.ui.widget.AlignStartLineIndicatorKt
import melriTo.ui.widget.ScaleTransitionPagerTitleView
import melriTo.viewModel.MelriToViewModel

import melrito.MelriToDynamicResultWrapper
import melrito.MelriToHeaderInfo

class WealthRewardsActivity : BaseActivity() {

    companion object {
        const val KEY_TARGET_PAGE = "target_page"
        /**
         * Honoured only when the dynamic list is non-empty, where it selects tab index 1; every
         * other value opens tab 0.
         */
        const val TARGET_NEW_USER = 1
        const val TARGET_REWARD = 2
        fun start(context: Context) {
            startAtPage(context, TARGET_REWARD)
        }

        fun startAtPage(context: Context, page: Int) {
            context.startActivity(Intent().apply {
                setClass(context, WealthRewardsActivity::class.java)
                putExtra(KEY_TARGET_PAGE, page)
            })
        }
    }

    /**
     * Rebuilt from each successful dynamic result; the pager adapter and both selection paths read
     * it.
     */
    private var mFactory: WealthRewardsPagerAdapter? = null
    /**
     * Kept so that the next initTabs can remove it from the pager before adding a new one.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mTargetPage = 0
    private val msgs = intArrayOf(
        48700001,
        48700002
    )
    /**
     * Set by message 48700002 and cleared once tab 0 is selected by swipe or click, which also
     * triggers loadData.
     */
    var mNewUserRewardTimeOut = false
    var mBinding: ActivityWealthRewardsBinding? = null
    /**
     * Shared by every delayed reload, so clearing it cancels any reload still waiting.
     */
    private val mDelayHandler = Handler(Looper.getMainLooper())
    private val mModel by lazy { ViewModelProvider(this)[MelriToViewModel::class.java] }

    /**
     * Tab 0 compares rank countdown 0 with the normal limit, and any other index compares
     * countdown 1 with the new-user limit. A true result also records a pending reward tagged 0 or
     * 1. It is called from getTitleView, so every rebuild of the tabs repeats that record for each
     * tab still below its limit.
     */
    public fun checkNeedShowBadge(index: Int): Boolean {
        val showBadge = if (index == 0) {
            val countdown = mModel.getRankCountdown(0)
            WealthRewardsConfigManager.getInstance().isBelowNormalLimit(countdown)
        } else {
            val countdown = mModel.getRankCountdown(1)
            WealthRewardsConfigManager.getInstance().isBelowNewUserLimit(countdown)
        }
        if (showBadge) {
            WealthRewardsConfigManager.getInstance().addPendingReward(if (index != 0) 1 else 0)
        }
        return showBadge
    }

    private fun initObservers() {
        val model = mModel
        model.getTopLiveData().observe(this) { topInfo ->
            topInfo?.let {
                refreshHeader(it)
            }
        }
        model.getDynamicInfoLiveData().observe(this) { dynamic ->
            val isSuccess = dynamic.suc
            if (isSuccess) {
                initTabs(dynamic)
            } else {
                // A failed load only shows a toast; the tabs from the last successful load stay as
                // they are.
                ToastUtil.showToastRes(R.string.common_network_error)
            }
        }
    }

    private fun initTabs(dynamic: MelriToDynamicResultWrapper) {
        mFactory = WealthRewardsPagerAdapter(dynamic)
        // A new adapter is installed on every successful load, so the fragments come from the
        // latest dynamic data.
        mBinding?.viewPager?.adapter = YWFragmentPagerAdapter(supportFragmentManager, mFactory!!)
        // A reload replaces the earlier listener instead of adding another one.
        val rebinding = mPageChangeListener != null
        mPageChangeListener?.let { mBinding?.viewPager?.removeOnPageChangeListener(it) }
        mPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mFactory?.selectFragment(position)
                if (mNewUserRewardTimeOut && position == 0) {
                    loadData()
                    mNewUserRewardTimeOut = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        mBinding?.viewPager?.addOnPageChangeListener(mPageChangeListener!!)
        val commonNavigator = CommonNavigator(this).apply {
            isAdjustMode = false
        }
        // Example: with an empty list the result is 0 even for TARGET_NEW_USER; with a non-empty
        // list, mTargetPage 1 gives 1 and mTargetPage 2 gives 0.
        val targetIndex = if (dynamic.data.list.size == 0 || mTargetPage != TARGET_NEW_USER) {
            0
        } else {
            1
        }
        val textSize = this.dimenToSp(cn.velmeria.lmkit.R.dimen.sp_16)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The second tab exists only when the dynamic list has entries, which matches the
                // rule used for targetIndex.
                return if (dynamic.data.list.size > 0) 2 else 1
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val align = AlignStartLineIndicatorKt(context)
                align.setYOffset(align.dimensPs(R.dimen.dp_16))
                align.lineHeight = align.dimensPs(R.dimen.dp_8)
                align.colors = this@WealthRewardsActivity.colorX(R.color.wealth_reward_indicator_color)
                align.lineWidth = align.dimensPs(cn.velmeria.lmkit.R.dimen.dp_40)
                align.roundRadius = align.dimensPs(cn.velmeria.lmkit.R.dimen.dp_4)
                align.mode = 2
                return align
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val wrPagerTitleView = ScaleTransitionPagerTitleView(this@WealthRewardsActivity).apply {
                    text = getString(if (index == 0) R.string.vst_string_wealth_reward_title_an else R.string.vst_string_wealth_deadline_reward_title)
                    this.textSize = textSize.toFloat()
                    typeface = Typeface.DEFAULT_BOLD // 字体加粗
                    setOnClickListener {
                        onTabClicked(this@WealthRewardsActivity, index, it)
                    }
                    normalColor = this@WealthRewardsActivity.colorX(R.color.nft_bid_bid_other_nft_cancel_text_color)
                    selectedColor = this@WealthRewardsActivity.colorX(R.color.ornament_normal_black)
                }
                badgePagerTitleView.setInnerPagerTitleView(wrPagerTitleView)
                // The first tab starts 20dp in and the others 33dp, with 5dp at the end of each.
                var paddingStart = this@WealthRewardsActivity.dimensPs(R.dimen.dp_33)
                val paddingEnd = this@WealthRewardsActivity.dimensPs(R.dimen.dp_5)
                if (index == 0) {
                    paddingStart = this@WealthRewardsActivity.dimensPs(R.dimen.dp_20)
                }
                wrPagerTitleView.setPaddingRelative(paddingStart, 0, paddingEnd, 0)
                val showBadge = checkNeedShowBadge(index)
                if (showBadge) {
                    // The badge sits 5dp past the content's right edge on tab 0, 11dp on the other
                    // tab, and 1dp from the content top.
                    val xOffset = this@WealthRewardsActivity.dimensPs(if (index == 0) R.dimen.dp_5 else R.dimen.dp_11)
                    badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, xOffset))
                    badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, this@WealthRewardsActivity.dimensPs(R.dimen.dp_1)))
                    badgePagerTitleView.setBadgeView(LayoutInflater.from(context).inflate(R.layout.wealth_rewards_badge_layout, null))
                }
                // The badge view is removed once its tab is selected, so a tab shows it only until
                // it is first opened.
                badgePagerTitleView.setAutoCancelBadge(true)
                return badgePagerTitleView
            }

            // Repeats the reload check from onPageSelected because ViewPager does not call
            // onPageSelected when the clicked tab is already the current item.
            private fun onTabClicked(
                activity: WealthRewardsActivity,
                index: Int,
                view: View
            ) {
                if (activity.mNewUserRewardTimeOut && index == 0) {
                    activity.loadData()
                    activity.mNewUserRewardTimeOut = false
                }
                activity.mBinding?.viewPager?.setCurrentItem(index)
            }
        }
        mBinding?.indicator?.setNavigator(commonNavigator)
        // Called after setNavigator so that the indicator follows the pager's scroll and
        // selection. The indicator hands events to whichever navigator it holds, so the first
        // binding serves every reload.
        if (!rebinding) {
            ViewPagerBinder.bind(mBinding?.indicator, mBinding?.viewPager)
        }
        // After the navigator and listener are in place, the pager jumps to the target tab.
        // selectFragment is also called directly, because setCurrentItem on the item already shown
        // does not reach onPageSelected.
        mBinding?.viewPager?.setCurrentItem(targetIndex)
        mFactory!!.selectFragment(targetIndex)
    }

    private fun refreshHeader(topMelriToInfo: MelriToHeaderInfo) {
        // Dereferences mBinding with !!, so header results must not arrive before
        // onInflateContentView has bound the view.
        mBinding!!.apply {
            UserDisplayHelper.setWealthLevelById(
                melriToLevel, null, topMelriToInfo.level, true
            )
            melriToNextBest.let {
                ImageLoader2.provider.displayer
                    .showUrl(topMelriToInfo.reward, it)
            }
        }
    }

    /**
     * Returns false on every path. Messages that arrive while the activity is not running are
     * dropped.
     */
    override fun handleMessage(message: Message?): Boolean {
        if (!ActivityHelper.isActivityRunning(this)) {
            return false
        }
        if (message?.what == 48700001) {
            // Debounces reloads. For example, three 48700001 messages 300ms apart produce one
            // loadData, 1000ms after the last message. The activity state is checked again when
            // the delay ends.
            mDelayHandler.removeCallbacksAndMessages(null)
            mDelayHandler.postDelayed({
                if (ActivityHelper.isActivityRunning(this)) {
                    loadData()
                }
            }, 1000)
        } else if (message?.what == 48700002) {
            mNewUserRewardTimeOut = true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers both message ids so they reach handleMessage for the lifetime of this
        // activity.
        registerMessages(*msgs)
        setContentView(R.layout.activity_wealth_rewards)
    }

    override fun setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, false)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = ActivityWealthRewardsBinding.bind(contentView)
        StatusBarUtils.addTopPadding(mBinding?.wealthRewardsTitleContainer)
    }

    override fun onInitData() {
        super.onInitData()
        // A missing extra falls back to TARGET_REWARD, which opens tab 0.
        mTargetPage = intent.getIntExtra(KEY_TARGET_PAGE, TARGET_REWARD)
        initObservers()
        loadData()
    }

    override fun onInitView() {
        super.onInitView()
        // Shows the level from the local honor cache until the view model's header value replaces
        // it in refreshHeader.
        val userHonor = HonorCache.getMyHonor()
        UserDisplayHelper.setWealthLevelByUserId(
            mBinding!!.melriToLevel, null, userHonor.wealth, true
        )
        mBinding?.melriToHeader?.setReturnClickListener { finish() }
        mBinding?.goToBuyCoinText?.setOnSingleClickListener {
            BuyCoinActUI.startActivity(this)
        }
    }

    /**
     * The result comes back asynchronously through the dynamic LiveData observer, which rebuilds
     * the tabs. It is called at startup, after the debounced message and when tab 0 is selected
     * after a timeout.
     */
    fun loadData() {
        mModel.fetchDynamicInfo()
    }
}
