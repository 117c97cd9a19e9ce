/*
 * Runs a sell screen: the user picks a gift from a slide-in backpack panel, enters a price and a
 * quantity, and confirms in a dialog before the view model is asked to list the item. The lateinit
 * binding is assigned in onInflateContentView, and every other method reads it, so that assignment
 * has to happen before onInitView or any observer callback runs. Text watchers on both editors
 * feed updateInputStatus, which keeps the quantity within the selected item's count and tells the
 * view model whether confirming is allowed. A true value on sellTriggerLive starts the price range
 * check, then the dialog, then sellItem.
 */
package trading

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import binding.BindingUtils
import cn.velmeria.lmkit.device.ScreenHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityMySellingBinding
import common.dialog.SimpleDialog
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import gift.manager.GiftLockerViewModel
import params.DialogParams
import app.gift.GiftLocker
import app.toast.ToastUtil
import app.ui.util2.slideInAndShow
import app.ui.util2.slideOutAndHide
import kotlin.math.roundToInt

/**
 * 出售礼物 Activity。
 *
 * 负责：
 * - 展示背包面板（复用 [BackpackPager]）
 * - 输入售价与数量，校验合法性
 * - 弹出二次确认对话框并触发上架
 */
class SellActivity : BaseActivity() {
    companion object {
        /** 背包格子每行列数 */
        const val ColumnNum = 4

        /** 背包可见行数 */
        const val ShowCowNum = 4
    }

    private lateinit var binding: ActivityMySellingBinding
    private val viewModel: SellViewModel by lazy {
        ViewModelProvider(this)[SellViewModel::class.java]
    }
    private val backpack: GiftLockerViewModel by lazy {
        ViewModelProvider(this)[GiftLockerViewModel::class.java]
    }

    /**
     * No messages are handled here; returning false leaves every message unconsumed.
     */
    override fun handleMessage(msg: Message?): Boolean = false

    override fun onInitData() {
    }

    /**
     * A back key-down closes the backpack when it is visible and consumes the key. Otherwise the
     * key goes to the default handling. Back key-ups and all other keys always fall through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN && closeBackpack()) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else
            super.onKeyDown(keyCode, event)
    }

    fun setupBackpack() {
        binding.farmBackpack.root.visibility = View.GONE
        binding.farmBackpack.root.setOnClickListener {
            hideView(binding.farmBackpack.root)
        }
        binding.farmBackpack.closeBtn.setOnClickListener {
            hideView(binding.farmBackpack.root)
        }
        binding.farmBackpack.viewpager.adapter = BackpackPager(supportFragmentManager)
        val vp = binding.farmBackpack.viewpager
        val ctx = vp.context
        // Cell width is the screen width minus 50dp of margins and gaps, split across 4 columns
        // with integer division. At 1080 px and 3 px per dp that is (1080-30-30-90)/4 = 232.
        val w = (ScreenHelper.getWidth(ctx) - ViewHelper.dp2px(10.0f) - ViewHelper.dp2px(10.0f) - ViewHelper.dp2px(10.0f) * 3) / 4
        // The height fits 4 rows of cell plus 10dp gap, plus 26dp of extra padding. With the
        // numbers above that is 48+30+(232+30)*4 = 1126 px.
        val h = ViewHelper.dp2px(16.0f) + ViewHelper.dp2px(10.0f) + (w + ViewHelper.dp2px(10.0f)) * 4
        val param = vp.layoutParams
        param.height = h
        vp.layoutParams = param
        // The view model drives the panel: true opens the backpack and false closes it.
        viewModel.dialogVisibleLive.observe(this) {
            if (it.peekContent()) {
                openBackpack()
            } else {
                closeBackpack()
            }
        }
    }

    private fun hideView(view: View) {
        view.slideOutAndHide()
    }

    private fun showView(view: View) {
        view.slideInAndShow()
    }

    /**
     * Returns true only when the panel was visible and a hide was started. The back key, the back
     * button and the header icon all use this to decide whether to leave the screen.
     */
    private fun closeBackpack(): Boolean {
        var ret = false
        if (binding.farmBackpack.root.visibility == View.VISIBLE) {
            ret = true
            hideView(binding.farmBackpack.root)
        }
        return ret
    }

    /**
     * Opening only acts when the panel is GONE, so a repeated open request does not reset the page
     * or refetch. Each real open returns to the first page and requests the locker list again.
     */
    private fun openBackpack() {
        hideSoftKeyBoard()
        if (binding.farmBackpack.root.visibility == View.GONE) {
            binding.farmBackpack.viewpager.currentItem = 0
            showView(binding.farmBackpack.root)
            backpack.subscribeNetworkState()
            backpack.fetchGiftLockerList()
        }
    }

    private fun setupActionBar() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.headerLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        header.titleView.setText(R.string.vst_string_farm_trading_my_sell_title)
        header.leftIconButton.let {
            it.setImageResource(R.drawable.ic_back)
            // The back icon's rotation comes from a resource integer, so layouts can flip it per
            // direction.
            it.rotation = it.resources.getInteger(R.integer.angle_rtl_180).toFloat()
            it.setOnClickListener {
                if (!closeBackpack()) {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_selling)
        // This runs only for a true trigger with a selected item that has a product. The price
        // must fall in an inclusive range of 0.8 to 1.2 times sequence × quantity. For example,
        // sequence 5 and quantity 2 give min round(8.0) = 8 and max trunc(12.0) = 12. A price
        // outside that range turns red and shows a toast instead of the dialog.
        viewModel.sellTriggerLive.observe(this) {
            if (it.peekContent() && viewModel.selectedItemLive.value != null) {
                val product = viewModel.selectedItemLive.value?.product
                if (product != null) {
                    val sequence = product.sequence
                    val price = getIntValueOfEditor(binding.content.price, true)
                    val value = getIntValueOfEditor(binding.content.value)
                    // The lower bound is rounded but the upper bound is truncated, so fractional
                    // limits narrow the range on both ends.
                    val minPrice = (0.8 * sequence * value).roundToInt()
                    val maxPrice = (sequence * 1.2 * value).toInt()
                    if (price in minPrice..maxPrice) {
                        showConfirmDialog(viewModel.selectedItemLive.value!!)
                    } else {
                        binding.content.price.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.warning_color
                            )
                        )
                        val message = when {
                            price > maxPrice -> {
                                getString(R.string.vst_string_farm_sell_gift_price_too_high)
                            }
                            price < minPrice -> {
                                getString(R.string.vst_string_farm_sell_gift_price_too_low)
                            }
                            else -> ""
                        }
                        ToastUtil.showToast(BindingUtils.formatText(message))
                    }
                }
            }
        }
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityMySellingBinding.bind(contentView)
        binding.content.setViewmodel(viewModel)
        binding.content.setLifecycleOwner(this)
    }

    override fun onInitView() {
        setupActionBar()
        setupBackpack()
        binding.farmBackpack.tabLayout.visibility = View.GONE
        // Both editors share one status update, so editing either field refreshes the zero flags,
        // the quantity clamp and the confirm state together.
        binding.content.price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateInputStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        binding.content.value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateInputStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Decrement never goes below 1. An empty or invalid field reads as 0, and 0-1 = -1, which
        // is then raised to 1.
        binding.content.minus.setOnClickListener {
            binding.content.value.setText(
                (getIntValueOfEditor(binding.content.value) - 1).coerceAtLeast(1).toString()
            )
        }
        // Increment is capped at the selected item's productCount. With no item selected it does
        // nothing.
        binding.content.plus.setOnClickListener {
            if (viewModel.selectedItemLive.value != null) {
                binding.content.value.setText(
                    viewModel.selectedItemLive.value!!.productCount.coerceAtMost(getIntValueOfEditor(binding.content.value) + 1).toString()
                )
            }
        }
    }

    private fun updateInputStatus() {
        val price = getIntValueOfEditor(binding.content.price, true)
        val value = getIntValueOfEditor(binding.content.value, true)
        // isSelected marks a field whose parsed value is 0. This includes empty or non-numeric
        // text.
        binding.content.price.isSelected = price == 0
        binding.content.value.isSelected = value == 0
        // The cursor moves to the end, because text rewritten by the parser or by the clamp below
        // would otherwise leave it elsewhere.
        binding.content.price.setSelection(binding.content.price.text?.length ?: 0)
        binding.content.value.setSelection(binding.content.value.text?.length ?: 0)
        if (viewModel.selectedItemLive.value != null) {
            viewModel.selectedItemLive.value!!.let {
                // An over-large quantity is replaced with productCount. That setText fires this
                // watcher again with the clamped value.
                if (value > it.productCount) {
                    binding.content.value.setText(
                        it.productCount.toString()
                    )
                }
            }
            // Confirming is enabled only when both fields are positive. It is left unchanged while
            // no item is selected.
            viewModel.setConfirmed(price > 0 && value > 0)
        }
    }

    private fun getIntValueOfEditor(text: EditText): Int {
        return getIntValueOfEditor(text, false)
    }

    /**
     * Text with no leading zero is parsed directly; a number too large for Int gives 0. A leading
     * zero is dropped, and the shorter text is written back. That write re-fires the watcher,
     * which strips the next zero, so "007" becomes "07" and then "7". Empty text, "0" and anything
     * non-numeric give 0.
     */
    private fun getIntValueOfEditor(text: EditText, check0: Boolean): Int {
        val value = text.text.toString()
        return if (reg.matches(value))
            value.toIntOrNull() ?: 0
        else if (codi0Reg.matches(value)) {
            // drop the leading zero and write the trimmed number back
            val sequence = value.subSequence(1, value.length)
            text.setText(sequence)
            sequence.toString().toIntOrNull() ?: 0
        } else 0
    }

    /**
     * reg matches a positive integer without leading zeros. codi0Reg matches a zero followed by at
     * least one more digit.
     */
    val reg = "[1-9]\\d*".toRegex()
    val codi0Reg = "0\\d+".toRegex()

    private fun showConfirmDialog(item: GiftLocker) {
        // The dialog's price argument is 5% of the entered price, truncated: 30 gives 1 and 19
        // gives 0.
        val dialogParams = DialogParams(
            getString(
                R.string.vst_string_trading_sell_confirm,
                getIntValueOfEditor(binding.content.price).toString(),
                item.product?.displayName,
                getIntValueOfEditor(binding.content.value).toString()
            ),
            giftName = item.product?.displayName,
            isSell = true,
            price = ((getIntValueOfEditor(binding.content.price) * 0.05).toInt())
        )
        // Price and quantity are read again from the editors when the user accepts. Declining
        // sends nothing.
        SimpleDialog.newInstance(false, dialogParams) { ok, _ ->
            if (ok) {
                viewModel.sellItem(
                    item.productId,
                    getIntValueOfEditor(binding.content.value),
                    getIntValueOfEditor(binding.content.price)
                )
            }
        }.showAllowStateLoss(supportFragmentManager, "ConfirmDialog")
    }

    /**
     * A touch-down outside the focused EditText clears its focus and hides the soft keyboard. The
     * event is still dispatched normally, so the tapped view also receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Mirrors onKeyDown: back first closes a visible backpack, and only leaves the screen when the
     * backpack was already hidden.
     */
    override fun onBackPressed() {
        if (!closeBackpack())
            super.onBackPressed()
    }
}
