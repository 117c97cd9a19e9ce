/*
 * Shows two editing pages in a pager: the expectation card page first and the room card page
 * second. A centered tab strip sits above the pager, and a "new" badge on the room tab shows until
 * that tab is opened once. The binding is assigned in onInflateContentView, and onInitData and
 * onInitView depend on it being set. A true event from either view model closes the screen through
 * finishUI. If the caller passed a start point, the content first shrinks toward that point over
 * 700 ms and only then finishes.
 */
package meet

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.settings.AppSettings
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.lmkit.ui.SimpleAnimatorListener
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiMeetCardEditBinding
import common.ui.BaseActivity
import common.ui.BaseFragment
import meet.cardedit.CardEditMultipleViewModel
import meet.cardedit.CardEditMultipleViewModelProducer
import meet.cardedit.expectcard.MeetExpectFragment
import meet.cardedit.roomcard.MeetRoomFragment
import meet.manager.MeetManager
import meet.viewmodel.MeetViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import ui.indicator.ViewPagerBinder

class MeetCardEditUI : BaseActivity() {

    companion object {
        private const val EXTRA_FROM_TYPE = "from_type"
        private const val EXTRA_POSITION = "position"

        // 跳转到意向及房间卡编辑界面
        fun start(context: Context, intArray: IntArray? = null, fromType: Int = 0) {
            val intent = Intent(context, MeetCardEditUI::class.java)
            intent.putExtra(EXTRA_POSITION, intArray)
            intent.putExtra(EXTRA_FROM_TYPE, fromType)
            context.startActivity(intent)
        }
    }

    private val viewModel: MeetViewModel by lazy {
        MeetManager.fetchViewModel(this)
    }
    private val mActionViewModel: CardEditMultipleViewModel by lazy {
        CardEditMultipleViewModelProducer.produceCardEditMultipleViewModel(this)
    }

    /**
     * These must match the order of the fragment list built in onInitData: the expectation
     * fragment sits at index 0 and the room fragment at index 1.
     */
    private var TAB_EXPECT_INDEX = 0
    private val TAB_ROOM_INDEX = 1

    private lateinit var binding: UiMeetCardEditBinding
    private var isPlayingFinishAnim = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout)
        setContentView(R.layout.ui_meet_card_edit)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = UiMeetCardEditBinding.bind(contentView)
    }

    override fun onInitData() {
        super.onInitData()
        val fromType = intent?.getIntExtra(EXTRA_FROM_TYPE, 0) ?: 0
        val fragments = listOf<BaseFragment>(
            MeetExpectFragment.newInstance(),
            MeetRoomFragment.newInstance(fromType)
        )
        binding.viewPager.adapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments)
        // Going through setCurrentItem rather than the pager means that choosing the room tab here
        // would also clear its badge for good.
        setCurrentItem(TAB_EXPECT_INDEX) // 默认显示意向tab
        observeDataSources()
    }

    override fun onInitView() {
        super.onInitView()
        binding.closeIv.setOnClickListener { finish() }
        fillTabs() // tab选项卡
        checkRoomNewTip() // 提示“房间卡”
    }

    override fun handleMessage(msg: Message?): Boolean = false

    override fun onPause() {
        // Passing 0, 0 turns off the window animation for whatever transition pauses this screen,
        // so only the zoom set in onCreate is seen.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    // tabs
    private fun fillTabs() {
        val tabs = resources.getStringArray(R.array.vst_string_meet_edit_tabs)
        val navigator = obtainTabNavigator(tabs)
        binding.tabLayout.navigator = navigator
        // tab 绑定 viewPager
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        ViewPagerBinder.bind(tabLayout, viewPager)
        setNavigatorStyle(navigator)
    }

    // 设置导航器LayoutParams
    private fun setNavigatorStyle(commonNavigator: CommonNavigator) {
        // The cast relies on the layout params the navigator got when fillTabs attached it to the
        // tab layout, so this must run after that assignment; WRAP_CONTENT with CENTER_HORIZONTAL
        // centers the tab strip instead of stretching it.
        val layoutParams = commonNavigator.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        commonNavigator.layoutParams = layoutParams
    }

    private fun obtainTabNavigator(pageTitles: Array<String>): CommonNavigator {
        return CommonNavigator(this).apply {
            leftPadding = this@MeetCardEditUI.dimensPs(R.dimen.dp_8)
            rightPadding = this@MeetCardEditUI.dimensPs(R.dimen.dp_8)
            scrollPivotX = 0.35f
            adapter = TabTitleAdapter(pageTitles, this@MeetCardEditUI)
        }
    }

    // 切换选项卡，切到“房间卡”时隐藏其角标
    internal fun setCurrentItem(i: Int) {
        binding.viewPager.currentItem = i
        if (i == TAB_ROOM_INDEX) hideRoomNewTipForever()
    }

    private fun checkRoomNewTip() {
        // The stored flag turns true once the room tab has been opened; until then the badge is
        // shown on every launch.
        if (!AppSettings.isMeetTabRoomNewTip()) binding.roomNewTv.visibility = View.VISIBLE
    }

    private fun hideRoomNewTipForever() {
        // Storing true keeps checkRoomNewTip from showing the badge again on later launches.
        AppSettings.setMeetTabRoomNewTip(true)
        binding.roomNewTv.visibility = View.GONE
    }

    private fun observeDataSources() {
        viewModel.eventLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.run { if (this) finishUI() }
        }
        mActionViewModel.resultEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.run { if (this) finishUI() }
        }
    }

    private fun finishUI() {
        // This guard drops a second close request while the shrink animation plays; the flag is
        // set only on the animated path.
        if (isPlayingFinishAnim) return
        // The loading flag is raised before either closing path runs.
        viewModel.loadingState.postValue(true)
        // 传入了起始位置时，播放缩放动画
        val position = intent.getIntArrayExtra(EXTRA_POSITION)
        if (position != null && position[0] != -1) {
            val location = IntArray(2)
            val contentView = binding.contentLayout
            contentView.getLocationInWindow(location)
            // The shift moves the content's center onto the start point. For example, a point x of
            // 100 with content left at 0 and width 600 gives a center of 300 and a destinationX of
            // -200. Because the scale animates to 0 at the same time, the view collapses into that
            // point.
            val destinationX = position[0] - (location[0] + contentView.width / 2)
            val destinationY = position[1] - (location[1] + contentView.height / 2)
            val tranX =
                ObjectAnimator.ofFloat(contentView, "translationX", 0f, destinationX.toFloat())
            val tranY =
                ObjectAnimator.ofFloat(contentView, "translationY", 0f, destinationY.toFloat())
            val scalX = ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 0f)
            val scalY = ObjectAnimator.ofFloat(contentView, "scaleY", 1f, 0f)
            val animatorSet = AnimatorSet()
            animatorSet.setDuration(700)
            animatorSet.playTogether(tranX, tranY, scalX, scalY)
            animatorSet.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // finish is called only after the animation ends, so the screen stays open for
                    // the full 700 ms; the listener is then removed from the set.
                    finish()
                    animatorSet.removeAllListeners()
                }
            })
            animatorSet.start()
            isPlayingFinishAnim = true
        } else {
            finish()
        }
    }

}
