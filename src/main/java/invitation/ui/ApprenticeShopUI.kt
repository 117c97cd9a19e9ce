/*
 * Shows a two-column grid shop of ornaments for the apprentice feature and reacts to exchange
 * results. onCreate inflates the layout and subscribes to three message codes. onInitData requests
 * currency info and fetches ornaments asynchronously. onInitView binds the views and seeds the
 * adapter with whatever ApprenticeOrnaments.getOrnaments() returns at that moment. handleMessage
 * then routes each subscribed code to a rebind, a success toast or a failure toast, and both toast
 * paths first dismiss the waiting dialog.
 */
package invitation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import apprentice.ApprenticeOrnaments
import app.ornament.Ornament
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiApprenticeShopBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.context.AppContext
import app.toast.ToastUtil
import request.PaymentRequests
import invitation.adapter.ApprenticeShopAdapter
import invitation.ui.widget.ApprenticeItemDecoration
import java.util.ArrayList

class ApprenticeShopUI : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(ctx: Context?) {
            launch(ctx)
        }

        fun launch(ctx: Context?) {
            // A null context is silently ignored and no activity is started.
            if (ctx == null) return

            ctx.startActivity(Intent(ctx, ApprenticeShopUI::class.java))
        }
    }

    /**
     * Lazy, so one adapter instance is created on first use and then shared by the fetch callback,
     * onInitView and the message handlers.
     */
    private val apprenticeShopAdapter by lazy { ApprenticeShopAdapter(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_apprentice_shop)
        // These three codes are the only message values that handleMessage acts on.
        registerMessages(40090003,
                40300003,
                40300004)
    }

    override fun onInitData() {
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId())
        // The list is refreshed only when the fetch succeeds with non-null data. On failure the
        // grid keeps the items seeded in onInitView.
        ApprenticeOrnaments.fetchOrnaments(object : ApprenticeOrnaments.OrnamentHelper.OrnamentCallback<ArrayList<Ornament>?> {
            override fun onResult(success: Boolean, data: ArrayList<Ornament>?) {
                if (success && data != null) {
                    apprenticeShopAdapter.refreshOrnaments(data)
                }
            }
        })
    }

    override fun onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().text = AppContext.getString3(R.string.vst_string_apprentice_shop)
        // This binds the root already inflated in onCreate. If bind yields null,
        // DataBindingUtil.setContentView inflates the layout again and binds that instead.
        val binding: UiApprenticeShopBinding = DataBindingUtil.bind(findViewById(R.id.clRoot))
                ?: DataBindingUtil.setContentView(this, R.layout.ui_apprentice_shop)

        val launchManager = GridLayoutManager(this, 2)
        binding.shopList.layoutManager = launchManager
        binding.shopList.addItemDecoration(ApprenticeItemDecoration(ViewHelper.dp2px(40f), ViewHelper.dp2px(20f)))
        binding.shopList.adapter = apprenticeShopAdapter
        apprenticeShopAdapter.refreshOrnaments(ApprenticeOrnaments.getOrnaments())
        // A view type of 1 spans the whole row (spanCount 2). Every other type takes one column,
        // giving two items per row.
        launchManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (apprenticeShopAdapter.getItemViewType(position) == 1) launchManager.spanCount else 1
            }
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (msg == null) return false
        when (msg.what) {
            40090003 -> updateUserShardCount()
            40300003 -> exchangeOrnamentSuccess(msg)
            40300004 -> exchangeOrnamentFailed(msg.arg1)
        }
        // Returns false for every message, including the three it handled.
        return false
    }

    private fun exchangeOrnamentSuccess(msg: Message) {
        dismissWaitingDialog()
        // The dialog is dismissed in every case, but the toast is shown only if the adapter has an
        // ornament for arg1.
        apprenticeShopAdapter.getOrnament(msg.arg1) ?: return
        ToastUtil.showToast(AppContext.getString3(R.string.vst_string_apprentice_shop_exchange_success))
    }

    private fun exchangeOrnamentFailed(code: Int) {
        dismissWaitingDialog()
        // Error code 1020063 gets the dedicated shard message. Any other code shows the generic
        // failure text.
        if (code == 1020063) {
            showToast(getString(R.string.vst_string_apprentice_shard_not_enough))
        } else {
            showToast(getString(R.string.vst_string_apprentice_exchange_failed))
        }
    }

    private fun updateUserShardCount() {
        // Triggers a full rebind because no position is given for the change.
        apprenticeShopAdapter.notifyDataSetChanged()
    }
}
