/*
 * Runs the membership screen. onInitView binds the layout, shows two fixed privileges in a
 * two-column grid and observes the view model, while onInitData refreshes the view model and
 * queries the membership state. Each new Vip list passes through updatePayTabs, which builds the
 * pay tabs and keeps tabPayOptions, pagerBinding and pagerAdapter in step. The open button reads
 * the current tab back through those three fields to choose the store or coin path, so nothing is
 * bought before the first list has built the pager.
 */
package vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.coin2.CoinPurchaseHelper
import app.crypto.PayProvider
import app.membership.Privilege
import app.membership.Vip
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityVipBinding
import cn.velmeria.pengpeng.databinding.VipViewPagerBinding
import common.adapters.YWFragmentPagerAdapter
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import profile.VisitorNewUI
import request.PaymentRequests
import vip.adapter.PrivilegeAdapter
import vip.viewmodel.VipViewModel
import java.util.Locale

/**
 * 会员页：会员状态、按支付方式分页的会员时长选项、会员特权列表。
 */
class VipActivity : BaseActivity() {

    private lateinit var binding: ActivityVipBinding
    /**
     * Fetched on first use; ViewModelProviders returns the same instance for this activity across
     * configuration changes.
     */
    private val viewModel: VipViewModel by lazy {
        ViewModelProviders.of(this)[VipViewModel::class.java]
    }
    /**
     * Both stay null until the first updatePayTabs run, and buySelectedVip returns early while
     * they are.
     */
    private var pagerBinding: VipViewPagerBinding? = null
    private var pagerAdapter: VipPagerAdapter? = null
    // Pay option of each tab, in tab order (0 = store, 1 = coins).
    private var tabPayOptions: List<Int> = emptyList()

    private val privilegeAdapter = PrivilegeAdapter { privilege ->
        // The end point is the visitor type the privilege's screen opens with.
        privilege.endPoint.toIntOrNull()?.let { VisitorNewUI.startActivity(this, it) }
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        // Binds the layout onCreate already set; the setContentView fallback runs only when bind
        // yields null.
        binding = DataBindingUtil.bind(findViewById(R.id.vip_root))
            ?: DataBindingUtil.setContentView(this, R.layout.activity_vip)
        binding.lifecycleOwner = this
        binding.locale = Locale.getDefault()
        binding.textTitle = getString(R.string.vst_string_vip_usercard)
        binding.vipViewModel = viewModel

        // Two columns, so the two fixed privileges below share one row.
        binding.vipPrivilegeRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.vipPrivilegeRecyclerView.addItemDecoration(
            PrevilegeItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_1), getColor(R.color.v5_font_level_2_color))
        )
        binding.vipPrivilegeRecyclerView.adapter = privilegeAdapter
        privilegeAdapter.setItems(
            listOf(
                Privilege(
                    R.drawable.moment_visitor_more,
                    getString(R.string.privilege_visitor),
                    getString(R.string.vst_string_vip_view_visitors_count),
                    "0"
                ),
                Privilege(
                    R.drawable.coin_shop_vip,
                    getString(R.string.vst_string_privilege_room),
                    getString(R.string.vst_string_vip_view_visitors_count),
                    "1"
                )
            )
        )

        // Every emission goes to updatePayTabs, which ignores lists that leave the tab set
        // unchanged.
        viewModel.vipBeans.observe(this) { vips -> updatePayTabs(vips) }
        viewModel.messageEvent.observe(this) { event ->
            // 1: the membership has just become active.
            if (event.getContentIfNotHandled() == 1) {
                ToastUtil.showToastRes(R.string.payment_success)
            }
        }
        binding.btnVipOpen.setOnClickListener { buySelectedVip() }
    }

    override fun onInitData() {
        super.onInitData()
        viewModel.refreshVipInfo()
        PaymentRequests.queryMembershipState(MasterManager.getMasterId())
    }

    /**
     * One coin tab while no item has a store price; a store tab before it once any item has one.
     * The pager is rebuilt only when the tabs change.
     */
    private fun updatePayTabs(vips: List<Vip>) {
        // Example: if any item has a non-null payOptions.get(0), the tabs become [0, 1], store
        // then coins; if none has, just [1].
        val payOptions = if (vips.any { it.payOptions.get(0) != null }) listOf(0, 1) else listOf(1)
        // List equality compares contents, so an unchanged tab set keeps the current pager and
        // selection.
        if (payOptions == tabPayOptions) return
        tabPayOptions = payOptions
        // The store title comes from the first item with a store option; first cannot fail here,
        // since 0 is in the list only when such an item exists.
        val titles = payOptions.map { option ->
            if (option == 0) vips.first { it.payOptions.get(0) != null }.payOptions.get(0).payUnit
            else getString(R.string.vst_string_vip_coin)
        }
        val factory = VipPagerAdapter(titles)
        pagerAdapter = factory
        // The container holds one pager: the old view is removed before the new one is inflated
        // into it.
        binding.viewPagerContainer.removeAllViews()
        val pager = VipViewPagerBinding.inflate(LayoutInflater.from(this), binding.viewPagerContainer, true)
        pagerBinding = pager
        pager.vipViewPager.adapter = YWFragmentPagerAdapter(supportFragmentManager, factory)
        binding.tabLayout.setCustomTabView(R.layout.custom_tab_vip, R.id.custom_text)
        binding.tabLayout.setViewPager(pager.vipViewPager)
        binding.tabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Reads the field at swipe time, so it maps through the latest tab set.
                viewModel.selectedPayIndex.value = tabPayOptions[position]
            }
        })
        // Sets the first tab's option directly; e.g. tabs [0, 1] select 0, the store.
        viewModel.selectedPayIndex.value = tabPayOptions[0]
    }

    /**
     * Store tab: starts the store purchase. Coin tab: buys with coins, or offers the coin shop when
     * the balance is short.
     */
    private fun buySelectedVip() {
        val position = pagerBinding?.vipViewPager?.currentItem ?: return
        val payOption = tabPayOptions.getOrNull(position) ?: return
        // Passes the pay option, not the tab position: with tabs [1], position 0 asks for option
        // 1.
        val vip = pagerAdapter?.getSelectVipTypeAt(payOption) ?: return
        if (payOption == 0) {
            PayProvider.getInstance().startPurchase(this, vip.buildProduct(), PAY_CALL_TYPE_VIP)
        } else {
            // A missing coin option or payValue stops the purchase; a true result from
            // promptIfNotEnough, the short-balance case, sends no order.
            val price = vip.payOptions.get(1)?.payValue?.toInt() ?: return
            if (!CoinPurchaseHelper.promptIfNotEnough(this, price)) {
                PaymentRequests.buyMembership(vip.productId)
            }
        }
    }

    companion object {
        // Coin products are ordered with call type 0 (shop); memberships with 1.
        private const val PAY_CALL_TYPE_VIP = 1

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, VipActivity::class.java))
        }
    }
}
