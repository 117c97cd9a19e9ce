/*
 * Shows a two-column grid of tradable product classes with the player's coin balances, and links
 * to the sell screens. onCreate wires the grid to TradingClassifiesAdapter and observes the view
 * model's loading flag and list. onInitView builds the header and pull-to-refresh, and onResume
 * asks the view model for a silent reload. Coin text is redrawn from MasterManager when the view
 * is initialised and whenever the registered message arrives.
 */
package trading

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.context.AppContext
import app.context.SpanBuilder
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTradingLayoutBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType

class TradingClassifiesActivity : BaseActivity() {
    private lateinit var binding: ActivityTradingLayoutBinding
    /**
     * Obtained through ViewModelProvider on first use, so the same instance is returned for this
     * activity across configuration changes and its LiveData keeps the last list.
     */
    private val viewModel: TradingClassifiesViewModel by lazy { ViewModelProvider(this)[TradingClassifiesViewModel::class.java] }

    private val adapter: TradingClassifiesAdapter by lazy { TradingClassifiesAdapter() }

    private fun setupActionBar() {
        initHeader(
            HeaderButtonType.ICON,
            HeaderButtonType.TEXT,
            HeaderButtonType.NONE
        )
        getHeader().headerLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        getHeader().titleView.setText(R.string.vst_string_trading_title)


        val backButton = getHeader().leftIconButton
        val backIcon = R.drawable.ic_back
        backButton.setImageResource(backIcon)
        backButton.setOnClickListener { finish() }
        backButton.rotation =
            app.context.AppContext.getAppContext().resources.getInteger(R.integer.angle_rtl_180)
                .toFloat()
        val headerRightTextView =
            findViewById<TextView>(R.id.tv_common_header_right_text)
        headerRightTextView.visibility = View.VISIBLE
        headerRightTextView.layoutParams.height =
            ViewHelper.dp2px(28f)
        headerRightTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        headerRightTextView.setTextColor(
            Color.parseColor(
                "#FF000000"
            )
        )
        headerRightTextView.gravity = Gravity.CENTER
        (headerRightTextView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd =
            ViewHelper.dp2px(13.3f)
        headerRightTextView.stateListAnimator = null
        // Reassigning the same params object makes the view request a new layout, so the height
        // and end margin changed in place above take effect.
        headerRightTextView.layoutParams = headerRightTextView.layoutParams
        headerRightTextView.setBackgroundResource(
            R.drawable.shape_rectangle_yellow_r15dp
        )
        headerRightTextView.setText(
            R.string.vst_string_farm_trading_sell_title
        )
        // The header's right-hand text opens SellActivity, while the sell button in the content
        // layout opens TradingDetailsMineActivity.
        headerRightTextView.setOnClickListener { v: View? ->
            startActivity(
                Intent(
                    this@TradingClassifiesActivity,
                    SellActivity::class.java
                )
            )
        }
    }

    override fun onInitData() {
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityTradingLayoutBinding.bind(contentView)
    }

    /**
     * Reads both counts from MasterManager at call time and formats each into its string resource;
     * nothing caches them, so the labels only change when onInitView or handleMessage calls this
     * again.
     */
    private fun updateCoin() {
        val t1 = MasterManager.getMaster().getTotalCoinCount().toString()
        val totalCoin = getString(R.string.vst_string_trading_coin_new, t1)
        binding.currentCoin.text =
            SpanBuilder.makeColorSpan(Color.parseColor("#EBB600"), totalCoin, t1)
        val t2 = MasterManager.getMaster().getGoldCoinCount().toString()
        val payCoin = getString(R.string.vst_string_trading_coin_pay_new, t2)
        binding.currentCoinPay.text =
            SpanBuilder.makeColorSpan(Color.parseColor("#EBB600"), payCoin, t2)
    }


    override fun handleMessage(msg: Message?): Boolean {
        // Only the message id registered in onCreate triggers a coin refresh, and false is
        // returned for every message.
        if (msg?.what == 40090003) {
            updateCoin()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned only in onInflateContentView, so that callback must have run during
        // setContentView before the lines below use it; otherwise the lateinit property throws.
        setContentView(R.layout.activity_trading_layout)
        registerMessages(40090003)
        binding.content.layoutManager = GridLayoutManager(this, 2)
        binding.content.adapter = adapter

        viewModel.loading.observe(this) {
            // Only fetchTransList toggles this flag, so the spinner shows for pull-to-refresh but
            // not for the reload in onResume.
            binding.swipeRefreshLayout.isRefreshing = it
        }
        viewModel.transList.observe(this) {
            adapter.updateItems(it)
            // The view model never posts an empty list, so an empty server reply leaves the
            // previous grid and empty-view state unchanged.
            binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }


    override fun onInitView() {
        setupActionBar()
        binding.root.findViewById<View>(R.id.trading_header).visibility = View.GONE
        // The arguments are scale, start and end offsets in pixels, so the indicator grows in from
        // 20 px above the top to 100 px down.
        binding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color)
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.fetchTransList()
        }

        binding.sell.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@TradingClassifiesActivity, TradingDetailsMineActivity::class.java)
                startActivity(intent)
            }
        })
        updateCoin()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first start, and reloads without
        // touching the loading flag.
        viewModel.refreshTransList()
    }
}
