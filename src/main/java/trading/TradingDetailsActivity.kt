/*
 * Shows the trade listings for one product, lets the user sort them by price, buy a listing after
 * confirming, and open the selling screens. The product id comes from the launching intent. It is
 * handed to the view model, and the activity then renders whatever list, selection, purchase
 * result and status values the view model publishes through LiveData. Picking a listing opens a
 * confirm dialog whose answer either buys the listing or clears the selection. A lack of gold
 * brings up a charge dialog. Coin balances are redrawn when the view is set up and again whenever
 * message 40090003 arrives.
 */
package trading

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.context.AppContext
import app.context.SpanBuilder
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTradingLayoutBinding

import common.dialog.SimpleDialog
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.ui.UserDisplayHelper

import app.config.LiveDataBus

import params.DialogParams

import gift2.GiftCache

import app.message2.MessageManager

import shop.BuyCoinActUI

import trans.TransItem

class TradingDetailsActivity : BaseActivity() {

    /**
     * Stays 0 when the extra is missing. It is used both as the view model's currentPosition and
     * as the key for the header title lookup.
     */
    private var productID = 0
    /**
     * Assigned in onInflateContentView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityTradingLayoutBinding
    private val viewModel by lazy { ViewModelProvider(this)[TradingDetailsViewModel::class.java] }
    private val adapter by lazy { TradingDetailsAdapter(this) }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, productID: Int) {
            // The extra key must match the "productID" key read in onCreate.
            context.startActivity(Intent(context, TradingDetailsActivity::class.java).putExtra("productID", productID))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the sell screens reloads the list.
        viewModel.refreshTransList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productID = intent.getIntExtra("productID", 0)
        setContentView(R.layout.activity_trading_layout)
        // handleMessage checks for this same value and redraws the coin labels.
        registerMessages(40090003)

        binding.content.adapter = adapter
        viewModel.transListLiveData.observe(this) {
            // A null list is treated as empty. After each new list, the adapter's current sortMode
            // is re-applied to the price arrow.
            adapter.submitItems(it ?: emptyList())
            binding.emptyView.isVisible = it == null || it.isEmpty()
            setSortIndicatorLevel(adapter.sortMode)
        }
        viewModel.buyResultLiveData.observe(this) {
            it ?: return@observe
            notifyBuySuccess(it)
        }
        viewModel.selectedTransLiveData.observe(this) {
            it ?: return@observe
            // A listing whose transID is 0 counts as no selection, so no dialog opens.
            if (it.getTransID() != 0L) showConfirmDialog(it)
        }
        viewModel.insufficientGoldLiveData.observe(this) {
            it ?: return@observe
            // Only a true result opens the charge dialog; null or false does nothing.
            if (it.getContentIfNotHandled() == true) createChargeDialog()
        }
        viewModel.buyingStatusLiveData.observe(this) {
            // The progress bar shows only for status 2, and the refresh spinner below only for
            // status 1.
            binding.waitingProgressbar.isVisible = it == 2
        }
        viewModel.loadingStatusLiveData.observe(this) {
            binding.swipeRefreshLayout.isRefreshing = it == 1
        }
        LiveDataBus.instance.getLiveData("deleteSellTransItemBus").observe(this) {
            // Payloads that are not a Long, or that equal 0, are ignored.
            if (it !is Long || it == 0L) return@observe
            // This post and the one in emptyView both run on the main thread in the order they
            // were posted, so the empty check sees the list after the removal.
            binding.content.post {
                adapter.removeItemById(it)
            }
            emptyView()
        }
        // Must be set before fetchTransList so the fetch targets this product.
        viewModel.currentPosition = productID
        viewModel.fetchTransList()
    }

    override fun handleMessage(msg: Message?): Boolean {
        msg ?: return false
        if (msg.what == 40090003) {
            updateCoin()
        }
        // Returns false even after handling the message.
        return false
    }

    override fun onInitView() {
        setupActionBar()
        // Sets level 1 before any list arrives; the list observer overwrites it with the adapter's
        // mode.
        setSortIndicatorLevel(1)
        // Scaled spinner that travels from -20 to 100 pixels.
        binding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color)
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.fetchTransList() }
        binding.sell.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                startActivity(Intent(this@TradingDetailsActivity, TradingDetailsMineActivity::class.java))
            }
        })
        findViewById<View>(R.id.price).setOnClickListener {
            // The mode is toggled first, then read back, so the arrow always shows the new mode.
            adapter.toggleSortMode()
            setSortIndicatorLevel(adapter.sortMode)
        }
        updateCoin()
    }

    override fun onInitData() {}

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityTradingLayoutBinding.bind(contentView)
    }

    private fun updateCoin() {
        // Each count is passed twice: once formatted into the label text and once as the part that
        // gets coloured.
        val dropCoin = MasterManager.getMaster().totalCoinCount.toString()
        val coin = getString(R.string.vst_string_trading_coin_new, dropCoin)
        binding.currentCoin.text = SpanBuilder.makeColorSpan(
            Color.parseColor("#EBB600"),
            coin, dropCoin
        )
        val goldCoin = MasterManager.getMaster().goldCoinCount.toString()
        val coinPay = getString(R.string.vst_string_trading_coin_pay_new, goldCoin)
        binding.currentCoinPay.text = SpanBuilder.makeColorSpan(
            Color.parseColor("#EBB600"),
            coinPay, goldCoin
        )
    }

    private fun setupActionBar() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.headerLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        // The title is blank when the gift is not cached.
        header.titleView.text = GiftCache.getGift(productID)?.displayName.orEmpty()
        header.leftIconButton.run {
            setImageResource(R.drawable.ic_back)
            rotation = resources.getInteger(R.integer.angle_rtl_180).toFloat()
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tv_common_header_right_text).run {
            visibility = View.VISIBLE
            layoutParams.height = ViewHelper.dp2px(28f)
            textSize = 14f
            setTextColor(Color.parseColor("#FF000000"))
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            gravity = Gravity.CENTER
            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = ViewHelper.dp2px(13.3f)
            stateListAnimator = null
            setBackgroundResource(R.drawable.shape_rectangle_yellow_r15dp)
            setText(R.string.vst_string_farm_trading_sell_title)
            setOnClickListener { startActivity(Intent(this@TradingDetailsActivity, SellActivity::class.java)) }
        }
    }

    /**
     * Posted so the count is read after the pending adapter changes.
     */
    private fun emptyView() {
        binding.emptyView.post {
            binding.emptyView.isVisible = adapter.getItemCount() <= 0
        }
    }

    private fun showConfirmDialog(item: TransItem) {
        // The name is blank when the product is not cached; it is used in both the message and the
        // title.
        val productName = GiftCache.getGift(item.getProductID())?.displayName.orEmpty()
        SimpleDialog.newInstance(
            false,
            DialogParams(
                getString(
                    R.string.vst_string_trading_buy_confirm,
                    item.getPrice().toString(),
                    productName,
                    item.getProductCnt().toString()
                ),
                title = productName
            )
        ) { c, _ ->
            if (c) viewModel.buyTransItem(item.getTransID())
            else viewModel.clearSelection()
        }.showAllowStateLoss(supportFragmentManager, "ConfirmDialog")
    }

    private fun createChargeDialog() {
        SimpleDialog.newInstance(
            false,
            DialogParams(
                getString(R.string.vst_string_gift_lack_gold_message),
                negativeTextId = R.string.common_cancel,
                positiveTextId = R.string.vst_string_go_buy_coin
            )
        ) { c,  _ ->
            if (!c) return@newInstance
            // Only the positive answer opens the coin purchase screen.
            BuyCoinActUI.startActivity(context)
        }.showAllowStateLoss(supportFragmentManager, "ChargeDialog")
    }

    private fun notifyBuySuccess(item: TransItem) {
        // The notice is sent only when the lookup returns a non-null user card for the seller.
        UserDisplayHelper.queryUserInfo(item.getSellerID(), { userCard: UserCard?, _: UserHonor? ->
            userCard ?: return@queryUserInfo
            try {
                MessageManager.sendSystemNotice(
                    AppContext.getFormattedString(
                        R.string.vst_string_trading_notify_custom,
                        item.getPrice().toString(),
                        GiftCache.getGift(item.getProductID()).displayName,
                        item.getProductCnt().toString()
                    )
                )
            } catch (e: Exception) {
                // Any failure while formatting or sending, including a gift missing from the
                // cache, is caught and only printed.
                e.printStackTrace()
            }
        }, 2)
    }

    /**
     * Index 2 of compoundDrawables is the right-hand drawable. The level is set only when that
     * drawable is a LevelListDrawable.
     */
    private fun setSortIndicatorLevel(level: Int) {
        (findViewById<TextView>(R.id.price).compoundDrawables[2] as? LevelListDrawable)?.level = level
    }

}
