/*
 * Shows one topic's detail page. It reads a topic id or title from the launching intent, asks the
 * view model for the detail, and on each detail result fills the header (background, avatar, name,
 * level progress, counts). The two-tab pager of moment lists is built on the first result only.
 * LiveData results for follow, sign, top, best and hide either reload the detail or refresh both
 * tabs. Registered app messages let other screens change the header image, force a reload, or top,
 * best or hide a moment of this topic. Each detail result updates mTopicInfo and mTopicId, which
 * menus, click handlers and handleMessage then read.
 */
package moment.topic.ui

import app.compat2.TabLayoutHelper
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import analytics.LogHelper2
import app.topic3.TopicApi
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTopicDetailBinding

import com.google.android.material.appbar.AppBarLayout

import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import common.ui.BrowserUI
import common.widget.PopupMenuNew

import app.config.ServerConfig

import floating.sliding.FloatingSlidingController

import app.room.CountFormatter

import app.image2.ImageLoaderHolder

import group.friendselect.FriendSearchSelectActivity


import imgpreview.TopicHeadPreviewActivity

import app.model5.LevelConfigInfo
import app.model5.SignTopicResultData

import moment.TopicDetailPagerAdapter
import moment.TopicMomentSearchUI
import moment.topic.viewmodel.TopicDetailViewModel
import moment.topic.widget.TopicSignExeDialog

import com.scwang.smartrefresh.layout.api.RefreshLayout

import razerdp.basepopup.BasePopupWindow

import moment.cache.MomentRewardRepository

import app.common.UserCardManager
import app.common.VersionUtils

import app.family.notify.FriendSelectModel

import app.topic2.TopicDetailInfo

import java.util.Arrays
import java.util.Locale

import kotlin.math.abs

/**
 * 动态社区-topic详情页 (推荐-动态-topic)
 *
 */
class TopicDetailUI : BaseActivity(), View.OnClickListener {
    /**
     * Obtained through ViewModelProvider with the activity as owner, so the instance and its
     * LiveData outlive configuration changes; the lazy delegate creates it on first use in
     * initObservers.
     */
    private val mModel: TopicDetailViewModel by lazy {
        ViewModelProvider(this)[TopicDetailViewModel::class.java]
    }

    /**
     * Holds the intent extra, which may be null, until the first detail result replaces it with
     * themeId as text. Several handlers call toInt on it, so they expect a decimal integer string.
     */
    private var mTopicId: String? = "0"
    /**
     * Used only when mTopicId is empty, both for the first load and for the reload message.
     */
    private var mTopicTitle: String? = ""
    /**
     * 0 means no source module was passed; any other value is logged directly as a trace id by
     * traceFromModule.
     */
    private var mFromModule: Int = 0
    private var mBinding: ActivityTopicDetailBinding? = null
    private var mTitles: List<String>? = null
    private var mFragmentFactory: TopicDetailPagerAdapter? = null
    /**
     * Guards setFragments so the pager, adapter and floating button are set up once; later detail
     * results only refresh the header.
     */
    private var mFragmentsInit = false
    /**
     * 0 = expanded, 1 = collapsed, 2 = between, written by the app bar offset listener; only the
     * value 1 changes the header look.
     */
    private var mCurrentState = 0
    private var mTopicInfo: TopicDetailInfo? = null
    /**
     * Codes passed to registerMessages in onCreate; each one has a branch in handleMessage, so a
     * code added here needs a matching branch there.
     */
    private val messages: IntArray =
        intArrayOf(40030073, 48800100, 48800101, 48800102, 40030074)

    /**
     * Receives the floating action view once, in the first detail observer call, after the pager
     * exists.
     */
    private val mMomentFloatingButtonSlidingUseCase = FloatingSlidingController(this)

    /**
     * Index of the tab currently styled as selected; the page listener compares against it to skip
     * re-styling and passes it as the previous tab.
     */
    private var mCurrentPosition = 0

    /**
     * Four starters: the title variants put no id, so onInitData reads a null id and falls back to
     * the title. The variants without a module leave the extra absent, getIntExtra returns 0 and
     * no trace is logged.
     */
    companion object {
        private const val KEY_TOPIC_ID = "topic_id"
        private const val KEY_TOPIC_TITLE = "topic_title"
        private const val KEY_FROM_MODULE = "from_module"

        fun startByTopicId(context: Context, topicId: String) {
            val intent = Intent()
            intent.setClass(context, TopicDetailUI::class.java)
            intent.putExtra(KEY_TOPIC_ID, topicId)
            context.startActivity(intent)
        }

        fun startByTopicIdFromModule(context: Context, topicId: String, module: Int) {
            val intent = Intent()
            intent.setClass(context, TopicDetailUI::class.java)
            intent.putExtra(KEY_TOPIC_ID, topicId)
            intent.putExtra(KEY_FROM_MODULE, module)
            context.startActivity(intent)
        }

        fun startByTopicTitle(context: Context, topicTitle: String) {
            val intent = Intent()
            intent.setClass(context, TopicDetailUI::class.java)
            intent.putExtra(KEY_TOPIC_TITLE, topicTitle)
            context.startActivity(intent)
        }

        fun startByTopicTitleFromModule(context: Context, topicTitle: String, module: Int) {
            val intent = Intent()
            intent.setClass(context, TopicDetailUI::class.java)
            intent.putExtra(KEY_TOPIC_TITLE, topicTitle)
            intent.putExtra(KEY_FROM_MODULE, module)
            context.startActivity(intent)
        }
    }

    /**
     * Only the topic name is written here; counts, level and images are set by the other refresh
     * steps.
     */
    private fun displayText(info: TopicDetailInfo) {
        mBinding?.topicDetailHeader?.tvTopicDetailTopicName?.text = info.themeTitle

    }

    private fun updateSignStatus(info: TopicDetailInfo) {

    }

    /**
     * Must stay parallel to createMenue: same conditions in the same order, so icon i matches
     * title i. Example: followed (themeFollow 1) with no manager (themeManagerId 0) gives invite,
     * apply host, cancel focus; with a manager it gives invite, cancel focus, report. Null info is
     * treated as followed with a manager.
     */
    private fun createImgs(): IntArray {
        val imgList = mutableListOf<Int>()
        if (mTopicInfo == null || mTopicInfo!!.themeFollow != 0) { // 加入
            imgList.apply {
                add(R.drawable.ic_topic_detail_invite_friend)
                if (mTopicInfo != null && mTopicInfo!!.themeManagerId == 0) {
                    add(R.drawable.ic_topic_detail_apply_host)
                }
                add(R.drawable.ic_topic_detail_cancel_focus)
                if (mTopicInfo == null || mTopicInfo!!.themeManagerId != 0) {
                    add(R.drawable.ic_topic_detail_pop_report)
                }
            }
        } else {
            imgList.apply {
                add(R.drawable.ic_topic_detail_invite_friend)
                if (mTopicInfo != null && mTopicInfo!!.themeManagerId == 0) {
                    add(R.drawable.ic_topic_detail_apply_host)
                }
            }

        }
        return imgList.toIntArray()
    }


    /**
     * Item clicks in showPopupWindow compare the tapped text with these same strings, so each
     * string is also the key that picks the action. A not-followed topic only offers invite, plus
     * apply host when no manager is set.
     */
    private fun createMenue(): List<String> {
        return if (mTopicInfo == null || mTopicInfo!!.themeFollow != 0) { // 加入
            mutableListOf<String>().apply {
                add(getString(R.string.vst_string_common_invite))
                if (mTopicInfo != null && mTopicInfo!!.themeManagerId == 0) {
                    add(getString(R.string.vst_string_topic_detail_apply_host))
                }
                add(getString(R.string.vst_string_unsubscribe_topic))
                if (mTopicInfo == null || mTopicInfo!!.themeManagerId != 0) {
                    add(getString(R.string.vst_string_topic_detail_report_host))
                }




            }
        } else {
            mutableListOf<String>().apply {
                add(getString(R.string.vst_string_common_invite))
                if (mTopicInfo != null && mTopicInfo!!.themeManagerId == 0) {
                    add(getString(R.string.vst_string_topic_detail_apply_host))
                }

            }

        }
    }

    /**
     * Returns false on every path. msg is assumed non-null; each branch reads arg1, arg2 and obj
     * by its own convention.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg!!.what) {
            // Acts only when arg1 is 0 and arg2 printed as decimal equals mTopicId; for example
            // arg2 15 matches "15". obj is used as the icon key for displayBg.
            40030073 -> {
                if (msg.arg1 == 0) {
                    val topicId = msg.arg2
                    if (topicId.toString() == mTopicId) {
                        displayBg(msg.obj.toString())
                    }
                }
            }

            // Reloads by id when present, else by title, the same priority as the first load.
            40030074 -> {
                // 刷新数据
                if (!TextUtils.isEmpty(mTopicId)) {
                    mModel.getTopicDetailInfo(mTopicId!!)
                } else if (!TextUtils.isEmpty(mTopicTitle)) {
                    mModel.getTopicDetailInfoByTitle(mTopicTitle!!)
                }
            }
            // obj must be a String, or the cast throws. The request goes out only when arg2 equals
            // the loaded themeId, that id is non-zero and obj is not empty, so nothing happens
            // before the detail has loaded. arg1 is forwarded as the target user id.
            48800100 -> {
                val targetId = msg.obj ?: return false
                val targetIdStr = targetId as String
                val targetUId = msg.arg1
                val topicId = msg.arg2

                val topicTopId = mTopicInfo?.themeId ?: 0

                if (topicTopId == topicId && topicTopId != 0 && !TextUtils.isEmpty(targetIdStr)) {
                    mModel.topTopic(topicTopId.toString(), targetIdStr, targetUId)
                }
            }

            // Same gating as the top branch, but it calls bestTopic instead.
            48800101 -> {
                val targetId = msg.obj ?: return false
                val targetIdStr = targetId as String
                val targetUId = msg.arg1
                val topicId = msg.arg2

                val topicBestId = mTopicInfo?.themeId ?: 0

                if (topicBestId == topicId && topicBestId != 0 && !TextUtils.isEmpty(targetIdStr)) {
                    mModel.bestTopic(topicBestId.toString(), targetIdStr, targetUId)
                }
            }

            // Asks for confirmation before hiding. themeId is read when the message arrives, not
            // when the user confirms, and hideTopic receives only the topic id and the target id
            // string.
            48800102 -> {
                val targetId = msg.obj ?: return false
                val targetIdStr = targetId as String
                val targetUId = msg.arg1

                val topicIdHide = mTopicInfo?.themeId ?: 0

                AlertDialogEx.Builder(context)
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.vst_string_topic_hide_tip)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.vst_string_common_ok) { _: DialogInterface?, _: Int ->
                        if (targetUId == topicIdHide && topicIdHide != 0 && !TextUtils.isEmpty(targetIdStr)) {
                            mModel.hideTopic(topicIdHide.toString(), targetIdStr)
                        }
                    }.create().show()

            }
        }
        return false
    }

    override fun onClick(v: View?) {
        // do nothing
    }

    /**
     * Registers every code in messages as a vararg before the layout is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(*messages)
        setContentView(R.layout.activity_topic_detail)
    }

    /**
     * Until this binding exists, every mBinding?. call elsewhere does nothing.
     */
    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = ActivityTopicDetailBinding.bind(contentView)
    }

    /**
     * Reads the three extras. finish does not stop this method, so initObservers still runs; with
     * both id and title empty it starts no load.
     */
    override fun onInitData() {
        super.onInitData()
        val intent = intent
        mTopicId = intent.getStringExtra(KEY_TOPIC_ID)
        mTopicTitle = intent.getStringExtra(KEY_TOPIC_TITLE)
        mFromModule = intent.getIntExtra(KEY_FROM_MODULE, 0)
        if (mFromModule != 0) {
            traceFromModule()
        }

        if (TextUtils.isEmpty(mTopicId) && TextUtils.isEmpty(mTopicTitle)) {
            finish()
        }

        initObservers()
    }

    /**
     * Wires all view-model results to UI updates, then starts the first detail load, so the
     * observers are in place before any result can arrive.
     */
    private fun initObservers() {

        // Despite its name, this stream delivers the topic detail. Each non-null value replaces
        // mTopicInfo and sets mTopicId from themeId, so a page opened by title switches to
        // id-based requests afterwards. Pager setup happens on the first value only.
        mModel.bestTopicLiveData.observe(this) {
            if (it != null) {
                mTopicInfo = it
                mTopicId = it.themeId.toString()
                refreshTopicUI(it)
                if (!mFragmentsInit) {
                    setFragments()
                    mBinding!!.momentFloatingActionView.setSelectTopic(it.themeTitle)
                    mMomentFloatingButtonSlidingUseCase.dispatchSliding(mBinding!!.momentFloatingActionView)
                }
            }
        }
        // The pair's first value marks success (1) and the second the action (1 follow, 0
        // unfollow). The detail is reloaded in every case so the follow state and menus stay
        // current.
        mModel.followResultLiveData.observe(this){
            if (!TextUtils.isEmpty(mTopicId)) {
                mModel.getTopicDetailInfo(mTopicId!!)
            }
            // A failed request (first value 0) only reloads the detail.
            if (it.first != 1) {
                return@observe
            }
            // A successful follow is followed at once by a sign request; its result arrives at
            // signTopicResultLiveData.
            if (it.second == 1) {
                if (!TextUtils.isEmpty(mTopicId)) {
                    mModel.signTopic(mTopicId!!.toInt())
                }
            }
            // 取消订阅时，刷新列表数据
            if (it.second == 0) {
                mFragmentFactory?.refreshFragment(0)
                mFragmentFactory?.refreshFragment(1)
            }

        }

        // Reloads the detail so exp and level reflect the sign, then shows the exp dialog; a null
        // result shows no dialog.
        mModel.signTopicResultLiveData.observe(this){
            if (!TextUtils.isEmpty(mTopicId)) {
                mModel.getTopicDetailInfo(mTopicId!!)
            }
            showExpDialog(it)
        }

        // Both tabs are refreshed for any value other than -1, null included; the best and hide
        // observers below follow the same rule.
        mModel.topTopicResultLiveData.observe(this){
            if (it == null || it != -1) {
                mFragmentFactory?.refreshFragment(0)
                mFragmentFactory?.refreshFragment(1)
            }
        }

        mModel.bestTopicResultLiveData.observe(this){
            if (it == null || it != -1) {
                mFragmentFactory?.refreshFragment(0)
                mFragmentFactory?.refreshFragment(1)
            }
        }
        mModel.hideTopicResultLiveData.observe(this){
            if (it == null || it != -1) {
                mFragmentFactory?.refreshFragment(0)
                mFragmentFactory?.refreshFragment(1)
            }
        }

        // Id takes priority over title; with neither set, no request is made.
        if (!TextUtils.isEmpty(mTopicId)) {
            mModel.getTopicDetailInfo(mTopicId!!)
        } else if (!TextUtils.isEmpty(mTopicTitle)) {
            mModel.getTopicDetailInfoByTitle(mTopicTitle!!)
        }

        // The initial tab fires no page-selected event, so its view is logged here once.
        logPageSelect(0)


    }

    /**
     * Only positions 0 and 1 are logged, matching the two tabs from getTitles; other positions log
     * nothing.
     */
    private fun logPageSelect(i: Int) {
        when (i) {
            0 -> {
                LogHelper2.logTraceTempDefault(222)
            }

            1 -> {
                LogHelper2.logTraceTempDefault(223)
            }
        }
    }

    override fun onInitView() {
        super.onInitView()
        // Example: totalScrollRange 300 gives state 0 at offset 0, 1 at offset -300, and 2 at
        // offset -120. updateHeaderUI runs on every offset callback, not only when the state
        // changes.
        mBinding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) { //展开状态
                if (mCurrentState != 0) {
                    mCurrentState = 0

                }
            } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                //折叠状态
                if (mCurrentState != 1) {
                    mCurrentState = 1

                }
            } else {
                //中间状态
                if (mCurrentState != 2) {
                    mCurrentState = 2

                }
            }
            updateHeaderUI(mCurrentState == 1) // 折叠起来的时候是true，展开的时候是false
        })
        mBinding?.v5CommonHeader?.btnTopicDetailBack?.setOnClickListener(object :
            OnSingleClickListener() {
            override fun onSingleClick(view: View) {

                finish()
            }
        })



        // TabLayout 的页面切换监听
        mBinding?.tabLayout?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 可以省略这个方法的实现
            }

            // Passes the new and the previous position so the helper can restyle both tabs, then
            // stores the new position. Selecting the tab already stored is skipped.
            override fun onPageSelected(position: Int) {
                mBinding?.run {
                    // 更新选中状态的文字大小和颜色
                    if (tabLayout != null && mCurrentPosition != position) {
                        TabLayoutHelper.applyTextStylesWithColor(tabLayout, position, mCurrentPosition, 16f, 14f, false, "#A35E17".toColorInt(), "#999999".toColorInt())
                        mCurrentPosition = position
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 可以省略这个方法的实现
            }
        })
        // The refresh layout passes itself so refreshContent can trigger its refresh animation.
        mBinding?.topicDetailRefresh?.setOnRefreshListener { refreshLayout ->
            refreshContent(refreshLayout)
        }

        // Loads more on the visible tab, defaulting to 0 when the pager is missing, and sets the
        // footer height to 0 after each request.
        mBinding?.topicDetailRefresh?.setOnLoadMoreListener { refreshLayout ->
            mFragmentFactory?.loadMoreFragment(mBinding?.viewPager?.currentItem ?: 0)
            refreshLayout.setFooterHeight(0f)
        }

        mBinding?.topicDetailHeader?.ivTopicDetailLevel?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                // The level page URL carries the current mTopicId; Locale.ENGLISH keeps formatting
                // independent of the device locale.
                val url = String.format(Locale.ENGLISH, "${ServerConfig.getWebHost()}/topicManager/topic_level?topic_id=%s", mTopicId)
                BrowserUI.startActivity(AppContext.getTopActivity(), url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()))
            }
        })

        // Search needs a topic id, so nothing opens while it is empty.
        mBinding?.v5CommonHeader?.btnTopicDetailSearch?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                if (!TextUtils.isEmpty(mTopicId)) {
                    TopicMomentSearchUI.start(this@TopicDetailUI, mTopicId!!)
                }
            }
        })
    }

    /**
     * Collapsed gives a white toolbar with dark icons; expanded and in-between give a transparent
     * toolbar with white icons over the header image.
     */
    private fun updateHeaderUI(collapsed: Boolean) {
        if (collapsed) {
            mBinding?.toolbar?.setBackgroundColor(resources.getColor(R.color.white)) // 折叠状态
            mBinding?.v5CommonHeader?.btnTopicDetailSearch?.setImageResource(R.drawable.ic_topic_detail_search_black) // 折叠状态
            mBinding?.v5CommonHeader?.btnTopicDetailBack?.setImageResource(R.drawable.ic_topic_detail_back_black) // 折叠状态

        } else {
            mBinding?.toolbar?.setBackgroundColor(resources.getColor(R.color.transparent)) // 展开状态
            mBinding?.v5CommonHeader?.btnTopicDetailSearch?.setImageResource(R.drawable.ic_topic_detail_search_white) // 展开状态
            mBinding?.v5CommonHeader?.btnTopicDetailBack?.setImageResource(R.drawable.ic_topic_detail_back_white) // 展开状态

        }
    }

    /**
     * Builds two display option sets: the background uses a blur of 5 and a dark overlay, the
     * avatar is plain and gets 6dp rounded corners. The same icon key becomes two URLs through the
     * true/false flag. An empty key puts the default drawable in both views.
     */
    private fun displayBg(bg: String?) {
        val options =
            DisplayOptions()
        options.placeholderImageResID = R.drawable.ic_topic_avatar_default
        options.failureImageResID = R.drawable.ic_topic_avatar_default
        options.scaleType = DisplayScaleType.CENTER_CROP
        options.overlayImage = ColorDrawable(Color.parseColor("#a3000000")) // 添加遮罩层
        options.blurRadius = 5
        val options1 =
            DisplayOptions()
        options1.placeholderImageResID = R.drawable.ic_topic_avatar_default
        options1.failureImageResID = R.drawable.ic_topic_avatar_default
        options1.scaleType = DisplayScaleType.CENTER_CROP

        // 设置圆角
        mBinding!!.topicDetailHeader.ivTopicDetailAvatar.roundParams = (
            RoundParams(
                false,
                radius = ViewHelper.dp2px(6f).toFloat()
            )
        )
        if (!TextUtils.isEmpty(bg)) {
            // 加载背景图片
            val uri = Uri.parse(TopicApi.getTopicIconUrl(bg!!, true))
            val avatarUri = Uri.parse(TopicApi.getTopicIconUrl(bg, false))

            ImageLoaderHolder.getPresenter().display(
                uri,
                mBinding!!.topicDetailHeader.ivTopicDetailBg, options
            )
            // 加载头像
            ImageLoaderHolder.getPresenter().display(
                avatarUri,
                mBinding!!.topicDetailHeader.ivTopicDetailAvatar,
                options1
            )
        } else {
            ImageLoaderHolder.getPresenter().displayResource(
                R.drawable.ic_topic_avatar_default,
                mBinding!!.topicDetailHeader.ivTopicDetailBg, options
            )
            ImageLoaderHolder.getPresenter().displayResource(
                R.drawable.ic_topic_avatar_default,
                mBinding!!.topicDetailHeader.ivTopicDetailAvatar,
                options1
            )
        }

        // The listener is replaced on every call and captures bg, so the preview always uses the
        // most recent icon key.
        mBinding?.topicDetailHeader?.ivTopicDetailAvatar?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                if (!TextUtils.isEmpty(mTopicId)) {
                    // 预览标签图标大图
                    TopicHeadPreviewActivity.start(
                        this@TopicDetailUI,
                        if (TextUtils.isEmpty(bg)) "" else TopicApi.getTopicIconUrl(bg!!, true) ?: "",
                        mTopicId!!.toInt(),
                        mTopicInfo != null && mTopicInfo!!.themeManagerId == MasterManager.getMasterId()
                    )
                }
            }
        })
    }

    /**
     * Runs on every detail result; each step reads only the passed info.
     */
    private fun refreshTopicUI(info: TopicDetailInfo) {
        displayBg(info.themeIcon)
        displayText(info)
        updateSignStatus(info)
        updateLevel(info)
        updateNum(info)
    }

    /**
     * Bar max is the width of the level's exp range and progress is the user's exp above the level
     * start. Example: beginExp 100, endExp 300, themeUserExp 180 give max 200 and progress 80. A
     * null level leaves the bar, icon and label unchanged.
     */
    private fun updateExpUI(levelInfo: LevelConfigInfo?, topicInfo: TopicDetailInfo) {
        if (null != levelInfo) {
            mBinding?.topicDetailHeader?.proTopicMyExe?.max = abs(levelInfo.endExp - levelInfo.beginExp)
            mBinding?.topicDetailHeader?.proTopicMyExe?.progress = abs(topicInfo.themeUserExp - levelInfo.beginExp)
            // Fully qualified because a different TopicApi class is imported for the topic icon
            // URLs.
            val iconUrl = app.api.TopicApi.getThemeLevelIconUrl(levelInfo.icon_2, "2")
            val options =
                DisplayOptions()
            options.placeholderImageResID = R.drawable.default_avatar_failed
            options.failureImageResID = R.drawable.default_avatar_failed
            options.scaleType = DisplayScaleType.CENTER_CROP
            ImageLoaderHolder.getPresenter().display(
                Uri.parse(iconUrl),
                mBinding!!.topicDetailHeader.ivTopicDetailLevel,
                options
            )

            mBinding?.topicDetailHeader?.tvProLevel?.run {
                text = "Lv" + levelInfo.level
            }
        }
    }

    /**
     * findReward returns the level right away when the table is loaded. Otherwise the callback
     * looks it up again after loading and updates the UI then.
     */
    private fun updateLevel(info: TopicDetailInfo) {
        // 从仓库获取对应等级描述，未加载好时在加载完成后回调刷新
        val infoFromRepo = MomentRewardRepository.findReward(info.themeUserExp.toLong()) {
            updateExpUI(MomentRewardRepository.findReward(info.themeUserExp.toLong()), info)
        }
        if (null != infoFromRepo) {
            updateExpUI(infoFromRepo, info)
        }
    }

    /**
     * Formats post and visit counts in compact form for the header.
     */
    private fun updateNum(info: TopicDetailInfo) {
        mBinding?.topicDetailHeader?.tvTopicDetailContentNum?.text = CountFormatter.formatCompact(info.themeThreadNum)
        mBinding?.topicDetailHeader?.tvTopicDetailWatchNum?.text = CountFormatter.formatCompact(info.themeVisitNum)
    }

    /**
     * Tab order fixes indices 0 (hot) and 1 (new), which logPageSelect and the
     * refreshFragment(0)/(1) calls rely on.
     */
    private fun getTitles(): List<String>? {
        return ArrayList(
            listOf(
                getString(R.string.vst_string_topic_tab_hot),
                getString(R.string.vst_string_topic_tab_new)
            )
        )
    }

    /**
     * The adapter gets the topic id and a join flag that is true only when the current user is the
     * topic manager. offscreenPageLimit 3 keeps both tabs alive, so refreshFragment can reach
     * either one.
     */
    private fun setFragments() {
        mTitles = getTitles()

        mFragmentFactory = TopicDetailPagerAdapter(mTitles!!)
        mFragmentFactory?.setTopicId(mTopicId)
        mFragmentFactory?.setJoinEnabled(mTopicInfo != null && mTopicInfo!!.themeManagerId == MasterManager.getMasterId())
        mFragmentFactory?.setJoinListener(object : TopicDetailPagerAdapter.TopicDetailJoinListener {
            override fun onTopicJoin() {
            }

            override fun onTopicJoinCancel() {
            }
        })
        // Wraps the factory so the support FragmentManager owns the tab fragments.
        val adapter = YWFragmentPagerAdapter( supportFragmentManager,  mFragmentFactory!!)
        mBinding?.viewPager?.offscreenPageLimit=3
        // 关联ViewPager和TabLayout
        mBinding?.viewPager?.adapter = adapter
        mBinding?.tabLayout?.setViewPager(mBinding?.viewPager)
        TabLayoutHelper.applyTextStylesWithColor(mBinding!!.tabLayout, 0, mCurrentPosition, 16f, 14f, false, "#A35E17".toColorInt(),"#999999".toColorInt())
        // This listener only logs page views; tab text styling is handled by the TabLayout's own
        // listener in onInitView.
        mBinding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                logPageSelect(position)


            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Final styling pass for tab 0; mCurrentPosition is reset to 0 so the next page change
        // restyles from the right tab.
        mBinding?.tabLayout?.let {
            TabLayoutHelper.applyTextStylesWithColor(it, 0, mCurrentPosition, 16f, 16f, false, "#A35E17".toColorInt(),"#A35E17".toColorInt())
            mCurrentPosition = 0
        }

        // Set last, after the adapter and listeners are in place.
        mFragmentsInit = true
    }
    /**
     * Before the pager exists there is no list to refresh, so pull-to-refresh only reloads the
     * detail, and that result builds the pager.
     */
    private fun refreshContent(refreshLayout: RefreshLayout) {
        // 列表已创建时刷新当前列表数据
        if (mFragmentFactory != null) {

            mFragmentFactory!!.refreshFragment(mBinding?.viewPager?.currentItem ?: 0)
            refreshLayout.autoRefresh()
        } else {
            // 列表未创建时刷新详情数据
            if (!TextUtils.isEmpty(mTopicId)) {
                mModel.getTopicDetailInfo(mTopicId!!)
            }
        }
    }


    /**
     * Needs a loaded detail, because the menu entries depend on the follow and manager fields. A
     * full-screen dim view is added to the decor view and removed in the dismiss listener, so
     * every show adds exactly one and removes it again.
     */
    private fun showPopupWindow(view: View) {
        if (mTopicInfo == null) {
            return
        }
        val inflate = View(this)
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        inflate.setBackgroundColor(Color.parseColor("#33000000"))
        (window.decorView as ViewGroup).addView(inflate)

        val mTitles = createMenue()
        val imgs = createImgs()
        val pmn = PopupMenuNew(
            this,
            Arrays.copyOf(
                mTitles.toTypedArray(),
                mTitles.toTypedArray().size
            ), null, imgs
        )
        pmn.setBackgroundRes(R.drawable.bg_popup_menu_add_friends_group_automirrored)
        pmn.setItemTextColor(view.context.resources.getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
        pmn.setOnItemClickListener { _, _, text ->
            val currentTopicInfo = mTopicInfo ?: return@setOnItemClickListener

            // Actions are chosen by comparing the tapped text with the same strings createMenue
            // used.
            if (text == getString(R.string.vst_string_common_invite)) {
                // 将话题信息传递给选人页面
                val memberFlowInfo =
                    TopicDetailInfo(currentTopicInfo.themeId, currentTopicInfo.themeTitle, currentTopicInfo.themeIcon)

                val friendSelectModel: FriendSelectModel = FriendSelectModel.createForTopic(memberFlowInfo)
                FriendSearchSelectActivity.start(
                    this@TopicDetailUI,
                    friendSelectModel
                )
                LogHelper2.logTraceTempDefault(219)
            } else if (text == getString(R.string.vst_string_topic_detail_apply_host)) {
                val wvHeaderUrl = String.format(
                    Locale.ENGLISH,
                    "${ServerConfig.getWebHost()}/topicManager/apply_topic_user?topic_id=%s",
                    mTopicId
                )

                BrowserUI.startActivity(
                    AppContext.getTopActivity(), wvHeaderUrl, false, true, VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId())
                )
            } else if (text == getString(R.string.vst_string_unsubscribe_topic)) {
                // 盟主取消关注时候需要二次确认
                if (mTopicInfo != null && mTopicInfo!!.themeManagerId == MasterManager.getMasterId()) {
                    AlertDialogEx.Builder(getContext())
                        .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                        .setMessage(R.string.vst_string_topic_unfollow_host_tip)
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.vst_string_common_ok) { _: DialogInterface?, _: Int ->
                            mModel.followTopic(mTopicId!!.toInt(), 0)
                        }.create().show()
                } else {
                    mModel.followTopic(mTopicId!!.toInt(), 0)
                }
            } else if (text == getString(R.string.vst_string_topic_detail_report_host)) {
                // Repeats the manager check from createMenue because mTopicInfo may have changed
                // since the menu was shown.
                if (!TextUtils.isEmpty(mTopicId) && mTopicInfo != null && mTopicInfo!!.themeManagerId != 0) {
                    ReportTopicHostUI.start(this@TopicDetailUI, mTopicId ?: "", mTopicInfo?.themeManagerId?.toString() ?: "")
                }
            }
        }
        // 底部阴影 s

        pmn.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                (window.decorView as ViewGroup).removeView(inflate)
            }
        })
        pmn.showAnchoredTo(view)
        // 底部阴影 e
    }

    private fun signTopic(info: TopicDetailInfo) {
        mModel.signTopic(info.themeId)

    }

    // 加入话题
    private fun flowTopic(info: TopicDetailInfo) {
        // Action 1 means follow; on success the follow observer also sends a sign request.
        mModel.followTopic(info.themeId, 1)
    }

    /**
     * Two paths show the same dialog: right away when the level table is loaded, otherwise from
     * the loader's callback. Either way a main-thread task closes it after 3000 ms, but only if
     * the activity is running and the dialog is still showing. dismissAllowingStateLoss avoids the
     * exception after the state has been saved.
     */
    private fun showExpDialog(result: SignTopicResultData?) {
        if (null == result ) return
        val signDialog = TopicSignExeDialog()
        // 等级配置未加载好时，加载完成后再展示弹窗
        val infoFromMemory = MomentRewardRepository.findReward(result.themeUserExp) {
            MomentRewardRepository.findReward(result.themeUserExp)?.let {
                signDialog.setInfo(result, it)
                signDialog.show(supportFragmentManager, javaClass.simpleName)

                Handler(Looper.getMainLooper()).postDelayed({ // 3秒后自动关闭
                    if (ActivityHelper.isActivityRunning(this)) {
                        signDialog.dialog?.run {
                            if (isShowing) {
                                signDialog.dismissAllowingStateLoss()
                            }
                        }

                    }
                }, 3000)
            }
        }
        if (null != infoFromMemory) {
            signDialog.setInfo(result, infoFromMemory)
            signDialog.show(supportFragmentManager, TopicDetailUI::class.java.simpleName)
            Handler(Looper.getMainLooper()).postDelayed({ // 3秒后自动关闭
                if (ActivityHelper.isActivityRunning(this)) {
                    signDialog.dialog?.run {
                        if (isShowing) {
                            signDialog.dismissAllowingStateLoss()
                        }
                    }

                }
            }, 3000)
        }
    }

    /**
     * The module number itself is logged as the trace id.
     */
    private fun traceFromModule() {
        LogHelper2.logTraceTempDefault(mFromModule)
    }
}
