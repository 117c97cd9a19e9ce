/*
 * Keeps its own copy of one bid entry's remaining seconds and lowers it by one on each execute
 * call. Once the count is at zero, the next tick unregisters it from NftBidTimerManager. After
 * every tick, the weakly held observer is run if it is still alive. The getters forward the
 * wrapped entry's fields.
 */
package app.nft.data

import app.action.Action
import app.action.NftBidTimerManager
import app.action.NftUtils
import nft.model.NFTBidInfo
import java.io.Serializable
import java.lang.ref.WeakReference

class NftBidCountdown(private val nftBidInfo: NFTBidInfo) : Action, Serializable {

    private var leftSeconds = nftBidInfo.leftSeconds
    /**
     * Not serialized, and it does not keep the observer alive, so set it again after
     * deserializing.
     */
    @Transient
    private var observerRef: WeakReference<Action>? = null

    override fun execute() {
        // A count of 1 becomes 0 while still registered; only the following tick removes it.
        leftSeconds = if (leftSeconds <= 0) {
            NftBidTimerManager.instance.removeObserver(this)
            0
        } else {
            leftSeconds - 1
        }
        observerRef?.get()?.execute()
    }

    fun setObserver(observer: Action) {
        observerRef = WeakReference(observer)
    }

    fun clearObserver() {
        observerRef = null
    }

    fun getCurrentMaxBidCoins(): Int = nftBidInfo.currentMaxBidCoins

    fun getName(): String = nftBidInfo.name

    fun getFileName(): String = nftBidInfo.fileName

    fun getFileKey(): String = NftUtils.buildFileUrl(nftBidInfo.fileName)

    fun getMinBidCoins(): Int = nftBidInfo.minBidCoins

    fun getLeftSeconds(): Int = leftSeconds

    fun formatLeftTime(): String = NftUtils.formatDuration(leftSeconds)

    fun getTokenId(): Int = nftBidInfo.tokenId

    fun getUserId(): Int = nftBidInfo.userId

    fun isOverOneMinute(): Boolean = leftSeconds > 60
}
