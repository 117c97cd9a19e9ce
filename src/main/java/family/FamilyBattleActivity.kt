/*
 * Hosts the family battle pages: a ViewPager filled from FamilyBattleFactory and a tab indicator
 * built by BattleTabAdapter, both keyed to the family id in the launch intent. onCreate rejects a
 * missing or non-positive id before any layout is set. onInflateContentView stores the view
 * binding, and onInitView uses it to build the tabs and jump to the tab index from the intent. Tab
 * clicks come back through setViewPagerIndex.
 */
package family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import app.compat2.StatusBarUtils
import app.toast.ToastUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyBattleBinding
import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import family.battle.FamilyBattleFactory
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import ui.indicator.ViewPagerBinder

class FamilyBattleActivity : BaseActivity() {

    private lateinit var binding: ActivityFamilyBattleBinding

    private fun initTabs() {
        // The same factory instance drives both the pager adapter and the tab adapter, so page
        // count and titles stay in step.
        val familyID = getFamilyID()
        val factory = FamilyBattleFactory(this, familyID)

        binding.viewPager.adapter = YWFragmentPagerAdapter(supportFragmentManager, factory)

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = BattleTabAdapter(factory, this)
        binding.indicator.navigator = commonNavigator
        ViewPagerBinder.bind(binding.indicator, binding.viewPager)

        // Runs after both adapters are attached, so the opening tab from the intent (default 0) is
        // applied to a populated pager.
        setViewPagerIndex(getTabIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, so any launch without a positive family id ends here with an
        // error toast.
        if (getFamilyID() <= 0) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        setContentView(R.layout.activity_family_battle)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityFamilyBattleBinding.bind(contentView)

        StatusBarUtils.addTopPadding(binding.titleBarContainer)
    }

    override fun onInitView() {
        super.onInitView()
        // initTabs reads binding, so onInflateContentView must have run before this.
        initTabs()
        binding.headerView.setReturnClickListener { finish() }
    }

    private fun getFamilyID(): Int {
        return intent?.getIntExtra("key_id", 0) ?: 0
    }

    private fun getTabIndex(): Int {
        return intent?.getIntExtra("key_data", 0) ?: 0
    }

    internal fun setViewPagerIndex(index: Int) {
        binding.viewPager.currentItem = index
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun setStatusBar() {
        setStatusBarDarkFontAndKeyboard(false, true)
    }

    companion object {
        /**
         * Tab positions callers can pass as tabIndex to launch.
         */
        const val INDEX_APPLY = 0
        const val INDEX_RECEIVE = 1

        fun launch(ctx: Context, familyId: Int, tabIndex: Int = 0) {
            val intent = Intent(ctx, FamilyBattleActivity::class.java).apply {
                putExtra("key_id", familyId)
                putExtra("key_data", tabIndex)
            }
            ctx.startActivity(intent)
        }
    }
}
