/*
 * Shows a bottom-anchored dialog where the user picks a guard type from a horizontal list and
 * opens or renews a guard for another user. newInstance packs two parcelables, which onCreate
 * reads back. The caller's own guard state may be null; it drives the remaining-time label, the
 * button text and the preselected type. The target's guard info supplies the gift product, price,
 * position and target ID, and the dialog dismisses itself when that info is absent. Buying runs a
 * coin check, then a confirm dialog, a user-card lookup and a background request whose status
 * picks a toast.
 */
package profile.guard.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HttpResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.extend.string
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.feature.OnItemClickListener
import cn.velmeria.lmkit.recyclerview.simple.SimpleRVAdapter
import cn.velmeria.lmkit.widget.itemdecoration.CommonItemDecoration
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogBuyGuardBinding
import app.coin2.CoinPurchaseHelper
import common.ui.UserDisplayHelper
import common.widget.dialog.YWAlertDialog
import common.widget.dialog.YWDialogFragment
import app.coroutine2.launchSafely
import app.image2.ImageLoader2
import gift2.GiftCache
import app.guard.GuardConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import api.sync.sync
import app.gift.ProductDetail
import profile.guard.GuardUtils
import profile.guard.UserGuardViewModel
import profile.guard.model.BuyGuardResponse
import profile.guard.model.GuardConfig
import profile.guard.model.UserGuard
import profile.guard.model.UserGuardResponse
import profile.guard.widget.CardGuardTypeView
import request.GiftRequests
import app.toast.ToastUtil

class BuyGuardDialog : YWDialogFragment(), OnItemClickListener<GuardConfig> {

    private var _binding: DialogBuyGuardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so asynchronous callbacks check
     * isAlive before touching views.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily because requireContext needs an attached fragment; registering this dialog as
     * the click listener routes taps to onClickItem.
     */
    private val adapter: SimpleRVAdapter<GuardConfig> by lazy {
        SimpleRVAdapter<GuardConfig>(
            requireContext(), RVViewType(
                "守护类型头像",
                1,
                CardGuardTypeView::class.java
            )
        ).also { it.onItemClickListener = this }
    }

    /**
     * A null value is handled as "not opened" by isOpened and setLeftDuration.
     */
    private var userGuard: UserGuard? = null
    private var guardInfo: UserGuardResponse? = null

    companion object {
        /**
         * @param guard 用户配置的守护信息
         * @param guardInfo 为某位用户购买守护
         */
        fun newInstance(guard: UserGuard?, guardInfo: UserGuardResponse): BuyGuardDialog {
            // These keys must match the reads in onCreate, or both fields come back null.
            val args = Bundle().apply {
                putParcelable("key_id", guard)
                putParcelable("key_data", guardInfo)
            }
            return BuyGuardDialog().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SendGiftDialogStyle)

        userGuard = arguments?.getParcelable("key_id")
        guardInfo = arguments?.getParcelable("key_data")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBuyGuardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        initWindow()
        // onViewCreated has already run by now, and setGuardInfo simply skips when guardInfo is
        // null, so a missing argument only closes the dialog.
        if (guardInfo == null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setViewsInfo()
        loadData()
    }

    private fun initViews() {
        binding.run {
            items.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                val space = this@BuyGuardDialog.dimensPo(R.dimen.dp_15)
                addItemDecoration(CommonItemDecoration(space, this@BuyGuardDialog.adapter))
                adapter = this@BuyGuardDialog.adapter
            }
            buyButton.setOnSingleClickListener {
                onBuyGuard()
            }
            closeIv.setOnSingleClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setViewsInfo() {
        setLeftDuration()
        setGuardInfo()
        setBuyButton()
    }

    private fun isOpened(): Boolean {
        return userGuard?.isOpened ?: false
    }

    private fun setLeftDuration() {
        val open = userGuard?.isOpened ?: false
        when (open) {
            true -> {
                binding.leftDurationTv.visibility = View.VISIBLE
                // This runs only when the guard is opened; a null duration is shown as zero
                // remaining time.
                val leftTime = userGuard?.duration ?: 0L
                binding.leftDurationTv.text = GuardUtils.formatLeftTime(requireContext(), leftTime)
            }
            else -> binding.leftDurationTv.visibility = View.GONE
        }
    }

    private fun setGuardInfo() {
        guardInfo?.let {
            ImageLoader2.productLoader().displayProduct(it.productID, "m", binding.giftProductIv)

            // The cached product is used immediately when present; otherwise the request callback
            // may arrive after the dialog closed, so it checks isAlive and posts the text update
            // to the UI thread.
            GiftCache.getGift(it.productID)?.let { p ->
                setGiftProduct(p)
            } ?: GiftCache.requestGift(it.productID) { success, p ->
                if (!isAlive()) return@requestGift
                if (success && p != null) {
                    Dispatcher.runOnUiThread {
                        setGiftProduct(p)
                    }
                }
            }
        }
    }

    private fun setGiftProduct(p: ProductDetail) {
        // The product's sequence value is inserted into the gift description string.
        binding.giftDescTv.text = string(R.string.vst_string_open_guard_gift, p.sequence)
    }

    private fun setBuyButton() {
        val textId = when (isOpened()) {
            true -> R.string.vst_string_confirm_renewal
            else -> R.string.vst_string_sure_open_guard
        }
        binding.buyButton.setText(textId)
    }

    private fun loadData() {
        GuardConfigManager.INSTANCE.loadConfigs(false) {
            // The dialog may be gone when configs finish loading, so updates stop here once the
            // views are destroyed or the fragment is leaving.
            if (!isAlive()) return@loadConfigs
            val t = GuardConfigManager.INSTANCE.getVisibleConfigs()
            if (t.isNotEmpty()) {
                // Preselects the config with the caller's current guard type, falling back to the
                // first; for example types [1, 2, 3] with a current type of 2 select the second,
                // while a null userGuard selects type 1.
                val item = t.firstOrNull { p -> p.guardType == userGuard?.guardType } ?: t[0]
                adapter.setSelectItem(item, false)
            }
            // With an empty list nothing is selected, so pressing buy only shows the "select a
            // type" toast.
            adapter.setItems(t, true)
        }
    }

    private fun initWindow() {
        // The window is available in onStart, where this is called.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onClickItem(itemView: View, item: GuardConfig?, position: Int) {
        adapter.setSelectItem(item, true)
    }

    private fun onBuyGuard() {
        // The checks run in order: target info, selected type, hosting activity, coin balance; any
        // failure stops before the dialog closes. The coin check uses the target info's price, not
        // the selected config.
        val guard = guardInfo ?: return
        val selectItem = adapter.selectItem ?: run {
            ToastUtil.showToastRes(R.string.vst_string_guard_select_guard_type)
            return
        }

        val activity = requireContext() as? FragmentActivity ?: return
        if (CoinPurchaseHelper.hasEnoughCoin(guard.price).not()) {
            CoinPurchaseHelper.buildInsufficientDialog(activity)
            return
        }

        // The dialog closes before the confirm dialog opens, so the confirm is shown on the
        // activity, and its callback works only from the captured guard and selectItem values.
        dismissAllowingStateLoss()
        val textId = when(isOpened()) {
            true -> R.string.vst_string_renewal_guard_dialog_title
            else -> R.string.vst_string_open_guard_sure_tip
        }

        YWAlertDialog.Builder()
            .setMessageRes(textId)
            .setPadding2(dimensPo(R.dimen.dp_16))
            .setMessageColor(colorX(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
            .setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                onBuyGuard(guard, selectItem)
            }
            .setNegativeButton(R.string.common_cancel) { _, _ -> }
            .create(true)
            .show(activity, "onConfirmDialog")
    }

    private fun onBuyGuard(response: UserGuardResponse, config: GuardConfig) {
        // The target's card is looked up first so that its user name can go into the request; a
        // null card sends an empty name.
        UserDisplayHelper.queryUserInfo(response.beQueryID, { card, _ ->
            onBuyGuard(card, response, config)
        }, 2)
    }

    private fun onBuyGuard(card: UserCard?, response: UserGuardResponse, config: GuardConfig) {
        val beQueryId = response.beQueryID
        // GlobalScope keeps the purchase running after this dialog has been dismissed, since no
        // view or lifecycle is needed from here on.
        GlobalScope.launchSafely(Dispatchers.IO) {
            val key = UserGuardViewModel.buyGuardKey(response.guardPos, config.guardType)
            // The request runs through sync under a key built from the guard position and the
            // selected type.
            val result = sync<HttpResult<BuyGuardResponse>?>(key) {
                GiftRequests.buyUserGuard(
                    response.guardPos, config.guardType,
                    MasterManager.getMasterName(),
                    beQueryId,
                    card?.getUserName() ?: ""
                )
            }

            // A null result is replaced by HttpResult(false) so the when always has a status to
            // match; only status 0 shows the success toast.
            when ((result ?: HttpResult(false)).status) {
                0 -> {
                    ToastUtil.showToastRes(R.string.vst_string_buy_guard_success)
                }
                // 金币不足
                1020017 -> {
                    ToastUtil.showToastRes(R.string.chat_room_distribute_coin_not_enough)
                }
                else -> {
                    ToastUtil.showToastRes(R.string.operation_failure)
                }
            }
        }

    }

    private fun isAlive(): Boolean {
        // _binding covers a destroyed view, while isDetached and isRemoving cover a fragment that
        // is already leaving its host.
        return _binding != null && !isDetached && !isRemoving
    }

}
