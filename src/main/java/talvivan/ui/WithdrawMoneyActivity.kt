package talvivan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityWithdrawMoneyBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import talvivan.adapter.WithdrawMoneyTypeAdapter
import talvivan.viewmodel.BalanceViewModel
import talvivan.viewmodel.WithdrawMoneyViewModel
import invite.money.WithdrawMoneyManager
import vip.GridSpacingItemDecoration

class WithdrawMoneyActivity : BaseActivity() {
    
    /**
     * Assigned in onInitView; initRecyclerView and the observers read it, so onInitView must run
     * before onInitData.
     */
    private lateinit var binding: ActivityWithdrawMoneyBinding

    /**
     * Both view models come from the same single-owner scope tied to this activity, so the
     * observers below and the binding share one instance of each.
     */
    private val withdrawMoneyViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<WithdrawMoneyViewModel>()
    }
    private val balanceViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<BalanceViewModel>()
    }
    /**
     * The adapter starts from the records the view model already holds. A tap picks a new option
     * only when its price is above zero and differs from the current selection, so tapping the
     * selected item or a zero-priced one does nothing.
     */
    private val withdrawTypeAdapter: WithdrawMoneyTypeAdapter by lazy {
        WithdrawMoneyTypeAdapter(withdrawMoneyViewModel.records.value?.toMutableList() ?: ArrayList()) {
            val balance = it.ntPrice
            if (balance > 0 && withdrawTypeAdapter.selectedOption.ntPrice != balance) {
                withdrawMoneyViewModel.firstItem.value = it
            }
        }
    }

    /**
     * Compares the adapter's current list, as the old list, with the view model's records, as the
     * new list. It is only valid while the adapter has not yet been changed.
     */
    private val diffCallback by lazy {
        object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return withdrawTypeAdapter.data.size
            }

            override fun getNewListSize(): Int {
                return withdrawMoneyViewModel.records.value?.size ?: 0
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return withdrawTypeAdapter.data[oldItemPosition].ntPrice == withdrawMoneyViewModel.records.value?.get(newItemPosition)?.ntPrice
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // This check ignores the positions and compares shared adapter state with
                // view-model state. If the first-withdraw flag or the selected price has changed,
                // every matched item is reported as changed and gets rebound.
                return withdrawTypeAdapter.firstWithdraw == withdrawMoneyViewModel.loading.value && withdrawTypeAdapter.selectedOption.ntPrice == withdrawMoneyViewModel.firstItem.value?.ntPrice
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_money)
    }

    override fun onInitData() {
        super.onInitData()
        initRecyclerView()
        initDataObserve()
        // Reset runs after the observers are registered, so any values it sets go through the same
        // diff path.
        withdrawMoneyViewModel.reset()
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT)
        header.rightTextButton.text = getString(R.string.vst_string_invite_newcomer_balance_detail)
        // Binds to the root view that setContentView already inflated, and falls back to inflating
        // the layout again only if no binding comes back.
        binding = DataBindingUtil.bind(findViewById(R.id.withdrawRoot))
                ?: DataBindingUtil.setContentView(this, R.layout.activity_withdraw_money)
        binding.balanceViewModel = balanceViewModel
        binding.textTitle = getString(R.string.vst_string_invite_newcomer_get_money)
        binding.lifecycleOwner = this
        binding.withdrawBtn.setOnClickListener {
            val it1 = withdrawMoneyViewModel.firstItem.value?.ntPrice?.toInt()
            // While the manager's fetching flag is set, the tap only shows a toast. Otherwise the
            // next screen opens only when an option is selected.
            if (WithdrawMoneyManager.fetching.get()){
                showToast(R.string.vst_string_invite_newcomer_wd_max_count_tips)
            }else if (it1 != null){
                // The price is truncated to an Int, so 10.9 is passed as 10.
                BankInfoUI.startActivity(context, it1, null)
            }

        }
    }

    private fun initDataObserve() {
        withdrawMoneyViewModel.loading.observe(this) {
            // Skips the diff when the adapter already holds this value.
            if (withdrawTypeAdapter.firstWithdraw != it) {
                updateRecyclerView {
                    withdrawTypeAdapter.firstWithdraw = it
                }
            }
        }
        withdrawMoneyViewModel.records.observe(this) {
            updateRecyclerView {
                withdrawTypeAdapter.data.clear()
                withdrawTypeAdapter.data.addAll(it)
            }
        }
        withdrawMoneyViewModel.firstItem.observe(this) {
            updateRecyclerView {
                withdrawTypeAdapter.selectedOption = it
            }

            // The button stays disabled until the balance covers the selected option's price.
            binding.withdrawBtn.isEnabled = isWithdrawBtnEnabled(balanceViewModel.balance.value, it.ntPrice)
        }
        balanceViewModel.balance.observe(this) {
            // The price may be null here; isWithdrawBtnEnabled then returns false.
            withdrawMoneyViewModel.firstItem.value?.ntPrice.let { it1 ->
                binding.withdrawBtn.isEnabled = isWithdrawBtnEnabled(it, it1)
            }
        }
    }


    private fun initRecyclerView() {
        // Three columns. A change duration of zero makes selection changes redraw without a
        // cross-fade.
        binding.withdrawMoneyRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.withdrawMoneyRecyclerView.itemAnimator?.changeDuration = 0;
        binding.withdrawMoneyRecyclerView.adapter = withdrawTypeAdapter
        // Adds the spacing decoration only once, so spacing does not stack if this runs again.
        if (binding.withdrawMoneyRecyclerView.itemDecorationCount <= 0) {
            binding.withdrawMoneyRecyclerView.addItemDecoration(GridSpacingItemDecoration.create(10.0f, 8.0f))
        }
    }

    override fun onHeaderRightButtonClick(view: View) {
        BalanceDetailActivity.startActivity(this)
    }

    /**
     * Returns false, so no message is treated as handled here.
     */
    override fun handleMessage(message: Message): Boolean {
        return false
    }

    /**
     * 更新列表数据
     */
    private fun updateRecyclerView(function: () -> Unit) {
        // The diff must be calculated before function mutates the adapter, because the callback
        // reads the adapter as the old state. The updates are then dispatched against the mutated
        // data.
        val result = DiffUtil.calculateDiff(diffCallback)
        function()
        result.dispatchUpdatesTo(withdrawTypeAdapter)
    }

    /**
     * For example, a balance of 10.0 and a price of 10.0 gives true, while 5.0 against 10.0 gives
     * false. A null for either value gives false.
     */
    private fun isWithdrawBtnEnabled(balance: Double?, itemPrice: Double?): Boolean {
        return if (balance == null || itemPrice == null) {
            return false
        } else {
            balance >= itemPrice
        }
    }


    companion object {

        /**
         * JvmStatic lets Java callers use WithdrawMoneyActivity.startActivity(context) directly.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WithdrawMoneyActivity::class.java))
        }

    }


}
