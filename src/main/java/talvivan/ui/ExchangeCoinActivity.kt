/*
 * Shows a list of coin exchange options beside the user's balance and runs an exchange after the
 * user confirms it in a dialog. onInitView binds the layout to the balance view model, and
 * onInitData sets up the list, starts the observers and asks the exchange view model to refresh.
 * Every change to the balance, its text or the exchange items goes through updateRecyclerView,
 * which diffs the adapter's state against the view models and then refills the adapter.
 * initRecyclerView reads binding, so onInitView must have assigned it first.
 */
package talvivan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityExchangeCoinBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.widget.dialog.CustomDialog
import common.widget.dialog.CustomDialogController
import talvivan.adapter.ExchangeCoinTypeAdapter
import talvivan.viewmodel.BalanceViewModel
import talvivan.viewmodel.ExchangeCoinViewModel
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import app.wallet.ExchangeCoinPayOption

class ExchangeCoinActivity : BaseActivity() {

    private val balanceViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<BalanceViewModel>()
    }
    private val exchangeCoinViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<ExchangeCoinViewModel>()
    }
    private lateinit var binding: ActivityExchangeCoinBinding

    /**
     * Built on first access, which is in initRecyclerView. The list it starts with is a copy of
     * whatever items the view model holds then, or an empty list. Tapping an option opens the
     * confirmation dialog for that option.
     */
    private val exchangeCoinTypeAdapter by lazy {
        ExchangeCoinTypeAdapter(exchangeCoinViewModel.exchangeItems.value?.toMutableList() ?: ArrayList()) {
            showExchangeDialog(it)
        }
    }

    /**
     * Rows match when the old and new items are equal. Contents count as unchanged only while the
     * adapter's balance and unit still equal the view model's. Because the diff runs before the
     * change is applied, a balance going from 10 to 20 makes every matched row report changed, so
     * all rows rebind with the new balance. With an empty new list, areItemsTheSame is never
     * called, so get(newItemPosition) is never reached.
     */
    private val diffCallback = object : DiffUtil.Callback() {

        override fun getOldListSize(): Int = exchangeCoinTypeAdapter.data.size
        override fun getNewListSize(): Int = exchangeCoinViewModel.exchangeItems.value.orEmpty().size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            exchangeCoinTypeAdapter.data[oldItemPosition] == exchangeCoinViewModel.exchangeItems.value?.get(newItemPosition)

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            exchangeCoinTypeAdapter.balance == balanceViewModel.balance.value
                && exchangeCoinTypeAdapter.moneyUnit == balanceViewModel.balanceText.value
    }

    private fun initBalanceObserve() {
        balanceViewModel.balance.observe(this) {
            updateRecyclerView { exchangeCoinTypeAdapter.balance = it }
        }

        balanceViewModel.balanceText.observe(this) {
            updateRecyclerView { exchangeCoinTypeAdapter.moneyUnit = it }
        }
    }

    private fun initDataObserve() {
        initBalanceObserve()
        initExchangeCoinObserve()
    }

    private fun initRecyclerView() {
        binding.exchangeCoinRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@ExchangeCoinActivity,
                RecyclerView.VERTICAL,
                false
            )
            adapter = exchangeCoinTypeAdapter
            // A zero change duration makes rows rebind at once, with no cross-fade each time the
            // balance updates.
            itemAnimator?.changeDuration = 0
        }
    }

    private fun showExchangeDialog(payOption: ExchangeCoinPayOption) {
        CustomDialog.Builder(context)
            .setExitBtnVisible(true)
            .setHideSoftInput(true)
            .setClearOnDetach(false)
            .addTextView(
                getString(
                    R.string.vst_string_invite_newcomer_exchange_title,
                    payOption.coinAmount.toString()
                ),
                true,
                CustomDialogController.TextViewElement(context)
                    .setTextColor(
                        ContextCompat.getColor(
                            AppContext.appContext,
                            cn.velmeria.lmkit.R.color.common_text_black
                        )
                    )
                    .setMargins(0, ViewHelper.dp2px(AppContext.appContext, 16f), 0, 0)
                    .setTextSize(16f)
            )
            .addPositiveButton(
                R.string.vst_string_new_common_confirmation
            ) {
                // The dialog is dismissed before the exchange request starts, so the request runs
                // with the dialog already gone.
                it.dismiss()
                exchangeCoin(payOption)
            }
            .addNegativeButton(
                R.string.common_cancel
            ) {
                it.dismiss()
            }
            .setCancelOnTouchOutside(false)
            .show(this, "")
    }

    // The diff is taken before the change is applied, comparing the adapter's current state with the view models'
    private fun updateRecyclerView(function: () -> Unit) {
        val result = DiffUtil.calculateDiff(diffCallback)
        // The change, and the view model's list copied into the adapter, go between calculating and
        // dispatching so the adapter already holds the new state when the notifications reach it.
        function.invoke()
        exchangeCoinTypeAdapter.data.run {
            clear()
            addAll(exchangeCoinViewModel.exchangeItems.value.orEmpty())
        }
        result.dispatchUpdatesTo(exchangeCoinTypeAdapter)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated here. onInitView later binds to this view tree through its root
        // id.
        setContentView(R.layout.activity_exchange_coin)
    }

    override fun onInitData() {
        super.onInitData()
        initRecyclerView()
        initDataObserve()
        initEventObserve()
        exchangeCoinViewModel.refresh()
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT)

        header.rightTextButton.text = getString(R.string.vst_string_invite_newcomer_balance_detail)

        // bind returns null when the root view is missing, and in that case the layout is set
        // again through data binding.
        binding =
            DataBindingUtil.bind(findViewById<View>(R.id.exchangeCoinRoot))
                ?: DataBindingUtil.setContentView(
                    this,
                    R.layout.activity_exchange_coin
                )
        binding.balanceViewModel = balanceViewModel
        binding.textTitle = getString(R.string.vst_string_invite_newcomer_exchange_coins)
        // Without a lifecycle owner, the LiveData used in the layout's bindings would not refresh
        // the views.
        binding.lifecycleOwner = this
    }

    override fun onHeaderRightButtonClick(v: View) {
        BalanceDetailActivity.startActivity(this)
    }

    /**
     * Returning false reports that this activity handles no messages.
     */
    override fun handleMessage(msg: Message?): Boolean = false

    private fun exchangeCoin(payOption: ExchangeCoinPayOption) {
        // Only the money cost is sent. The coin amount is used only for the text of the
        // confirmation dialog.
        exchangeCoinViewModel.exchange(payOption.moneyCost)
    }

    private fun initEventObserve() {
        exchangeCoinViewModel.exchangeResult.observe(this) {
            // Any result code other than these three shows no toast.
            when (it.content) {
                40400018 -> showToast(R.string.vst_string_invite_newcomer_exchange_success)
                40400020 -> showToast(R.string.vst_string_invite_newcomer_withdraw_fission_not_enough)
                40400019 -> showToast(R.string.vst_string_invite_newcomer_exchange_fail)
            }
        }
    }

    private fun initExchangeCoinObserve() {
        // updateRecyclerView refills the adapter's list from the view model.
        exchangeCoinViewModel.exchangeItems.observe(this) {
            // The empty change means only the exchange items can differ, so the diff reports item
            // insertions, removals and moves.
            updateRecyclerView {}
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // The activity starts with no extras. It loads its data itself through refresh in
            // onInitData.
            context.startActivity(Intent(context, ExchangeCoinActivity::class.java))
        }
    }

}
