/*
 * Shows one family's screen, chosen by an integer id in the launching intent, and closes at once
 * when that id is missing or not positive. onCreate asks FamilyViewModel to load the family. The
 * views, the repository's current-family stream and the view model's live data are then wired so
 * that loaded data drives the parts that depend on membership: tabs, box list, battle phase, the
 * title bar's red dot and a level-up dialog. Whether the user belongs to the family decides which
 * tab factory builds the pager and whether the listed message ids stay registered.
 */
package family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFamilyBinding
import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import common.ui.BrowserUI
import common.widget.dialog.YWAlertDialog
import family.dialog.FamilyUpgradeDialog
import family.fragments.FamilyTabFragmentFactory
import family.fragments.FamilyTabFragmentOwnerFactory
import family.model.Family
import family.viewmodel.FamilyBoxViewModel
import family.viewmodel.FamilyViewModel
import app.family.response.FamilyBoxManager
import app.family.response.FamilyDataRepository
import app.family2.isFamilyMember
import app.family2.isSameFamily
import app.family2.isUpdated
import app.log.Log2
import app.settings.MomentSettings
import app.compat2.StatusBarUtils
import app.toast.ToastUtil
import app.common.UserCardManager
import app.common.VersionUtils
import family.ui.FamilyViewUtils

class FamilyActivity : BaseActivity() {

    /**
     * Assigned in onInflateContentView; because it is lateinit, any access before that assignment
     * throws.
     */
    private lateinit var binding: ActivityFamilyBinding

    /**
     * Lazy, so the provider lookup happens on first use, once the activity exists; both view
     * models come from this activity's scope.
     */
    private val viewModel by lazy { ViewModelProvider(this)[FamilyViewModel::class.java] }

    private val boxViewModel by lazy { ViewModelProvider(this)[FamilyBoxViewModel::class.java] }

    // Message ids this screen listens for
    private val messages =
            intArrayOf(
                    40000024,
                    40780001,
                    40780002,
                    40090008,
                    40780004,
                    40780014,
                    40780015,
                    40780018,
                    40820002
            )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val familyID = getFamilyID()
        // A missing extra yields 0 through getFamilyID, so it fails this check and shows an error
        // toast instead of starting a load.
        if (familyID <= 0) {
            ToastUtil.showToastRes(R.string.common_error)
            finish()
            return
        }
        setContentView(R.layout.activity_family)
        // The callback only handles failure: a null family opens a dialog whose button closes the
        // screen, while successful data is handled by the familyLiveData observer.
        viewModel.fetchFamilyData(familyID) { family ->
            if (family == null) {
                showLoadErrorDialog()
            }
        }
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityFamilyBinding.bind(contentView)
        StatusBarUtils.addTopPadding(binding.titleBarContainer)
    }

    override fun onInitData() {
        super.onInitData()
        observes()
        FamilyDataRepository.refresh()
        FamilyBoxManager.register()
    }

    override fun onInitView() {
        super.onInitView()
        initTitleBar()
        binding.battleHelpIv.setOnSingleClickListener(::onClickFamilyHelp)
        registerMessages(*messages)
    }

    /**
     * Every message, including the two acted on here, is also passed to viewModel.handleMessage;
     * finish() for the second id does not skip that call.
     */
    override fun handleMessage(message: Message?): Boolean {
        when (message?.what) {
            40000024 -> {
                refreshMoreRedDot()
            }
            40780001 -> {
                finish()
            }
        }
        viewModel.handleMessage(message)
        return false
    }

    private fun observes() {
        binding.joinFamilyView.bindViewModel(this, viewModel)
        binding.battlePhaseView.bindViewModel(this, viewModel)
        binding.headerLayout.bindViewModel(this, viewModel)
        // Reload when the user's membership of the shown family changes
        FamilyDataRepository.currentFamilyLive.observe(this) { current ->
            val local = viewModel.currentFamily ?: return@observe
            // Example: a member whose current family becomes null or different has left, so the
            // view model reloads. A non-member whose current family now matches has joined and
            // also reloads. Unchanged membership leaves the data as it is.
            val localInFamily = local.isFamilyMember()
            val currentBelongToFamily = current?.isSameFamily(local) ?: false
            if (localInFamily && !currentBelongToFamily) {
                viewModel.fetchFamilyData()
            } else if (!localInFamily && currentBelongToFamily) {
                viewModel.fetchFamilyData()
            }
        }
        viewModel.familyLiveData.observe(this) { family ->
            if (family != null) {
                onFamilyDataChange(family)
            }
        }
        viewModel.hasFamilyLiveData.observe(this) { hasFamily ->
            if (hasFamily) {
                viewModel.currentFamily?.let { boxViewModel.loadMyFamilyBoxOpenList(it.familyID) }
                registerMessages(*messages)
                viewModel.fetchBattlePhase()
            } else {
                unregisterMessages(*messages)
                binding.battlePhaseView.showNone()
            }
            refreshMoreRedDot()
            initTabs(hasFamily)
        }
    }

    /**
     * Each call builds a new factory and adapter, replacing the previous pager content. The page
     * limit equals the fragment count so every page is kept alive; with four fragments, all four
     * stay in memory.
     */
    private fun initTabs(isInFamily: Boolean) {
        val factory =
                if (isInFamily) FamilyTabFragmentOwnerFactory(this)
                else FamilyTabFragmentFactory(this)
        val count = factory.fragments.size
        binding.tabLayout.setxTabDisplayNum(count)
        binding.viewPager.offscreenPageLimit = count
        binding.viewPager.adapter = YWFragmentPagerAdapter(supportFragmentManager, factory)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Every selection recomputes the tab widths, so the wider tab follows the selection.
        binding.tabLayout.setOnTabSelectedListener(
                object : YwTabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: YwTabLayout.Tab) {
                        changTabWidth()
                        onUpdateFamilyBattleHelp(factory.count)
                    }

                    override fun onTabUnselected(tab: YwTabLayout.Tab) {}

                    override fun onTabReselected(tab: YwTabLayout.Tab) {}
                }
        )
        // Sets the widths once for the initial selection, before any tab is picked.
        changTabWidth()
    }

    private fun initTitleBar() {
        refreshMoreRedDot()
        binding.titleBarLayout.run {
            setDividerVisible(false)
            setOnReturnClickListener { finish() }
            setOnMoreClickListener(::onClickMore)
        }
    }

    private fun refreshMoreRedDot() {
        // The dot shows only when the view model reports membership and the stored setting flag is
        // also set.
        binding.titleBarLayout.setMoreRedDotVisible(viewModel.isInFamily() && MomentSettings.isFamilyJoin())
    }

    private fun showFamilyUpgradeDialog(level: Int) {
        FamilyUpgradeDialog.newInstance(level).show()
    }

    private fun checkFamilyLevel(family: Family) {
        // Non-members skip the server check entirely.
        if (!family.isFamilyMember()) {
            return
        }
        FamilyTransactionRequest.checkFamilyLevel(family.familyID) { result ->
            val notify = result.`object`
            // The dialog needs all three checks to pass: the request succeeded, it returned an
            // object, and that object reports an update.
            if (result.isSuccess && notify != null && notify.isUpdated()) {
                showFamilyUpgradeDialog(notify.familyLevel)
            }
        }
    }

    private fun onClickMore(view: View) {
        // With no loaded family, the more screen is not opened and only an error is logged.
        viewModel.currentFamily?.let {
            FamilyMoreActivity.launch(this, it)
        } ?: Log2.loge("FamilyActivity start more activity, family is null")
    }

    /**
     * A null intent or an absent extra both give 0.
     */
    private fun getFamilyID(): Int = intent?.getIntExtra(PARAMS_FAMILY_ID, 0) ?: 0

    private fun onFamilyDataChange(family: Family) {
        checkFamilyLevel(family)
    }

    private fun onClickFamilyHelp(view: View) {
        // Opens the battle help page with the server version, the master id and whether that id
        // counts as large.
        val url = FamilyViewUtils.getFamilyBattleUrl()
        BrowserUI.startActivity(
                this,
                url,
                false,
                true,
                VersionUtils.getServerVersion(),
                MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId())
        )
    }

    private fun changTabWidth() {
        // The selected tab gets the 65dp dimension and the others 56dp. The loop returns at the
        // first tab without a view, leaving any later tabs at their old widths.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tabView: View = binding.tabLayout.getTabAt(i)?.tabView ?: return
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
            if (i == binding.tabLayout.selectedTabPosition) {
                layoutParams.width = dimensPo(R.dimen.dp_65)
            } else {
                layoutParams.width = dimensPo(R.dimen.dp_56)
            }
            // Assigning the params back makes the view apply the new width.
            tabView.layoutParams = layoutParams
        }
    }

    private fun onUpdateFamilyBattleHelp(tabCount: Int) {
        val show = binding.tabLayout.selectedTabPosition == tabCount
        binding.battleHelpIv.isVisible = show
    }

    private fun showLoadErrorDialog() {
        // Without an exit button, the positive button is the only way out, and it closes the
        // activity.
        YWAlertDialog.Builder()
                .setShowExitButton(false)
                .setTitleRes(R.string.vst_string_common_toast_dowload_failed)
                .setPositiveButton(R.string.vst_string_common_ok) { dialog, which -> finish() }
                .create(false)
                .show(supportFragmentManager, "showLoadErrorDialog")
    }

    companion object {

        private const val PARAMS_FAMILY_ID = "params_family_id"

        /**
         * Stores the id under the same key that getFamilyID reads, then starts the screen from the
         * given context.
         */
        fun start(ctx: Context, familyID: Int) {
            Intent(ctx, FamilyActivity::class.java)
                    .putExtra(PARAMS_FAMILY_ID, familyID)
                    .let(ctx::startActivity)
        }
    }
}
