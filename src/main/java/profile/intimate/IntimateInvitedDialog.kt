/*
 * Bottom-sheet dialog where the user picks a relationship type and a gift for a peer, previews the
 * resulting badge, and sends an invitation. showDialog stores the peer ID and an optional product
 * ID before showing, and initView reads both once the view exists. Gift configs come from
 * IntimateFriendManager, which loads them first if its list is empty. Clicks in either adapter
 * change relationType, productId or intimateTitleCfg and redraw the preview through
 * modifyUpdatePreView. The invite button checks the best-friend cache, resolves the gift detail,
 * checks the coin balance and sends the request, closing the dialog on success.
 */
package profile.intimate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiIntimateInvitedBinding
import common.ui.UserDisplayHelper
import common.widget.YWAnimationDialogFragment
import api.sync.sync
import gift2.GiftCache
import request.BestFriendRequests
import app.gift.ProductDetail
import app.api.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.toast.ToastUtil
import profile.intimate.adapter.IntimateGiftAdapter
import profile.intimate.adapter.IntimateRelationAdapter
import profile.model.IntimateTitleCfg
import app.context.AppContext
import app.image2.ImageLoader2
import app.intimate.IntimateFriendManager
import app.intimate.TransactionKeys
import app.locale.LocaleChecker
import app.coin2.CoinPurchaseHelper

/**
 * 亲密好友邀请弹框
 */
class IntimateInvitedDialog : YWAnimationDialogFragment() {

    /**
     * Assigned in onCreateView; every later view access in this class relies on that having run
     * first.
     */
    private lateinit var mViewBinding: UiIntimateInvitedBinding

    private lateinit var relationAdapter: IntimateRelationAdapter

    private lateinit var giftAdapter: IntimateGiftAdapter

    /**
     * Gift config now selected; while null, the preview shows an empty title and the border for
     * titleId 0.
     */
    var intimateTitleCfg: IntimateTitleCfg? = null

    /**
     * Localized labels in the order intimate, bestie, bro; modifyUpdatePreView indexes it with
     * relationType - 1, so this order must match the type codes.
     */
    private val relationList = mutableListOf<String>()

    private var currentUserId = 0 //对方用户ID

    // 1-亲密好友，2-蜜友，3-铁子
    private var relationType = 1

    /**
     * Product ID of the chosen gift; 0 means the caller gave none, and initGiftData then takes the
     * first config's product.
     */
    private var productId = 0

    companion object {
        @JvmStatic
        fun showDialog(context: Context?, currentUserId: Int, productId: Int = 0): IntimateInvitedDialog? {
            if (context !is FragmentActivity) {
                return null
            }
            val bestFriendDialog = IntimateInvitedDialog()
            bestFriendDialog.productId = productId
            bestFriendDialog.currentUserId = currentUserId
            bestFriendDialog.show(context, "IntimateInvitedDialog")
            return bestFriendDialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is removed before the layout is inflated and returned as the content
        // view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mViewBinding = UiIntimateInvitedBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Window size, gravity and background are reapplied each time the dialog starts.
        setupDialogStyle()
    }

    /**
     * 初始化View
     */
    fun initView() {
        // 初始化亲密关系
        relationAdapter = IntimateRelationAdapter(object : IntimateRelationAdapter.OnRelationClickListener {
            override fun onRelationSelected(position: Int) {
                // Adapter positions 0, 1 and 2 become types 1, 2 and 3, so tapping the second
                // label selects bestie (2).
                relationType = position + 1
                modifyUpdatePreView()
            }
        })
        mViewBinding.relationshipRecyclerView.adapter = relationAdapter
        mViewBinding.relationshipRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        relationList.add(this.getString(R.string.vst_string_intimate_friend_intimate))
        relationList.add(this.getString(R.string.vst_string_intimate_friend_bestie))
        relationList.add(this.getString(R.string.vst_string_intimate_friend_bro))
        relationAdapter.setItems(relationList)

        // 初始化礼物
        giftAdapter = IntimateGiftAdapter(object : IntimateGiftAdapter.OnGiftClickListener {
            override fun onItemClick(position: Int, model: IntimateTitleCfg) {
                intimateTitleCfg = model
                // Keeping productId in step with the clicked config makes the invite request use
                // the gift now shown as selected.
                productId = model.productID
                modifyUpdatePreView()
            }
        })
        mViewBinding.giftRecyclerView.adapter = giftAdapter
        mViewBinding.giftRecyclerView.layoutManager = GridLayoutManager(context, 4)

        // -- 标题
        mViewBinding.preViewTipsTv.text = this.getString(R.string.vst_string_intimate_friend_select_relative) +
                this.getString(R.string.vst_string_intimate_friend_select_relative_tip)
        mViewBinding.preGiftTipsTv.text = this.getString(R.string.vst_string_intimate_friend_select_gift) +
                this.getString(R.string.vst_string_intimate_friend_select_gift_tip)

        // -- 请求禮物
        if (IntimateFriendManager.titleConfigs.isNotEmpty()){
            initGiftData(IntimateFriendManager.titleConfigs)
        } else {
            IntimateFriendManager.loadIntimateConfig {
                if (it.isSuccess) {
                    initGiftData(IntimateFriendManager.titleConfigs)
                }
            }
        }

        // -- 确定邀请
        mViewBinding.invitedIv.setOnClickListener {
            // A peer already found in the best-friend cache gets a toast and no request.
            if (BestFriendCache.getBestFriendByPeer(currentUserId) != null){
                ToastUtil.showShortToastRes(R.string.vst_string_best_friend_tips)
                return@setOnClickListener
            }
            // A cached gift detail is used directly; otherwise it is requested, and a failed
            // request ends the tap silently.
            GiftCache.getGift(productId)?.let {
                startApplyBestFriend(it)
            } ?: run {
                GiftCache.requestGift(productId) bk@ { success, detail ->
                    if (!success) return@bk
                    startApplyBestFriend(detail)
                }
            }
        }
        mViewBinding.closeIv.setOnClickListener { dismissAllowingStateLoss() }

        updatePreView()
    }

    // 初始化礼物数据
    private fun initGiftData(configs: List<IntimateTitleCfg>) {
        // With productId 0 and configs [A, B], A becomes selected; with a nonzero ID that matches
        // no config, intimateTitleCfg keeps its earlier value while productId stays as given.
        if (productId == 0 && configs.isNotEmpty()) {
            productId = configs[0].productID
            intimateTitleCfg = configs[0]
        } else {
            configs.forEach {
                if (it.productID == productId) intimateTitleCfg = it
            }
        }
        // The selected ID is handed to the adapter before its items are set.
        giftAdapter.setSelectedProductId(productId)
        giftAdapter.setItems(configs)
        modifyUpdatePreView()
    }

    // 修改亲密关系 预览信息
    private fun modifyUpdatePreView() {
        // 等级
        val hint = buildString {
            // Arabic layouts put the relation label first: for title T and label R this builds "R
            // T", other locales "T R", then a second line "LV.1".
            val title = intimateTitleCfg?.title ?: ""
            if(LocaleChecker.isArabic){
                append("${relationList[relationType - 1]} ${title}")
            }else{
                append("${title} ${relationList[relationType - 1]}")
            }
            append("\nLV.1")
        }
        mViewBinding.preView.relativeLevelTv.text = hint

        // 礼物
        val imgUrl = IntimateFriendManager.getIntimateCoverUrl(relationType, 0)
        ImageLoader2.webImageDisplayer().displayUrl(imgUrl, mViewBinding.preView.giftIv)

        // 框
        val path = IntimateFriendManager.getTitleBorder(intimateTitleCfg?.titleId ?: 0)
        ImageLoader2.webImageDisplayer().displayUrl(path, mViewBinding.preView.intimateFriendOtherFrameIv)
    }

    private fun setupDialogStyle() {
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Full width, content height and bottom gravity make the dialog sit as a sheet
                // along the bottom of the screen, over a light dim.
                val params = attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                attributes.dimAmount = 0.2f
                attributes = params
            }
        }
    }

    private fun startApplyBestFriend(detail: ProductDetail?) {
        // The coin cost is read from the detail's sequence, 0 when the detail is null;
        // promptIfNotEnough returning true stops the invite here.
        val costtCoin = detail?.sequence ?: 0
        if (CoinPurchaseHelper.promptIfNotEnough(context, costtCoin)) return
        val userName: String = MasterManager.getMasterName()
        // The peer's info is fetched first so the request can carry the peer's user name, sent as
        // an empty string when no card comes back.
        UserDisplayHelper.queryUserInfo(currentUserId, { card, honor ->
            GlobalScope.launch(Dispatchers.Main) {
                // The request runs through sync under a key built from the peer ID. A null result
                // is treated as a failed HttpResult.
                val result = sync<HttpResult<*>>(
                    TransactionKeys.applyBestFriendKey(currentUserId),
                    onSend = {
                        BestFriendRequests.applyBestFriend(
                            userName,
                            currentUserId,
                            card?.userName.orEmpty(),
                            relationType,
                            productId,
                        )
                    }
                ) ?: HttpResult<Any>(false)
                // On success the dialog shows a toast, dismisses itself and then notifies
                // onDialogConfirmCallback; on failure it only shows a toast and stays open.
                if (result.isSuccess) {
                    ToastUtil.showShortToastRes(R.string.vst_string_best_friend_invite_send_suc)
                    dismissAllowingStateLoss()
                    onDialogConfirmCallback?.onConfirm()
                } else {
                    ToastUtil.showShortToastRes(R.string.vst_string_best_friend_invite_send_failed)
                }
            }
        }, 2)
    }

    /**
     * Fills the fixed parts of the preview: the peer's avatar, the nickname with emoji parsed once
     * the user query returns, and a day count fixed at 1.
     */
    private fun updatePreView(){
        // 头像
        ImageLoader2.avatarDisplayer().displayAvatar(
                currentUserId,
                mViewBinding.preView.friendAvatar
        )
        // 昵称
        UserDisplayHelper.queryUserInfo(currentUserId, { card, honor ->
            mViewBinding.preView.nickNameTv.text = ParseIOSEmoji.getContainFaceString(AppContext.getContext(), card?.userName, ParseIOSEmoji.EmojiType.SMALL)
        }, 2)

        // 信息
        mViewBinding.preView.friendDayTv.text = AppContext.getFormattedString(R.string.vst_string_intimate_friend_together_day, 1)
    }

    /**
     * Supplies the slide animation style used when the dialog appears and leaves.
     */
    override fun getWindowAnimationStyle(): Int {
        return R.style.BottomDialogAnimation
    }
}
