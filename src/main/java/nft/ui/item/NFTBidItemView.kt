/*
 * Displays one running auction in a RecyclerView row and keeps its countdown text current. bind
 * fills the row from an NftBidCountdown and registers this holder as that countdown's observer.
 * Observer callbacks arrive through execute, which re-renders the remaining time only while the
 * host Activity is running. The seller's name and avatar come from UserCardManager, or arrive
 * later through onUserCardUpdated when the cached card has cardType 2. Tapping the bid button
 * opens NftBidNftDialog with the same data and view model.
 */
package nft.ui.item

import app.action.Action
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.nft.data.NftBidCountdown
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemNftTradingBankBinding
import nft.ui.bid.NFTBidItemDataHelper
import app.image2.ImageLoader2
import nft.viewModel.NFTTradingBankViewModel
import nft.widget.NftBidNftDialog
import app.common.UserCardManager

class NFTBidItemView(
    private val binding: ItemNftTradingBankBinding,
    private val model: NFTTradingBankViewModel
) : RecyclerView.ViewHolder(binding.root), Action {

    /**
     * Countdown currently shown by this recycled holder. It is null until the first bind, and
     * every callback is a no-op while it is null.
     */
    private var bidData: NftBidCountdown? = null

    private fun bindUserCard(card: UserCard) {
        binding.itemNftBidUserName.text = card.userName
        ImageLoader2.avatarDisplayer().displayUserAvatar(
            card.userId,
            binding.itemNftBidUserAvatar
        )
    }

    /**
     * Guards against touching views after the host Activity has stopped running. A context that is
     * not an Activity counts as not alive.
     */
    private fun isActivityAlive(): Boolean {
        return binding.root.context is Activity
                && ActivityHelper.isActivityRunning(binding.root.context as Activity)
    }

    private fun onBidButtonClick(view: View) {
        showBidDialog()
    }

    private fun refreshCountdown() {
        bidData?.apply {
            // Observer ticks can arrive after the screen is gone, so they are dropped instead of
            // updating dead views.
            if (!isActivityAlive()) {
                return
            }
            updateCountdown(this)
        }
    }

    private fun updateCountdown(b: NftBidCountdown) {
        // Once the time runs out, the observer is detached so ticks stop, and a MessageProxy
        // message is posted for other code to react. The label is still refreshed below.
        if (b.getLeftSeconds() <= 0) {
            b.clearObserver()
            MessageProxy.sendEmptyMessage(40860102)
        }
        // The time label is enabled only while no more than one minute remains.
        binding.itemNftBidLeftTime.isEnabled = !b.isOverOneMinute()
        binding.itemNftBidLeftTime.text = b.formatLeftTime()
    }

    private fun showBidDialog() {
        bidData?.apply {
            if (binding.root.context !is FragmentActivity) {
                return
            }
            NftBidNftDialog.show(binding.root.context as FragmentActivity, this, model)
        }
    }

    fun bind(data: NftBidCountdown) {
        // Holders are reused for other positions, so the previous countdown's observer is cleared
        // first. Otherwise the old auction would keep rewriting this row.
        bidData?.clearObserver()
        bidData = data
        val card = UserCardManager.getUserCard(data.getUserId())
        // A card with cardType 2 is fetched through NFTBidItemDataHelper, which gets this holder;
        // the name and avatar are filled in later.
        if (card.cardType == 2) {
            NFTBidItemDataHelper(this, data.getUserId()).loadUserCard()
        } else {
            bindUserCard(card)
        }
        // 显示竞拍价
        binding.itemNftBidCurrentPrice.text =
            if (data.getCurrentMaxBidCoins() > 0) data.getCurrentMaxBidCoins().toString() else "--"

        // 起拍价
        binding.itemNftBidMinPrice.text =
            if (data.getMinBidCoins() > 0) data.getMinBidCoins().toString() else "--"

        //拍卖品名称
        binding.itemNftTradingNftName.text = data.getName()

        //竞拍 点击监听
        binding.btnBidNft.isEnabled = data.getUserId() != MasterManager.getMasterId()
        // The button is disabled when the auction belongs to the current user, so you cannot bid
        // on your own item.
        binding.btnBidNft.setOnSingleClickListener(::onBidButtonClick)

        //拍卖品icon
        ImageLoader2.imageDisplayer().displayResized(
            data.getFileName(),
            binding.ivItemMyNftIcon,
            binding.ivItemMyNftIcon.dimensPo(R.dimen.dp_58),
            binding.ivItemMyNftIcon.dimensPo(R.dimen.dp_68)
        )

        // Draws the time immediately so the row is correct before the first observer tick.
        updateCountdown(data)
        registerCountdownListener()
    }

    fun onUserCardUpdated(userCard: UserCard) {
        if (!isActivityAlive()) {
            return
        }

        bidData?.apply {
            // Ignores cards for another user, which can come from a stale load after rebinding. It
            // also ignores cards still of type 2.
            if (userCard.userId != getUserId() || userCard.cardType == 2) {
                return
            }

            bindUserCard(userCard)
        }
    }

    /**
     * Public so the owner can re-attach this holder after bind has set bidData. It does nothing
     * before the first bind.
     */
    fun registerCountdownListener() {
        bidData?.setObserver(this)
    }

    override fun execute() {
        refreshCountdown()
    }
}
