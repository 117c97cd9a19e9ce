/*
 * Shows a four-column grid of gift products that can be exchanged for gift shards, and sends an
 * exchange request for the selected product. The grid is filled first from the cached shard list
 * and then again when a fresh request succeeds. Each shard entry is matched to its cached gift,
 * and the shard cost is written into priceType. The current selection is also stored on the parent
 * GiftShardDialog, so it can be restored when the view is rebuilt. Two registered message ids
 * either refresh the parent's shard count or clear the selection in both places.
 */
package chatroom.luckdraw

import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.luckdraw.adapter.GiftShardAdapter
import chatroom.luckdraw.dialog.GiftShardDialog
import chatroom.luckdraw.model.GiftShard
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentGiftShardExchangeBinding
import common.ui.BaseFragment
import common.widget.LuckyDrawDialog
import common.widget.dialog.YWAlertDialog
import common.widget.dialog.YWDialog
import app.gift.ProductDetail
import gift2.GiftCache
import app.log.Log2
import request.GiftRequests
import app.context.AppContext
import app.toast.ToastUtil

class GiftShardExchangeFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentGiftShardExchangeBinding
    var adapter: GiftShardAdapter? = null
    /**
     * Registered in onCreate by index and matched as literals in handleMessage, so a change here
     * must be made in all three places.
     */
    private val mMsg = listOf(
        40090003,
        40150021
    )

    companion object FragmentFactory2 {
        private const val FROM_TYPE = "from_type"
        // fromType is kept in the arguments Bundle, so it survives fragment recreation.
        fun createFragment(fromType: Int): Fragment = GiftShardExchangeFragment().apply {
            arguments = Bundle().apply { putInt(FROM_TYPE, fromType) }
        }

        @JvmStatic
        fun newInstance(fromType: Int): Fragment {
            return createFragment(fromType)
        }
    }

    private fun exchangeGift(product: ProductDetail?) {
        if (product == null) {
            ToastUtil.showToastRes(R.string.vst_string_luck_draw_exchange_tip)
            return
        }
        // priceType holds the shard cost set by updateData, and the check is strict. For example,
        // a cost of 30 with 20 shards held is refused, while a cost of 20 with 20 shards goes
        // through.
        if (product.priceType > MasterManager.getMaster().giftShardCount) {
            // The richer prompt appears only when the parent is a GiftShardDialog with mFromType
            // 1. Otherwise, including when there is no parent, only a toast is shown.
            val dialog = parentFragment as chatroom.luckdraw.dialog.GiftShardDialog?
            if (dialog == null || dialog.mFromType != 1) {
                ToastUtil.showToast(AppContext.getString(R.string.vst_string_luck_draw_exchange_shard_lack_toast))
            } else {
                showShardNotEnoughDialog()
            }
            return
        }
        // The shard count is not changed locally. The UI reacts later through the registered
        // messages.
        GiftRequests.exchangeBackpackProduct(product.productId)
    }

    private fun showShardNotEnoughDialog() {
        val dialog: YWDialog = YWAlertDialog.Builder().apply {
            setTitleRes(R.string.vst_string_luck_draw_exchange_shard_lack_tip)
            // Opens the lucky draw and then dismisses the parent dialog, which removes this
            // fragment along with it.
            setPositiveButton(R.string.vst_string_goto_luck_draw) { _, _ ->
                LuckyDrawDialog.showDialog(activity)
                val parent = parentFragment as GiftShardDialog?
                parent?.dismissAllowingStateLoss()
            }
            setNegativeButton(R.string.common_cancel, null)
        }.create(true)
        // Requires the hosting context to be a FragmentActivity, or the cast throws.
        dialog.show(context as FragmentActivity, "alert_gift_shard_not_enough")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(mMsg[0], mMsg[1])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // viewBinding is lateinit and set only here, so handleMessage must not reach it before the
        // view exists.
        viewBinding = FragmentGiftShardExchangeBinding.inflate(inflater, container, false)
        initView()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化礼物列表
        viewBinding.giftRecyclerView.apply {
            val layoutManager = GridLayoutManager(requireContext(), 4)
            addItemDecoration(
                GridSpaceDecoration(
                    ViewHelper.dp2px(16F)
                )
            )
            this.layoutManager = layoutManager
            adapter = GiftShardAdapter(object : GiftShardAdapter.OnGiftSelectListener {
                override fun onSelect(v: View, giftProduct: ProductDetail) {
                    // Marks the exchange button as selected. The product is mirrored to the parent
                    // so a recreated view can restore it.
                    viewBinding.giftExchangeTv.isSelected = true
                    val dialog = parentFragment as GiftShardDialog?
                    dialog?.giftProduct = giftProduct
                }

            }).also {
                this@GiftShardExchangeFragment.adapter = it
            }
        }
        viewBinding.giftExchangeTv.setOnClickListener {
            Log2.error("click giftExchangeTv")
            exchangeGift(adapter?.getSelectedProduct())
        }

        // Cached data fills the grid at once. The callback replaces it only if the request
        // succeeds, and on failure the cached list stays.
        updateData(GiftCache.getGiftShards())
        GiftCache.requestGiftShards { success, shards ->
            if (success) {
                updateData(shards)
            }
        }

        // Runs after the cached data is loaded, restoring the selection the parent kept from an
        // earlier view.
        val dialog = parentFragment as GiftShardDialog?
        if (dialog?.giftProduct != null){
            adapter?.setSelectedProduct(dialog.giftProduct)
            adapter?.notifyDataSetChanged()
            viewBinding.giftExchangeTv.isSelected = true
        }
    }

    fun updateData(data: MutableList<GiftShard?>?) {
        Log2.debug("GiftShardExchangeFragment-updateData start")
        val products = mutableListOf<ProductDetail>()
        data?.forEach {
            // A null entry throws here. Shards whose gift is missing from GiftCache are skipped,
            // so the grid can be shorter than the input.
            GiftCache.getGift(it!!.productId)?.let { product ->
                product.priceType = it.requireShardCnt
                products.add(product)
            }
        }
        // The refreshed list goes to the adapter whole, replacing what it showed before.
        adapter?.refreshData(products)
        Log2.debug("GiftShardExchangeFragment-updateData end")
    }

    private fun initView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40090003 -> {
                val dialog = parentFragment as GiftShardDialog?
                dialog?.updateGiftShardCnt()
            }
            40150021 -> {
                adapter?.setSelectedProduct(null)
                adapter?.notifyDataSetChanged()
                // Clears the selection in the adapter, the button state and the parent, so no
                // stale product stays selected.
                viewBinding.giftExchangeTv.isSelected = false
                val dialog = parentFragment as GiftShardDialog?
                dialog?.giftProduct = null
            }
        }
        // Both handled ids still return false.
        return false
    }

    class GridSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            // 第一行以外的条目加上顶部间距
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
