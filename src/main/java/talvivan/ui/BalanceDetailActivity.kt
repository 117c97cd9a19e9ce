/*
 * Shows a pull-to-refresh list of balance detail entries fed by two view models. The observers for
 * the details list and for the balance text both pass through updateRecyclerView. It diffs the
 * adapter's current rows against the view model's list, applies the change, then dispatches the
 * updates. A refresh sets isRefresh and starts loading, and the result observer reads that flag to
 * decide whether to close the refresh or the load-more. onInitData sets up the list, the refresh
 * layout and the observers before calling autoRefresh.
 */
package talvivan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityBalanceDetailBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import talvivan.adapter.BalanceDetailAdapter
import talvivan.viewmodel.BalanceDetailViewModel
import talvivan.viewmodel.BalanceViewModel
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Description:余额明细
 */
class BalanceDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityBalanceDetailBinding

    /**
     * Set by the refresh listener and cleared when the next result arrives; while false, a result
     * closes a load-more instead.
     */
    private var isRefresh: Boolean = false
    private val balanceDetailViewModel by lazy { getViewModel<BalanceDetailViewModel>() }
    private val balanceViewModel by lazy { getViewModel<BalanceViewModel>() }

    /**
     * Starts from a copy of the details present on first access, or an empty list; the item click
     * lambda does nothing.
     */
    private val balanceDetailAdapter by lazy {
        BalanceDetailAdapter(balanceDetailViewModel.details.value?.toMutableList()
                ?: mutableListOf()) {
        }
    }

    /**
     * Reads the adapter and both view models at calculation time, so it must run before the
     * adapter is changed to compare old against new.
     */
    private val diffCallback by lazy {
        object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return balanceDetailAdapter.data[oldItemPosition] == balanceDetailViewModel.details.value?.get(newItemPosition)
            }

            /**
             * Every row counts as changed whenever the adapter's unit differs from the current
             * balance text, which makes a unit change rebind all rows.
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return balanceDetailAdapter.moneyUnit == balanceViewModel.balanceText.value
            }

            override fun getOldListSize(): Int {
                return balanceDetailAdapter.data.size
            }

            override fun getNewListSize(): Int {
                return balanceDetailViewModel.details.value?.size ?: 0
            }
        }
    }

    private fun initDataObserve() {
        balanceDetailViewModel.details.observe(this, {
            it.let { lists ->
                updateRecyclerView {
                    balanceDetailAdapter.data.clear()
                    balanceDetailAdapter.data.addAll(lists)
                }
                // An empty list hides the footer; any entries give it a height of 50.
                if (lists.isEmpty())
                    binding.smartRefreshLayout.setFooterHeight(0f)
                else
                    binding.smartRefreshLayout.setFooterHeight(50f)
            }
        })

        balanceDetailViewModel.result.observe(this, {
            // Only a non-null content is handled; result is passed on as the no-more-data flag.
            it.getContentIfNotHandled()?.let { result ->
                if (isRefresh) {
                    isRefresh = false
                    binding.smartRefreshLayout.finishRefresh(0, true, result)
                    binding.balanceDetailRecyclerView.scrollToPosition(0)
                } else {
                    binding.smartRefreshLayout.finishLoadMore(0, true, result)
                }
            }
        })

        balanceViewModel.balanceText.observe(this, {
            updateRecyclerView {
                //如果金额单位改变，需要更新一次adapter中显示单位
                balanceDetailAdapter.moneyUnit = it
            }
        })
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.balanceDetailRecyclerView.layoutManager = linearLayoutManager
        binding.balanceDetailRecyclerView.adapter = balanceDetailAdapter
        val itemAnimator = binding.balanceDetailRecyclerView.itemAnimator
        // A zero change duration lets rows rebound after a unit change update without a change
        // animation.
        itemAnimator?.changeDuration = 0
    }

    private fun initSmartRefreshLayout(): RefreshLayout {
        binding.smartRefreshLayout.setFooterHeight(0f)
        binding.smartRefreshLayout.setEnableAutoLoadMore(true)
        binding.smartRefreshLayout.setOnRefreshListener {
            isRefresh = true
            balanceDetailViewModel.startLoading()
        }
        // Returns the layout from the load-more setter; onInitData ignores it.
        return binding.smartRefreshLayout.setOnLoadMoreListener {
            balanceDetailViewModel.stopLoading()
        }
    }

    private fun updateRecyclerView(function: () -> Unit) {
        // The diff comes first. If the unit goes from A to B, the callback sees moneyUnit A
        // against balance text B and marks every row changed. If it were computed after
        // function(), both would read B and nothing would rebind.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        function()
        diffResult.dispatchUpdatesTo(balanceDetailAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_detail)
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        // Binds the root view set in onCreate; if that gives null, inflates the layout again
        // through data binding.
        binding = DataBindingUtil.bind(findViewById(R.id.balanceDetailRoot))
                ?: DataBindingUtil.setContentView(this, R.layout.activity_balance_detail)
        binding.viewModel = balanceDetailViewModel
        binding.textTitle = getString(R.string.vst_string_invite_newcomer_balance_detail)
        binding.lifecycleOwner = this
    }

    override fun onInitData() {
        super.onInitData()
        initRecyclerView()
        initSmartRefreshLayout()
        initDataObserve()
        // Fires the refresh listener, which sets isRefresh and starts loading.
        binding.smartRefreshLayout.autoRefresh()
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Returning false leaves every message unconsumed.
        return false
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BalanceDetailActivity::class.java))
        }
    }
}
