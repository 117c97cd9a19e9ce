/*
 * Screen that shows guard pages for one user in a view pager, with a pill-shaped tab indicator and
 * a help link. start puts the user id and a GuardPos tab into the intent, and onCreate finishes
 * with an error toast when the id is not positive. The binding is created in onInflateContentView
 * and used by initTabs from onInitView, so the first must run before the second. UserGuardFactory
 * supplies both the pages and the tab titles, and the initial page is the ordinal of the requested
 * GuardPos.
 */
package profile.guard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View

import app.config.ServerConfig
import app.guard.GuardConfigManager
import app.compat2.StatusBarUtils
import app.toast.ToastUtil
import app.common.UserCardManager
import app.common.VersionUtils

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityUserGuardBinding

import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import common.ui.BrowserUI

import java.util.Locale

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import profile.guard.model.GuardPos

import ui.indicator.ViewPagerBinder

class UserGuardActivity : BaseActivity() {
    private lateinit var binding: ActivityUserGuardBinding

    /**
     * A missing or wrong-typed extra selects GuardPos.Left. The ordinal is used directly as a page
     * index, so the GuardPos order must match the factory's page order.
     */
    private fun getTabIndex(): Int {
        return when(val code = intent?.getSerializableExtra(KEY_TYPE)) {
            is GuardPos -> {
                code.ordinal
            }
            else -> {
                GuardPos.Left.ordinal
            }
        }
    }

    private fun gotoHelpPage() {
        // Builds the help URL from the server's web base URL plus a fixed path.
        val url = String.format(Locale.ENGLISH, ServerConfig.getWebBaseUrl() + "/help/user_guard")
        BrowserUI.startActivity(
            this, url, false, true,
            VersionUtils.getServerVersion(), MasterManager.getMasterId(),
            UserCardManager.isLargeUserId(MasterManager.getMasterId())
        )
    }

    private fun initTabs() {
        val uid = getUserID()
        val adapter = UserGuardFactory(this, uid)
        // The same factory feeds the pager and, through adapter.count and adapter.items, the tab
        // titles, so tabs and pages stay in step.
        binding.viewPager.adapter = YWFragmentPagerAdapter(supportFragmentManager, adapter)

        binding.indicator.navigator = CommonNavigator(this).apply {
            this.adapter = object : CommonNavigatorAdapter() {

                override fun getCount(): Int {
                    return adapter.count
                }

                override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                    return SimplePagerTitleView(context).apply {
                        setPadding(dimensPo(R.dimen.dp_20), 0, dimensPo(R.dimen.dp_20), 0)
                        text = adapter.items[index]
                        normalColor = colorX(R.color.black20)
                        selectedColor = Color.WHITE
                        setOnSingleClickListener {
                            // Tapping a tab moves the pager to that index.
                            setViewPagerIndex(index)
                        }
                    }
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    // The 1dp value insets the indicator on both axes.
                    val w = this@UserGuardActivity.dimensF(R.dimen.dp_1)
                    return LinePagerIndicator(context).apply {
                        val h30 = this@UserGuardActivity.dimensF(R.dimen.dp_30)
                        this.lineHeight = h30
                        // A radius of half the 30dp height gives the indicator fully rounded ends.
                        this.roundRadius = h30 / 2
                        this.yOffset = w
                        this.xOffset = w
                        this.setColors(Color.parseColor("#F0BF23"), Color.parseColor("#FEA837"))
                    }
                }
            }
        }
        ViewPagerBinder.bind(binding.indicator, binding.viewPager)
        // The page is selected after the adapter and indicator are attached, so the requested page
        // opens first.
        setViewPagerIndex(getTabIndex())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0 and also fails here. Returning skips setContentView, so the
        // binding is never built for this instance.
        if (getUserID() <= 0) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        setContentView(R.layout.activity_user_guard)
    }

    override fun setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, false)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityUserGuardBinding.bind(contentView)
        // Adds top padding so the title bar sits below the status bar.
        StatusBarUtils.addTopPadding(binding.titleBarContainer)
    }

    override fun onInitData() {
        super.onInitData()
        // The callback is empty, so nothing on this screen waits for the loaded configs.
        GuardConfigManager.INSTANCE.loadConfigs(false) {

        }
    }

    override fun onInitView() {
        super.onInitView()
        initTabs()
        binding.headerView.styleRightIcon {
            // A 26dp icon box with 5dp padding on every side leaves a 16dp area for the image.
            val padding = dimensPo(R.dimen.dp_5)
            it.setPadding(padding, padding, padding, padding)
            val layoutParams = it.layoutParams
            layoutParams.width = dimensPo(R.dimen.dp_26)
            layoutParams.height = dimensPo(R.dimen.dp_26)
            it.layoutParams = layoutParams
        }
        binding.headerView.setReturnClickListener {
            finish()
        }
        binding.headerView.setRightClickListener {
            gotoHelpPage()
        }
    }

    override fun handleMessage(message: Message?): Boolean {
        // This screen handles no messages.
        return false
    }

    private fun getUserID(): Int {
        // Returns 0 when the extra or the intent is missing, which onCreate treats as an error.
        return intent?.getIntExtra(KEY_USER_ID, 0) ?: 0
    }

    fun setViewPagerIndex(index: Int) {
        binding.viewPager.currentItem = index
    }

    companion object {
        private const val KEY_USER_ID = "userId"
        private const val KEY_TYPE = "key_type"

        fun start(ctx: Context, userId: Int, tab: GuardPos) {
            val intent = Intent(ctx, UserGuardActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            // GuardPos, as an enum, is stored as a Serializable extra and read back in
            // getTabIndex.
            intent.putExtra(KEY_TYPE, tab)
            ctx.startActivity(intent)
        }
    }
}
