/*
 * Tracks the user's VIP state and builds the list of purchasable VIP plans. updateVipStatus and
 * updateTimes post the balance, remaining time and VIP flag to LiveData, then re-arm a one-shot
 * expiry timer through onCountdownTick. reset stops that timer and swaps in fresh LiveData
 * objects. fetchVipTypes loads the plan configs on the IO dispatcher and posts coin-only items
 * first. It then queries Google Play product details and, if any come back, replaces that list
 * with items carrying both a store price and a coin price.
 */
package app.switches

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import api.sync.syncCallback
import app.api.VipConfigApi
import app.coin.CoinInfo
import app.context.AppContext
import app.log.Log2
import app.membership.PayOption
import app.membership.Vip
import app.schedule.TaskScheduler
import cn.velmeria.pengpeng.R
import com.android.billingclient.api.ProductDetails
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.crypto.GooglePayManager
import app.crypto.PayProvider

object VipManager {
    var vipLive = MutableLiveData<Boolean>()
        private set
    var balanceLive = MutableLiveData<Long>()
        private set
    var remainingLive = MutableLiveData<Long>()
        private set
    /**
     * Set synchronously, unlike vipLive, whose posted value reaches observers later, so callers
     * can read the current state at once.
     */
    val vipFlag = AtomicBoolean(false)
    private val typeIdsLive = MutableLiveData<List<Int>>()
    val coinItemsLive = MutableLiveData<List<Vip>>()

    fun log(msg: String) {
        Log2.error("VipManager", msg)
    }

    private lateinit var timer: TaskScheduler
    /**
     * Cancels any running timer first, so only the latest remaining time counts. A new timer is
     * armed only when remaining is positive and balanceLive already holds a value; for example,
     * remaining 90 clears VIP after 90 000 ms, and the task shuts its scheduler down after
     * clearing the state.
     */
    private val onCountdownTick = fun(remaining: Long) {
        if (::timer.isInitialized) {
            timer.shutdown()
        }
        val state = balanceLive.value
        if (remaining <= 0 || state == null)
            return
        timer = TaskScheduler()
        timer.scheduleAtFixedRate({
            vipFlag.set(false)
            vipLive.postValue(false)
            remainingLive.postValue(0)
            if (::timer.isInitialized) {
                timer.shutdown()
            }
        }, remaining * 1000L, 1L)
    }

    /**
     * A nonzero code is ignored entirely, leaving all previous values and the timer in place.
     */
    fun updateVipStatus(code: Int, balance: Long, remaining: Long) {
        if (code == 0) {
            vipFlag.set(remaining > 0)
            vipLive.postValue(remaining > 0)
            balanceLive.postValue(balance)
            remainingLive.postValue(remaining)
            onCountdownTick(remaining)
        }
    }

    fun updateTimes(balance: Long, remaining: Long) {
        // Long.MIN_VALUE means "leave unchanged", so the balance and the remaining time can each
        // be updated alone.
        if (balance != Long.MIN_VALUE) {
            balanceLive.postValue(balance)
        }
        if (remaining != Long.MIN_VALUE) {
            vipFlag.set(remaining > 0)
            vipLive.postValue(remaining > 0)
            remainingLive.postValue(remaining)
            onCountdownTick(remaining)
        }
    }

    fun reset() {
        if (::timer.isInitialized) {
            timer.shutdown()
        }
        vipFlag.set(false)
        // Observers attached to the old instances get no further updates; they must read these
        // properties again and re-observe.
        vipLive = MutableLiveData()
        balanceLive = MutableLiveData()
        remainingLive = MutableLiveData()
    }

    fun fetchVipTypes() {
        GlobalScope.launch(Dispatchers.Main) {
            fetchVipTypesForReal()
        }
    }

    /**
     * Starts a separate IO job that the calling Main coroutine does not wait for. A null config
     * result posts an empty list.
     */
    private suspend fun fetchVipTypesForReal() = GlobalScope.launch(
        Dispatchers.IO
    ) {
        val googlePay = PayProvider.getInstance() as GooglePayManager
        val coinInfos = queryVipTypes()
            ?: return@launch coinItemsLive.postValue(emptyList())
        // Coin items are posted before the Play query, so the list appears even if that query
        // yields nothing.
        buildCoinItems(coinInfos)
        syncCallback<List<ProductDetails>> { callback ->
            googlePay.querySkuDetails(
                coinInfos.map { it.productId }, callback
            )
        }?.let {
            if (it.isNotEmpty()) {
                buildSkuItems(it, coinInfos)
            }
        }
    }

    private suspend fun queryVipTypes() = syncCallback<List<CoinInfo>> { callback ->
        VipConfigApi.getVipConfig(callback)
    }

    // Length of the plan in 30-day periods.
    private fun CoinInfo.calcUnits(): Int = duration / 30

    private fun buildCoinItems(coinInfos: List<CoinInfo>) {
        val minimalCoinInfo = coinInfos.minByOrNull { it.goldPrice }
        // Division happens before multiplication. With the cheapest plan at 300 coins for 1 unit,
        // a 3-unit plan at 800 gets a discount of |800 − 300/1×3| = 100.
        val minimalUnits = minimalCoinInfo?.calcUnits() ?: 1
        val minimalGoldPrice = minimalCoinInfo?.goldPrice ?: 0
        coinItemsLive.postValue(coinInfos.map { coinInfo ->
            val units = coinInfo.calcUnits()
            // Difference to the cheapest plan's per-period price scaled to this plan's length.
            val diff = abs(coinInfo.goldPrice - minimalGoldPrice / minimalUnits * units)
            // Key 1 holds the coin payment option.
            Vip(
                coinInfo.productId!!, units, SparseArray<PayOption>().apply {
                    put(
                        1, PayOption(
                            payType = 1,
                            payValue = coinInfo.goldPrice.toDouble(),
                            discount = diff.toDouble(),
                            payUnit = AppContext.getString3(R.string.vst_string_vip_coin)
                        )
                    )
                }
            )
        })
    }

    private fun buildSkuItems(skuDetailList: List<ProductDetails>, coinInfos: List<CoinInfo>) {
        // Pairs each config with the first product whose id matches ignoring case; configs with no
        // matching product are dropped.
        val infoWithSkuList = coinInfos.map { coinInfo ->
            coinInfo to skuDetailList.filter { coinInfo.productId.equals(it.productId, true) }
        }.asSequence().filterNot { it.second.isEmpty() }.map { it.first to it.second.first() }
            .toList()
        // The cheapest plan is chosen by store price, and a product with no one-time offer counts
        // as 0.
        val minimalInfoAndSku = infoWithSkuList.minByOrNull { it.second.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L }
        val minimalUnits = minimalInfoAndSku?.first?.calcUnits() ?: 1
        val minimalPriceMicros = minimalInfoAndSku?.second?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        val minimalGoldPrice = minimalInfoAndSku?.first?.goldPrice ?: 0
        coinItemsLive.postValue(infoWithSkuList.map { (coinInfo, skuDetail) ->
            val units = coinInfo.calcUnits()
            val diff4Coins = abs(coinInfo.goldPrice - minimalGoldPrice / minimalUnits * units)
            val marketPriceMicros = skuDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
            // Micros are converted to currency units; for example, 4 990 000 becomes 4.99.
            val diffMicros = abs(marketPriceMicros - minimalPriceMicros / minimalUnits * units)
            Vip(skuDetail.productId, units, SparseArray<PayOption>().apply {
                // Key 0 holds the store-price option, and key 1 holds the coin option, as in
                // buildCoinItems.
                put(0, PayOption(
                    payType = 0,
                    payValue = marketPriceMicros / 1_000_000.0,
                    discount = diffMicros / 1_000_000.0,
                    payUnit = skuDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                ))
                put(1, PayOption(
                    payType = 1,
                    payValue = coinInfo.goldPrice.toDouble(),
                    discount = diff4Coins.toDouble(),
                    payUnit = AppContext.getString3(R.string.vst_string_vip_coin)
                ))
            })
        })
    }
}
