/*
 * Shows a bottom-anchored dialog with two pages that share one frame: a shard exchange page and a
 * shard record page, swapped through the child fragment manager. mCurPage records which page is on
 * screen (1 for exchange, 2 for record). The back button reads mCurPage and mFromType to either
 * return from records to exchange, or close the dialog and, when opened from the room, reopen the
 * lucky draw dialog. The showDialog factories set mFromType and the linked send-gift dialog before
 * show(), so both are in place when the view callbacks run.
 */
package chatroom.luckdraw.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import chatroom.luckdraw.GiftShardExchangeFragment
import chatroom.luckdraw.GiftShardRecordFragment
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiGiftShardExchangeBinding
import common.widget.LuckyDrawDialog
import common.widget.YWAnimationDialogFragment
import gift.SendGiftDialog
import app.gift.ProductDetail
import app.toast.ToastUtil

class GiftShardDialog : YWAnimationDialogFragment() {

    /**
     * Holds 0 until onViewCreated shows the first page; the back handler ignores 0.
     */
    private var mCurPage = 0


    private lateinit var mViewBinding: UiGiftShardExchangeBinding
    /**
     * Compared against FROM_ROOM and FROM_Gift_Locker; any other value turns off both the toast on
     * the count and the reopening of the lucky draw dialog.
     */
    var mFromType = 0
    /**
     * Closed only when this dialog is cancelled (back key or outside touch), not when it is
     * dismissed from code.
     */
    var sendGiftBottomDialog: SendGiftDialog? = null
    var giftProduct: ProductDetail? = null

    /**
     * Runs from onStart, when the dialog window exists, to make the window full width, content
     * height and pinned to the bottom with a light dim.
     */
    private fun setupDialogStyle() {
        dialog?.let {
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
            it.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams = window.attributes
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.dimAmount = 0.2f
                window.attributes = layoutParams
            }
            // A cancel listener does not fire on dismissAllowingStateLoss, so closing through the
            // back arrow leaves sendGiftBottomDialog open.
            it.setOnCancelListener {
                sendGiftBottomDialog?.dismissAllowingStateLoss()
            }
        }

    }

    /**
     * Leaves the title and the visibility of the detail link and count unchanged; the page-2 back
     * branch restores those after calling this.
     */
    private fun showExchangePage() {
        mViewBinding.backIv.visibility = View.VISIBLE
        mCurPage = 1
        val fragment: Fragment = GiftShardExchangeFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.gift_shard_frame, fragment, "gift_shard_exchange_frame").commit()
        updateGiftShardCnt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mViewBinding = UiGiftShardExchangeBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        setupDialogStyle()
    }
    override fun getWindowAnimationStyle(): Int {
        return R.style.BottomDialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showExchangePage()
        // Record page hides the detail link and shard count and swaps the title.
        mViewBinding.shardDetailTv.setOnClickListener {
            mCurPage = 2
            val fragment: Fragment = GiftShardRecordFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.gift_shard_frame, fragment, "gift_shard_record_frame").commit()
            mViewBinding.shardTitleTv.text = AppContext.getString(R.string.vst_string_luck_draw_shard_detail)
            mViewBinding.shardDetailTv.visibility = View.GONE
            mViewBinding.giftShardCntTv.visibility = View.GONE
            mViewBinding.backIv.visibility = View.VISIBLE
        }
        mViewBinding.giftShardCntTv.setOnClickListener {
            // Only dialogs opened from the gift locker react to a tap on the count.
            if (mFromType == FROM_Gift_Locker) {
                ToastUtil.showToastRes(R.string.vst_string_luck_draw_click_shard_tip)
            }
        }
        mViewBinding.backIv.setOnClickListener {
            // Page 1 closes the dialog; page 2 goes back to the exchange page and restores its
            // header.
            when (mCurPage) {
                1 -> {
                    if (mFromType == FROM_ROOM) {
                        LuckyDrawDialog.showDialog(activity)
                    }
                    dismissAllowingStateLoss()
                }
                2 -> {
                    showExchangePage()
                    mViewBinding.shardTitleTv.text = AppContext.getString(R.string.vst_string_luck_draw_gift_buy)
                    mViewBinding.shardDetailTv.visibility = View.VISIBLE
                    mViewBinding.giftShardCntTv.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    fun updateGiftShardCnt() {
        val count = MasterManager.getMaster().giftShardCount
        // Integer division truncates: 12345 shows "12K", 10000 shows "10K", 9999 shows "9999".
        mViewBinding.giftShardCntTv.text = if (count >= 10000)  "${count/1000}K" else "$count"
    }

    override fun dismiss() {
        super.dismiss()

    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }


    companion object {
        private const val FROM_ROOM = 1
        private const val FROM_Gift_Locker = 2

        /**
         * Returns null and shows nothing when context is not a FragmentActivity.
         */
        @JvmStatic
        fun showDialog(context: Context?, fromType: Int): GiftShardDialog? {
            var dialog: GiftShardDialog? = null
            if (context is FragmentActivity) {
                dialog = GiftShardDialog()
                dialog.mFromType = fromType
                dialog.show(context, "GiftShardDialog")
            }
            return dialog
        }

        @JvmStatic
        fun showDialog(context: Context?, fromType: Int, sendGiftBottomDialog: SendGiftDialog?): GiftShardDialog? {
            var dialog: GiftShardDialog? = null
            if (context is FragmentActivity ) {
                dialog = GiftShardDialog()
                dialog.mFromType = fromType
                dialog.sendGiftBottomDialog = sendGiftBottomDialog
                dialog.show(context, "GiftShardDialog")
            }
            return dialog
        }
    }
}
