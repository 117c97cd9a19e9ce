/*
 * Lists TransItem sell entries and lets one be cancelled after confirmation. onInitData fetches
 * the list, and onCreate wires the view model's LiveData to the UI. transList fills the adapter
 * and the empty view, sellItem opens a confirm dialog, cancelResult posts a system notice, and
 * canceling drives the progress bar. RefreshTransItemTask in TradingDetailsMineAdapter posts a
 * non-zero Long on the refreshTransItemBus channel, and this screen answers it with a delayed
 * refetch.
 */
package trading

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityMyTradeDetailsBinding
import common.dialog.SimpleDialog
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.config.LiveDataBus
import app.context.AppContext
import params.DialogParams
import gift2.GiftCache
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import app.message2.MessageManager
import trans.TransItem

class TradingDetailsMineActivity : BaseActivity() {

    private lateinit var binding: ActivityMyTradeDetailsBinding

    private val viewModel: TradingDetailsMineViewModel by lazy { ViewModelProvider(this)[TradingDetailsMineViewModel::class.java] }

    private val adapter: TradingDetailsMineAdapter by lazy { TradingDetailsMineAdapter(this) }

    private fun emptyView() {
        // The check is posted, so it reads the adapter count on a later pass of the main loop. The
        // empty view is hidden whenever the adapter holds at least one row.
        binding.emptyView.post {
            binding.emptyView.isGone = adapter.itemCount > 0
        }
    }

    private fun notifyCancelSuccess(item: TransItem) {
        // A zero send time falls back to the current time in seconds. The seconds value is then
        // turned into milliseconds for formatting, so 1700000000 becomes 1700000000000.
        val timeFormat = if (item.getSendDT() == 0) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) else item.getSendDT()
        MessageManager.sendSystemNotice(
            AppContext.getFormattedString(
                R.string.vst_string_trading_notify_sell_cancel,
                SimpleDateFormat(AppContext.getString3(R.string.vst_string_notice_time_format_y_s2)).format(TimeUnit.SECONDS.toMillis(timeFormat.toLong())),
                GiftCache.getGift(item.getProductID()).displayName,
                item.getProductCnt().toString()
            )
        )
    }

    private fun setupActionBar() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.headerLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        header.titleView.setText(R.string.vst_string_farm_trading_my_sell_button_title)
        header.leftIconButton.let {
            it.setImageResource(R.drawable.ic_back)
            it.rotation = it.resources.getInteger(R.integer.angle_rtl_180).toFloat()
            it.setOnClickListener { finish() }
        }
    }

    private fun showConfirmDialog(item: TransItem) {
        // A gift missing from the cache gives an empty name, which is used both in the message and
        // as the dialog tag.
        val giftName = GiftCache.getGift(item.getProductID())?.displayName.orEmpty()
        SimpleDialog.newInstance(
            false, DialogParams(message = getString(R.string.vst_string_trading_sell_cancel_confirm, giftName, item.getProductCnt().toString()), tag = giftName)
        ) { positive: Boolean, _: Boolean ->
            if (positive) {
                // Confirming cancels the listing by its trans ID, and any other answer goes to
                // resetSellItem instead.
                viewModel.cancelSellTransItem(item.getTransID())
            } else {
                viewModel.resetSellItem()
            }
        }.showAllowStateLoss(supportFragmentManager, "ConfirmDialog");
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_trade_details)
        // binding is lateinit and is read right after setContentView, so onInflateContentView must
        // have assigned it by this point or this line throws.
        binding.content.adapter = adapter
        viewModel.transList.observe(this) {
            adapter.setItems(it)
            binding.emptyView.isGone = !it.isNullOrEmpty()
        }
        viewModel.sellItem.observe(this) {
            // Null values are skipped, so only a real item opens the dialog.
            it ?: return@observe
            showConfirmDialog(it)
        }
        viewModel.cancelResult.observe(this) {
            it ?: return@observe
            notifyCancelSuccess(it)
            emptyView()
        }
        viewModel.canceling.observe(this) {
            binding.waitingProgressbar.isVisible = it
        }
        LiveDataBus.instance.getLiveData("refreshTransItemBus").observe(this) {
            // Only a non-zero Long triggers a refetch. The refetch waits 500 ms and is posted on
            // the list view, so it runs on the main thread.
            if (it is Long && it != 0L) {
                binding.content.postDelayed({ viewModel.fetchTransList() }, 500)
            }
        }
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityMyTradeDetailsBinding.bind(contentView)
    }

    override fun handleMessage(msg: Message): Boolean = false

    override fun onInitData() {
        viewModel.fetchTransList()
    }

    override fun onInitView() {
        setupActionBar()
    }
}
